/*
 * Adapts a list of UploadInfo entries into rows that show a file name, a status icon, a progress
 * bar and a status text. onBindViewHolder chooses what to show from the status string: "normal"
 * clears the row, "loading" shows a percentage capped at 99, "success" shows a file-type icon and
 * the size, and "fail" shows a failure icon and text. Clicks on a row and on its delete icon go
 * through the ViewHolder to the OnClickListener and carry the adapter position. The list is kept
 * as passed in, so changes the caller makes appear after a notify.
 */
package com.caldanor.playwork.supervise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.UploadInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAttachmentsAdapter extends RecyclerView.Adapter<FeedbackAttachmentsAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument; if that argument is null, getItemCount reports zero.
     */
    private List<UploadInfo> uploadInfoList = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;

    public FeedbackAttachmentsAdapter(Context context, ArrayList<UploadInfo> uploadInfoList) {
        this.context = context;
        this.uploadInfoList = uploadInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.supervise_feedback_attachment_item_view, parent, false);
        // Each holder keeps the listener that was set when it was created, so setOnClickListener
        // has to be called before the rows are first created.
        return new ViewHolder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackAttachmentsAdapter.ViewHolder viewHolder, int i) {
        UploadInfo uploadInfo = uploadInfoList.get(i);
        viewHolder.attachmentNameText.setText(uploadInfo.getFileName());
        viewHolder.statusImg.setVisibility(View.VISIBLE);
        // Any status other than the four handled here leaves the row as it was, apart from
        // statusImg, which was made visible above.
        if (!uploadInfo.getStatus().equals("normal")) {
            if (uploadInfo.getStatus().equals("loading")) {
                // Multiplying by 100L keeps the math in long, and a size of zero gives 0 instead
                // of dividing by zero. For example, completed 512 and size 2048 give 512 × 100 /
                // 2048 = 25, shown as "上传中25%".
                int progress = uploadInfo.getSize() == 0 ? 0 : (int) (uploadInfo.getCompleted() * 100L / uploadInfo.getSize());
                // The cap keeps 100% from showing while the status is still "loading"; the size
                // text replaces it only on success.
                if (progress > 99) {
                    progress = 99;
                }
                viewHolder.statusImg.setVisibility(View.GONE);
                if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                viewHolder.statusText.setText("上传中" + progress + "%");
            } else if (uploadInfo.getStatus().equals("success")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                showFileTypeImg(viewHolder.statusImg, uploadInfo.getFileName());
                viewHolder.statusText.setText(FileUtil.getFileSizeStr(uploadInfo.getSize()));
            } else if (uploadInfo.getStatus().equals("fail")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusImg.setImageResource(R.drawable.ic_attachment_upload_fail);
                viewHolder.statusText.setText(R.string.wedisk_upload_fail);
            }
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.statusImg.setImageDrawable(null);
            viewHolder.statusText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return uploadInfoList == null ? 0 : uploadInfoList.size();
    }

    private void showFileTypeImg(ImageView imageView, String fileName) {
        imageView.setVisibility(View.VISIBLE);
        String lowerFileName = fileName.toLowerCase();
        Integer codeIv;
        // The first match wins and the name is lowercased first, so "photo.JPG" gets the image
        // icon. Only ".pdf" is matched with its dot; the other checks look only at the end of the
        // name.
        if (lowerFileName.endsWith("ppt") || lowerFileName.endsWith("pptx")) {
            codeIv = R.drawable.baselib_file_type_ppt;
        } else if (lowerFileName.endsWith(".pdf")) {
            codeIv = R.drawable.baselib_file_type_pdf;
        } else if (lowerFileName.endsWith("doc") || lowerFileName.endsWith("docx")) {
            codeIv = R.drawable.baselib_file_type_word;
        } else if (lowerFileName.endsWith("xls") || lowerFileName.endsWith("xlsx")) {
            codeIv = R.drawable.baselib_file_type_excel;
        } else if (lowerFileName.endsWith("zip") || lowerFileName.endsWith("rar") || lowerFileName.endsWith("gz")
                || lowerFileName.endsWith("tar") || lowerFileName.endsWith("7z")) {
            codeIv = R.drawable.baselib_file_type_zip;
        } else if (lowerFileName.endsWith("png") || lowerFileName.endsWith("jpg") || lowerFileName.endsWith("gif")
                || lowerFileName.endsWith("bmp") || lowerFileName.endsWith("psd") || lowerFileName.endsWith("jpeg")) {
            codeIv = R.drawable.baselib_file_type_img;
        } else if (lowerFileName.endsWith("mp3") || lowerFileName.endsWith("xmf") || lowerFileName.endsWith("m4a")
                || lowerFileName.endsWith("ogg") || lowerFileName.endsWith("wav") || lowerFileName.endsWith("mid")) {
            codeIv = R.drawable.baselib_file_type_audio;
        } else if (lowerFileName.endsWith("mp4") || lowerFileName.endsWith("3gp")) {
            codeIv = R.drawable.baselib_file_type_video;
        } else if (lowerFileName.endsWith("txt")) {
            codeIv = R.drawable.baselib_file_type_txt;
        } else {
            codeIv = R.drawable.baselib_file_type_unkown;
        }
        imageView.setImageResource(codeIv);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the stable item id.
        return i;
    }

    /**
     * Both methods receive the holder's adapter position, not an id.
     */
    public interface OnClickListener {
        void onItemDeleteClick(int i);

        void onItemClick(int i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_attachment_name)
        TextView attachmentNameText;
        @BindView(R.id.iv_status)
        ImageView statusImg;
        @BindView(R.id.pb_upload)
        ProgressBar progressBar;
        @BindView(R.id.tv_status)
        TextView statusText;
        private OnClickListener onClickListener;

        public ViewHolder(@NonNull View itemView,
                          OnClickListener onClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
            // A click on the whole row goes to onClick; the delete icon gets its own handler
            // through the @OnClick binding.
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id.iv_delete)
        public void onViewClick(View view) {
            if (onClickListener != null) {
                // Passes whatever getAdapterPosition reports; RecyclerView returns NO_POSITION for
                // a holder whose item has been removed.
                onClickListener.onItemDeleteClick(getAdapterPosition());
            }
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
