/*
 * Shows organization names as text items in a RecyclerView and reports the name of a tapped item
 * to the listener set with setOrganClickListener. The list is read directly on each bind, and
 * setAndRefreshUserInfoBeanList replaces it as a whole.
 */
package com.caldanor.playwork.view.login.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页组织名称的流式布局适配器
 */

public class LoginOrganFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> organNameList;
    private Context context;
    private LoginOrganClickListener listener;

    public LoginOrganFlowAdapter(Context context, List<String> organNameList) {
        this.context = context;
        this.organNameList = organNameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the layout attributes on the item's root are not
        // applied.
        return new FlowLayoutHolder(View.inflate(context, R.layout.item_login_flow_layout, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FlowLayoutHolder flowHolder = (FlowLayoutHolder) holder;
        flowHolder.nameText.setText(organNameList.get(position));
        flowHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before items can
                // be tapped; the name comes from the position captured at bind time.
                listener.onOrganClick(organNameList.get(position));
            }
        });
    }

    public void setOrganClickListener(LoginOrganClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count always follows whichever list is currently held.
        return organNameList.size();
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every item.
     */
    public void setAndRefreshUserInfoBeanList(ArrayList<String> userInfoIDBeans) {
        this.organNameList = userInfoIDBeans;
        notifyDataSetChanged();
    }

    class FlowLayoutHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public FlowLayoutHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_flow_name);
        }
    }

    public interface LoginOrganClickListener {
        void onOrganClick(String valueList);
    }
}
