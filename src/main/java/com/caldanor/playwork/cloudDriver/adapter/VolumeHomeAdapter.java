/*
 * Supplies up to six cells for the cloud-drive home grid from an untyped list that mixes
 * VolumeInfo drives and VolumeFileInfo files. Each cell is inflated fresh and filled by element
 * type: drives get one of two fixed icons chosen by a permission value, and files get a type icon.
 * When there are more than six items, the sixth cell turns into a more entry. getItem and
 * getItemId return placeholders, so callers must read items from their own copy of the list.
 */
package com.caldanor.playwork.cloudDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;

import java.util.ArrayList;
import java.util.List;

public class VolumeHomeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements must be VolumeInfo or VolumeFileInfo, since anything that is not a
     * VolumeInfo is cast to VolumeFileInfo.
     */
    private List list = new ArrayList();

    public VolumeHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the reference without notifying, so the caller must call notifyDataSetChanged
     * afterward.
     */
    public void setData(List data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        // 当size大于6时，显示more图标，要显示为6个
        if (list.size() > 6) {
            // For example, 9 items give 6 cells and 4 items give 4.
            return 6;
        }

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and with a null parent the layout parameters of
        // the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.volume_home_adapter_item_view, null);
        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
        ImageView logoImg = (ImageView) view.findViewById(R.id.iv_logo);
        Integer integer;
        Object obj = list.get(position);
        if (obj instanceof VolumeInfo) {
            VolumeInfo volumeInfo = (VolumeInfo) obj;
            // 云盘icon暂时固定
            if (volumeInfo.getDiskPermit().equals("3")) {
                integer = R.drawable.volume_disk_1;
            } else {
                integer = R.drawable.volume_disk_2;
            }
            nameText.setText(volumeInfo.getName());
            Glide.with(context).load(integer).diskCacheStrategy(DiskCacheStrategy.NONE).into(logoImg);
        } else {
            //否则为云盘文件,需要区分图片展示
            VolumeFileInfo volumeFileInfo = (VolumeFileInfo) obj;
            // 根据type类型区分文件logo更换
            nameText.setText(volumeFileInfo.getName());
            showVolumeFileTypeImg(logoImg, volumeFileInfo);
        }

        // Overrides what was just set. Index 5 is the last of the six cells shown, so 8 items show
        // five entries followed by more.
        if (position == 5 && list.size() > 6) {
            nameText.setText(context.getString(R.string.chat_more));
            Glide.with(context).load(R.drawable.volume_home_adapter_more).into(logoImg);
        }

        return view;
    }


    /**
     * Checks in the same order as the file list: folder first, then a thumbnail for rType "2",
     * then an icon chosen by rType. Here csv also maps to the spreadsheet icon, and an unmatched
     * rType reaches the default branch.
     */
    private void showVolumeFileTypeImg(ImageView imageView, VolumeFileInfo volumeFileInfo) {
        if (volumeFileInfo.getExtType().equals("folder")) {
            // 文件夹
            Integer localRes = R.drawable.baselib_file_type_folder;
            Glide.with(context).load(localRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            return;
        }
        if (volumeFileInfo.getrType().equals("2")) {// 2为图片，需要显示缩略图
            String showImageUrl = VolumeAPIUri.getFileDownloadUrl(volumeFileInfo.getId());
            // Skipping both the memory and disk caches makes every bind fetch the thumbnail again.
            Glide.with(context)
                    .load(showImageUrl)
                    .placeholder(R.drawable.baselib_file_type_img)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            Integer localRes;
            String imageUrlString = volumeFileInfo.getExtType().toLowerCase();
            switch (volumeFileInfo.getrType()) {
                case "3":
                    // 3为视频
                    localRes = R.drawable.baselib_file_type_video;
                    break;
                case "4":
                    // 4为音频
                    localRes = R.drawable.baselib_file_type_audio;
                    break;
                case "1":
                    // docment
                    if (imageUrlString.equals("doc") || imageUrlString.equals("docx")) {
                        localRes = R.drawable.ic_word_default;
                    } else if (imageUrlString.equals("xlsx") || imageUrlString.equals("xls") || imageUrlString.equals("csv")) {
                        localRes = R.drawable.ic_excel_default;
                    } else if (imageUrlString.equals("pdf")) {
                        localRes = R.drawable.ic_pdf_default;
                    } else if (imageUrlString.equals("pptx") || imageUrlString.equals("ppt")) {
                        localRes = R.drawable.ic_ppt_default;
                    } else {
                        localRes = R.drawable.baselib_file_type_document;
                    }
                    break;
                default:
                    // 未识别显示未知类型
                    localRes = R.drawable.baselib_file_type_unkown;
                    break;
            }

            Glide.with(context).load(localRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }
}
