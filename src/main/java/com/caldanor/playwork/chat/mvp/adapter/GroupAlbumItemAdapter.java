package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldanor.playwork.R;

import java.io.File;
import java.util.List;

/**
 * The pictures of one day in the group album grid: one local image file a cell, with a tick mark
 * shown while the album is in selection mode.
 */
public class GroupAlbumItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> imagePathList;
    private boolean isShowSelectState = false;

    public GroupAlbumItemAdapter(Context context, List<String> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
    }

    public void setShowSelectState(boolean isShowSelectState) {
        this.isShowSelectState = isShowSelectState;
    }

    @Override
    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_group_album_grid_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_album_image);
        ImageView selectView = convertView.findViewById(R.id.iv_album_select);
        Glide.with(context).load(new File(imagePathList.get(position))).centerCrop()
                .placeholder(R.drawable.img_veriticl).into(imageView);
        selectView.setVisibility(isShowSelectState ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
