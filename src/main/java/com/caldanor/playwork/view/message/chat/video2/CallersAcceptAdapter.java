/*
 * Shows avatars for at most three users from a list supplied through setSelectList in a
 * RecyclerView. That list must be set before layout, because getItemCount reads its size. Every
 * bound avatar gets the same click handler, and names are left blank.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.PictureUtils;

import java.util.ArrayList;

public class CallersAcceptAdapter extends RecyclerView.Adapter<CallersAcceptAdapter.ViewHolder> {
    /**
     * Set by the caller and not copied; setSelectList does not notify, so the caller must refresh
     * the adapter after setting it.
     */
    private ArrayList<UserInfoBean> selectList;

    private RecyclerView recyclerView;
    private MemeberEventListener memeberEventListener;

    public void setSelectList(ArrayList<UserInfoBean> selectList) {
        this.selectList = selectList;
    }

    public void setMemeberEventListener(MemeberEventListener memeberEventListener) {
        this.memeberEventListener = memeberEventListener;
    }

    public CallersAcceptAdapter(RecyclerView view) {
        recyclerView = view;
    }


    public ArrayList<UserInfoBean> getSelectList() {
        return selectList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_chat_member_recycler_item, parent, false);
        return new CallersAcceptAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CallersAcceptAdapter.ViewHolder viewHolder, int i) {
        // The name is cleared on every bind, so a recycled row never shows old text; only the
        // avatar is loaded.
        UserInfoBean userInfoBean = getItem(i);
        viewHolder.name.setText("");
        AvatarUtil.getUserAvatar(recyclerView.getContext(),userInfoBean,viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recyclerView.getChildLayoutPosition(((View) v.getParent()));
        }
    };

    private void loadAvatarBitmap(String path, ImageView imageView) {
        PictureUtils.setUpAvatar(recyclerView.getContext(), path, imageView);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: with five users only items 0 to 2 are shown, and lists of three
        // or fewer show all.
        if (selectList.size() > 3) {
            return 3;
        }// 这里控制展示的数量
        return selectList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.video_member_avatar_iv);
            name = (TextView) view.findViewById(R.id.video_member_name_tv);
        }
    }


    interface MemeberEventListener {
        void onMemberOnClick(UserInfoBean userInfoBean);
    }

    /**
     * Indexes the full list, so positions past the three shown are still valid here.
     */
    public UserInfoBean getItem(int i) {
        return selectList.get(i);
    }
}
