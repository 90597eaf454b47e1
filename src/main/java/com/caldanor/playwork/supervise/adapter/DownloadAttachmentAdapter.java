/*
 * Lists downloadable attachments, each row showing an icon picked from the file extension, the
 * name, the size, and either a download icon or a status text based on the row's status. Tapping
 * the download icon opens a file already stored under the download directory plus the row's
 * relative path and name. If that file is absent, the tap hands the row's LoadInfo to the
 * registered listener. Tapping the whole row opens a file whose name is prefixed by a key taken
 * from the URL. Repeated fast taps on the row are ignored.
 */
package com.caldanor.playwork.supervise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.LoadInfo;

import java.util.ArrayList;

public class DownloadAttachmentAdapter  extends RecyclerView.Adapter<DownloadAttachmentAdapter.ViewHolder>{
    private Context context;
    /**
     * Replaced by the constructor argument; getItemCount treats a null list as empty.
     */
    private ArrayList<LoadInfo> dataList = new ArrayList<>();
    /**
     * Optional; when it is null, tapping the download icon for an absent file does nothing.
     */
    DownloadStartListener listener;

    public DownloadAttachmentAdapter(Context context , ArrayList<LoadInfo> datas) {
        this.context = context;
        this.dataList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_attachment_download, null);
        return new DownloadAttachmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoadInfo info = dataList.get(position);
        showFileTypeImg(holder.fileTypeIconIv, info.getFileName());
        holder.fileNameTv.setText(info.getFileName());
        holder.fileDescTv.setText(FileUtil.getFileSizeStr(info.getSize()));
        // Status is "normal", "success" or "loading". Any other value, such as "fail", shows the
        // download icon again, as "normal" does.
        if (!info.getStatus().equals("success") && !info.getStatus().equals("loading")) {// 未下载
            holder.downloadIv.setVisibility(View.VISIBLE);
            holder.downloadStatus.setVisibility(View.GONE);
            // The click handler reads the row index back from this tag to fetch the LoadInfo to
            // download.
            holder.downloadIv.setTag(position);
            holder.downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain concatenation with no separator added between the parts.
                    String filePath = FileUtil.getVolumeFileDownloadDir() + info.getCurrentDirAbsolutePath() + info.getFileName();
                    if (FileUtil.isFileExist(filePath)) {
                        FileUtils.openFile(context, filePath);
                        return;
                    }

                    if (listener != null) {
                        int tag = (int) v.getTag();
                        listener.startDownload(dataList.get(tag));
                    }
                }
            });
        } else {// 进度
            holder.downloadIv.setVisibility(View.GONE);
            holder.downloadStatus.setVisibility(View.VISIBLE);
            if (info.getStatus().equals("success")) {
                holder.downloadStatus.setText("已下载");
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.wy_common_text_light_color));
            } else if (info.getStatus().equals("loading")) {
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.wy_common_text_color));
                // The 100L makes the product a long, so large byte counts do not wrap around. For
                // example, 512 of 2048 bytes gives 25. A size of 0 gives 0 instead of dividing by
                // zero.
                int process = info.getSize() == 0 ? 0 : (int) (info.getCompleted() * 100L / info.getSize());
                // Capped so a download still in progress never shows 100%.
                if (process > 99) {
                    process = 99;
                }
                // At 0% the status shows the text without a number.
                if (process > 0) {
                    String progress = "下载中"+ process + "%";
                    SpannableString spannableString = new SpannableString(progress);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA8C16"));
                    // The span starts after the three-character prefix, so only the number and
                    // percent sign are coloured.
                    spannableString.setSpan(foregroundColorSpan, 3, progress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.downloadStatus.setText(spannableString);

                } else {
                    holder.downloadStatus.setText("下载中");
                }
            }
        }

        // The click handler reads the row's LoadInfo back from this tag.
        holder.downloadLayout.setTag(position);
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap arriving too soon after the previous one is dropped.
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                int tag = (int) v.getTag();
                LoadInfo info = dataList.get(tag);

                // The key is the URL with every "/" and "_" removed; for example "a/b_c" becomes
                // "abc", and the file looked for is "abc_" plus the file name. Nothing happens
                // when that file does not exist.
                String md5 = info.getUrl().replace("/", "").replace("_", "");
                String filePath = FileUtil.getVolumeFileDownloadDir() + info.getCurrentDirAbsolutePath() + md5 + "_" + info.getFileName();
                if (FileUtil.isFileExist(filePath)) {
                    FileUtils.openFile(context, filePath);// 打开文件
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Matches the lower-cased name against suffixes in order, and the first match wins. For
     * example, "Photo.JPEG" matches "jpeg" and "data.tar.gz" matches "gz". Only pdf requires a
     * leading dot; an unmatched name gets the unknown icon.
     */
    private void showFileTypeImg(ImageView iconView, String fileName) {
        iconView.setVisibility(View.VISIBLE);

        String name = fileName.toLowerCase();
        Integer res = null;
        if (name.endsWith("ppt") || name.endsWith("pptx")) {
            res = R.drawable.baselib_file_type_ppt;
        } else if (name.endsWith(".pdf")) {
            res = R.drawable.baselib_file_type_pdf;
        } else if (name.endsWith("doc") || name.endsWith("docx")) {
            res = R.drawable.baselib_file_type_word;
        } else if (name.endsWith("xls") || name.endsWith("xlsx")) {
            res = R.drawable.baselib_file_type_excel;
        } else if (name.endsWith("zip") || name.endsWith("rar") || name.endsWith("gz") || name.endsWith("tar") || name.endsWith("7z")) {
            res = R.drawable.baselib_file_type_zip;
        } else if (name.endsWith("png") || name.endsWith("jpg") || name.endsWith("gif") || name.endsWith("bmp") || name.endsWith("psd") || name.endsWith("jpeg")) {
            res = R.drawable.baselib_file_type_img;
        } else if (name.endsWith("mp3") || name.endsWith("xmf") || name.endsWith("m4a") || name.endsWith("ogg") || name.endsWith("wav") || name.endsWith("mid")) {
            res = R.drawable.baselib_file_type_audio;
        } else if (name.endsWith("mp4") || name.endsWith("3gp")) {
            res = R.drawable.baselib_file_type_video;
        } else if (name.endsWith("txt")) {
            res = R.drawable.baselib_file_type_txt;
        } else {
            res = R.drawable.baselib_file_type_unkown;
        }
        iconView.setImageResource(res);
    }

    /**
     * Registers the receiver of download requests; a later call replaces the earlier one.
     */
    public void setListener(DownloadStartListener listener) {
        this.listener = listener;
    }

    /**
     * Its view fields are filled when the constructor calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_attachment_file_download)
        LinearLayout downloadLayout;
        @BindView(R.id.iv_icon_file_type)
        ImageView fileTypeIconIv;
        @BindView(R.id.tv_attachment_file_name)
        TextView fileNameTv;
        @BindView(R.id.tv_attachment_file_desc)
        TextView fileDescTv;
        @BindView(R.id.iv_attachment_file_download)
        ImageView downloadIv;
        @BindView(R.id.tv_attachment_file_status)
        TextView downloadStatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called only for a "normal" or failed row whose file is not already present.
     */
    public interface DownloadStartListener {
        void startDownload(LoadInfo info);
    }
}
