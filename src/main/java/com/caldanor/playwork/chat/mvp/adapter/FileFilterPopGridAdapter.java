/*
 * Grid of five fixed file-type filters. Each cell pairs the icon and the label found at the same
 * index in two parallel arrays.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.playwork.R;

public class FileFilterPopGridAdapter extends BaseAdapter {
    private String[] filterTypeNameIds = {"文档", "照片", "音频", "视频", "其他"};
    /**
     * Must stay the same length and order as filterTypeNameIds, and getCount's fixed 5 must match
     * both arrays.
     */
    private int[] filterTypeIconIds = {
            R.drawable.chat_file_type_document,
            R.drawable.chat_file_type_img,
            R.drawable.chat_file_type_audio,
            R.drawable.chat_file_type_video,
            R.drawable.chat_file_type_more};
    private Context context;

    public FileFilterPopGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 5;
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
        // A new view is inflated for each position; with a null parent, the root layout params
        // from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_file_filter_pop_grid_item_view, null);
        ((ImageView)view.findViewById(R.id.filter_type_img)).setImageResource(filterTypeIconIds[position]);
        ((TextView)view.findViewById(R.id.filter_type_text)).setText(filterTypeNameIds[position]);
        return view;
    }
}
