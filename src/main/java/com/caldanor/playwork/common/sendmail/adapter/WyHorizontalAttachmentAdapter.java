/*
 * Shows a horizontal list of local file attachments, one row per LocalFileBean, with name, a type
 * icon picked from the file extension and a size string. Rows are inflated in onCreateViewHolder
 * and filled in onBindViewHolder from the shared list. A tap on a row's delete icon goes to the
 * ViewHolder, which reports the row position to the single listener set through
 * setOnClickListener; the adapter does not change the list itself.
 */
package com.caldanor.playwork.common.sendmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.LocalFileBean;

import java.util.ArrayList;

public class WyHorizontalAttachmentAdapter extends RecyclerView.Adapter<WyHorizontalAttachmentAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list reference is stored as is, so the adapter reads whatever that list holds
     * at bind time; it may be null, which getItemCount treats as empty.
     */
    private ArrayList<LocalFileBean> dataList;
    private OnClickListener onClickListener;


    public WyHorizontalAttachmentAdapter(Context context, ArrayList<LocalFileBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params without adding the view; RecyclerView
        // attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.supervise_feedback_attachment_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalFileBean bean = dataList.get(position);
        holder.nameTv.setText(bean.name);
        showFileTypeImg(holder.typeIv, bean.name);
        // The size field is turned into display text by FileUtil, for example "1.2MB"-style output
        // depending on that helper.
        holder.descTv.setText(FileUtil.getFileSizeStr(bean.size));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when rows shift.
        return position;
    }

    /**
     * Picks a drawable by lower-cased suffix; the first matching branch wins and anything
     * unmatched keeps the generic icon. For example "Report.DOCX" becomes "report.docx" and gets
     * the word icon. Suffixes are tested without a dot, so "archive.tar.gz" matches "gz" and a
     * name like "mypng" would also count as an image. fileName must be non-null because
     * toLowerCase is called on it.
     */
    private void showFileTypeImg(ImageView imgView, String fileName) {
        imgView.setVisibility(View.VISIBLE);
        String lowfileName = fileName.toLowerCase();
        int imgRid = R.drawable.attachment_common;
        if (lowfileName.endsWith("ppt") || lowfileName.endsWith("pptx")) {
            imgRid = R.drawable.attachment_ppt;
        } else if (lowfileName.endsWith("doc") || lowfileName.endsWith("docx")) {
            imgRid = R.drawable.attachment_word;
        } else if (lowfileName.endsWith("xls") || lowfileName.endsWith("xlsx")) {
            imgRid = R.drawable.attachment_excel;
        } else if (lowfileName.endsWith("zip") || lowfileName.endsWith("rar") || lowfileName.endsWith("gz") || lowfileName.endsWith("tar") || lowfileName.endsWith("7z")) {
            imgRid = R.drawable.attachment_compress;
        } else if (lowfileName.endsWith("png") || lowfileName.endsWith("jpg") || lowfileName.endsWith("gif") || lowfileName.endsWith("bmp") || lowfileName.endsWith("psd") || lowfileName.endsWith("jpeg")) {
            imgRid = R.drawable.attachment_image;
        } else if (lowfileName.endsWith("mp3") || lowfileName.endsWith("xmf") || lowfileName.endsWith("m4a") || lowfileName.endsWith("ogg") || lowfileName.endsWith("wav") || lowfileName.endsWith("mid")) {
            imgRid = R.drawable.attachment_audio;
        } else if (lowfileName.endsWith("mp4") || lowfileName.endsWith("3gp")) {
            imgRid = R.drawable.attachment_video;
        }
        imgView.setImageResource(imgRid);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_attachment_name)
        TextView nameTv;
        @BindView(R.id.iv_status)
        ImageView typeIv;
        @BindView(R.id.tv_status)
        TextView descTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_delete})
        public void onViewClick(View view) {
            // Only the delete icon is wired to this handler, so other ids do nothing.
            if (view.getId() == R.id.iv_delete) {
                if (onClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no
                    // longer bound; that value is passed to the listener unchanged.
                    onClickListener.onItemDeleteClick(getAdapterPosition());
                }
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the screen that owns the list; it removes the item and refreshes the adapter.
     */
    public interface OnClickListener {
        void onItemDeleteClick(int position);
    }
}
