/*
 * Adapter for a group image album. It shows one row per key of a map from month titles to image
 * messages, in ascending string order of the keys. Each row has a title and a grid of images. For
 * each message, the locally saved original image is used, otherwise the saved standard image;
 * messages with neither are left out. Three lists are filled in step, so a grid tap hands the
 * listener the local path, download address and message of the same image. setChangeSelectState
 * flips select mode and rebinds every row, passing the flag to each grid's item adapter.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.GroupAlbumActivity;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.utils.DateUtils;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupAlbumAdapter extends RecyclerView.Adapter<GroupAlbumAdapter.AlbumViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private GroupAlbumActivity.OnGroupAlbumClickListener listener;
    /**
     * Sorted copy of the map's keys, built once in the constructor and indexed by row position.
     */
    private ArrayList<String> arrayList = null;
    private boolean isSelectState = false; //判断是否处于选择状态

    /**
     * The fields are assigned in onCreateViewHolder rather than in this constructor.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView imageGroupTitleText;
        GridView imageGroupGridView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    private Map<String, List<MessageBean>> messageGroupByDayMap = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    public GroupAlbumAdapter(Context context, Object messageGroupByDayList) {
        this.context = context;
        // The argument must be a Map of title strings to MessageBean lists; any other Map type
        // fails later when the entries are read.
        this.messageGroupByDayMap = (Map<String, List<MessageBean>>) messageGroupByDayList;
        init(messageGroupByDayMap.keySet());
    }

    public void setOnGroupAlbumClickListener(GroupAlbumActivity.OnGroupAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * 改变模式状态
     */
    public void setChangeSelectState() {
        isSelectState = !isSelectState;
        notifyDataSetChanged();
    }

    private void init(Set<String> keySet) {
        arrayList = new ArrayList<String>(keySet);
        // The comparator never returns 0, but a key set holds no equal strings, so the result is
        // plain ascending string order.
        Collections.sort(arrayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout params of the item's root element.
        View view = inflater.inflate(R.layout.chat_activity_group_album_item, null);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        viewHolder.imageGroupTitleText = view.findViewById(R.id.tv_image_group_title);
        viewHolder.imageGroupGridView = view.findViewById(R.id.gv_album_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        String title = arrayList.get(position);
        // The current month is formatted with the same pattern so that it can be compared directly
        // against the row's key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'");
        Calendar calendarCurrent = DateUtils.timeString2Calendar(System.currentTimeMillis() + "");
        String current = DateUtils.calendar2FormatString(context, calendarCurrent, sdf);
        // A key equal to the current month's formatted string is shown with the "this month" text
        // instead of the key.
        holder.imageGroupTitleText.setText(current.equals(title) ? context.getResources().getString(R.string.chat_images_this_month) : title);
        final List<String> imgUrlList = new ArrayList<>();
        final List<String> downloadUrlList = new ArrayList<>();
        final List<MessageBean> msgList = new ArrayList<>();
        List<MessageBean> messageList = messageGroupByDayMap.get(title);
        for (MessageBean messageBean : messageList) {
            // Both candidates sit under the image directory in a folder named by groupId; the
            // original file adds "origin" before ".png".
            String filePath = FileUtil.getImageFilePath() + messageBean.groupId + File.separator + messageBean.imgSrc.id + ".png";
            String originFilePath = FileUtil.getImageFilePath() + messageBean.groupId + File.separator + messageBean.imgSrc.id + "origin.png";
            if (FileUtil.isFileExist(originFilePath)) {
                imgUrlList.add(originFilePath);
            } else if (FileUtil.isFileExist(filePath)) {
                imgUrlList.add(filePath);
            } else {
                // Skipping here adds nothing to any of the three lists, so grid index i points to
                // the same image in each.
                continue;
            }
            downloadUrlList.add(messageBean.imgSrc.src);
            msgList.add(messageBean);
        }
        final GroupAlbumItemAdapter groupAlbumItemAdapter = new GroupAlbumItemAdapter(context, imgUrlList);
        // Each bind builds a new item adapter, so the current select-mode flag reaches every grid
        // after notifyDataSetChanged.
        groupAlbumItemAdapter.setShowSelectState(isSelectState);
        holder.imageGroupGridView.setAdapter(groupAlbumItemAdapter);
        holder.imageGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the three aligned lists. listener is used without a
                // null check, so it must be set before any tap.
                MessageBean message = msgList.get(position);
                listener.onGroupAlbumClick(view, imgUrlList.get(position), downloadUrlList.get(position), message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map size, matching the number of keys copied into
        // arrayList.
        return messageGroupByDayMap == null ? 0 : messageGroupByDayMap.size();
    }
}
