/*
 * Lists white-list users, each row showing an avatar, a name, and a check icon that marks whether
 * the user is in the selection list. Both lists come from the caller and are only read here. A tap
 * on a row is reported to ItemClickListener with the row's adapter position.
 */
package com.caldanor.playwork.view.profile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.ViewHolder> {
    private ArrayList<WhiteUserBean> dataList = new ArrayList<>();
    private ArrayList<WhiteUserBean> selectList = new ArrayList<>();
    private Context context;
    ItemClickListener itemClickListener;

    public WhiteListAdapter(Context context){
        this.context = context;
    }

    public void setUserList(ArrayList<WhiteUserBean> list){
        // Keeps the caller's list itself rather than a copy and redraws all rows; a null list
        // yields zero items through getItemCount.
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so check icons change only on the next bind or notify.
     */
    public void setSelectList(ArrayList<WhiteUserBean> selectList) {
        this.selectList = selectList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = View.inflate(context, R.layout.item_user_can_select, null);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WhiteUserBean bean = dataList.get(position);
        holder.nameTv.setText(bean.name);
        holder.checkImg.setVisibility(View.VISIBLE);

        // Loads with the application context, so the request is not tied to the lifecycle of the
        // adapter's context; if loading fails, the default avatar drawable is shown.
        Glide.with(BaseApplication.getInstance())
                .load(bean.avatar)
                .error(R.drawable.icon_chat_default_avatar)
                .into(holder.avatarIv);
        // contains relies on WhiteUserBean's equals to find a selected user; the drawable is set
        // as the background, not the image source.
        holder.checkImg.setBackgroundResource(selectList.contains(bean) ? R.drawable.contact_item_select : R.drawable.contact_item_normal);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_item_check_img)
        ImageView checkImg;
        @BindView(R.id.item_user_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.item_user_name)
        TextView nameTv;

        public ViewHolder(@NonNull View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
}
