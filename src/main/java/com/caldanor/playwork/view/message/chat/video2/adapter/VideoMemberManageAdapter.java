/*
 * Shows the members of a video room so the room manager can handle them. Each row has the member's
 * avatar, name, admin badge, microphone and camera state, plus either an operate button or an
 * invite button. The host sets the list at construction and sets whether these members are in the
 * room through setJoined. onBindViewHolder reads the manager role from VideoStoresNew, the media
 * state from MeetingManager's user manager, and the online state from the bean. Tapping the
 * operate icon opens a VideoMemberOperateDialog for that member, and tapping invite sends an
 * invite message for that one member through VideoStoresNew.
 */
package com.caldanor.playwork.view.message.chat.video2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priladex.manager.service.MeetingManager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.message.chat.video2.dialog.VideoMemberOperateDialog;

import java.util.ArrayList;

public class VideoMemberManageAdapter   extends RecyclerView.Adapter<VideoMemberManageAdapter.ViewHolder> {

    /**
     * Taken from the constructor by reference; a null list yields zero items.
     */
    private ArrayList<UserInfoBean> dataList=new ArrayList<>();
    private Context context;
    /**
     * One flag covers the whole list, so every row is drawn either as an in-room member or as an
     * outsider; rows already on screen keep their old look until they are bound again.
     */
    boolean isJoined=false;

    public VideoMemberManageAdapter(Context context, ArrayList<UserInfoBean> data){
        this.context=context;
        this.dataList=data;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    @NonNull
    @Override
    public VideoMemberManageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= View.inflate(context, R.layout.item_video_member_manager,null);
        return new VideoMemberManageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoMemberManageAdapter.ViewHolder holder, int i) {
        VideoUserInfoBean bean=(VideoUserInfoBean) dataList.get(i);
        holder.userNameTv.setText(bean.name);
        AvatarUtil.getUserAvatar(context,bean,holder.avatarIv);
        // Whether the logged-in user manages the room decides which action control appears; this
        // is looked up again for every row.
        boolean isAdmin= VideoStoresNew.getInstance().isRoomManager(LoginKVUtil.getInstance().getCurrentUser().id);
        // The operate icon needs both the manager role and in-room members; a manager viewing
        // outsiders gets the invite text below instead, and a non-manager gets neither.
        holder.operateIv.setVisibility(isAdmin&&isJoined?View.VISIBLE:View.GONE);
        // The badge marks this row's member as a room manager, whoever is logged in.
        boolean isTargetAdmin=VideoStoresNew.getInstance().isRoomManager(bean.id);
        if (isTargetAdmin){
            holder.adminIconIv.setVisibility(View.VISIBLE);
        }else{
            holder.adminIconIv.setVisibility(View.GONE);
        }
        String id=bean.id;
        // Media state comes from MeetingManager's user record for this id, so the member must be
        // known there when the row is bound.
        boolean isAudoOn= MeetingManager.getInstance().getMUserManager().getUser(id).getStatus().isAudioOn();
        // The selected state carries on or off, while the visibility lines below hide both icons
        // entirely for outsiders.
        holder.voiceIv.setSelected(isAudoOn);
        boolean isVideoOn= MeetingManager.getInstance().getMUserManager().getUser(id).getStatus().isVideoOn();
        holder.cameraIv.setSelected(isVideoOn);
        holder.voiceIv.setVisibility(isJoined?View.VISIBLE:View.GONE);
        holder.cameraIv.setVisibility(isJoined?View.VISIBLE:View.GONE);
        holder.inviteTv.setVisibility(isAdmin&&!isJoined?View.VISIBLE:View.GONE);
        if (isJoined){
            //成员已经在房间中，那么离线状态不显示
            holder.onlineStatusTv.setVisibility(View.GONE);
        }else{
            if (bean.isOnline==0){
                //房间外的人，如果在线，那么显示在线状态,如果不在线，那么直接不显示
                holder.onlineStatusTv.setVisibility(View.GONE);
            }else{
                holder.onlineStatusTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    class ViewHolder extends  RecyclerView.ViewHolder{

        @BindView(R.id.item_user_avatar)
        ImageView avatarIv;

        @BindView(R.id.item_user_name)
        TextView userNameTv;

        @BindView(R.id.item_user_online_status)
        TextView onlineStatusTv;

        @BindView(R.id.item_admin_icon)
        ImageView adminIconIv;

        @BindView(R.id.iv_member_manage_operate)
        ImageView operateIv;

        @BindView(R.id.iv_member_camera)
        ImageView cameraIv;

        @BindView(R.id.iv_member_voice)
        ImageView voiceIv;

        @BindView(R.id.tv_member_manage_invite)
        TextView inviteTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick({R.id.iv_member_manage_operate,R.id.tv_member_manage_invite})
        public void onClick(View view){
            // A tap is dropped when DeviceUtil.isFastClick reports it came too soon after the
            // previous one.
            if (DeviceUtil.isFastClick()) {
                return;
            }
            switch (view.getId()){
                case R.id.iv_member_manage_operate:
                    try{
                        // If the row has no adapter position, get(-1) throws and the catch only
                        // prints the trace, so the tap does nothing.
                        int pos=getAdapterPosition();
                        UserInfoBean userInfoBean=dataList.get(pos);
                        // Opens the per-member operation dialog for this row's user.
                        VideoMemberOperateDialog dialog=new VideoMemberOperateDialog(context,userInfoBean);
                        dialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case R.id.tv_member_manage_invite:
                    try{
                        int pos=getAdapterPosition();
                        UserInfoBean bean=dataList.get(pos);
                        // sendInviteMessage takes a list, so the single member is wrapped in a new
                        // one-element list.
                        ArrayList<UserInfoBean> arrayList=new ArrayList<>();
                        arrayList.add(bean);
                        VideoStoresNew.getInstance().sendInviteMessage(arrayList);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


}
