/*
 * Binds a list of notification beans to a RecyclerView and adds one extra footer row after the
 * last bean, which shows loading progress or an end-of-list marker according to loadState. The row
 * layout is chosen from getType(). Team-join applications and communication requests get agree and
 * reject buttons; their handlers call remote data sources or a direct HTTP post, then set the
 * bean's status to "1" or "2" and redraw its row. Other notifications show plain content or a
 * new-member layout. The adapter keeps its own list, filled by the constructor's serialization
 * deep copy or by setNotificationBeanArrayList. Taps and long presses go to a
 * NotificationEventListener, which must be set before the user interacts.
 */
package com.caldanor.playwork.view.message.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.base.view.progress.ProgressWheel;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.utils.OkHttpClientManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_FOOTER is used only for the last adapter
     * position.
     */
    private final int TYPE_ITEM=1;
    private final int TYPE_FOOTER=2;
    /**
     * Footer state, one of LOADING, LOADING_COMPLETE or LOADING_END. It starts at 2, so the footer
     * shows neither the spinner nor the end marker until setLoadState changes it.
     */
    private int loadState=2;

    /**
     * Values accepted by setLoadState; onBindViewHolder ignores any other value and leaves the
     * footer views as they were.
     */
    public final int LOADING=1;
    public final int LOADING_COMPLETE=2;
    public final int LOADING_END=3;
    /**
     * Rows backing the adapter: adapter position i maps to index i, and position size() is the
     * footer.
     */
    private List<NotificationBean> notificationBeanArrayList=new ArrayList<>();
    private OrganizationRemoteDataSource organizationRemoteDataSource=OrganizationRemoteDataSource.getInstance();
    private int currentType=0;

    /**
     * TYPE_TEAM_JOIN_APPLY_MSG and TYPE_COMMUNICATION_REQUEST_MSG are compared with
     * NotificationBean.getType() in onBindViewHolder to pick the applicant layouts.
     */
    public static final int TYPE_TEAM_JOIN_APPLY_MSG=998;
    public static final int TYPE_BWG_APPLY_MSG=1995;
    public static final int TYPE_COMMUNICATION_REQUEST_MSG=995;

    /**
     * Used for time formatting, resources and network checks. It is also cast to Activity in the
     * reject-request callback, so it must be an Activity for that path.
     */
    Context context;

    /**
     * Takes a serialization deep copy of the given list, so later edits to the caller's beans do
     * not show up here, and status changes made here do not reach the caller's beans. If copying
     * throws, for example because a bean is not Serializable, the exception is printed and the
     * adapter keeps its empty initial list. A null argument copies to null, which leaves only the
     * footer row.
     */
    @SuppressWarnings("unchecked")
    public NotificationsRecyclerAdapter(Context context, List<NotificationBean> notificationBeanArrayList) {
        this.context=context;
        this.notificationBeanArrayList.clear();
        try {
            this.notificationBeanArrayList=deepCopy(notificationBeanArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the rows with the given list and redraws everything. Unlike the constructor, this
     * is a shallow copy: ArrayList.clone copies references, so the adapter and the caller share
     * the same bean objects and the caller sees status updates made by the row buttons.
     */
    @SuppressWarnings("unchecked")
    public void setNotificationBeanArrayList(ArrayList<NotificationBean> notificationBeanArrayList,int currentType) {
        this.currentType=currentType;
        this.notificationBeanArrayList.clear();
        this.notificationBeanArrayList.addAll((ArrayList<NotificationBean>)notificationBeanArrayList.clone());
        notifyDataSetChanged();
    }

    /**
     * 将数据序列化深拷贝
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        //序列化数据
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objOutput = new ObjectOutputStream(byteOut);
        // writeObject walks the list and every element, so each element type must implement
        // Serializable; otherwise a NotSerializableException, which is an IOException, is thrown.
        objOutput.writeObject(src);
        //返回拷贝的数据
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream objInput = new ObjectInputStream(byteIn);
        // Reading the bytes back builds new objects, giving a list that shares no beans with src;
        // the cast is unchecked.
        return (List<T>) objInput.readObject();
    }

    /**
     * Only the last position is the footer. With 3 beans getItemCount is 4, so position 3 gives
     * TYPE_FOOTER and positions 0 to 2 give TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if(position+1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }

    }

    /**
     * Removes the first bean equal to the argument without notifying the adapter. The caller must
     * trigger a redraw for the row to disappear and for the footer position to move.
     */
    public void delSingleNotification(NotificationBean bean){
        notificationBeanArrayList.remove(bean);
    }

    /**
     * Redraws the bean's row where it is now, since rows may have moved since it was bound.
     */
    private void notifyItemChanged(NotificationBean bean) {
        int index = notificationBeanArrayList.indexOf(bean);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Must be called before any row is tapped or long-pressed, because the row handlers call the
     * listener without a null check.
     */
    public void setNotificationListener(NotificationEventListener notificationEventListener) {
        this.notificationEventListener = notificationEventListener;
    }

    private NotificationEventListener notificationEventListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LogUtils.LbcDebug("onCreateViewHolder::::"+viewType);
        // Only TYPE_ITEM and TYPE_FOOTER come from getItemViewType, so the null return is not
        // reached through it.
        if(viewType == TYPE_ITEM){
            return new NotificationViewHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_message_public_notification_recive, parent, false));

        }else if(viewType==TYPE_FOOTER){
            View view = LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_refresh_footer,parent,false);
            return new FootViewHolder(view);
        }
        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check guards get(position) when the list has shrunk without a notify, for
        // example after delSingleNotification.
        if (holder instanceof NotificationViewHolder&&notificationBeanArrayList.size()>position){
            NotificationViewHolder myViewHolder =(NotificationViewHolder) holder;
            NotificationBean notificationBean=notificationBeanArrayList.get(position);

            myViewHolder.fromAppNameText.setText(notificationBean.getAppName());

            myViewHolder.timeText.setText(TimeUtils.getTime(context,notificationBean.getShowTime(),10));
            myViewHolder.messageContentText.setText(notificationBean.getNotificationContent());

            // The detail row shows only when both scheme data and detail title are non-blank; the
            // applicant branches below override this.
            if(StringUtils.isBlank(notificationBean.getSchemeData())||StringUtils.isBlank(notificationBean.getDetailTitle())){
                myViewHolder.relativeLayout.setVisibility(View.GONE);
            }else{
                myViewHolder.relativeLayout.setVisibility(View.VISIBLE);
            }
            // Holders are recycled, so the detail text, its click listener and its clickability
            // are reset to the inflated defaults before any branch sets them again. Without this,
            // a row could keep the whitelist text and handler of a communication request bound to
            // the holder earlier.
            myViewHolder.detailText.setText(myViewHolder.defaultDetailText);
            myViewHolder.relativeLayout.setOnClickListener(null);
            myViewHolder.relativeLayout.setClickable(false);
            myViewHolder.allViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Darkens the detail text before handing the bean to the listener.
                    myViewHolder.detailText.setTextColor(Color.parseColor("#333333"));
                    notificationEventListener.onDetailClick(notificationBean);
                }
            });
            myViewHolder.allViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the position captured when the row was bound.
                    notificationEventListener.onItemLongClick(notificationBean,position);
                    return true;
                }
            });

            // The notification-type icon serves as both placeholder and error image, so a row with
            // a missing or failed app image still shows a type icon.
            int drawable=getDrawableByType(notificationBean.getNotificationType());
            Glide.with(BaseApplication.getInstance())
                    .load(notificationBean.getAppImage())
                    .placeholder(drawable)
                    .error(drawable)
                    .into(myViewHolder.notificationIc);
            // Team-join applications show the applicant's name and id and the team name, hide the
            // detail row and the message text, and offer pass and reject while the status is "0".
            if (TYPE_TEAM_JOIN_APPLY_MSG == notificationBean.getType()) {
                myViewHolder.idTextView.setVisibility(View.VISIBLE);
                myViewHolder.nameTextView.setVisibility(View.VISIBLE);
                myViewHolder.relativeLayout.setVisibility(View.GONE);
                myViewHolder.joinView.setVisibility(View.VISIBLE);
                myViewHolder.joinContentView.setVisibility(View.GONE);
                myViewHolder.idTextView.setText(notificationBean.getId());
                myViewHolder.nameTextView.setText(notificationBean.getName());
                myViewHolder.teamNameText.setText(notificationBean.getOrgName());
                myViewHolder.teamNameText.setVisibility(View.VISIBLE);
                myViewHolder.enterImageView.setImageResource(R.drawable.ic_notification_right_arrow);
                // Status "0" means undecided. The handlers set "1" on pass and "2" on reject once
                // the server answers with code "0000"; the redraw then takes the else branch.
                if ("0".equals(notificationBean.getStatus())) {
                    myViewHolder.resultTextView.setVisibility(View.GONE);
                    myViewHolder.agreeView.setVisibility(View.VISIBLE);
                    myViewHolder.disagreeView.setVisibility(View.VISIBLE);
                    // Calls joinApplyAction with "pass" and observes the result on the main thread
                    // so the bean can be updated and its row redrawn. A reply with any other code
                    // changes nothing; errors, including a reply that fails JSON parsing, end in
                    // the network-error toast.
                    myViewHolder.agreeView.setOnClickListener(view ->
                            organizationRemoteDataSource.joinApplyAction("pass", notificationBean.getApplyID(), notificationBean.getOrganId())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                LogUtils.jasonDebug("responseData===" + s);
                                JSONObject jsonObject = new JSONObject(s);
                                if ("0000".equals(jsonObject.optString("code"))) {
                                    notificationBean.setStatus("1");
                                    notifyItemChanged(notificationBean);
                                }
                            }, e -> ToastUtils.show(R.string.network_error_try)));
                    // Same flow with "reject", except that a reply with another code shows the
                    // server's message field.
                    myViewHolder.disagreeView.setOnClickListener(view -> organizationRemoteDataSource.joinApplyAction("reject", notificationBean.getApplyID(), notificationBean.getOrganId())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                LogUtils.jasonDebug("responseData===" + s);
                                JSONObject jsonObject = new JSONObject(s);
                                if ("0000".equals(jsonObject.optString("code"))) {
                                    notificationBean.setStatus("2");
                                    notifyItemChanged(notificationBean);
                                } else {
                                    ToastUtils.show(JSONUtils.getString(jsonObject,"message",""));
                                }
                            }, e -> ToastUtils.show(R.string.network_error_try)));
                } else {
                    // Decided rows hide the buttons and clear their listeners, so a recycled
                    // holder cannot resend a request. Status "1" shows the pass label and icon;
                    // any other value shows the reject label and icon.
                    myViewHolder.agreeView.setVisibility(View.GONE);
                    myViewHolder.disagreeView.setVisibility(View.GONE);
                    myViewHolder.resultTextView.setVisibility(View.VISIBLE);
                    myViewHolder.agreeView.setOnClickListener(null);
                    myViewHolder.disagreeView.setOnClickListener(null);
                    myViewHolder.resultTextView.setText("1".equals(notificationBean.getStatus()) ? "已通过" : "已拒绝");
                    myViewHolder.resultTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable("1".equals(notificationBean.getStatus()) ? R.drawable.ic_pass_new_member : R.drawable.ic_reject_new_member_apply), null);
                }
                // Overwrites the id set above, so the id view ends up showing the mobile number.
                myViewHolder.idTextView.setText(notificationBean.getMobile());
                myViewHolder.messageContentText.setVisibility(View.GONE);
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.id = notificationBean.getId();
                userInfoBean.avatar = notificationBean.getAvaUrl();
                userInfoBean.name = notificationBean.getName();
                myViewHolder.newMemberNotification.setVisibility(View.GONE);
            } else if (TYPE_COMMUNICATION_REQUEST_MSG == notificationBean.getType()) {
                myViewHolder.idTextView.setVisibility(View.VISIBLE);
                myViewHolder.nameTextView.setVisibility(View.VISIBLE);
                myViewHolder.relativeLayout.setVisibility(View.GONE);
                myViewHolder.joinView.setVisibility(View.VISIBLE);
                myViewHolder.joinContentView.setVisibility(View.GONE);
                myViewHolder.idTextView.setText(notificationBean.getId());
                myViewHolder.nameTextView.setText(notificationBean.getName());
                myViewHolder.enterImageView.setImageResource(R.drawable.ic_add_memeber_2_whiltelist);

                if ("0".equals(notificationBean.getStatus())) {
                    myViewHolder.resultTextView.setVisibility(View.GONE);
                    myViewHolder.agreeView.setVisibility(View.VISIBLE);
                    myViewHolder.disagreeView.setVisibility(View.VISIBLE);
                    myViewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    myViewHolder.detailText.setText("加入联系人（允许联系我）");
                    // Agree calls agreeGrayList with the applicant id taken from the bean's custom
                    // JSON. Code "0000" sets status "1", any other code shows the server message,
                    // and parse or network failures show a failure toast.
                    myViewHolder.agreeView.setOnClickListener(view ->
                            UserRemoteDataSource.getInstance().agreeGrayList(getUserId(notificationBean.getCustom()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            LogUtils.jasonDebug("onResponse: " + s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if ("0000".equals(jsonObject.optString("code"))) {
                                                    notificationBean.setStatus("1");
                                                    notifyItemChanged(notificationBean);
                                                } else {
                                                    ToastUtils.show(jsonObject.optString("message"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtils.show("同意请求失败");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ToastUtils.show("同意请求失败");
                                        }
                                    })

                    );
                    // Reject bypasses the data sources: when the network is up, it posts the
                    // current user id and the applicant id to refuseGrayList through
                    // OkHttpClientManager. The callback runs off the main thread, so the status
                    // change to "2" and the redraw are posted with runOnUiThread. Failures are
                    // only logged, and with no network the tap does nothing.
                    myViewHolder.disagreeView.setOnClickListener(view -> {
                        if (NetWorkUtils.isNetWorkAvailable(context)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
                                jsonObject.put("applyUserID", getUserId(notificationBean.getCustom()));
                                OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "htime/refuseGrayList", jsonObject, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtils.LbcDebug("忽略失败");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is never read, so the response is closed at
                                        // once; isSuccessful checks only the HTTP status code, not
                                        // any code field in the body.
                                        response.close();
                                        if (response.isSuccessful()) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notificationBean.setStatus("2");
                                                    notifyItemChanged(notificationBean);
                                                }
                                            });
                                        }
                                    }
                                }, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Tapping the detail row adds the applicant to the whitelist. Success also
                    // sets status "1", so the row switches to the decided layout.
                    myViewHolder.relativeLayout.setOnClickListener(view -> {
                        if (NetWorkUtils.isNetWorkAvailable(context)){
                            UserRemoteDataSource.getInstance().addWhiteList(getUserId(notificationBean.getCustom()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            LogUtils.jasonDebug("onResponse: " + s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if ("0000".equals(jsonObject.optString("code"))) {
                                                    notificationBean.setStatus("1");
                                                    notifyItemChanged(notificationBean);
                                                } else {
                                                    ToastUtils.show(jsonObject.optString("message"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtils.show("设置白名单失败");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ToastUtils.show("设置白名单失败");
                                        }
                                    });
                        }
                    });
                } else {
                    myViewHolder.agreeView.setVisibility(View.GONE);
                    myViewHolder.disagreeView.setVisibility(View.GONE);
                    myViewHolder.resultTextView.setVisibility(View.VISIBLE);
                    myViewHolder.agreeView.setOnClickListener(null);
                    myViewHolder.disagreeView.setOnClickListener(null);
                    myViewHolder.resultTextView.setText("1".equals(notificationBean.getStatus()) ? "已通过" : "已拒绝");
                    myViewHolder.resultTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable("1".equals(notificationBean.getStatus()) ? R.drawable.ic_pass_new_member : R.drawable.ic_reject_new_member_apply), null);
                }
                myViewHolder.idTextView.setText(notificationBean.getMobile());
                myViewHolder.messageContentText.setVisibility(View.GONE);
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.id = notificationBean.getId();
                userInfoBean.avatar = notificationBean.getAvaUrl();
                userInfoBean.name = notificationBean.getName();
                myViewHolder.teamNameText.setText(notificationBean.getOrgName());
                // Here the team name is hidden when blank, whereas the team-join branch always
                // shows it.
                myViewHolder.teamNameText.setVisibility(StringUtils.isBlank(notificationBean.getOrgName())?View.GONE:View.VISIBLE);
                myViewHolder.newMemberNotification.setVisibility(View.GONE);
            } else {
                // All other notifications hide the applicant views. notificationType 1 gets the
                // new-member layout, with the content moved into joinContentView; other types show
                // the plain message text.
                myViewHolder.enterImageView.setImageResource(R.drawable.ic_notification_right_arrow);
                myViewHolder.idTextView.setVisibility(View.GONE);
                myViewHolder.nameTextView.setVisibility(View.GONE);
                if(notificationBean.getNotificationType()==1){

                    myViewHolder.joinView.setVisibility(View.VISIBLE);
                    myViewHolder.teamNameText.setText(notificationBean.getOrgName());
                    myViewHolder.teamNameText.setVisibility(View.VISIBLE);
                    myViewHolder.messageContentText.setVisibility(View.GONE);
                    myViewHolder.newMemberNotification.setVisibility(View.VISIBLE);
                    myViewHolder.resultTextView.setVisibility(View.GONE);
                    myViewHolder.agreeView.setVisibility(View.GONE);
                    myViewHolder.disagreeView.setVisibility(View.GONE);
                    myViewHolder.joinContentView.setVisibility(View.VISIBLE);
                    myViewHolder.joinContentView.setText(notificationBean.getNotificationContent());

                }else{
                    myViewHolder.joinContentView.setVisibility(View.GONE);
                    myViewHolder.newMemberNotification.setVisibility(View.GONE);
                    myViewHolder.joinView.setVisibility(View.GONE);
                    myViewHolder.messageContentText.setVisibility(View.VISIBLE);
                }
            }
        }else if(holder instanceof FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // With LOADING_COMPLETE the footer row stays, but all three of its views are hidden.
            switch (loadState){
                case LOADING: // 正在加载
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
                    LogUtils.LbcDebug("加载完成");
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: // 加载到底
                    LogUtils.LbcDebug("加载到底");
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Parses custom as JSON and returns its user.id as a string; for {"user":{"id":"42"}} this
     * gives "42". An empty-string default is passed to JSONUtils at both steps for a missing key.
     */
    private String getUserId(String custom) {
        return JSONUtils.getString(JSONUtils.getString(custom, "user", ""), "id", "");
    }

    @Override
    public int getItemCount() {
        // The list is null only when the constructor's deep copy returned null for a null
        // argument; in that case only the footer is counted.
        if (notificationBeanArrayList!=null){
            LogUtils.LbcDebug("ItemCount:::"+notificationBeanArrayList.size());
            // One extra slot for the footer.
            return notificationBeanArrayList.size() + 1;
        }
        LogUtils.LbcDebug("ItemCount:::"+0);
        return 1;
    }

    /**
     * Holds the footer's spinner, loading text and end marker, which onBindViewHolder toggles
     * according to loadState.
     */
    class FootViewHolder extends RecyclerView.ViewHolder{
        ProgressWheel pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressWheel) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    /**
     * Redraws every row, not just the footer, because it uses notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per holder so that binding does not repeat the lookups.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView enterImageView;
        TextView ignoreTextView;
        TextView fromAppNameText;
        TextView timeText;
        ImageView avatarView;
        TextView messageContentText;
        TextView detailText;
        CharSequence defaultDetailText;
        RelativeLayout relativeLayout;
        RelativeLayout allViewLayout;
        View joinView;
        ImageView agreeView;
        ImageView disagreeView;
        TextView nameTextView;
        TextView idTextView;
        TextView resultTextView;
        TextView teamNameText;
        ImageView notificationIc;
        ImageView newMemberNotification;
        TextView joinContentView;

        public NotificationViewHolder(@NonNull View itemView) {

            super(itemView);
            rootView = itemView;

            fromAppNameText = (TextView)itemView.findViewById(R.id.tv_notification_theme);

            timeText = (TextView)itemView.findViewById(R.id.tv_notification_time);

            messageContentText = (TextView) itemView.findViewById(R.id.tv_notification_content);

            detailText = (TextView) itemView.findViewById(R.id.tv_search_detail);
            // Keeps the layout's initial detail text, so binding can restore it on a recycled
            // holder after a communication request has replaced it.
            defaultDetailText = detailText.getText();
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.rl_notification_detail);

            allViewLayout = (RelativeLayout)itemView.findViewById(R.id.rl_all_view);
            joinView = itemView.findViewById(R.id.join_view);
            agreeView = (ImageView) itemView.findViewById(R.id.iv_agree);
            disagreeView = (ImageView) itemView.findViewById(R.id.iv_disagree);
            nameTextView = (TextView) itemView.findViewById(R.id.tv_join_name);
            idTextView = (TextView) itemView.findViewById(R.id.tv_join_id);
            resultTextView = (TextView) itemView.findViewById(R.id.tv_join_status);
            teamNameText = (TextView) itemView.findViewById(R.id.tv_join_team_name);
            notificationIc = (ImageView)itemView.findViewById(R.id.iv_notification_ic);
            newMemberNotification = (ImageView)itemView.findViewById(R.id.iv_notification_new_member);
            joinContentView=itemView.findViewById(R.id.tv_join_content);
            ignoreTextView=itemView.findViewById(R.id.tv_ignore);
            enterImageView=itemView.findViewById(R.id.iv_enter);

        }
    }
    /**
     * Maps notificationType 0 to 3 to an icon; any other value falls back to the same icon as 0.
     */
    private int getDrawableByType(int type) {
        switch (type) {
            case 0:
                return R.drawable.ic_all_notification_select;
            case 1:
                return R.drawable.ic_new_members_select;
            case 2:
                return R.drawable.ic_sys_notification_select;
            case 3:
                return R.drawable.ic_app_notification_select;
            default:
                return R.drawable.ic_all_notification_select;
        }
    }
    /**
     * Callbacks for row gestures: a tap on the row calls onDetailClick, and a long press calls
     * onItemLongClick with the position from bind time.
     */
    public interface NotificationEventListener{
        void onItemLongClick(NotificationBean messageItem,int position);
        void onDetailClick(NotificationBean messageItem);
    }

}
