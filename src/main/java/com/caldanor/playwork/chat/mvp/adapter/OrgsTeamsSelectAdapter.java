/*
 * Turns a list of PortalOrgan entries into rows of org_team_select_item and reports row taps
 * through an OnClickListener that the caller sets. The caller fills the list with setOrgsList and
 * may turn on setFromAddMember. onBindViewHolder then styles each row from the current organ id
 * given to the constructor, the fromAddMember flag, and the row's team type and unread count. A
 * blank current organ id hides every marker and background image. setOrgsList calls no notify
 * method, so the caller must refresh the adapter after replacing the list.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.BadgeView;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.ArrayList;
import java.util.List;

public class OrgsTeamsSelectAdapter extends RecyclerView.Adapter<OrgsTeamsSelectAdapter.OrgsTeamsViewHolder> {

    /**
     * The adapter owns this list: setOrgsList copies entries into it and does not keep the
     * caller's list.
     */
    List<PortalOrgan> organInfoArrayList = new ArrayList<>();
    /**
     * Id of the organ treated as current. A blank value turns off all flag, badge and background
     * decoration in onBindViewHolder.
     */
    String currentOrg = null;
    /**
     * When true, rows hide the current flag and unread badge and are tinted by team type instead.
     */
    boolean fromAddMember = false;
    Context mContext;

    public OrgsTeamsSelectAdapter(Context context, String organId) {
        mContext = context;
        currentOrg = organId;
    }

    public void setOrgsList(List<PortalOrgan> organs) {
        // The list is cleared before addAll, so a null argument throws after the old entries are
        // already gone.
        organInfoArrayList.clear();
        organInfoArrayList.addAll(organs);
    }

    public void setFromAddMember(boolean fromAddMember) {
        this.fromAddMember = fromAddMember;
    }

    @Override
    @NonNull
    public OrgsTeamsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from BaseApplication rather than the parent's
        // context. attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.org_team_select_item, parent, false);
        return new OrgsTeamsViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrgsTeamsViewHolder holder, final int position) {
        PortalOrgan organInfo = organInfoArrayList.get(position);
        // Null entries are skipped, and the row's views keep whatever they showed before.
        if (organInfo == null) {
            return;
        }
        // When tapped, the listener reads the list at the captured position. onClickListener must
        // be set before any tap, because it is called without a null check.
        holder.showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onItemClickListener(organInfoArrayList.get(position));
            }
        });
        holder.orgNameText.setText(organInfo.getOrgan().getName());
        if (!StringUtils.isBlank(currentOrg)) {
            if (fromAddMember) {
                holder.orgCurrentFlag.setVisibility(View.GONE);
                holder.unreadMsgCountView.setVisibility(View.GONE);
                // Team type 1 gets the unselected colour and images. Every other type gets the
                // dark, selected styling. Which of the two images is visible is decided after this
                // branch.
                if (organInfo.getOrgan().getTeamType() == 1) {
                    holder.orgNameText.setTextColor(mContext.getResources().getColor(R.color.wy_common_text_color));
                    holder.teamBgImage.setImageResource(R.drawable.ic_team_item_bg_unselect);
                    holder.orgBgImage.setImageResource(R.drawable.ic_org_item_name_unselct);
                } else {
                    holder.orgNameText.setTextColor(mContext.getResources().getColor(R.color.wy_common_text_dark_color));
                    holder.teamBgImage.setImageResource(R.drawable.ic_team_item_bg);
                    holder.orgBgImage.setImageResource(R.drawable.ic_org_item_name);
                }

            } else {
                // Outside add-member mode the current organ shows its flag and never a badge.
                // Other organs show the badge only when their unread count is positive.
                holder.orgCurrentFlag.setVisibility(currentOrg.equals(organInfo.getOrgan().getOrganId()) ? View.VISIBLE : View.GONE);
                holder.unreadMsgCountView.setVisibility(currentOrg.equals(organInfo.getOrgan().getOrganId()) ? View.GONE : View.VISIBLE);
                int count = organInfo.getOrgan().getUnreadNum();
                if (currentOrg.equals(organInfo.getOrgan().getOrganId())) {
                    holder.unreadMsgCountView.setVisibility(View.GONE);
                } else {
                    holder.unreadMsgCountView.setVisibility(View.VISIBLE);
                }
                // Counts above 99 are capped, so 150 shows "99+" and 5 shows "5". A count of 0 or
                // below hides the badge even for a non-current organ.
                if (count > 99) {
                    holder.unreadMsgCountView.setText("99+");
                } else if (count > 0) {
                    holder.unreadMsgCountView.setText(count + "");
                } else {
                    holder.unreadMsgCountView.setVisibility(View.GONE);
                }
            }
            // In both modes, team type 3 shows the team background and every other type shows the
            // organ background.
            holder.teamBgImage.setVisibility(organInfo.getOrgan().getTeamType() == 3 ? View.VISIBLE : View.GONE);
            holder.orgBgImage.setVisibility(organInfo.getOrgan().getTeamType() == 3 ? View.GONE : View.VISIBLE);
        } else {
            // With no current organ, every decoration is hidden and only the name is left.
            holder.orgCurrentFlag.setVisibility(View.GONE);
            holder.unreadMsgCountView.setVisibility(View.GONE);
            holder.orgBgImage.setVisibility(View.GONE);
            holder.teamBgImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return organInfoArrayList.size();
    }

    /**
     * Looks up the row's views once for each inflated row, so binding does not search the layout
     * again.
     */
    public class OrgsTeamsViewHolder extends RecyclerView.ViewHolder {

        public View showView;
        public TextView orgNameText;
        public TextView orgCurrentFlag;
        public BadgeView unreadMsgCountView;
        public ImageView teamBgImage, orgBgImage;


        public OrgsTeamsViewHolder(View itemView, int viewType) {
            super(itemView);
            this.showView = itemView;
            orgNameText = showView.findViewById(R.id.tv_item_name);
            orgCurrentFlag = showView.findViewById(R.id.tv_current_org);
            unreadMsgCountView = showView.findViewById(R.id.badge_unread_msg_count1);
            teamBgImage = showView.findViewById(R.id.iv_team_bg);
            orgBgImage = showView.findViewById(R.id.iv_org_bg);
        }
    }

    /**
     * The only receiver of row taps. Each setOnClickListener call replaces it.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        public void onItemClickListener(PortalOrgan organ);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
