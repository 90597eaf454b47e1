/*
 * Shows a list of users as avatar-and-name items, followed by one extra trailing item that shows
 * only the lastLayout image. getItemCount adds one to the list size, and onBindViewHolder tells
 * the two kinds apart by comparing the position with the list size. Both kinds share one layout
 * and one ViewHolder, and each bind toggles which of the two inner views is visible.
 */
package com.caldanor.playwork.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class AspectantMemberAdapter extends RecyclerView.Adapter<AspectantMemberAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter reads that
     * same list object and sees the caller's later changes once it is notified.
     */
    ArrayList<UserInfoBean> dataList= new ArrayList<>();
    public AspectantMemberAdapter(Context context, ArrayList<UserInfoBean> infos) {
        this.context = context;
        dataList=infos;
    }
    @NonNull
    @Override
    public AspectantMemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_aspectant_member, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final AspectantMemberAdapter.ViewHolder holder, final int position) {
        // Position equal to dataList.size() is the trailing item; with 3 users, positions 0 to 2
        // show users and position 3 shows the image.
        if (position < dataList.size() ) {
            // Both visibilities are set on every bind because RecyclerView reuses holders, and a
            // holder last used for the trailing item would otherwise keep its hidden member
            // layout.
            holder.lastLayout.setVisibility(View.GONE);
            //已经添加参与人
            holder.memberLayout.setVisibility(View.VISIBLE);
            UserInfoBean userInfoBean = dataList.get(position);
            // Avatar loading into the rounded image view is handed to AvatarUtil with the whole
            // user bean.
            AvatarUtil.getUserAvatar(context, userInfoBean, holder.avatarIv);
            holder.nameTv.setText(userInfoBean.name);
        } else {
            //加号
            holder.lastLayout.setVisibility(View.VISIBLE);
            holder.memberLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no trailing item is shown either; an empty list gives 1
        // item, the trailing one only.
        return dataList == null ? 0 : (dataList.size() + 1);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_aspectant_member_layout)
        LinearLayout memberLayout;
        @BindView(R.id.item_aspectant_member_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.item_aspectant_member_name)
        TextView nameTv;
        @BindView(R.id.item_aspectant_last_layout)
        ImageView lastLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView by id, so they are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
