/*
 * Shows upload or download transfer tasks as an expandable list with two groups, in-progress tasks
 * at position 0 and finished ones at position 1. The group header counts the group's items, and
 * each child row shows a task's name, type icon, status text and a circular progress bar. The
 * loadType string chooses between UploadManager and DownloadManager for progress callbacks, pause,
 * resume and retry, and also chooses the matching header strings. While a row's task is loading or
 * paused, binding the row registers a progress callback for the task's file id, and that callback
 * writes straight into the row's view holder. Clicks on a row in group 0 either toggle pause and
 * resume or retry a failed task, then call notifyDataSetChanged so the rows are bound again.
 */
package com.caldanor.playwork.cloudDriver.transfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.NetworkMobileTipUtil;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;
import com.caldanor.playwork.widget.progressbar.CircleProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VolumeFileTransferAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Must be an Activity, because the progress callbacks cast it to Activity to reach
     * runOnUiThread.
     */
    private Context context;
    /**
     * The outer index is the group position and each inner list holds that group's tasks, read as
     * LoadInfo. Click handling casts group 0 items to DownloadInfo or UploadInfo to match
     * loadType. The constructor replaces the initial empty list with the caller's list without
     * copying it.
     */
    private List<List> mTotalList = new ArrayList<>();
    /**
     * Compared with equals against "upload" and "download". Any other value leaves headers blank
     * and makes callbacks and clicks do nothing.
     */
    private String loadType = "download";

    public VolumeFileTransferAdapter(Context context, List<List> mTotalList, String loadType) {
        this.context = context;
        this.mTotalList = mTotalList;
        this.loadType = loadType;
    }

    @Override
    public int getGroupCount() {
        return mTotalList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mTotalList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTotalList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTotalList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id says nothing about which
     * task sits at that position after the lists change.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled header views are reused as they are. For that reason both branches below set
        // visibility explicitly, so a view hidden for an empty group is shown again when reused
        // for a non-empty one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.volume_app_volume_file_transfer_item_title, null);
        }

        TextView tv = convertView.findViewById(R.id.load_tip);

        List list = mTotalList.get(groupPosition);
        if (list == null || list.size() == 0) {
            convertView.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            convertView.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            String title = "";
            // Position 0 uses the in-progress count string and position 1 the finished count. For
            // example, three items in group 0 with loadType "upload" format
            // volume_file_transfer_list_upload_count with 3. Any other position, or an unknown
            // loadType, gives an empty title.
            switch (groupPosition) {
                case 0:
                    if (loadType.equals("upload")) {
                        title = context.getString(R.string.volume_file_transfer_list_upload_count, list.size());
                    } else if (loadType.equals("download")) {
                        title = context.getString(R.string.volume_file_transfer_list_download_count, list.size());
                    }
                    break;
                case 1:
                    if (loadType.equals("upload")) {
                        title = context.getString(R.string.volume_file_transfer_list_upload_finish_count, list.size());
                    } else if (loadType.equals("download")) {
                        title = context.getString(R.string.volume_file_transfer_list_download_finish_count, list.size());
                    }
                    break;
                default:
                    break;
            }
            tv.setText(title);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and stored in its tag, so a recycled row
        // skips the findViewById lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.volume_app_volume_file_transfer_item_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The raw inner list is treated as List<LoadInfo>, so an element of another type fails at
        // the assignment below with a ClassCastException.
        List<LoadInfo> list = mTotalList.get(groupPosition);
        LoadInfo loadInfo = list.get(childPosition);

        holder.nameTv.setText(loadInfo.getFileName());
        showVolumeFileTypeImg(holder.icon, loadInfo.getFileId(), loadInfo.getFileUiType(), loadInfo.getFileName());

        showVolumeFileDesc(holder, loadInfo);

        // Multiplying by 100L keeps the arithmetic in long, so large byte counts do not overflow
        // int before the division. For example, 512 of 2048 bytes gives 25. A size of 0 gives 0
        // instead of dividing by zero.
        int progress = loadInfo.getSize() == 0 ? 0 : (int) (loadInfo.getCompleted() * 100L / loadInfo.getSize());
        holder.progressBar.setProgress(progress);
        holder.progressBar.setStatus(loadInfo.transfer2ProgressStatus(loadInfo.getStatus()));
        // "success" hides the bar and any status other than "normal" shows it. A "normal" task
        // keeps whatever visibility the recycled row already had.
        if (loadInfo.getStatus().equals("success")) {
            holder.progressBar.setVisibility(View.GONE);
        } else if (!loadInfo.getStatus().equals("normal")) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        if (list.get(childPosition) instanceof DownloadInfo) {
            DownloadInfo downloadInfo = (DownloadInfo) list.get(childPosition);

        } else if (list.get(childPosition) instanceof UploadInfo) {
            UploadInfo uploadInfo = (UploadInfo) list.get(childPosition);
        }

        // Both clickable views carry their group and child positions in tags and share this
        // adapter as their listener, so onClick can find the task the view was last bound to.
        holder.progressBar.setTag(R.id.tag_first, groupPosition);
        holder.progressBar.setTag(R.id.tag_second, childPosition);
        holder.progressBar.setOnClickListener(this);

        holder.descTv.setTag(R.id.tag_first, groupPosition);
        holder.descTv.setTag(R.id.tag_second, childPosition);
        holder.descTv.setOnClickListener(this);

        // The callback is registered again on every bind of an active or paused row, and it
        // captures this holder. Its updates therefore reach whichever row object was bound for
        // that file id at the time of registration.
        if (loadInfo.getStatus().equals("loading") || loadInfo.getStatus().equals("pause")) {
            if (loadType.equals("upload")) {
                handleUploadCallback(holder, loadInfo);
            } else if (loadType.equals("download")) {
                handleDownloadCallback(holder, loadInfo);
            }
        }
        return convertView;
    }


    /**
     * onSuccess and the text update in onLoading are posted to the UI thread. The progress value
     * in onLoading and everything in onFail run on the thread that invokes the callback. For
     * example, current 300 of total 1200 sets the progress to 25.
     */
    private void handleUploadCallback(final VolumeFileTransferAdapter.ViewHolder holder, final LoadInfo info) {
        UploadManager.getInstance()
                .setBusinessProgressCallback(info.getFileId(), new BusinessProgressCallback() {
                    @Override
                    public void onSuccess(final File file, Object... params) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.speedTv.setText("");
                                // Once a task succeeds, the description becomes the file's size on
                                // disk, four spaces, then the date of the task's last record time,
                                // the same layout showVolumeFileDesc uses for finished rows.
                                String time = getCreateTime(info.getLastRecordTime());
                                String descTemp = FileUtil.getFileSizeStr(file.length()) + "    " + time;
                                holder.descTv.setText(descTemp);
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current, String path) {
                        int progress = (int) (100 * current / total);
                        holder.progressBar.setProgress(progress);
                        final String completed = FileUtils.formatFileSize(current);
                        final String fileSize = FileUtils.formatFileSize(total);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.descTv.setText(completed + "/" + fileSize);
                            }
                        });
                    }

                    // Only the bar is marked failed here. The task's status string is left as it
                    // is, so the refresh that follows binds the row again from the unchanged task
                    // data.
                    @Override
                    public void onFail() {
                        holder.progressBar.setStatus(CircleProgressBar.Status.Fail);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Works like the upload callback, with two differences. onSuccess also posts a
     * SimpleEventMessage("download") on the default EventBus right after scheduling the UI update,
     * which lets subscribers react to the finished download. onLoading guards against a zero total
     * and sets the text directly on the callback thread.
     */
    private void handleDownloadCallback(final VolumeFileTransferAdapter.ViewHolder holder, final LoadInfo info) {
        DownloadManager.getInstance()
                .setBusinessProgressCallback(info.getFileId(), new BusinessProgressCallback() {
                    @Override
                    public void onSuccess(final File file, Object... params) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setVisibility(View.GONE);
                                String time = getCreateTime(info.getLastRecordTime());
                                String descTemp = FileUtil.getFileSizeStr(file.length()) + "    " + time;
                                holder.descTv.setText(descTemp);
                                holder.speedTv.setText("");
                            }
                        });
                        EventBus.getDefault().post(new SimpleEventMessage("download"));
                    }

                    @Override
                    public void onLoading(long total, long current, String path) {
                        int progress = total > 0 ? (int) (100 * current / total) : 0;
                        holder.progressBar.setProgress(progress);
                        final String completed = FileUtils.formatFileSize(current);
                        final String fileSize = FileUtils.formatFileSize(total);
                        holder.descTv.setText(completed + "/" + fileSize);
                    }

                    @Override
                    public void onFail() {
                        holder.progressBar.setStatus(CircleProgressBar.Status.Fail);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Chooses the status text for a row. "pause" shows the pause tip. "success" shows size plus
     * date and clears the speed text. "fail" shows an HTML failure tip chosen by task type, or the
     * plain size for other LoadInfo types. Every other status shows the formatted size.
     */
    private void showVolumeFileDesc(VolumeFileTransferAdapter.ViewHolder holder, LoadInfo loadInfo) {
        if (loadInfo.getStatus().equals("pause")) {
            holder.descTv.setText(R.string.volume_file_transfer_list_pause_tip);
        } else if (loadInfo.getStatus().equals("success")) {
            holder.speedTv.setText("");
            String time = getCreateTime(loadInfo.getLastRecordTime());
            String descTemp = FileUtil.getFileSizeStr(loadInfo.getSize()) + "    " + time;
            holder.descTv.setText(descTemp);
        } else if (loadInfo.getStatus().equals("fail")) {
            if (loadInfo instanceof DownloadInfo) {
                String downloadFail = context.getResources().getString(R.string.download_fail_tip);
                // Parsed in legacy HTML mode, so markup inside the string resource is rendered
                // rather than shown as text.
                holder.descTv.setText(HtmlCompat.fromHtml(downloadFail, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (loadInfo instanceof UploadInfo) {
                String uploadFail = context.getResources().getString(R.string.upload_fail_tip);
                holder.descTv.setText(HtmlCompat.fromHtml(uploadFail, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                holder.descTv.setText(FileUtils.formatFileSize(loadInfo.getSize()));
            }
        } else {
            holder.descTv.setText(FileUtils.formatFileSize(loadInfo.getSize()));
        }
    }

    /**
     * Treats time as epoch milliseconds and formats it as year-month-day in the default time zone,
     * so 0 gives 1970-01-01 in a UTC zone. A new formatter is made on each call.
     */
    private String getCreateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(time));
    }

    /**
     * A blank fileUiType gives the unknown icon. "1" is a document, refined by a case-insensitive
     * file-name suffix, while "2", "3" and "4" map to image, video and audio, and any other code
     * gives unknown. For example, "Report.DOCX" with type "1" becomes "report.docx" and gets the
     * Word icon.
     */
    private void showVolumeFileTypeImg(ImageView imageView, String fileId, String fileUiType,
                                       String fileName) {
        Integer resId = R.drawable.baselib_file_type_unkown;
        if (StringUtils.isBlank(fileUiType)) {
            resId = R.drawable.baselib_file_type_unkown;
        } else {
            // fileName must be non-null whenever fileUiType is not blank, or this call throws.
            String realNameTmp = fileName.toLowerCase();
            switch (fileUiType) {
                case "1": {
                    if (realNameTmp.endsWith(".pdf")) {
                        resId = R.drawable.ic_pdf_default;
                    } else if (realNameTmp.endsWith(".doc") || realNameTmp.endsWith(".docx")) {
                        resId = R.drawable.ic_word_default;
                    } else if (realNameTmp.endsWith(".xlsx") || realNameTmp.endsWith(".xls") || realNameTmp.endsWith(".csv")) {
                        resId = R.drawable.ic_excel_default;
                    } else if (realNameTmp.endsWith(".pptx")) {
                        resId = R.drawable.ic_ppt_default;
                    } else {
                        resId = R.drawable.baselib_file_type_document;
                    }
                    break;
                }
                case "2":
                    resId = R.drawable.baselib_file_type_img;
                    break;
                case "3":
                    resId = R.drawable.baselib_file_type_video;
                    break;
                case "4":
                    resId = R.drawable.baselib_file_type_audio;
                    break;
                default:
                    resId = R.drawable.baselib_file_type_unkown;
            }
        }
        imageView.setImageResource(resId);
    }

    /**
     * Caches the row's views once per inflated row. The click handlers tell the views apart by
     * their resource ids.
     */
    class ViewHolder {
        ImageView icon;
        TextView nameTv;
        TextView descTv;
        TextView speedTv;
        View statusLayout;
        CircleProgressBar progressBar;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.volume_file_transfer_item_img);
            nameTv = itemView.findViewById(R.id.volume_file_transfer_item_name);
            descTv = itemView.findViewById(R.id.volume_file_transfer_item_desc);
            speedTv = itemView.findViewById(R.id.volume_file_transfer_item_speed);
            statusLayout = itemView.findViewById(R.id.volume_file_transfer_item_status);
            progressBar = itemView.findViewById(R.id.volume_file_transfer_item_progressBar);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both tags are set only in getChildView on the progress bar and the description view, and
        // they are read back as int positions.
        final int groupPosition = (int) v.getTag(R.id.tag_first);
        final int childPosition = (int) v.getTag(R.id.tag_second);

        // Only items of the first (in-progress) group react to clicks
        int id = v.getId();
        if (id == R.id.volume_file_transfer_item_progressBar) {
            if (groupPosition == 0) {
                changeStatus(childPosition);
            }
        } else if (id == R.id.volume_file_transfer_item_desc) {
            if (groupPosition == 0) {
                handleDescFail(childPosition);
            }
        }
    }

    /**
     * Toggles the in-progress task at this position. A loading task is marked paused and stopped
     * right away, by cancelDownloadFile for downloads or pauseUploadFile for uploads. A paused
     * task resumes only after the network check reaches onNext. At that point a download is
     * restarted and saved to the cache, while an upload is only restarted. Tasks in any other
     * status are ignored.
     */
    private void changeStatus(final int position) {
        if (loadType.equals("download")) {

            // Assumes group 0 holds DownloadInfo objects whenever loadType is "download",
            // otherwise the cast throws.
            final DownloadInfo downloadInfo = (DownloadInfo) mTotalList.get(0).get(position);
            String status = downloadInfo.getStatus();

            if (status.equals("loading")) {
                downloadInfo.setStatus("pause");
                DownloadManager.getInstance().cancelDownloadFile(downloadInfo.getFileId());
                notifyDataSetChanged();
            } else if (status.equals("pause")) {
                // The resume steps run only in onNext. The empty cancel leaves the task paused
                // with nothing to refresh.
                NetworkMobileTipUtil.checkEnvironment(context, R.string.file_download_network_type_warning, new NetworkMobileTipUtil.Callback() {
                    @Override
                    public void onNext() {
                        downloadInfo.setStatus("loading");
                        DownloadManager.getInstance().reDownloadFile(downloadInfo);
                        DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(downloadInfo);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

        } else if (loadType.equals("upload")) {

            final UploadInfo uploadInfo = (UploadInfo) mTotalList.get(0).get(position);
            String status = uploadInfo.getStatus();

            if (status.equals("loading")) {
                uploadInfo.setStatus("pause");
                UploadManager.getInstance().pauseUploadFile(uploadInfo);
                notifyDataSetChanged();
            } else if (status.equals("pause")) {
                NetworkMobileTipUtil.checkEnvironment(context, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                    @Override
                    public void onNext() {
                        uploadInfo.setStatus("loading");
                        UploadManager.getInstance().reUploadFile(uploadInfo);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

        }
    }

    /**
     * Retries only a task whose status is "fail" by setting it back to loading and restarting it.
     * A retried download is also saved to the cache. Unlike resume from pause, no network check is
     * made first.
     */
    private void handleDescFail(final int position) {
        if (loadType.equals("download")) {
            DownloadInfo downloadInfo = (DownloadInfo) mTotalList.get(0).get(position);
            if (downloadInfo.getStatus().equals("fail")) {
                downloadInfo.setStatus("loading");
                DownloadManager.getInstance().reDownloadFile(downloadInfo);
                DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(downloadInfo);
                notifyDataSetChanged();
            }
        } else if (loadType.equals("upload")) {
            UploadInfo uploadInfo = (UploadInfo) mTotalList.get(0).get(position);
            if (uploadInfo.getStatus().equals("fail")) {
                uploadInfo.setStatus("loading");
                UploadManager.getInstance().reUploadFile(uploadInfo);
                notifyDataSetChanged();
            }
        }
    }
}
