/*
 * Renders contact-picker rows for three kinds of data, chosen by the index given at construction:
 * 2 for chat conversations, 3 for timeline groups and any other value for users. The untyped data
 * list is cast per row according to index, so the list passed to setData must hold that element
 * type. Check-mark state is read from the shared ContactCheckManager singleton on every bind, so
 * callers change selections there and then call setSelectList to redraw. When a keyword is set,
 * matching text is coloured, and row clicks are passed on to a MyItemClickListener with the
 * adapter position.
 */
package com.caldanor.playwork.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    private Context context;
    /**
     * Untyped list whose elements must be VChatBean when index is 2, GroupInfoBean when index is
     * 3, or UserInfoBean otherwise; a mismatch throws ClassCastException in onBindViewHolder.
     */
    private ArrayList data;
    private int index;
    /**
     * Only the value "mode_can_seclet" matters: it shows the check image in new holders and,
     * together with isForward, turns on selection marks for group and chat rows.
     */
    private String mode;
    /**
     * A non-blank keyword switches names to highlighted text; a blank or null keyword shows plain
     * names.
     */
    private String keyword;
    private boolean isForward = false;
    private boolean isSelectGroup;
    /**
     * Read only by handleDesc: true shows the organisation line for user rows, false shows the
     * English name alone.
     */
    private boolean isShowOrg;

    /**
     * Same as the four-argument constructor with group selection turned off.
     */
    public ContactListAdapter(Context context, int index, String mode) {
        this(context,index,mode,false);
    }

    public ContactListAdapter(Context context, int index, String mode, boolean isSelectGroup) {
        this.context = context;
        this.index = index;
        this.mode = mode;
        data = new ArrayList();
        this.isSelectGroup = isSelectGroup;
    }

    /**
     * The list replaces the current one without copying and must not be null, because getItemCount
     * reads its size.
     */
    public void setData(ArrayList employees) {
        data = employees;
        notifyDataSetChanged();
    }

    /**
     * Selection state lives in ContactCheckManager, so a full redraw is all it takes to show new
     * check marks.
     */
    public void setSelectList() {
        notifyDataSetChanged();
    }

    public void setShowOrg(boolean isShowOrg) {
        this.isShowOrg = isShowOrg;
        notifyDataSetChanged();
    }

    public void setForward(boolean isForward) {
        this.isForward = isForward;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this does not notify, so highlighting shows only after the next
     * refresh, for example through setData.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so any holder can serve any row kind; the bind
        // step sets visibilities for each kind.
        View view = View.inflate(context, R.layout.contact_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Chat rows: avatar from the group icon, topic as the name and, while searching, a
        // description naming a member who matched the keyword.
        if (index == 2) {
            VChatBean vChatBean = (VChatBean) data.get(position);
            try {
                Bitmap bitmap = GroupIconUtil.getGroupIcon(context, vChatBean.groupId,vChatBean.memberList,
                        vChatBean.isGroup == 1, holder.avatarIv);
                // A missing bitmap and any exception thrown while building the icon both lead to
                // the same fallback: the default group drawable with its background cleared.
                if (bitmap == null) {
                    holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
                    holder.avatarIv.setBackgroundDrawable(null);
                } else {
                    holder.avatarIv.setImageBitmap(bitmap);
                    holder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
                holder.avatarIv.setBackgroundDrawable(null);
            }
            if (StringUtils.isBlank(keyword)) {
                holder.nameTv.setText(vChatBean.topic);
                holder.descTv.setVisibility(View.GONE);
            } else {
                // While searching, the description is the fixed prefix string followed by the
                // highlighted name of the first member whose name contains the keyword;
                // getContentName returns an empty string when none matches, so then only the
                // prefix shows.
                holder.nameTv.setText(handleSearchKeyWord(vChatBean.topic, keyword));
                SpannableString spannableString = handleSearchKeyWord(getContentName(vChatBean, keyword), keyword);
                holder.descTv.setText(context.getResources().getString(R.string.contact_search_contain));
                holder.descTv.append(spannableString);
                holder.descTv.setVisibility(View.VISIBLE);
            }

            // Group-select mode: the row is checked if its groupId appears in the group select
            // list, otherwise normal; the excluded group is checked last so it always overrides
            // with the cannot-select mark.
            if (isSelectGroup){
                holder.checkImg.setVisibility(View.VISIBLE);
                ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getExcludeGroupBean();
                if (groupSelectList.size() != 0) {
                    for (int i = 0; i < groupSelectList.size(); i++) {
                        if (groupSelectList.get(i).groupId.equals(vChatBean.groupId)) {
                            holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
                            break;
                        } else {
                            holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                        }
                    }
                } else {
                    holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                }
                if (selectGroupBean != null&&selectGroupBean.groupId.equals(vChatBean.groupId)) {
                    holder.checkImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
                }
            }else {
                holder.checkImg.setVisibility(View.GONE);
            }
            // Runs after the group-select block, so in forward mode with the selectable mode it
            // decides the final check image; entries with a blank groupId are skipped.
            if (isForward && "mode_can_seclet".equals(mode)) {
                holder.checkImg.setVisibility(View.VISIBLE);
                ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                for (SelectGroupBean bean : groupSelectList) {
                    if (!StringUtils.isBlank(bean.groupId) && vChatBean.groupId.equals(bean.groupId)) {
                        holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
                        break;
                    }
                }
            }
        } else if (index == 3) {//时间线群组
            GroupInfoBean vChatBean = (GroupInfoBean) data.get(position);
            if (StringUtils.isBlank(keyword)) {
                holder.nameTv.setText(vChatBean.getGroupName());
            } else {
                holder.nameTv.setText(handleSearchKeyWord(vChatBean.getGroupName(), keyword));
            }
            holder.avatarIv.setVisibility(View.GONE);
            holder.timelineTaskAvatarIv.setVisibility(View.VISIBLE);
            // The text avatar keeps at most the first two characters: "Design Team" gives "De", a
            // one-character name stays as it is, and an empty name stays empty.
            String name = vChatBean.getGroupName();
            if (name.length() >= 2) {
                name = name.substring(0, 2);
            } else if (name.length() > 0) {
                name = name.substring(0, 1);
            }
            holder.timelineTaskAvatarIv.setText(name);

            // The count is member list size plus one, so 4 listed members show 5; with no member
            // list the count tip is hidden.
            if (vChatBean.getMemberList() != null) {
                holder.countTipTv.setVisibility(View.VISIBLE);
                String countTip = context.getResources().getString(R.string.chat_group_person_count_tip,
                        vChatBean.getMemberList().size() + 1);
                holder.countTipTv.setText(countTip);
            } else {
                holder.countTipTv.setVisibility(View.GONE);
            }
            // Same forward-mode check logic as chat rows, but comparing against the
            // GroupInfoBean's groupId.
            if (isForward && "mode_can_seclet".equals(mode)) {
                holder.checkImg.setVisibility(View.VISIBLE);
                ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                for (SelectGroupBean bean : groupSelectList) {
                    if (!StringUtils.isBlank(bean.groupId) && vChatBean.getGroupId().equals(bean.groupId)) {
                        holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
                        break;
                    }
                }
            }
        } else {
            // User rows; they are the only rows that get the check-image tags and a description
            // line.
            UserInfoBean employee = (UserInfoBean) data.get(position);
            AvatarUtil.getUserAvatar(context, employee, holder.avatarIv);
            if (StringUtils.isBlank(keyword)) {
                holder.nameTv.setText(employee.name);
            } else {
                holder.nameTv.setText(handleSearchKeyWord(employee.name, keyword));
            }

            // In forward mode a user counts as selected when a group select entry carries a
            // userInfoBean with the same id; entries without one are skipped.
            if (isForward) {
                ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                for (SelectGroupBean bean : groupSelectList) {
                    if (bean.userInfoBean != null && employee.id.equals(bean.userInfoBean.id)) {
                        holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
                        break;
                    }
                }
            } else {
                // Otherwise selection uses userList.contains, which depends on UserInfoBean
                // equality; membership of the exclude list then overrides the mark with
                // cannot-select.
                ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
                ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
                if (userList.size() != 0) {
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.contains(employee)) {
                            holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
                            break;
                        } else {
                            holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                        }
                    }
                } else {
                    holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
                }
                if (excludeMemberList != null && excludeMemberList.contains(employee)) {
                    holder.checkImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
                }
            }
            // Stores the list index under tag_first and the row position under tag_second on the
            // check image.
            holder.checkImg.setTag(R.id.tag_first, index);
            holder.checkImg.setTag(R.id.tag_second, position);
            handleDesc(holder, employee);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every element of data, since each row kind maps one element to one row.
        return data.size();
    }

    private void handleDesc(ViewHolder holder, UserInfoBean employee) {
        StringBuilder result = new StringBuilder();
        if (!"gsedu".equals("cass")) {
            // With isShowOrg the parts are joined as englishName, "  |  ", department, "-",
            // subDepartment, each skipped when blank: "Amy", "Sales", "East" gives "Amy  |
            // Sales-East" and "Sales" alone gives "Sales"; an empty result hides the view.
            if (isShowOrg) {
                holder.descTv.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(employee.englishName)) {
                    result.append(employee.englishName);
                    if (!StringUtils.isBlank(employee.department) || !StringUtils.isBlank(employee.subDepartment)) {
                        result.append("  |  ");
                    }
                }

                if (!StringUtils.isBlank(employee.department)) {
                    result.append(employee.department);

                    if (!StringUtils.isBlank(employee.subDepartment)) {
                        result.append("-");
                    }
                }

                if (!StringUtils.isBlank(employee.subDepartment)) {
                    result.append(employee.subDepartment);
                }
                String value = result.toString();
                if (StringUtils.isBlank(value)) {
                    holder.descTv.setVisibility(View.GONE);
                } else {
                    holder.descTv.setVisibility(View.VISIBLE);
                    holder.descTv.setText(value);
                }
            }else {
                // Without isShowOrg only the English name is shown, and the view is hidden when it
                // is blank.
                if (!StringUtils.isBlank(employee.englishName)) {
                    holder.descTv.setVisibility(View.VISIBLE);
                    holder.descTv.setText(employee.englishName);
                }else {
                    holder.descTv.setVisibility(View.GONE);
                }
            }
        } else {
            if (!StringUtils.isBlank(employee.englishName)) {
                result.append(employee.englishName);
                if (!StringUtils.isBlank(employee.company)) {
                    result.append("  |  ");
                }
            }
            if (!StringUtils.isBlank(employee.company)) {
                result.append(employee.company);
                if (!employee.directDepartmentId.equals(employee.companyId)) {
                    result.append("-");
                    result.append(employee.directDepartmentName);
                }
            }

            if (!StringUtils.isBlank(result.toString())) {
                holder.descTv.setVisibility(View.VISIBLE);
                holder.descTv.setText(result.toString());
            } else {
                holder.descTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides binding views, the holder sets the starting visibilities and forwards item clicks to
     * the adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_item_check_img)
        ImageView checkImg;
        @BindView(R.id.contact_item_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.contact_item_avatar_timeline_task)
        TextView timelineTaskAvatarIv;
        @BindView(R.id.contact_item_name)
        TextView nameTv;
        @BindView(R.id.contact_item_count_tip)
        TextView countTipTv;
        @BindView(R.id.contact_item_desc)
        TextView descTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The description starts hidden; chat rows without a keyword and user rows with
            // nothing to show keep it hidden.
            descTv.setVisibility(View.GONE);
            // Check-image visibility follows mode once, when the holder is created; later binds
            // change it only in the group-select and forward branches.
            if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                checkImg.setVisibility(View.VISIBLE);
            } else {
                checkImg.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // item is being removed or the data is pending layout, so the listener may
                        // receive -1.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * May be null; clicks are ignored until setItemClickListener is called.
     */
    MyItemClickListener itemClickListener;

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    SelectListener selectListener;

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds a regular expression from the keyword through StringUtil.makeQueryStringAllRegExp and
     * colours every match that Matcher.find returns, one span per match; a match on "li" in
     * "Alice" is coloured from 1 to 3, and content with no match comes back uncoloured.
     */
    private SpannableString handleSearchKeyWord(String content, String mStrFilter) {
        SpannableString spannableString = new SpannableString(content);
        Pattern p = Pattern.compile(StringUtil.makeQueryStringAllRegExp(mStrFilter));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of a match.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_highlight_keyword)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns the name of the first member whose name contains the keyword as a plain,
     * case-sensitive substring, or an empty string when the member list is null or no name
     * matches.
     */
    private String getContentName(VChatBean vChatBean, String content) {
        ArrayList<UserInfoBean> memberList = vChatBean.memberList;
        if(memberList==null){
            return "";
        }
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).name.contains(content)) {
                return memberList.get(i).name;
            }
        }
        return "";
    }
}
