/*
 * A RecyclerView adapter that lists the logged-in user first, followed by the members in
 * selectList. Each row shows a name and an avatar. One shared click listener maps a tapped avatar
 * back to its adapter position and reports that member to a MemeberEventListener. The current
 * user's row is never reported. setSelectList must be called before the RecyclerView asks for the
 * item count, because the list is used without a null check.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.PictureUtils;

import java.util.ArrayList;

/**
 * 选择人员列表 adapter
 */
public class SelectPersonAdapter extends RecyclerView.Adapter<SelectPersonAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller's list and this adapter see the same contents.
     */
    private ArrayList<UserInfoBean> selectList;
    private RecyclerView recyclerView;
    private MemeberEventListener memeberEventListener;

    public SelectPersonAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSelectList(ArrayList<UserInfoBean> selectList) {
        this.selectList = selectList;
    }

    public void setMemeberEventListener(MemeberEventListener memeberEventListener) {
        this.memeberEventListener = memeberEventListener;
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView; the caller must trigger
     * a refresh.
     */
    public void called(){
        this.selectList.clear();
    }

    public ArrayList<UserInfoBean> getSelectList() {
        return selectList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_chat_member_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfoBean userInfoBean = getItem(position);
        holder.name.setText(userInfoBean.name);

        AvatarUtil.getUserAvatar(recyclerView.getContext(), userInfoBean, holder.avatar);
        // The same listener instance serves every row; the row is worked out from the clicked view
        // at tap time, not captured at bind time.
        holder.avatar.setOnClickListener(itemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.video_member_avatar_iv);
            name = itemView.findViewById(R.id.video_member_name_tv);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the current user at position 0.
        return selectList.size() + 1;
    }

    /**
     * Position 0 is the current user; position n maps to selectList index n - 1.
     */
    public UserInfoBean getItem(int position) {
        if (position == 0)
            return LoginKVUtil.getInstance().getCurrentUser();
        else
            return selectList.get(position - 1);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The avatar's direct parent must be the row root that the RecyclerView tracks, or the
            // position lookup fails.
            View vg = (View) v.getParent();
            int p = recyclerView.getChildLayoutPosition(vg);
            // A missing view yields -1 and the current user's row yields 0; neither is reported.
            if(p > 0) {
                p--;
                // If the list shrank since binding, the stale row is not reported and the list is
                // refreshed instead.
                if (selectList.size() > p) {
                    // A listener must have been set through setMemeberEventListener before any tap
                    // on a member row.
                    memeberEventListener.onMemberOnClick(selectList.get(p));
                }else {
                    notifyDataSetChanged();
                }
            }
        }
    };

    private void loadAvatarBitmap(String thumbnailUrl, ImageView imageView) {
        PictureUtils.setUpAvatar(recyclerView.getContext(), thumbnailUrl, imageView);
    }

    interface MemeberEventListener {
        void onMemberOnClick(UserInfoBean userInfoBean);
    }
}
