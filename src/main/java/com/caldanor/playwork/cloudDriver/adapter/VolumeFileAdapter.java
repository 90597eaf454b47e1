/*
 * Feeds a RecyclerView with cloud-drive file rows, each showing an icon, a display name, a size or
 * date line and a selection marker. The adapter keeps the entry list and a separate selection
 * list, and a row is marked selected when the selection list contains its entry, so equals on
 * VolumeFileInfo decides. Every selection setter except clearSelectedVolumeFileList redraws
 * through notifyDataSetChanged. Taps go from each ViewHolder to one MyItemClickListener, which
 * each holder captures when it is created. Icons depend on the entry's rType and extType and are
 * loaded through Glide, with image entries getting a thumbnail from their download URL.
 */
package com.caldanor.playwork.cloudDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeFileAdapter extends RecyclerView.Adapter<VolumeFileAdapter.ViewHolder> {
    private Context context;
    private List<VolumeFileInfo> volumeFileList;
    /**
     * Public and also exposed through a getter and setter; the setter swaps the list object, so a
     * caller holding the old list no longer affects the markers.
     */
    public List<VolumeFileInfo> selectVolumeFileList = new ArrayList<VolumeFileInfo>();

    private boolean isMultiselect = false;
    private MyItemClickListener mItemClickListener;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Controls only whether the marker is visible; the selection list is kept either way.
     */
    private boolean isShowFileOperationSelecteImage = true;

    public VolumeFileAdapter(Context context, List<VolumeFileInfo> volumeFileList) {
        this.context = context;
        this.volumeFileList = volumeFileList;
    }

    /**
     * Replaces the reference without notifying, so the caller must call notifyDataSetChanged
     * before the rows reflect the new list.
     */
    public void setVolumeFileList(List<VolumeFileInfo> volumeFileList) {
        this.volumeFileList = volumeFileList;
    }


    public void setShowFileOperationSelcteImage(boolean visible) {
        isShowFileOperationSelecteImage = visible;
    }

    /**
     * Clears first, so false leaves nothing selected and true rebuilds the selection from scratch.
     * For example, three entries where only the middle one has a status other than "normal" select
     * two.
     */
    public void setSelectAll(boolean isAll) {
        selectVolumeFileList.clear();
        if (isAll) {
            // 全选
            for (int i = 0; i < volumeFileList.size(); i++) {
                VolumeFileInfo volumeFileInfo = volumeFileList.get(i);
                // equals is called on the status, so every entry needs a non-null status when all
                // are selected.
                if (volumeFileInfo.getStatus().equals("normal")) {
                    selectVolumeFileList.add(volumeFileInfo);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<VolumeFileInfo> getSelectVolumeFileList() {
        return selectVolumeFileList;
    }

    public void setSelectVolumeFileList(List<VolumeFileInfo> selectVolumeFileList) {
        this.selectVolumeFileList = selectVolumeFileList;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other selection setters this does not redraw; the markers change on the next bind
     * or notify.
     */
    public void clearSelectedVolumeFileList() {
        selectVolumeFileList.clear();
    }

    public boolean getMultiselect() {
        return isMultiselect;
    }

    /**
     * Turning multiselect off drops the selection, while turning it on keeps whatever was already
     * selected.
     */
    public void setMultiselect(boolean multiselect) {
        this.isMultiselect = multiselect;
        if (!multiselect) {
            // 将选中清空
            selectVolumeFileList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 单选
     */
    public void setVolumeFileSelect(int position) {
        // Replaces any existing selection with just this entry; position must lie within the
        // current list.
        VolumeFileInfo volumeFileInfo = volumeFileList.get(position);
        selectVolumeFileList.clear();
        selectVolumeFileList.add(volumeFileInfo);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView itself adds the view.
        View v = LayoutInflater.from(context).inflate(R.layout.volume_app_volume_share_item_view, parent, false);
        // The listener is captured here, so a later setItemClickListener reaches only holders
        // created after it.
        return new ViewHolder(v, mItemClickListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VolumeFileInfo volumeFileInfo = volumeFileList.get(position);

        holder.fileSelcetImg.setVisibility(isShowFileOperationSelecteImage ? View.VISIBLE : View.GONE);
        // Membership rather than position decides the marker, so a selected entry stays marked
        // even after the list is reordered.
        holder.fileSelcetImg.setImageResource(selectVolumeFileList.contains(volumeFileInfo) ? R.drawable.ic_select_yes : R.drawable.ic_select_no);

        // 根据fileType类型及extType扩展类型区分展示文件logo
        showVolumeFileTypeImg(holder.fileTypeImg, volumeFileInfo);

        // 设置file名称，文件夹没有后缀名,其他拼接后缀名
        String fileName = null;
        // A blank or "folder" extType shows the bare name; otherwise the extension is appended, so
        // name report with extType pdf shows report.pdf.
        if (!StringUtils.isBlank(volumeFileInfo.getExtType()) && !volumeFileInfo.getExtType().equals("folder")) {
            fileName = volumeFileInfo.getName() + "." + volumeFileInfo.getExtType();
        } else {
            fileName = volumeFileInfo.getName();
        }
        holder.fileNameText.setText(fileName);

        // 设置文件信息
        String fileInfo = null;
        // equals is called on extType directly here, so from this point extType must be non-null.
        if (volumeFileInfo.getExtType().equals("folder")) {
            fileInfo = volumeFileInfo.getUpTime();
            holder.arrowImg.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImg.setVisibility(View.INVISIBLE);
            String volumeDate = volumeFileInfo.getUpTime();
            // For files, an upTime holding a space is cut to the part before the first space,
            // while folders show the full upTime.
            if (volumeDate.contains(" ")) {
                volumeDate = volumeFileInfo.getUpTime().split(" ")[0];
            }
            // The size text and the date are joined with four spaces.
            fileInfo = FileUtil.getFileSizeStr(volumeFileInfo.getSize()) + "    " + volumeDate;
        }

        holder.fileInfoText.setText(fileInfo);
    }


    /**
     * Folders are checked before rType. Then rType "2" loads a thumbnail, and otherwise rType
     * picks a local drawable, with rType "1" narrowed further by the lowercased extension. Any
     * other rType keeps the unknown-type drawable set before the switch.
     */
    private void showVolumeFileTypeImg(ImageView imageView, VolumeFileInfo volumeFileInfo) {
        if (volumeFileInfo.getExtType().equals("folder")) {
            // 文件夹
            Integer localRes = R.drawable.baselib_file_type_folder;
            Glide.with(context).load(localRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            return;
        }
        if (volumeFileInfo.getrType().equals("2")) {// 类型为2为图片，需要显示缩略图
            String showImageUrl = VolumeAPIUri.getFileDownloadUrl(volumeFileInfo.getId());
            Glide.with(context).load(showImageUrl)
                    .placeholder(R.drawable.baselib_file_type_img).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            imageView.setImageResource(R.drawable.baselib_file_type_img);
            return;
        }

        // Lowercased so that, for example, DOCX and docx get the same icon.
        String imageUrlString = volumeFileInfo.getExtType().toLowerCase();
        Integer localRes = R.drawable.baselib_file_type_unkown;
        switch (volumeFileInfo.getrType()) {
            case "1":
                // docment
                if (imageUrlString.equals("doc") || imageUrlString.equals("docx")) {
                    localRes = R.drawable.ic_word_default;
                } else if (imageUrlString.equals("xlsx") || imageUrlString.equals("xls")) {
                    localRes = R.drawable.ic_excel_default;
                } else if (imageUrlString.equals("pdf")) {
                    localRes = R.drawable.ic_pdf_default;
                } else if (imageUrlString.equals("pptx") || imageUrlString.equals("ppt")) {
                    localRes = R.drawable.ic_ppt_default;
                } else {
                    localRes = R.drawable.baselib_file_type_document;
                }
                break;
            case "3":
                // 3为视频
                localRes = R.drawable.baselib_file_type_video;
                break;
            case "4":
                // 4为音频
                localRes = R.drawable.baselib_file_type_audio;
                break;
        }
        Glide.with(context).load(localRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

    }

    @Override
    public int getItemCount() {
        return volumeFileList.size();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which must run before
     * fileSelcetImg gets its click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.iv_icon) ImageView fileTypeImg;// 文件类型图片
        @BindView(R.id.tv_name) TextView fileNameText;// 文件名称
        @BindView(R.id.tv_volume_info) TextView fileInfoText;// 文件属性，如文件夹为更新时间、文件为文件大小等信息
        @BindView(R.id.iv_select) ImageView fileSelcetImg;// 是否选中标志
        @BindView(R.id.iv_arrow) ImageView arrowImg;
        private MyItemClickListener myItemClickListener;

        public ViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The marker gets its own listener so that onClick can tell marker taps from row taps
            // by view id.
            fileSelcetImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                if (v.getId() == R.id.iv_select) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
                    // changing, and that value is passed on unchanged.
                    myItemClickListener.onSelectedItemClick(v, getAdapterPosition());
                } else {
                    myItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (myItemClickListener != null) {
                // A long press reports the same selection callback as a tap on the marker.
                myItemClickListener.onSelectedItemClick(v, getAdapterPosition());
            }
            // Returning true consumes the long click, so no normal click follows it on release.
            return true;
        }

    }

    /**
     * The holders here call onItemClick for row taps and onSelectedItemClick for marker taps and
     * long presses.
     */
    public interface MyItemClickListener {
        // 普通item单点击事件
        void onItemClick(View view, int position);

        // 长点击事件
        void onItemLongClick(View view, int position);

        // 带选择的点击监听
        void onSelectedItemClick(View view, int position);
    }

}
