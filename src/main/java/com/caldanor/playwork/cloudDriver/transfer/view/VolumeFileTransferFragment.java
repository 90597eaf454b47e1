/*
 * Shows one tab of the transfer screen, downloads when the position argument is 0 and uploads when
 * it is 1, as an expandable list with an unfinished group followed by a finished group. The
 * presenter supplies both lists, and refreshData places them into totalList, the list object
 * handed to the adapter; refreshes refill that object in place and then notify the adapter.
 * Tapping a successful transfer opens its local file, long-pressing one offers to delete its
 * record, and EventBus messages with action upload or download trigger a refresh. When every group
 * is empty the no-data layout is shown.
 */
package com.caldanor.playwork.cloudDriver.transfer.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpFragment;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.transfer.adapter.VolumeFileTransferAdapter;
import com.caldanor.playwork.cloudDriver.transfer.contract.VolumeFileTransferContract;
import com.caldanor.playwork.cloudDriver.transfer.presenter.VolumeFileTransferPresenter;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;
import com.caldanor.playwork.utils.UploadInfoCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 云空间清单
 */
public class VolumeFileTransferFragment extends BaseMvpFragment<VolumeFileTransferPresenter> implements VolumeFileTransferContract.View {

    /**
     * Injected by the generated view binding in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.volume_file_transfer_empty_layout)View noDataLayout;
    @BindView(R.id.volume_file_transfer_expand_lv)ExpandableListView expandableListView;
    private Unbinder unbinder;
    /**
     * Replaced on each refresh by the list the presenter returns, and checked to decide whether
     * the empty-state layout shows.
     */
    List unFinishedVolumeFileList = new ArrayList();
    List finishedVolumeFileList = new ArrayList();
    /**
     * Tab index read from the position argument; 0 selects downloads and 1 uploads, both in the
     * presenter and in the adapter type.
     */
    int currentIndex = 0;
    /**
     * Group 0 holds unfinished transfers and group 1 finished ones; it is passed to the adapter at
     * construction and afterwards only mutated, never reassigned.
     */
    List<List> totalList = new ArrayList<>();
    VolumeFileTransferPresenter presenter;
    VolumeFileTransferAdapter transferAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before init runs, since init configures the expandable list and may
        // show the empty layout.
        View view = inflater.inflate(R.layout.volume_fragment_volume_file_transfer, null);
        unbinder = ButterKnife.bind(this,view);
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here but unregistered only in onDestroy, so events can arrive after
        // onDestroyView, when the bound fields are already null.
        EventBus.getDefault().register(this);
    }

    private void init() {
        presenter = new VolumeFileTransferPresenter();
        // The presenter has to exist before refreshData, which pulls both lists from it.
        presenter.attachView(this);
        if(getArguments()!=null){
            currentIndex = getArguments().getInt("position");
        }
        refreshData();
        switch (currentIndex){
            case 0:
                transferAdapter = new VolumeFileTransferAdapter(getActivity(),totalList,"download");
                break;
            case 1:
                transferAdapter = new VolumeFileTransferAdapter(getActivity(),totalList,"upload");
                break;
        }
        expandableListView.setAdapter(transferAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //不让分组展开或闭合
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into totalList; for example group 1,
                // child 2 is the third finished transfer.
                LoadInfo loadInfo = (LoadInfo) totalList.get(groupPosition).get(childPosition);
                // Only transfers with status success are opened; returning false leaves the click
                // unconsumed for the list's default handling.
                if(loadInfo.getStatus().equals("success")){
                        openFile(loadInfo);
                }
                return false;
            }
        });
        // Only the empty case is handled here; showListLayout is not called, so a non-empty list
        // relies on the layout's initial visibility.
        if(finishedVolumeFileList.size() == 0 && unFinishedVolumeFileList.size() == 0){
            showNoDataLayout();
        }
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click listener gets a flat row position, so it is converted to a packed
                // group and child pair; a child of -1 means a group header was pressed.
                long exPosition = expandableListView.getExpandableListPosition(position);
                int groupPosition = ExpandableListView.getPackedPositionGroup(exPosition);
                int childPosition = ExpandableListView.getPackedPositionChild(exPosition);
                //如果是子项长按
                if(childPosition != -1){
                    LoadInfo info = (LoadInfo) totalList.get(groupPosition).get(childPosition);
                    if(info !=null){
                        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                        builder.setMessage("确定删除该条记录吗？" ) ;
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Along with the file itself, a download-type entry also deletes
                                // the file at the local path with .tmp appended.
                                if(info instanceof DownloadInfo){
                                    //从数据库中删除
                                    DownLoadInfoCacheUtils.deleteDownloadInfoByFileId(info.getFileId());
                                    //删除本地文件
                                    if(info.getLoadType().equals("download")){
                                        FileUtils.deleteFile(info.getLocalPath());
                                        FileUtils.deleteFile(info.getLocalPath()+".tmp");
                                    }
                                    // Removing from the group list edits the list object the
                                    // adapter was given, ahead of notifyDataSetChanged.
                                    totalList.get(groupPosition).remove(info);
                                }else if(info instanceof UploadInfo){
                                    //从数据库中删除
                                    UploadInfoCacheUtils.deleteUploadInfoByFileId(info.getFileId());
                                    totalList.get(groupPosition).remove(info);
                                }
                                transferAdapter.notifyDataSetChanged();
                                ToastUtils.show(R.string.delete_success);
                                //如果已经没有传输项，显示无数据布局
                                boolean isAllEmpty = true;
                                // Scans every group; for example, after deleting the last
                                // unfinished item while finished items remain, group 1 is
                                // non-empty and the list stays visible.
                                for(int i = 0; i < totalList.size();i++){
                                    if(totalList.get(i).size()!=0){
                                        isAllEmpty = false;
                                    }
                                }
                                if(isAllEmpty){
                                    showNoDataLayout();
                                }
                            }
                        }) ;
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }) ;
                        builder.show();
                    }
                }
                // The long press is consumed for both children and group headers.
                return true;
            }
        });
    }

    //打开文件
    private void openFile(LoadInfo info) {
        // A success status is not enough, since the file may be gone from disk; a missing file and
        // an exception while opening both show the same failure toast.
        String downloadPath = info.getLocalPath();
        boolean isFileExist = com.caldanor.icity.ib.util.FileUtils.isFileExist(downloadPath);
        if (isFileExist){
            try{
                com.caldanor.icity.ib.util.FileUtils.openFile(getActivity(),downloadPath);
            }catch (Exception e){
                e.printStackTrace();
                //打开失败
                ToastUtils.show(R.string.wedisk_file_open_fail);
            }
        }else{
            ToastUtils.show(R.string.wedisk_file_open_fail);
        }
    }

    private void refreshData() {
        //初始化
        totalList.clear();
        // Groups are appended unfinished first, then finished, so group 0 and group 1 keep fixed
        // meanings for the adapter and the click handlers.
        unFinishedVolumeFileList.clear();
        finishedVolumeFileList.clear();
        unFinishedVolumeFileList = presenter.getUnFinishVolumeFileList(currentIndex);
        totalList.add(unFinishedVolumeFileList);
        finishedVolumeFileList = presenter.getFinishVolumeFileList(currentIndex);
        totalList.add(finishedVolumeFileList);
    }

    @Override
    public void showNoDataLayout() {
        // Skips the change when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()){
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListLayout() {
        if (getActivity() != null && !getActivity().isFinishing()){
            noDataLayout.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SimpleEventMessage message) {
        String action = message.getAction();
        // Messages without an action are ignored entirely, including the adapter notify below.
        if(StringUtils.isBlank(action)){
            return;
        }
        if(action.equals("upload") || action.equals("download")){
            refreshData();
            // The null check covers events delivered after onDestroyView has unbound the views but
            // before onDestroy unregisters.
            if(noDataLayout != null){
                if(finishedVolumeFileList.size() == 0 && unFinishedVolumeFileList.size() == 0){
                    showNoDataLayout();
                }else{
                    showListLayout();
                }
            }
        }
        // Runs for any non-blank action, not only upload or download.
        transferAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound views; the EventBus subscription stays until onDestroy.
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
