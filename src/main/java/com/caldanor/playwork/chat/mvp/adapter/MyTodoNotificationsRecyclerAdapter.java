/*
 * Shows a list of to-do notifications followed by one footer row that reports the paging state.
 * Items live in the adapter's own list. The constructor makes a deep copy through Java
 * serialization, and setNotificationBeanArrayList refills the list with a shallow clone, so adding
 * or removing entries in the caller's list does not reach the adapter. Each bound row reads a
 * per-notification flag from user- and organization-scoped preferences to colour it as already
 * opened. A click sets that flag and forwards the notification to the registered
 * NotificationEventListener. setLoadState switches what the footer shows and redraws the whole
 * list.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.base.view.progress.ProgressWheel;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;
import com.caldanor.playwork.view.message.chat.NotificationBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyTodoNotificationsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so a deep copy that throws in the constructor leaves the adapter
     * empty rather than holding the caller's list.
     */
    private List<NotificationBean> notificationBeanArrayList = new ArrayList<>();
    private NotificationEventListener notificationEventListener;
    private OrganizationRemoteDataSource organizationRemoteDataSource = OrganizationRemoteDataSource.getInstance();
    private final int TYPE_ITEM = 1; //普通Item View,Item中展示数据
    private final int TYPE_FOOTER = 2;  //底部FootView，显示上拉刷新
    /**
     * Footer state. It starts at LOADING_COMPLETE (2), so the footer stays hidden until
     * setLoadState changes it.
     */
    private int loadState = 2;
    public final int LOADING = 1; //正在加载状态
    public final int LOADING_COMPLETE = 2; //加载完成状态
    public final int LOADING_END = 3; //加载到底状态
    private int currentType = 0;
    public MyTodoNotificationsRecyclerAdapter(Context context, List<NotificationBean> _notificationBeanArrayList) {
        this.context = context;
        notificationBeanArrayList.clear();
        // If serialization fails, for instance because an element is not Serializable, the
        // exception is only printed and the adapter starts with the empty list.
        try {
            notificationBeanArrayList = deepCopy(_notificationBeanArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setNotificationBeanArrayList(ArrayList<NotificationBean> notificationBeanArrayList,int type) {
        currentType = type;
        this.notificationBeanArrayList.clear();
        // clone copies the list but not the NotificationBean objects. Edits to a bean are
        // therefore shared with the caller, while adding or removing entries is not.
        this.notificationBeanArrayList.addAll((ArrayList<NotificationBean>)notificationBeanArrayList.clone());
        notifyDataSetChanged();
    }
    /**
     * Round-trips the list through an in-memory object stream to get a copy with fresh element
     * objects. Every element must be Serializable, otherwise writeObject throws
     * NotSerializableException.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException,
            ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer. With 3 notifications, getItemCount is 4:
        // positions 0 to 2 are items and 3 is the footer. With an empty list, position 0 is the
        // footer.
        if (position + 1 == getItemCount()) {
            //最后一条,底部显示上拉刷新
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }
    public void delSingleNotification(NotificationBean notificationBean) {
        // Removes by equals without notifying, so the caller must refresh the list or remove the
        // row itself.
        notificationBeanArrayList.remove(notificationBean);
    }

    public void setNotificationListener(NotificationEventListener listener) {
        notificationEventListener = listener;
    }

    public interface NotificationEventListener {
        void onDetailClick(NotificationBean notificationBean);
        void onItemLongClick(View view,NotificationBean notificationBean, int position);
    }

    public static final int TYPE_BWG_APPLY_MSG = 1995;//BWG 申请消息
    public static final int TYPE_COMMUNICATION_REQUEST_MSG = 995;//好友申请消息
    public static final int TYPE_TEAM_JOIN_APPLY_MSG = 998;//团队申请消息
    //0:消息类型统计  1:最新成员  2：系统通知 3:应用通知
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LogUtils.LbcDebug("onCreateViewHolder::::" + viewType);
        // Layouts are inflated from the application instance, with the parent used only for layout
        // parameters because attachToRoot is false.
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_message_public_notification_my_todo, viewGroup, false);
                return new NotificationViewHolder(itemView);
            case TYPE_FOOTER:
                View footView = LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_refresh_footer, viewGroup, false);
                return new FootViewHolder(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check keeps a stale bind from reading past the end of the list, for example
        // after delSingleNotification removed an entry without a notify.
        if (holder instanceof NotificationViewHolder&& notificationBeanArrayList.size() > position) {

            NotificationViewHolder myViewHolder = (NotificationViewHolder) holder;
            NotificationBean notificationBean = notificationBeanArrayList.get(position);
            myViewHolder.fromAppNameText.setText(notificationBean.getAppName());
            myViewHolder.timeText.setText(TimeUtils.getTime(context,notificationBean.getShowTime(), 12));
            // The key joins a fixed prefix with the notification id, so a notification keeps its
            // opened colour across list reloads. The default of false means the notification was
            // never opened.
            boolean todoIsClickable = SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("todoIsClickable_id_" + notificationBean.getId(), false);
            if (todoIsClickable){
                myViewHolder.messageContentText.setTextColor(context.getResources().getColor(R.color.wy_common_text_light_color));
            }else {
                myViewHolder.messageContentText.setTextColor(context.getResources().getColor(R.color.contact_list_tag_normal));
            }
            myViewHolder.messageContentText.setText(notificationBean.getNotificationContent());
            myViewHolder.allViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the notification as opened, recolours the text at once without waiting
                    // for a rebind, then hands it to the listener. setNotificationListener must be
                    // called before any click reaches this.
                    SpHelperByUserAndOrgan.getInstance().writeToPreferences("todoIsClickable_id_" + notificationBean.getId(), true);
                    myViewHolder.messageContentText.setTextColor(context.getResources().getColor(R.color.wy_common_text_light_color));
                    notificationEventListener.onDetailClick(notificationBean);
                }
            });
            myViewHolder.allViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position passed on is the one captured at bind time. Returning true
                    // consumes the long press, so no click follows it.
                    notificationEventListener.onItemLongClick(v,notificationBean,position);
                    return true;
                }
            });
            // The type-based drawable serves as both placeholder and error image, so a
            // notification without a loadable app image still gets the icon for its type.
            int imageId = getDrawableByType(notificationBean.getNotificationType());
            Glide.with(BaseApplication.getInstance())
                    .load(notificationBean.getAppImage())
                    .placeholder(imageId)
                    .error(imageId)
                    .into(myViewHolder.notificationIc);
            myViewHolder.enterImageView.setImageResource(R.drawable.ic_notification_right_arrow);
            // Type 1, which getDrawableByType maps to the new-members icon, hides the content
            // line; every other type shows it.
            if( notificationBean.getNotificationType() == 1 ){
                myViewHolder.messageContentText.setVisibility(View.GONE);
            }else{
                myViewHolder.messageContentText.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof FootViewHolder){
            FootViewHolder footHolder = (FootViewHolder)holder;
            // TYPE_ITEM has the value 1, the same as LOADING, so that case shows the spinner and
            // loading text. A state not listed here leaves the footer's views as they were.
            switch (loadState){
                case TYPE_ITEM:
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    //隐藏加载更多
                    LogUtils.LbcDebug("加载完成");
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    //显示加载到底的提示
                    LogUtils.LbcDebug("加载到底");
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        TextView fromAppNameText;
        TextView timeText;
        TextView messageContentText;
        ImageView avatarView;
        RelativeLayout relativeLayout;
        RelativeLayout allViewLayout;//整个item
        ImageView notificationIc;
        ImageView enterImageView;
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            fromAppNameText = rootView.findViewById(R.id.tv_notification_theme);
            timeText = rootView.findViewById(R.id.tv_notification_time);
            messageContentText = rootView.findViewById(R.id.tv_notification_content);
            relativeLayout = rootView.findViewById(R.id.rl_notification_detail);
            allViewLayout = rootView.findViewById(R.id.rl_all_view);
            notificationIc = rootView.findViewById(R.id.iv_notification_ic);
            enterImageView = rootView.findViewById(R.id.iv_enter);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder{
        ProgressWheel pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = (ProgressWheel) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);

        }
    }

    @Override
    public int getItemCount() {
        if (notificationBeanArrayList != null) {
            LogUtils.LbcDebug("ItemCount:::" + notificationBeanArrayList.size());
            // The extra slot is the footer, which is present even when there are no notifications.
            return notificationBeanArrayList.size()+1;
        } else {
            LogUtils.LbcDebug("ItemCount:::" + 0);
            return 1;
        }
    }
    /**
     * Redraws every row, not only the footer, because it uses notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Maps a notification type to its fallback icon: 0 all, 1 new members, 2 system, 3 app
     * notifications. Any other value falls back to the all-notifications icon.
     */
    private int getDrawableByType(int type){
        switch (type) {
            case 0:
                return R.drawable.ic_all_notification_select;
            case 1:
                return R.drawable.ic_new_members_select;
            case 2:
                return R.drawable.ic_sys_notification_select;
            case 3:
                return R.drawable.ic_app_notification_select;
        }
        return R.drawable.ic_all_notification_select;
    }
}
