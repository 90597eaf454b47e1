/*
 * Lists the members of a video session so a new manager can be chosen, showing each member's
 * avatar, name, a check mark and an admin badge. The host passes in the user list, the currently
 * picked manager through setManagerUserInfo, and a click listener. onBindViewHolder draws each row
 * from these values and the logged-in user. Tapping a row reports its position to the listener
 * unless it is the logged-in user's own row; the adapter itself never changes managerUserInfo.
 */
package com.caldanor.playwork.view.message.chat.video2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TransferManagerAdapter  extends RecyclerView.Adapter<TransferManagerAdapter.ViewHolder>{

    Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference, so changes the caller makes
     * to it show up here once the adapter is notified.
     */
    ArrayList<UserInfoBean> dataList=new ArrayList<>();
    /**
     * The member picked as the new manager; null means no one has been picked yet.
     */
    UserInfoBean managerUserInfo;
    MyItemClickListener itemClickListener;

    public TransferManagerAdapter(Context context, ArrayList<UserInfoBean> data){
        this.context=context;
        this.dataList=data;
    }

    public void  setManagerUserInfo(UserInfoBean userInfoBean){
        managerUserInfo=userInfoBean;
    }

    @Override
    public TransferManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the inflater applies no layout params from a parent to the
        // row root.
        View view= View.inflate(context, R.layout.item_video_transfer_manager,null);
        return new TransferManagerAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(TransferManagerAdapter.ViewHolder holder, int i) {
        // Every element is cast to VideoUserInfoBean, so the list must hold only that subtype.
        VideoUserInfoBean bean=(VideoUserInfoBean) dataList.get(i);
        // The logged-in user is matched by equals against the stored current user.
        boolean isMyself=bean.equals(LoginKVUtil.getInstance().getCurrentUser());
        AvatarUtil.getUserAvatar(context,bean,holder.avatarIv);
        holder.nameTv.setText(bean.name);
        // The own row always shows the fixed default check, and it carries the admin badge only
        // while no one else is picked, for example before setManagerUserInfo is called or after it
        // is passed null.
        if (isMyself){
            holder.checkIv.setImageResource(R.drawable.ic_video_default_check);
            holder.adminIconIv.setVisibility(managerUserInfo==null?View.VISIBLE:View.GONE);
        }else{
            // Among other rows, only the picked manager shows the selected check and the badge;
            // everyone else is unchecked with no badge.
            if (bean.equals(managerUserInfo)){
                holder.checkIv.setImageResource(R.drawable.ic_video_sel);
                holder.adminIconIv.setVisibility(View.VISIBLE);
            }else{
                holder.checkIv.setImageResource(R.drawable.ic_video_no_sel);
                holder.adminIconIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList==null?0:dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_transfer_check_img)
        ImageView checkIv;

        @BindView(R.id.item_transfer_user_avatar)
        RoundedImageView avatarIv;

        @BindView(R.id.item_transfer_user_name)
        TextView nameTv;

        @BindView(R.id.item_transfer_admin_icon)
        ImageView adminIconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a row that has no adapter position, such as one just removed, are
                    // ignored.
                    if (getAdapterPosition()==RecyclerView.NO_POSITION) return;
                    // The logged-in user's own row never reaches the listener, which matches its
                    // fixed check image.
                    if (!dataList.get(getAdapterPosition()).equals(LoginKVUtil.getInstance().getCurrentUser())){
                        if (itemClickListener!=null){
                            itemClickListener.onItemClick(v,getAdapterPosition());
                        }
                    }
                }
            });

        }
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface MyItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setItemClickListener(MyItemClickListener listener){
        itemClickListener=listener;
    }
}
