/*
 * A RecyclerView adapter that draws one row per app authorization: the app name, its icon, its
 * permission descriptions joined into one line, the authorization time, and a cancel button.
 * Pressing cancel passes that row's bean to an OnItemClickListener. setAppAuthorizationBeanList
 * swaps in the new list reference without notifying RecyclerView, so the caller has to trigger the
 * refresh.
 */
package com.caldanor.icity.square.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.model.AppAuthorizationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用授权管理适配器
 */
public class AppAuthorizationManagerAdapter extends RecyclerView.Adapter<AppAuthorizationManagerAdapter.MyViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set. Later the field
     * holds the caller's list itself, not a copy.
     */
    private List<AppAuthorizationBean> appAuthorizationBeanList = new ArrayList<>();
    private Context context;
    private AppAuthorizationManagerAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AppAuthorizationManagerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setAppAuthorizationBeanList(List<AppAuthorizationBean> appAuthorizationBeanList) {
        this.appAuthorizationBeanList = appAuthorizationBeanList;
    }

    public List<AppAuthorizationBean> getAppAuthorizationBeanList() {
        return appAuthorizationBeanList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImg;
        public TextView appNameText, timeText, contentText, cancelAuthorizationText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.iv_app_icon);
            appNameText = itemView.findViewById(R.id.tv_app_name);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
            cancelAuthorizationText = itemView.findViewById(R.id.tv_cancel_authorization);
        }
    }

    /**
     * The context is used for inflating rows and for loading icons.
     */
    public AppAuthorizationManagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View updateItemView = LayoutInflater.from(context).inflate(R.layout.sq_app_authorization_item_view, parent, false);
        return new MyViewHolder(updateItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AppAuthorizationBean appAuthorizationBean = appAuthorizationBeanList.get(position);
        holder.appNameText.setText(appAuthorizationBean.getAppName());
        // The listener is read at click time, so one set after binding still receives clicks. The
        // handler captures the bean bound at this position.
        holder.cancelAuthorizationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemAuthorizationCancel(appAuthorizationBean);
                }
            }
        });

        // 拼接权限信息
        List<String> authTypeList = appAuthorizationBean.getAuthTypeDesc();
        StringBuilder stringBuilder = new StringBuilder();
        // Each description is followed by "、", and then the final separator is removed. For
        // example, ["A","B"] becomes "A、B、" and then "A、B". A null or empty list leaves the text
        // empty.
        if (authTypeList != null && authTypeList.size() > 0) {
            for (String authTypeStr : authTypeList) {
                stringBuilder.append(authTypeStr).append("、");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        holder.contentText.setText(stringBuilder.toString());

        // The same background drawable serves as both the placeholder and the error image.
        IcityPUtils.loadPictureIntoViewAndDefaut(context, appAuthorizationBean.getImgUrl(), holder.iconImg
                , R.drawable.sq_application_item_bg, R.drawable.sq_application_item_bg);

        // 时间 格式 yyyy-MM-dd HH:mm
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The raw authorization time and the pattern above go to TimeUtils.getTime, and the string
        // it returns is shown unchanged.
        String dateTime = TimeUtils.getTime(appAuthorizationBean.getAuthorizeTime(), simpleDateFormat);
        holder.timeText.setText(dateTime);
    }

    @Override
    public int getItemCount() {
        return appAuthorizationBeanList.size();
    }

    public interface OnItemClickListener {
        /**
         * 取消授权按钮点击
         *
         * @param appAuthorizationBean 需要将当前点击需要取消授权的应用
         */
        void onItemAuthorizationCancel(AppAuthorizationBean appAuthorizationBean);

    }
}
