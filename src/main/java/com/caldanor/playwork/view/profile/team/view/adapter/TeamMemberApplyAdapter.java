/*
 * Feeds a RecyclerView with team join applications, one row per MemberApplyBean showing name and
 * mobile. A row whose status is "process" shows reject/pass buttons and, in multi-select mode, a
 * check icon drawn from bean.isSelect. Rows with "pass" or "reject" show a status text instead.
 * Button taps pass the row's application id and the current organ id to JoinApplyActionListener,
 * while a whole-row tap reaches MyItemClickListener only in multi-select mode. Multi-select also
 * changes the list itself, since getItemCount then keeps only pending entries.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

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
import butterknife.OnClick;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.MemberApplyBean;
import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 团队管理-加入申请列表
 */
public class TeamMemberApplyAdapter extends RecyclerView.Adapter<TeamMemberApplyAdapter.ViewHolder>{
    /**
     * Owned by the adapter; setDataList copies into it rather than keeping the caller's list, so
     * later changes to that list do not reach the rows.
     */
    private ArrayList<MemberApplyBean> dataList = new ArrayList<>();
    private Context context;
    private boolean isMultiSelect = false;
    MyItemClickListener itemClickListener;
    JoinApplyActionListener joinApplyActionListener;

    public TeamMemberApplyAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the contents without notifying observers, so the rows change only after the caller
     * triggers a notify call.
     */
    public void setDataList(ArrayList<MemberApplyBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Takes effect on the next count and bind; while true, getItemCount drops every non-pending
     * entry from dataList, so switching back to false does not bring them back until setDataList
     * runs again.
     */
    public void setMultiSelect(boolean isMulti){
        this.isMultiSelect = isMulti;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = View.inflate(context, R.layout.item_team_member_apply, null);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberApplyBean bean = dataList.get(position);
        holder.nameTv.setText(bean.invitedName);
        holder.descTv.setText(bean.invitedMobile);

        // status must be non-null because equals is called on it; only the exact value "process"
        // counts as pending.
        if(bean.status.equals("process")){
            holder.operationLayout.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);
            // Hidden first so a recycled holder that showed a check icon does not keep it when
            // multi-select is off.
            holder.checkIv.setVisibility(View.GONE);
            if(isMultiSelect){
                holder.checkIv.setVisibility(View.VISIBLE);
                if(bean.isSelect){
                    holder.checkIv.setImageResource(R.drawable.contact_item_select);
                }else {
                    holder.checkIv.setImageResource(R.drawable.contact_item_normal);
                }
            }
        }else {
            holder.checkIv.setVisibility(View.GONE);
            holder.operationLayout.setVisibility(View.GONE);
            holder.statusTv.setVisibility(View.VISIBLE);
            if(bean.status.equals("pass")){
                holder.statusTv.setText(R.string.team_apply_passed);
            }else if(bean.status.equals("reject")){
                holder.statusTv.setText(R.string.team_apply_rejected);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: for [process, pass, process], a call in multi-select mode rebuilds dataList as
        // the two process entries and returns 2; later calls return 2 again because the list is
        // already filtered.
        if(isMultiSelect){
            // in multi-select mode only pending applications are kept in the list
            ArrayList<MemberApplyBean> arrayList = new ArrayList<>();
            int num = 0;
            for(MemberApplyBean bean : dataList){
                if(bean.status.equals("process")){
                    num ++;
                    arrayList.add(bean);
                }
            }
            dataList.clear();
            dataList.addAll(arrayList);
            return num;
        }else {
            return dataList == null ? 0 : dataList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_apply_check_img)
        ImageView checkIv;
        @BindView(R.id.item_apply_icon)
        RoundedImageView icon;
        @BindView(R.id.item_apply_name)
        TextView nameTv;
        @BindView(R.id.item_apply_desc)
        TextView descTv;
        @BindView(R.id.ll_member_apply_operation)
        LinearLayout operationLayout;
        @BindView(R.id.iv_member_apply_reject)
        ImageView rejectTv;
        @BindView(R.id.iv_member_apply_pass)
        ImageView passTv;
        @BindView(R.id.item_apply_status)
        TextView statusTv;

        public ViewHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps are ignored outside multi-select mode, and a holder with no current
                    // adapter position is skipped.
                    if(itemClickListener != null && isMultiSelect && getAdapterPosition() != RecyclerView.NO_POSITION){
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        @OnClick({R.id.iv_member_apply_reject, R.id.iv_member_apply_pass})
        public void onClick(View v){
            int id = v.getId();
            // Read at tap time rather than bind time so the index matches dataList after items
            // move.
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION){
                return;
            }
            String applyId = dataList.get(position).id;
            // Reads the organ from login state on each tap; getCurrentOrgan must return a non-null
            // value here.
            String organId = LoginKVUtil.getInstance().getCurrentOrgan().organId;
            // Either button does nothing when no action listener is set.
            switch (id){
                case R.id.iv_member_apply_reject:
                    if(joinApplyActionListener != null){
                        joinApplyActionListener.joinApplyRejectAction(applyId, organId);
                    }
                    break;
                case R.id.iv_member_apply_pass:
                    if(joinApplyActionListener != null){
                        joinApplyActionListener.joinApplyPassAction(applyId, organId);
                    }
                    break;
            }
        }
    }

    public interface MyItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public interface JoinApplyActionListener{
        void joinApplyRejectAction(String applyId, String organId);
        void joinApplyPassAction(String applyId, String organId);
    }

    public void setJoinApplyActionListener(JoinApplyActionListener listener){
        this.joinApplyActionListener = listener;
    }
}
