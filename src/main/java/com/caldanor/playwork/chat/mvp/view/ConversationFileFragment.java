/*
 * Shows the file messages of one group chat as a list, lets the user re-sort them by send time,
 * and opens, previews or downloads the attachment behind a tapped row. The host activity supplies
 * a shared LoadFileManager in onCreate. The group id, task id and user filter are read from fields
 * that the setters fill, so they must be set before onViewCreated runs. onViewCreated loads rows
 * from the application database and hands a copy to GroupFileAdapter, whose getView binds each row
 * through displayFiles. Download results come back to FileDownLoadFragmentHander, which finds the
 * row by message id or uuid, rewrites its status text and reposts the result on EventBus.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.FileFilterPopGridAdapter;
import com.caldanor.playwork.chat.mvp.model.DownLoadMessageObject;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.utils.jingeFilePreview.FilePreViewUtils;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.widget.FileActionData;
import com.caldanor.playwork.widget.FileActionLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * onClick dispatches on view id, covering the sort label, the filter label and the four rows of
 * the sort popup; onItemClick handles taps on file rows.
 */
public class ConversationFileFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    public static final String GROUP_ID = "group_id";


    private View rootView;
    ListView fileListView;
    RelativeLayout noChannelFileLayout;
    TextView operationSortText;
    TextView filterByFileTypeText;
    FileActionLayout fileActionLayout;
    RelativeLayout noContentLayout;
    private PopupWindow sortOperationPop;
    private GroupFileAdapter adapter;

    /**
     * Current sort choice; it starts as ascending time, which matches the ascending query that
     * onViewCreated runs first, and it drives the highlight in the sort popup and the label text
     * in setOperationSort.
     */
    protected String sortType = SORT_BY_TIME_UP;
    protected static final String SORT_BY_TIME_DOWN = "sort_by_time_down";
    protected static final String SORT_BY_TIME_UP = "sort_by_time_up";
    protected static final String SORT_BY_NAME_DOWN = "sort_by_name_down";
    protected static final String SORT_BY_NAME_UP = "sort_by_name_up";
    protected static final String FILE_TYPE_IMAGE = "file_type_image";
    protected static final String FILE_TYPE_TEXT = "file_type_text";
    protected static final String FILE_TYPE_VOICE = "file_type_text";
    protected static final String FILE_TYPE_VIDEO = "file_type_image";
    final List<FileActionData> fileActionDataList = new ArrayList<>();

    private ArrayList<MessageBean> messageBeanArrayList = new ArrayList<>();

    /**
     * Not thread-safe, so it is only used from getView, which runs on the UI thread; it renders a
     * send time as minutes-precision local date and time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String downLoadAction;

    private String groupId = "";
    private String taskId = "";
    private String searchUserId = "";
    LoadFileManager loadFileManager;
    /**
     * Receives download progress, success and failure for downloads started from this fragment; it
     * is passed into every downLoadFile call.
     */
    FileDownLoadFragmentHander fileDownLoadFragmentHander;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view reuses the same hierarchy
        // instead of inflating again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.chat_conversation_file_fragment, container, false);
        }
        // Runs on every call, so the view fields always point into the current rootView.
        initView(rootView);
        return rootView;
    }

    //初始化View
    private void initView(View convertView){
        fileListView = convertView.findViewById(R.id.lv_file);
        noChannelFileLayout = convertView.findViewById(R.id.rl_no_channel_file);
        operationSortText = convertView.findViewById(R.id.tv_order_by_name_asc);
        filterByFileTypeText = convertView.findViewById(R.id.tv_filter_by_file_type);
        fileActionLayout = convertView.findViewById(R.id.ll_file_action);
        noContentLayout = convertView.findViewById(R.id.rl_no_channel_file);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this fragment to be hosted by ConversationFilesActivity; any other
        // host throws ClassCastException here.
        loadFileManager = ((ConversationFilesActivity)getActivity()).getLoadFileManager();
        // A Handler built with no arguments binds to the calling thread's looper, so its messages
        // are delivered on the main thread.
        fileDownLoadFragmentHander = new FileDownLoadFragmentHander(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before the list is loaded, because setMessageList and
        // notifyDataSetChanged are called on it right after.
        adapter = new GroupFileAdapter();
        fileListView.setAdapter(adapter);
        fileListView.setOnItemClickListener(this);
        operationSortText.setOnClickListener(this);
        // Type 540 and the current groupId go to the database query; true asks for ascending send
        // time, matching the default sortType.
        messageBeanArrayList = getMessageBeanByType(540,groupId,true);
        adapter.setMessageList(messageBeanArrayList);
        adapter.notifyDataSetChanged();
        // An empty result shows the no-content layout instead of an empty list.
        noContentLayout.setVisibility(messageBeanArrayList.size()>0?View.GONE:View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_order_by_name_asc:
                showSortOperationPopView();
                break;
            case R.id.tv_filter_by_file_type:
                showFileFilterPop(view);
                break;
            case R.id.sort_by_time_up_layout:
                sortType = SORT_BY_TIME_UP;
                // Both time choices reload from the database with the matching direction, then
                // refresh both the fragment's list and the adapter's copy, so row positions stay
                // the same in both.
                messageBeanArrayList = getMessageBeanByType(540,groupId,true);
                noContentLayout.setVisibility(messageBeanArrayList.size()>0?View.GONE:View.VISIBLE);
                adapter.setMessageList(messageBeanArrayList);
                adapter.notifyDataSetChanged();
                // Dismissing fires the popup's dismiss listener, which restores the arrow icon and
                // shows the label for the new sortType.
                sortOperationPop.dismiss();
                break;
            case R.id.sort_by_time_down_layout:
                sortType = SORT_BY_TIME_DOWN;
                messageBeanArrayList = getMessageBeanByType(540,groupId,false);
                noContentLayout.setVisibility(messageBeanArrayList.size()>0?View.GONE:View.VISIBLE);
                adapter.setMessageList(messageBeanArrayList);
                adapter.notifyDataSetChanged();

                sortOperationPop.dismiss();
                break;
            case R.id.sort_by_name_up_layout:
                // The name choices store sortType and close the popup; the dismiss listener then
                // updates the label.
                sortType = SORT_BY_NAME_UP;

                sortOperationPop.dismiss();
                break;
            case R.id.sort_by_name_down_layout:
                sortType = SORT_BY_NAME_DOWN;
                sortOperationPop.dismiss();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rows are looked up in the fragment's own list, because the adapter's getItem returns
        // null.
        MessageBean messageBean = messageBeanArrayList.get(position);
        // The attachment details are parsed from the message's XML content, then given the task id
        // (or the group id when the task id is blank) and the send time, the same way displayFiles
        // does.
        TaskAttachmentBean taskAttachmentBean = XmlHelper.getFileMsgXmlBean(messageBean.content);
        taskAttachmentBean.taskId = StringUtils.isBlank(taskId) ? groupId : taskId;
        taskAttachmentBean.sendTime = messageBean.sendTime;
        // In preview mode every tap goes to the preview helper, whatever the download state.
        if(FilePreViewUtils.isShouldSafeOpen()){
            FilePreViewUtils.getPreviewFileUrl(messageBean.attachmentBean.attachPath,messageBean.attachmentBean.localPath,"",messageBean.attachmentBean.attachmentName,getActivity());
        }else{
            // For the user's own messages a local copy may exist, so the stored local path is
            // tried before anything is downloaded.
            if(messageBean.isCurrentUserMsg()){
                LogUtils.LbcDebug("messagebean" + messageBean.attachmentBean.localPath);
                if(!TextUtils.isEmpty(taskAttachmentBean.localPath)){
                    File file = new File(taskAttachmentBean.localPath);
                    // Opens the local file when it is still on disk; otherwise, if the attachment
                    // is marked downloaded, it opens the attachment's download path.
                    if(file.exists() || taskAttachmentBean.isAttachmentDownloaded()){
                        openFile(file.exists() ? taskAttachmentBean.localPath : taskAttachmentBean.getAttachFilePath());
                    }else{
                        // Downloads start only when the message id and the attachment docId are
                        // both present.
                        if((!TextUtils.isEmpty(messageBean.id) && !TextUtils.isEmpty(messageBean.attachmentBean.docId))){
                            // The uuid, or the id when the uuid is empty, becomes the download's
                            // tag; getMessagePositionById matches either field, so the handler can
                            // find the row again. Business type 4 is the value the handler checks
                            // in arg2.
                            downLoadFile(taskAttachmentBean.getAttachDownLoadUrl(), taskAttachmentBean.getAttachFilePath(), TextUtils.isEmpty(messageBean.uuid) ? messageBean.id : messageBean.uuid, fileDownLoadFragmentHander,true, 4);
                        }
                    }
                }else{
                    if(taskAttachmentBean.isAttachmentDownloaded()){
                        openFile(taskAttachmentBean.getAttachFilePath());
                    }else{
                        if(!TextUtils.isEmpty(messageBean.id) && !TextUtils.isEmpty(messageBean.attachmentBean.docId)){
                            downLoadFile(taskAttachmentBean.getAttachDownLoadUrl(), taskAttachmentBean.getAttachFilePath(),TextUtils.isEmpty(messageBean.uuid) ? messageBean.id : messageBean.uuid, fileDownLoadFragmentHander,true, 4);
                        }
                    }
                }

            }else{
                // Messages from other users never have a local copy to try, so they open the
                // downloaded file or start a download without the id checks.
                if(taskAttachmentBean.isAttachmentDownloaded()){
                    openFile(taskAttachmentBean.getAttachFilePath());
                }else{
                    downLoadFile(taskAttachmentBean.getAttachDownLoadUrl(), taskAttachmentBean.getAttachFilePath(), TextUtils.isEmpty(messageBean.uuid) ? messageBean.id : messageBean.uuid, fileDownLoadFragmentHander,true, 4);
                }
            }
        }
    }
    /**
     * The setters only store their values; they take effect the next time the list is loaded or a
     * row is bound.
     */
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setSearchUserId(String searchUserId) {
        this.searchUserId = searchUserId;
    }
/*
 * 文件下载封装
 * */
    private void downLoadFile(String downLoadIntentFilterAction, String filePath, Object extra, Handler handler, boolean shouldShowProcess, int businessType) {
        // A thin pass-through so every download from this screen goes through the activity's
        // shared manager.
        loadFileManager.downLoadFile(downLoadIntentFilterAction, filePath, extra, handler, shouldShowProcess, businessType);
    }

    private void openFile(String filePath) {
        // A null intent means the file type is not recognised; a missing handler app throws
        // ActivityNotFoundException. Each case shows its own toast.
        Intent openFileIntent = FileUtil.getOpenFileIntent(getActivity(), filePath);
        if (openFileIntent == null) {
            ToastUtils.show(R.string.chat_no_recorgnize_file);
        } else {
            try {
                getActivity().startActivity(openFileIntent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.chat_no_app_open_this_file);
            }
        }
    }

    private void showSortOperationPopView(){
        View filterPopView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_file_sort_operation_pop, null);

        // A new focusable popup is built on every open, and the field is replaced so onClick
        // dismisses the one currently shown.
        sortOperationPop = new PopupWindow(
                filterPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //#2586CD
        TextView sortByTimeUpText = filterPopView.findViewById(R.id.sort_by_time_up_text);
        // Each option's text uses the highlight colour only when it matches sortType; the rest use
        // the default colour.
        sortByTimeUpText.setTextColor(Color.parseColor(sortType.equals(SORT_BY_TIME_UP)? "#2586CD" : "#666666"));
        RelativeLayout sortByTimeUpLayout = filterPopView.findViewById(R.id.sort_by_time_up_layout);
        // Each option row sends its clicks to this fragment's onClick, which tells them apart by
        // layout id.
        sortByTimeUpLayout.setOnClickListener(this);
        TextView sortByTimeDownText = filterPopView.findViewById(R.id.sort_by_time_down_text);
        sortByTimeDownText.setTextColor(Color.parseColor(sortType.equals(SORT_BY_TIME_DOWN)? "#2586CD" : "#666666"));
        RelativeLayout sortByTimeDownLayout = filterPopView.findViewById(R.id.sort_by_time_down_layout);
        sortByTimeDownLayout.setOnClickListener(this);
        TextView sortByNameUpText = filterPopView.findViewById(R.id.sort_by_name_up_text);
        sortByNameUpText.setTextColor(Color.parseColor(sortType.equals(SORT_BY_NAME_UP)? "#2586CD" : "#666666"));
        RelativeLayout sortByNameUpLayout = filterPopView.findViewById(R.id.sort_by_name_up_layout);
        sortByNameUpLayout.setOnClickListener(this);
        TextView sortByNameDownText = filterPopView.findViewById(R.id.sort_by_name_down_text);
        sortByNameDownText.setTextColor(Color.parseColor(sortType.equals(SORT_BY_NAME_DOWN)? "#2586CD" : "#666666"));
        RelativeLayout sortByNameDownLayout = filterPopView.findViewById(R.id.sort_by_name_down_layout);
        sortByNameDownLayout.setOnClickListener(this);

        // Only the check mark for the current sortType is visible; INVISIBLE keeps the space of
        // the others reserved.
        filterPopView.findViewById(R.id.sort_by_time_up_select_img).setVisibility(sortType.equals(SORT_BY_TIME_UP) ? View.VISIBLE : View.INVISIBLE);
        filterPopView.findViewById(R.id.sort_by_time_down_select_img).setVisibility(sortType.equals(SORT_BY_TIME_DOWN) ? View.VISIBLE : View.INVISIBLE);
        filterPopView.findViewById(R.id.sort_by_name_up_select_img).setVisibility(sortType.equals(SORT_BY_NAME_UP) ? View.VISIBLE : View.INVISIBLE);
        filterPopView.findViewById(R.id.sort_by_name_down_select_img).setVisibility(sortType.equals(SORT_BY_NAME_DOWN) ? View.VISIBLE : View.INVISIBLE);

        // A background drawable is set together with outside-touch so that a tap outside the popup
        // closes it.
        sortOperationPop.setTouchable(true);
        sortOperationPop.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chat_pop_window_view_tran));
        sortOperationPop.setOutsideTouchable(true);
        sortOperationPop.showAsDropDown(operationSortText);

        Drawable upDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.chat_menu_drop_up_ic);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to 14dp
        // square first; the up arrow marks the popup as open.
        upDrawable.setBounds(0,0,DensityUtil.dip2px(getActivity(),14),DensityUtil.dip2px(getActivity(),14));
        operationSortText.setCompoundDrawables(null,null,upDrawable,null);
        // Every way of closing the popup, by picking an option or tapping outside, goes through
        // setOperationSort.
        sortOperationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setOperationSort();
            }
        });
    }

    /**
     * Any exception from the query, or a null result, yields an empty list, so callers can read
     * size() without null checks. The searchUserId field is passed through as a filter.
     */
    public ArrayList<MessageBean> getMessageBeanByType(int type, String groupId, boolean isSortTimeUp) {
        try {
            ArrayList<MessageBean> messageBeans = PlayWorkApplication.getInstance().getDbOperation().
                    queryGroupChatByType(type, groupId, searchUserId, isSortTimeUp);

            if (messageBeans == null) {
                return new ArrayList<>();
            } else {
                return messageBeans;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void showFileFilterPop(View view){
        View filterPopView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_file_filter_pop, null);

        final PopupWindow fileFilterPop = new PopupWindow(
                filterPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The grid gets its own local adapter, which hides the list adapter field inside this
        // method.
        GridView fileFilterGridView = filterPopView.findViewById(R.id.file_filter_type_grid);
        FileFilterPopGridAdapter adapter = new FileFilterPopGridAdapter(getActivity());
        fileFilterGridView.setAdapter(adapter);
        fileFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position picks the label at that index in this five-entry array of
                // localized names; for example, position 1 passes the picture label.
                String[] fileTypes = new String[]{getString(R.string.chat_word), getString(R.string.chat_picture), getString(R.string.chat_voice),getString(R.string.chat_video), getString(R.string.chat_media_other)};
                filterFilesByFileType(fileTypes[position]);
                fileFilterPop.dismiss();
            }
        });

        fileFilterPop.setTouchable(true);
        fileFilterPop.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chat_pop_window_view_tran));
        fileFilterPop.setOutsideTouchable(true);
        fileFilterPop.showAsDropDown(view);
    }

    /**
     * Restores the down arrow with the same 14dp bounds and sets the label text for the current
     * sortType.
     */
    private void setOperationSort(){
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.chat_menu_drop_down_ic);
        drawable.setBounds(0,0,
                DensityUtil.dip2px(getActivity(),14),DensityUtil.dip2px(getActivity(),14));
        operationSortText.setCompoundDrawables(null,null,drawable,null);
        String sortText;
        switch (sortType){
            case SORT_BY_NAME_DOWN:
                sortText = getString(R.string.chat_name_down);
                break;
            case SORT_BY_TIME_DOWN:
                sortText = getString(R.string.chat_time_down);
                break;
            case SORT_BY_NAME_UP:
                sortText = getString(R.string.chat_name_up);
                break;
            case SORT_BY_TIME_UP:
                sortText = getString(R.string.chat_time_up);
                break;
            // Any sortType not listed falls back to the name-descending label.
            default:
                sortText = getString(R.string.chat_name_down);
                break;
        }
        operationSortText.setText(sortText);
    }

    private void filterFilesByFileType(String fileType){
        // The label is compared with the same localized strings the filter popup built; the fifth
        // label, other, matches no branch.
        if (fileType.equals(getString(R.string.chat_word))){

        }else if(fileType.equals(getString(R.string.chat_picture))){

        }else if(fileType.equals(getString(R.string.chat_voice))){

        }else if(fileType.equals(getString(R.string.chat_video))) {

        }

        final List<FileActionData> fileList = new ArrayList<>();
        fileList.clear();
    }


    /*
     *处理文件消息
     * */
    public void displayFiles(final ViewHolder holder, final MessageBean messageBean) {
        // Recycled rows may carry state from another message, so visibility is reset before the
        // row is filled.
        holder.fileInfoLayout.setVisibility(View.VISIBLE);
        holder.selectImg.setVisibility(View.GONE);
        TaskAttachmentBean taskAttachmentBean = XmlHelper.getFileMsgXmlBean(messageBean.content);
        // The parsed bean gets the same task id fallback and send time as in onItemClick, so the
        // row and a tap describe the same attachment.
        taskAttachmentBean.taskId = StringUtils.isBlank(taskId) ? groupId : taskId;
        taskAttachmentBean.sendTime = messageBean.sendTime;
        holder.fileNameText.setText(taskAttachmentBean.attachmentName);
        holder.fileSizeText.setText(formatFileSize(taskAttachmentBean.attachSize));
        holder.fileImg.setImageResource(FileUtil.getFileIconResIdByFileName(taskAttachmentBean.attachmentName));
        // sendTime is taken as milliseconds since the epoch and shown in the device's time zone.
        Date date = new Date(messageBean.sendTime);
        holder.fileTimeText.setText(format.format(date));
        // The status text follows the same decision as onItemClick. For own messages, an existing
        // local file or the downloaded flag counts as downloaded; for others, only the flag
        // counts.
        if(messageBean.isCurrentUserMsg()){
            if(!TextUtils.isEmpty(taskAttachmentBean.localPath)){
                File f = new File(taskAttachmentBean.localPath);
                if(f.exists() || taskAttachmentBean.isAttachmentDownloaded()){
                    holder.downloadStateText.setText(getString(R.string.chat_already_download));
                }
                else
                    holder.downloadStateText.setText(getString(R.string.chat_not_download));
            }else{
                if(taskAttachmentBean.isAttachmentDownloaded())
                    holder.downloadStateText.setText(getString(R.string.chat_already_download));
                else
                    holder.downloadStateText.setText(getString(R.string.chat_not_download));
            }
        }
        else {
            if(taskAttachmentBean.isAttachmentDownloaded())
                holder.downloadStateText.setText(getString(R.string.chat_already_download));
            else
                holder.downloadStateText.setText(getString(R.string.chat_not_download));
        }
        // Preview mode replaces whatever status text was set above, so this check has to come
        // last.
        if(FilePreViewUtils.isShouldSafeOpen()){
            holder.downloadStateText.setText(getString(R.string.chat_file_preview));
        }
    }

    /**
     * Static, and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive; each branch returns quietly once get() yields null.
     */
    private static class FileDownLoadFragmentHander extends Handler {
        private WeakReference<ConversationFileFragment> fileFragmentReference;

        FileDownLoadFragmentHander(ConversationFileFragment fragment) {
            super();
            this.fileFragmentReference = new WeakReference<>(fragment);
        }


        @SuppressLint("StringFormatInvalid")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LoadFileManager.WHAT_SUCCESS:
                    // Only messages whose arg2 is 4, the business type this fragment passes to
                    // downLoadFile, are handled; others are ignored.
                    if (msg.arg2 == 4) {
                        // msg.obj carries the tag given as extra when the download started, the
                        // message uuid or id.
                        String id = (String) msg.obj;
                        if (fileFragmentReference.get() != null) {
                            DownLoadMessageObject message = new DownLoadMessageObject(id, 100);
                            int position = fileFragmentReference.get().getMessagePositionById(message.getId());
                            // A position of -1 means the message is not in the current list, for
                            // example after a re-sort reload; then neither the row nor EventBus is
                            // updated.
                            if (position > -1) {
                                int firstPosition = fileFragmentReference.get().fileListView.getFirstVisiblePosition();
                                // getChildAt returns null when the row is scrolled off screen, so
                                // only visible rows are touched; off-screen rows get their state
                                // from displayFiles when they are bound again.
                                View view = fileFragmentReference.get().fileListView.getChildAt(position - firstPosition);
                                if (view != null) {
                                    // Rebinding through getView runs displayFiles, which sets the
                                    // normal status text; the success text is written after it so
                                    // it wins.
                                    View  itemView = fileFragmentReference.get().fileListView.getAdapter().getView(position, view, fileFragmentReference.get().fileListView);
                                    TextView tv_file_down_load_state = (TextView) itemView.findViewById(R.id.tv_file_down_load_state);
                                    tv_file_down_load_state.setText(fileFragmentReference.get().getString(R.string.chat_download_success));
                                }
                                // Other screens learn of the result through EventBus; success is
                                // sent with percent 100.
                                EventBus.getDefault().post(new SimpleEventMessage("downLoad_file_success", message));
                                LogUtils.LbcDebug(fileFragmentReference.get().getString(R.string.chat_download_fail));

                            }
                        }
                    }

                    break;
                case LoadFileManager.WHAT_FAIL:
                    if (msg.arg2 == 4) {
                        String id = (String) msg.obj;
                        if (fileFragmentReference.get() != null) {
                            // A failure is reported with percent 0 and the failure text on the
                            // visible row.
                            DownLoadMessageObject message = new DownLoadMessageObject(id, 0);
                            int position = fileFragmentReference.get().getMessagePositionById(message.getId());
                            if (position > -1) {
                                int firstPosition = fileFragmentReference.get().fileListView.getFirstVisiblePosition();
                                View view = fileFragmentReference.get().fileListView.getChildAt(position - firstPosition);
                                if (view != null) {
                                    View  itemView = fileFragmentReference.get().fileListView.getAdapter().getView(position, view, fileFragmentReference.get().fileListView);
                                    TextView tv_file_down_load_state = (TextView) itemView.findViewById(R.id.tv_file_down_load_state);
                                    tv_file_down_load_state.setText("下载失败");
                                }
                                EventBus.getDefault().post(new SimpleEventMessage("downLoad_file_fail", message));
                            }
                        }
                    }
                    break;
                case LoadFileManager.WHAT_PROGRESS:
                    if (msg.arg2 == 4) {

                        String id = (String) msg.obj;
                        if (fileFragmentReference.get() != null) {
                            // arg1 carries the progress percent, which is put into the progress
                            // string and posted with the event.
                            DownLoadMessageObject message = new DownLoadMessageObject(id, msg.arg1);

                            int position = fileFragmentReference.get().getMessagePositionById(message.getId());
                            if (position > -1) {
                                int firstPosition = fileFragmentReference.get().fileListView.getFirstVisiblePosition();
                                View view = fileFragmentReference.get().fileListView.getChildAt(position - firstPosition);

                                if (view != null) {
                                    View  itemView = fileFragmentReference.get().fileListView.getAdapter().getView(position, view, fileFragmentReference.get().fileListView);
                                    TextView tv_file_down_load_state = (TextView) itemView.findViewById(R.id.tv_file_down_load_state);
                                    tv_file_down_load_state.setText(fileFragmentReference.get().getString(R.string.chat_already_download_persent,message.getPercent()));
                                }
                                EventBus.getDefault().post(new SimpleEventMessage("downLoad_file_process", message));

                            }
                        }
                    }
                    break;
            }
        }
    }
    /**
     * A linear scan that returns the first row whose non-blank id or uuid equals the tag, or -1.
     * For example, a row with id "a" and uuid "b" downloaded under tag "b" is found by its uuid.
     */
    private int getMessagePositionById(String id) {
        int position = -1;
        MessageBean currentMessage;
        for (int i = 0; i < messageBeanArrayList.size(); i++) {
            currentMessage = messageBeanArrayList.get(i);
            if (currentMessage != null &&
                    ((!StringUtils.isBlank(currentMessage.id) && currentMessage.id.equals(id)) ||
                            (!StringUtils.isBlank(currentMessage.uuid) && currentMessage.uuid.equals(id)))) {
                position = i;
                break;
            }
        }
        return position;
    }
    /**
     * Caches a row's child views on the row through its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView fileImg;
        TextView fileNameText;
        TextView fileSizeText;
        TextView fileTimeText;
        RelativeLayout fileInfoLayout;
        ImageView selectImg;
        TextView downloadStateText;
        View statusLayout;
    }
    /**
     * 将份格式化成文件大小
     */
    public String formatFileSize(long size) {

        // Bands are 1024 B, 1024 K and 1024 M. For example, 500 gives "500 B", 1536 gives 1536 /
        // 1024 = 1.5, so "1.5 K", and 5,000,000 gives 4.77, rounded to "4.8 M".
        String fileSizeString;

        //对size进行四舍五入补全
        NumberFormat nf = NumberFormat.getInstance();
        // Rounding and the decimal separator come from the default-locale NumberFormat.
        nf.setMaximumFractionDigits(1);//最大保留一位小数点

        if (size < 1024) {
            fileSizeString = size + " B";
        } else if (size < 1048576) {
            fileSizeString = nf.format((double) size / 1024.0) + " K";
        } else if (size < 1048576 * 1024) {
            fileSizeString = nf.format((double) size / 1048576.0) + " M";
        } else {
            fileSizeString = nf.format((double) size / (1024 * 1048576.0)) + " G";
        }

        return fileSizeString;
    }
    /**
     * Holds its own copy of the message list; the fragment keeps the matching original for
     * position lookups.
     */
    private class GroupFileAdapter extends BaseAdapter {
        private ArrayList<MessageBean> messageList = new ArrayList<>();

        public GroupFileAdapter(ArrayList<MessageBean> messageList) {
            this.messageList = messageList;
        }

        public GroupFileAdapter() {
            super();
        }

        public void setMessageList(ArrayList<MessageBean> messageList){
            // clone gives a shallow copy: the adapter's list is separate, but its MessageBean
            // objects are shared with the fragment's list.
            this.messageList = (ArrayList<MessageBean>) messageList.clone();
        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        /**
         * Rows are read from the fragment's list by position instead, so a null item and an id of
         * 0 are never relied on.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            View view;
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the recycled view's tag is reused.
            if(convertView == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_file_item_view,null);
                holder.fileImg = view.findViewById(R.id.file_type_img);
                holder.fileNameText = view.findViewById(R.id.tv_file_name);
                holder.fileSizeText = view.findViewById(R.id.tv_file_size);
                holder.fileTimeText = view.findViewById(R.id.file_time_text);
                holder.fileInfoLayout = view.findViewById(R.id.file_info_layout);
                holder.selectImg = view.findViewById(R.id.file_select_img);
                holder.statusLayout = view.findViewById(R.id.item_file_load_status);
                holder.downloadStateText = view.findViewById(R.id.tv_file_down_load_state);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // All per-row content and download state come from displayFiles, which the download
            // handler also reaches by calling getView.
            displayFiles(holder, messageList.get(i));

            return view;


        }
    }

}
