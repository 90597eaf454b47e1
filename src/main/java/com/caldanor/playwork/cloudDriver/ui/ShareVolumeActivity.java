/*
 * Lists the user's shared volumes, lets one be selected for detail or delete actions, and opens a
 * volume's files on a plain tap. Loading starts in onCreate and repeats on resume, swipe refresh
 * and successful create or detail results; each request goes through apiService, whose replies
 * arrive in WebService and rebuild volumeList. Every reply, tap, long press and back press funnels
 * into setBottomOperationItemShow, which redraws the list and rebuilds the bottom action bar from
 * the current selection. A banner shows while uploads or downloads are unfinished and is refreshed
 * on resume and on EventBus upload or download messages.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.IntentUtils;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.view.common.MyDialog;
import com.caldanor.playwork.widget.FileActionData;
import com.caldanor.playwork.widget.FileActionLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareVolumeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.share_volume_list)
    ListView shareVolumeListView;
    @BindView(R.id.ll_volume_bottom_action)
    FileActionLayout bottomActionLayout;
    @BindView(R.id.rl_tip_view)
    RelativeLayout tipViewLayout;
    @BindView(R.id.iv_down_up_list)
    ImageView downUpListIv;
    @BindView(R.id.ll_default)
    LinearLayout defaultLayout;
    private Adapter adapter;
    /**
     * Holds at most one volume, because every path clears it before adding; a non-empty selection
     * also changes what a plain tap does.
     */
    private List<VolumeInfo> selectedShareVolumeList = new ArrayList<>();
    /**
     * Backs the adapter and is replaced wholesale on each successful list reply, so positions
     * index straight into it.
     */
    private ArrayList<VolumeInfo> volumeList = new ArrayList<>();

    private VolumeAPIService apiService; //请求服务
    private LoadingDialog loadingDlg; //loading对话框

    private MyDialog createShareVolumeDlg;
    /**
     * The three action labels are set in setBottomOperationItemShow before its listener is
     * registered, and handleVolumeAction matches the clicked label against them.
     */
    private String volumeDetailAction;
    private final static int UPDATE_VOLUME_NAME = 1;
    private final static int REQUEST_CREATE_VOLUME = 2;

    private String deleteVolumeAction;//删除协同盘
    private String renameVolumeAction;//修改协同盘信息
    /**
     * Lets the first onResume skip reloading, since onCreate has just requested the list with the
     * loading view and network tip.
     */
    private boolean isFirstEnter = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_share_volume);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        getVolumeList(true,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirstEnter){
            // Later returns reload quietly, with no loading dialog and no offline tip.
            getVolumeList(false,false);
        }else{
            isFirstEnter = false;
        }
        refreshTipViewLayout();
    }

    private void initView() {
        loadingDlg = new LoadingDialog(this);

        //接口实例化
        apiService = new VolumeAPIService(this);
        // Replies to every request made through apiService are delivered to this inner class.
        apiService.setAPIInterface(new WebService());

        adapter = new Adapter();

        swipeRefreshLayout.setOnRefreshListener(this);
        shareVolumeListView.setAdapter(adapter);
        shareVolumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While a volume is selected, a tap only moves or clears the selection instead of
                // opening the volume.
                if(selectedShareVolumeList.size() > 0){
                    if(selectedShareVolumeList.contains(volumeList.get(position))){
                        selectedShareVolumeList.clear();
                    }else {
                        selectedShareVolumeList.clear();
                        selectedShareVolumeList.add(volumeList.get(position));
                    }
                    setBottomOperationItemShow(selectedShareVolumeList);
                }else {
                    //进入协同盘列表
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_volume", volumeList.get(position));
                    bundle.putSerializable("from_volume", "/share_volume");
                    //从云盘选择文件外发
                    bundle.putBoolean("selectFileFromDisk",getIntent().getBooleanExtra("selectFileFromDisk", false));
                    bundle.putString("groupId",getIntent().getStringExtra("groupId"));
                    //从协作盘选择文件
                    bundle.putBoolean("isSendToWeDisk",getIntent().getBooleanExtra("isSendToWeDisk",false));
                    bundle.putString("sendDiskFilePath",getIntent().getStringExtra("sendDiskFilePath"));
                    IntentUtils.startActivity(ShareVolumeActivity.this,VolumeFileActivity.class,bundle);
                }
            }
        });

        shareVolumeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press toggles single selection the same way: the selected row clears it,
                // any other row replaces it.
                if(selectedShareVolumeList.contains(volumeList.get(position))){
                    selectedShareVolumeList.clear();
                }else {
                    selectedShareVolumeList.clear();
                    selectedShareVolumeList.add(volumeList.get(position));
                }
                setBottomOperationItemShow(selectedShareVolumeList);
                return true;
            }
        });
    }

    /**
     * Dispatches clicks by view id: back closes, add opens the create screen for a result, and the
     * transfer icon opens the transfer list unless it is a fast repeat click.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibt_back) {
            finish();
        } else if (id == R.id.add_img) {
            Intent intent = new Intent(this, ShareVolumeCreateActivity.class);
            startActivityForResult(intent, REQUEST_CREATE_VOLUME);
        } else if (id == R.id.iv_down_up_list) {
            if (ClickRuleUtil.isFastClick()){
                return;
            }
            Intent intent2 = new Intent(this, VolumeFileTransferActivity.class);
            startActivity(intent2);
        }
    }

    /**
     * 设置底部按钮状态
     *
     * @param selectVolumeList 选中的云盘资源列表
     */
    protected void setBottomOperationItemShow(List<VolumeInfo> selectVolumeList) {
        adapter.notifyDataSetChanged();
        SpHelperByUserAndOrgan.getInstance().readStringPreference("volumeUserInfo", "");
        //判断选中的是否是自己的协同盘
        boolean isSelfCreatedVolume = true;
        // Ownership means permit "3"; one non-owned volume makes the whole selection non-owned,
        // and an empty list stays owned because the loop never runs.
        for (int i = 0; i < selectVolumeList.size(); i++) {
            if (!selectVolumeList.get(i).getDiskPermit().equals("3")) {
                isSelfCreatedVolume = false;
                break;
            }
        }
        // Only an empty or multi-item non-owned selection hides the bar here; an empty selection
        // reaches the next line and is hidden there too.
        if (!isSelfCreatedVolume && (selectVolumeList.size() > 1 || selectVolumeList.size() == 0)) {
            bottomActionLayout.setVisibility(View.GONE);
            return;
        }
        bottomActionLayout.setVisibility(selectVolumeList.size() > 0 ? View.VISIBLE : View.GONE);
        List<FileActionData> actionDataList = new ArrayList<>();
        volumeDetailAction = getString(R.string.volume_info);
        deleteVolumeAction = getString(R.string.volume_delete);
        renameVolumeAction = getString(R.string.volume_rename);
        // Example: one selected volume with permit "2" gives a visible bar, detail true (size 1)
        // and delete false (not owned); with permit "3" both are true.
        actionDataList.add(new FileActionData(volumeDetailAction, R.drawable.volume_ic_detail, selectVolumeList.size() == 1));
        actionDataList.add(new FileActionData(deleteVolumeAction, R.drawable.volume_ic_delete, isSelfCreatedVolume));

        bottomActionLayout.setFileActionData(actionDataList, new FileActionLayout.FileActionClickListener() {
            @Override
            public void fileActionSelectedListener(String action) {
                handleVolumeAction(action);
            }
        });
    }

    /**
     * 协同盘操作处理逻辑：包括删除、协同盘信息
     *
     * @param action 选中的操作名称
     */
    private void handleVolumeAction(String action) {
        // Delete needs a confirmation first, while detail opens at once for the single selected
        // volume and reloads the list if it returns OK.
        if (deleteVolumeAction.equals(action)) {//删除
            showVolumeDelWranibgDlg();
        }  else if (volumeDetailAction.equals(action)) {//修改协作盘信息
            Intent intent = new Intent(this, ShareVolumeDetailActivity.class);
            intent.putExtra("volume", selectedShareVolumeList.get(0));
            startActivityForResult(intent, UPDATE_VOLUME_NAME);
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection, the first back press only clears it and hides the bar; the next one
        // closes the screen.
        if(selectedShareVolumeList.size() > 0){
            selectedShareVolumeList.clear();
            setBottomOperationItemShow(selectedShareVolumeList);
        }else {
            finish();
        }
    }

    /**
     * 协同盘删除提示框
     */
    protected void showVolumeDelWranibgDlg() {
        new CustomDialog.MessageDialogBuilder(this).
                setMessage(R.string.wedisk_sure_delete_volume).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//取消
                        // Cancel shows the bar again and leaves the selection untouched.
                        bottomActionLayout.setVisibility(View.VISIBLE);
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeShareVolume();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 获取协同盘列表
     */
    private void getVolumeList(boolean showLoadingView,boolean isHaveTip){
        // When offline, the swipe spinner is stopped so it does not keep running with no request
        // pending.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext(),isHaveTip)) {
            loadingDlg.show(showLoadingView);
            apiService.volumeGetCoopdiskInfo();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 删除协同盘
     * 如果是自己创建的协同盘则调用
     */
    private void removeShareVolume() {

        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            loadingDlg.show();
            JSONUtils.getString(SpHelperByUserAndOrgan.getInstance().readStringPreference("volumeUserInfo", ""), "uid", "");
            // The request is sent only for an owned volume; the selection must still hold it,
            // since the success reply removes selectedShareVolumeList.get(0) from the list.
            if (selectedShareVolumeList.get(0).getDiskPermit().equals("3")) {
                apiService.deleteVolume(selectedShareVolumeList.get(0).getDiskId());
            }
        }
    }

    @Override
    public void onRefresh() {
        getVolumeList(false,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case UPDATE_VOLUME_NAME://修改成功
            case REQUEST_CREATE_VOLUME://创建成功
                // A rename or create changes the server list, so it is fetched again with the
                // loading view.
                getVolumeList(true,false);
                break;
            case 5:
            case 6:
                // Request codes 5 and 6 hand the child's result back to this screen's caller and
                // close it.
                setResult(Activity.RESULT_OK,data);
                finish();
                break;
        }
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows volumeList, so callers must call notifyDataSetChanged after
            // changing it.
            return volumeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            // New rows are inflated and their views cached in a Holder tag; recycled rows reuse
            // that Holder.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                convertView = inflater.inflate(R.layout.volume_app_volume_share_item_view, null);
                holder.iconImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.volumeSizeView = (TextView) convertView.findViewById(R.id.tv_volume_info);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The check icon is recomputed on every bind, which is why each selection change calls
            // notifyDataSetChanged.
            boolean isSelect = selectedShareVolumeList.contains(volumeList.get(position));
            holder.imageView.setImageResource(
                    isSelect ? R.drawable.ic_select_yes : R.drawable.ic_select_no);
            holder.volumeSizeView.setText(getUsedAndMaxSpace(volumeList.get(position)));
            holder.textView.setText(volumeList.get(position).getName());
            // Tapping the check icon toggles selection the same way a long press does, even when
            // nothing is selected yet.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存操作的协同盘
                    if (selectedShareVolumeList.contains(volumeList.get(position))) {
                        selectedShareVolumeList.clear();
                    } else {
                        selectedShareVolumeList.clear();
                        selectedShareVolumeList.add(volumeList.get(position));
                    }
                    setBottomOperationItemShow(selectedShareVolumeList);
                }
            });
            // Owned volumes (permit "3") get one disk icon and all others get the second one.
            holder.iconImageView.setImageResource(volumeList.get(position).getDiskPermit().equals("3")? R.drawable.volume_disk_1: R.drawable.volume_disk_2);

            return convertView;
        }

        class Holder {
            ImageView iconImageView;
            ImageView imageView;
            TextView textView;
            TextView volumeSizeView;
        }
    }

    private class WebService extends VolumeAPIInterfaceInstance {
        @Override
        public void returnDeleteVolumeSuccess(String json) {
            if (loadingDlg!=null && loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            // Removes the deleted volume locally instead of reloading, then clears the selection
            // and hides the bar.
            volumeList.remove(selectedShareVolumeList.get(0));
            selectedShareVolumeList.clear();
            adapter.notifyDataSetChanged();
            setBottomOperationItemShow(selectedShareVolumeList);
        }

        @Override
        public void returnDeleteVolumeFail(String message, int errorCode) {
            if (loadingDlg!=null && loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            // A blank server message falls back to the generic delete-failure text; the selection
            // is dropped either way.
            ToastUtils.show(StringUtils.isBlank(message)?getString(R.string.volume_disk_delete_fail):message);
            selectedShareVolumeList.clear();
            adapter.notifyDataSetChanged();
            setBottomOperationItemShow(selectedShareVolumeList);
        }

        @Override
        public void returnVolumeCoopDiskInfoSuccess(String json) {
            if (loadingDlg != null && loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject jsonObject = JSONUtils.getJSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The old list is cleared only after the data array is read, so a reply without it
                // leaves the previous rows.
                volumeList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String volumeStr = jsonArray.getString(i);
                    // Each array element is passed to VolumeInfo as its JSON string.
                    VolumeInfo volumeInfo = new VolumeInfo(volumeStr);
                    volumeList.add(volumeInfo);
                }
                // An empty list shows the default layout; otherwise the list is sorted by
                // VolumeInfo's own ordering.
                if(volumeList.size() == 0){
                    defaultLayout.setVisibility(View.VISIBLE);
                }else {
                    Collections.sort(volumeList);
                    defaultLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // The selection is cleared because the old selected object is no longer in the
                // rebuilt list.
                selectedShareVolumeList.clear();
                setBottomOperationItemShow(selectedShareVolumeList);
            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                selectedShareVolumeList.clear();
                setBottomOperationItemShow(selectedShareVolumeList);
                ToastUtils.show(getString(R.string.volume_disk_list_pull_fail));
            }
        }

        @Override
        public void returnVolumeCoopDiskInfoFail(String message, int errorCode) {
            if (loadingDlg != null && loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            // Stops the swipe spinner on failure too; the current list stays on screen.
            swipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(StringUtils.isBlank(message)?getString(R.string.volume_disk_list_pull_fail):message);
        }
    }

    public void refreshTipViewLayout() {
        int uploadListSize = UploadManager.getInstance().getUnFinishUploadList().size();
        int downloadListSize = DownloadManager.getInstance().getUnFinishDownloadList().size();
        // The banner shows while at least one upload or download is unfinished.
        if (uploadListSize > 0 || downloadListSize > 0) {
            tipViewLayout.setVisibility(View.VISIBLE);
        } else {
            tipViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so the view can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(SimpleEventMessage messageEvent) {
        if (messageEvent != null) {
            String action = messageEvent.getAction();

            if (StringUtils.isBlank(action)) {
                return;
            }
            // Only upload and download actions affect the banner; blank or other actions are
            // ignored.
            if (action.equals("upload")
                    || action.equals("download")) {
                refreshTipViewLayout();
            }
        }
    }

    private String getUsedAndMaxSpace(VolumeInfo volumeInfo){
        String useSpace = volumeInfo.getUseSpace();
        // A used-space value starting with "-" shows only the maximum; otherwise both are joined,
        // e.g. "2G" and "10G" give "2G/10G".
        if(useSpace.startsWith("-")){
            return volumeInfo.getMaxSpace();
        }else {
            return useSpace+"/"+volumeInfo.getMaxSpace();
        }
    }
}
