/*
 * Backs an ExpandableListView of contact search results split into sections: section titles come
 * from the title list and each section's items from the list at the same index in mTotalItemList,
 * so the two lists must stay aligned. The type of a section's first item (UserInfoBean,
 * GroupInfoBean or VChatBean) decides how many rows it shows and whether its header offers a
 * "more" link. That link reports back through MoreClickListener with the section index in its tag.
 * Rows highlight the current keyword, and in selection mode they show check state read from
 * ContactCheckManager. setKeyword should be called before data is set, because each refresh
 * redraws rows with the stored keyword.
 */
package com.caldanor.playwork.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.TalkDetailBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.GroupIconUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> mGroup;
    /**
     * When true, the constructor keeps all four sections, and chat and group rows show check boxes
     * matched against the group select list.
     */
    boolean isForward = false;
    /**
     * Makes user rows read their check state from the group select list rather than the user list,
     * just as in forward mode.
     */
    boolean isFromOtherOrgan = false;
    /**
     * Search text used for highlighting, and for finding which member of a chat matches; null
     * until setKeyword is called.
     */
    private String keyword;
    private Context context;
    SelectListener selectListener;
    MoreClickListener moreClickListener;
    /**
     * Compared with "mode_can_seclet" to turn on check boxes, so it must not be null.
     */
    private String mode;
    private boolean isMultipleSelect = true;

    /**
     * Starts with four empty section lists to pair with the titles. In "mode_can_seclet" without
     * forwarding, the section at index 1 is removed from both lists so they stay aligned. That
     * call mutates the caller's title list, which must then hold at least two entries.
     */
    public ContactSearchAdapter(Context context, ArrayList<String> groups, String mode, boolean isForward){
        this.context = context;
        mGroup = groups;
        this.mode = mode;
        this.isForward = isForward;
        mInflater = LayoutInflater.from(context);
        mTotalItemList.add(new ArrayList());
        mTotalItemList.add(new ArrayList());
        mTotalItemList.add(new ArrayList());
        mTotalItemList.add(new ArrayList());
        if(mode.equals("mode_can_seclet")) {
            if(!isForward){
                mGroup.remove(1);
                mTotalItemList.remove(1);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor adds to it, even though it is declared later.
     */
    private ArrayList<ArrayList> mTotalItemList = new ArrayList<>();

    /**
     * Replaces every section at once; the new list should hold one entry per title, because
     * getGroupView indexes it by group position.
     */
    public void setTotalItemList(ArrayList<ArrayList> totalItemList){
        mTotalItemList.clear();
        mTotalItemList.addAll(totalItemList);
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list at this index. After the constructor removes a
     * section, later indices shift down by one, so index 2 then means the third remaining section.
     */
    public void setData(int index, ArrayList list){
        mTotalItemList.get(index).clear();
        mTotalItemList.get(index).addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next redraw, since it does not notify the list.
     */
    public void setFromOtherOrgan(boolean fromOtherOrgan){
        this.isFromOtherOrgan = fromOtherOrgan;
        return;
    }

    /**
     * Empties each section but keeps the sections themselves, so the title and item lists stay
     * aligned and every header hides itself.
     */
    public void clearData(){
        for(int i=0;i<mTotalItemList.size();i++){
            mTotalItemList.get(i).clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Only redraws, so check marks pick up changes already made in ContactCheckManager.
     */
    public void setSelectList(){
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new keyword appears in rows drawn after the next notify.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setMultipleSelect(boolean multipleSelect) {
        isMultipleSelect = multipleSelect;
    }

    /**
     * 组的数量
     */
    @Override
    public int getGroupCount() {
        // A null title list counts as no sections.
        return mGroup==null?0:mGroup.size();
    }
    /**
     * 指定组中的子项数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Empty sections have no rows, and their header is hidden in getGroupView.
        if(mTotalItemList.get(groupPosition).size() == 0) {
            return 0;
        }
        // The row cap follows the type of the first item. Users show at most 2, groups at most 3,
        // one-to-one chats (isGroup 0) at most 2, and group chats or any other type show all. For
        // example, 5 users give 2 rows and the "more" link appears. These caps must match the
        // checks in getGroupView.
        if (mTotalItemList.get(groupPosition).get(0) instanceof UserInfoBean) {
            return mTotalItemList.get(groupPosition).size() <= 2 ? mTotalItemList.get(groupPosition).size():2;
        } else if(mTotalItemList.get(groupPosition).get(0) instanceof GroupInfoBean){
            return mTotalItemList.get(groupPosition).size() <= 3 ? mTotalItemList.get(groupPosition).size():3;
        } else if(mTotalItemList.get(groupPosition).get(0) instanceof  VChatBean){
            // Only the first chat's isGroup is read, so one section is assumed to hold a single
            // kind of chat.
            VChatBean vChatBean = (VChatBean) mTotalItemList.get(groupPosition).get(0);
            if(vChatBean.isGroup == 0) {
                return mTotalItemList.get(groupPosition).size() <= 2 ? mTotalItemList.get(groupPosition).size() : 2;
            }else {
                return mTotalItemList.get(groupPosition).size();
            }
        }else {
            return mTotalItemList.get(groupPosition).size();
        }
    }

    /**
     * 获取指定组
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    /**
     * 获取指定组中的指定子项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTotalItemList.get(groupPosition).get(childPosition);
    }
    /**
     * 获取组的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }
    /**
     * 获取指定组中的子项的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    /**
     * 组和子项是否持有稳定的ID,也就是底层数据的改变不会影响到它们。
     * 返回为true时，意味着相同的ID始终引用相同的对象。
     */
    @Override
    public boolean hasStableIds() {
        // IDs are positions, so after data changes the same ID can point to a different item.
        return false;
    }
    /**
     * 获取显示指定组的视图对象
     * @param groupPosition 组位置
     * @param isExpanded 该组是展开状态还是伸缩状态
     * @param convertView 重用已有的视图(View)对象
     * @param parent 返回的视图(View)对象始终依附于的视图组
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //强制展开
        ((ExpandableListView)parent).expandGroup(groupPosition);

        //拿到group布局
        if (convertView == null) {
            // The parent is cast to ExpandableListView above, so this adapter only works when
            // attached to one.
            convertView = mInflater.inflate(R.layout.contact_search_item_group, parent, false);
        }
        //找到group布局中的内容
        TextView tagName = convertView.findViewById(R.id.contact_search_item_group_name);
        TextView more = convertView.findViewById(R.id.contact_search_item_group_more);
        //赋值
        tagName.setText(mGroup.get(groupPosition));
        // Hides the whole header when its section is empty, so empty sections leave no visible
        // title.
        if(mTotalItemList == null || mTotalItemList.get(groupPosition).size() == 0){
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
        }
        // Shows "more" only when rows were cut off by getChildrenCount. For instance, 4 groups
        // against a cap of 3 shows it, while 3 groups hides it. Group chats and other types never
        // show it, because all of their rows are already listed.
        if(mTotalItemList!=null&&mTotalItemList.get(groupPosition)!=null && mTotalItemList.get(groupPosition).size()>0) {
            if (mTotalItemList.get(groupPosition).get(0) instanceof UserInfoBean) {
                more.setVisibility(mTotalItemList.get(groupPosition).size()<=2?View.GONE:View.VISIBLE);
            } else if (mTotalItemList.get(groupPosition).get(0) instanceof GroupInfoBean) {
                more.setVisibility(mTotalItemList.get(groupPosition).size() <= 3 ? View.GONE : View.VISIBLE);
            } else if (mTotalItemList.get(groupPosition).get(0) instanceof VChatBean) {
                if(((VChatBean) mTotalItemList.get(groupPosition).get(0)).isGroup == 0) {
                    more.setVisibility(mTotalItemList.get(groupPosition).size() <= 2 ? View.GONE : View.VISIBLE);
                }else {
                    more.setVisibility(View.GONE);
                }
            } else {
                more.setVisibility(View.GONE);
            }
        }else {
            more.setVisibility(View.GONE);
        }
        // The listener reads this tag to learn which section was tapped; a new click listener is
        // set on each bind, so a recycled view reports its current section.
        more.setTag(groupPosition);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreClickListener!=null){
                    moreClickListener.onClickMoreText(v);
                }
            }
        });
        return convertView;
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子项的数据。
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     * @param isLastChild 子项是否处于组中的最后一个
     * @param convertView 重用已有的视图(View)对象
     * @param parent 返回的视图(View)对象始终依附于的视图组
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view state below is reset or set on each call, or else
        // values from a previous row would remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_item, parent, false);
        }
        ImageView contactItemAvatar = convertView.findViewById(R.id.contact_item_avatar);
        TextView contactItemAvatarTimelineTask = convertView.findViewById(R.id.contact_item_avatar_timeline_task);
        TextView contactItemName = convertView.findViewById(R.id.contact_item_name);
        TextView contactItemCountTip = convertView.findViewById(R.id.contact_item_count_tip);
        TextView contactItemDesc = convertView.findViewById(R.id.contact_item_desc);
        TextView contactGroupContent = convertView.findViewById(R.id.contact_group_content);

        View layout = convertView.findViewById(R.id.contact_item_layout);
        // Click handlers can read the group and child positions back from these tags on both the
        // row and its check box.
        layout.setTag(R.id.tag_first,groupPosition);
        layout.setTag(R.id.tag_second,childPosition);

        ImageView contactItemCheckImg = convertView.findViewById(R.id.contact_item_check_img);
        contactItemCheckImg.setTag(R.id.tag_first,groupPosition);
        contactItemCheckImg.setTag(R.id.tag_second,childPosition);

        // Resets defaults that the group and file-assistant branches change, so a recycled row
        // does not keep a text avatar or count.
        contactItemAvatar.setVisibility(View.VISIBLE);
        contactItemAvatarTimelineTask.setVisibility(View.GONE);
        contactItemCountTip.setVisibility(View.GONE);
        contactItemDesc.setVisibility(View.GONE);

        // The section is recognised by its title matching the "function" string. Its row always
        // shows the file transfer assistant from app config, whatever item is stored at this
        // position.
        if(mGroup.get(groupPosition).equals(context.getString(R.string.function))){
            TalkDetailBean talkDetailBean = AppConfigNewUtils.getInstance().getTalkBean().getFileTransferAssistant();
            String name = talkDetailBean.getName();
            String topic = name;
            if (StringUtils.isBlank(topic)){
                topic = context.getString(R.string.chat_file_transfer_assistant);
            }
            String logo = talkDetailBean.getIconUrl();
            Glide.with(context).load(logo)
                    .placeholder(R.drawable.ic_chat_file_transfer_assistant)
                    .into(contactItemAvatar);
            contactItemDesc.setVisibility(View.GONE);
            // keyword is lowercased inside handleSearchKeyWord, so this row needs setKeyword to
            // have been called first.
            contactItemName.setText(handleSearchKeyWord(topic,keyword));

            // The second line is shown only on an English system; it shows the configured name, or
            // a fallback string resource when that name is blank.
            if(!AppUtils.isEnglishSystem()){
                contactGroupContent.setVisibility(View.GONE);
            }else {
                String contentStr = name;
                contactGroupContent.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(name)){
                    contentStr = context.getString(R.string.chat_file_transfer_assistant_cn);
                }
                contactGroupContent.setText(handleSearchKeyWord(contentStr, keyword));
            }
        }else {
            if (mTotalItemList.get(groupPosition).get(childPosition) instanceof VChatBean) {
                VChatBean vChatBean = (VChatBean) mTotalItemList.get(groupPosition).get(childPosition);
                // Chat rows get a check box only when forwarding in select mode. A chat counts as
                // selected when a non-blank groupId in the group select list equals its groupId.
                if (mode.equals("mode_can_seclet") && isForward) {
                    contactItemCheckImg.setVisibility(View.VISIBLE);
                    ArrayList<SelectGroupBean> selectList = ContactCheckManager.getDefault().getGroupSelectList();
                    contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_normal);
                    for (SelectGroupBean bean : selectList) {
                        if (!StringUtils.isBlank(bean.groupId) && vChatBean.groupId.equals(bean.groupId)) {
                            contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_select);
                            break;
                        }
                    }
                }
                int defIconResId = R.drawable.icon_chat_default_avatar;
                if (vChatBean.isGroup == 1) {
                    defIconResId = R.drawable.icon_member_group_topic;
                }
                // GroupIconUtil returns null when it has no bitmap. Both that case and any
                // exception fall back to the default icon with no background: the group topic icon
                // for isGroup 1, otherwise the plain chat avatar.
                try {
                    Bitmap bitmap = GroupIconUtil.getGroupIcon(context,
                            vChatBean.groupId,
                            vChatBean.memberList,
                            vChatBean.isGroup == 1,
                            contactItemAvatar);
                    if (bitmap == null) {
                        contactItemAvatar.setImageDrawable(context.getResources().getDrawable(defIconResId));
                        contactItemAvatar.setBackgroundDrawable(null);
                    } else {
                        contactItemAvatar.setImageBitmap(bitmap);
                        contactItemAvatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    contactItemAvatar.setImageDrawable(context.getResources().getDrawable(defIconResId));
                    contactItemAvatar.setBackgroundDrawable(null);
                }
                // 催办类会话使用应用图标
                if (vChatBean.type == 99) {
                    // Reads "appImg" from the chat's custom JSON, defaulting to "". Glide then
                    // replaces whatever avatar was set above.
                    String appImg = JSONUtils.getString(vChatBean.custom, "appImg", "");
                    Glide.with(context).load(appImg).skipMemoryCache(false)
                            .placeholder(R.drawable.urging_person).into(contactItemAvatar);
                }
                // With no keyword, the row shows the plain topic and hides the member line.
                if (StringUtils.isBlank(keyword)) {
                    contactItemName.setText(vChatBean.topic);
                    contactGroupContent.setText("");
                    contactGroupContent.setVisibility(View.GONE);
                } else {
                    contactItemName.setText(handleSearchKeyWord(vChatBean.topic, keyword));
                    // Looks for the first member whose name contains the keyword, and shows
                    // "contains" text followed by that name with the match highlighted. The line
                    // is visible only for group chats.
                    String contentStr = getContentName(vChatBean, keyword);
                    if(StringUtils.isBlank(contentStr)){
                        contactGroupContent.setText("");
                    }else {
                        SpannableString contentLastStr = handleSearchKeyWord(contentStr, keyword);
                        contactGroupContent.setText(context.getResources().getString(R.string.contact_search_contain));
                        contactGroupContent.append(contentLastStr);
                        contactGroupContent.setVisibility(vChatBean.isGroup == 1?View.VISIBLE:View.GONE);
                    }
                }
            } else if (mTotalItemList.get(groupPosition).get(childPosition) instanceof GroupInfoBean) {
                GroupInfoBean groupInfoBean = (GroupInfoBean) mTotalItemList.get(groupPosition).get(childPosition);
                // Groups use a text avatar instead of an image, so the image view is hidden here
                // and restored for the next bind at the top.
                contactItemAvatar.setVisibility(View.GONE);
                contactItemAvatarTimelineTask.setVisibility(View.VISIBLE);
                String groupNickName = groupInfoBean.getGroupName();
                // Text avatar from the first two characters, or the whole of a shorter name.
                contactItemAvatarTimelineTask.setText(groupNickName.length() >= 2?groupNickName.substring(0,2):groupNickName);
                contactItemName.setText(handleSearchKeyWord(groupInfoBean.getGroupName(),keyword));
                if (groupInfoBean.getMemberList() != null) {
                    contactItemCountTip.setVisibility(View.VISIBLE);
                    // The count shown is the member list size plus one; for example, 4 listed
                    // members display as 5.
                    contactItemCountTip.setText(context.getResources().getString(R.string.chat_group_person_count_tip, groupInfoBean.getMemberList().size() + 1));
                } else {
                    contactItemCountTip.setVisibility(View.GONE);
                }
                if (mode.equals("mode_can_seclet") && isForward) {
                    contactItemCheckImg.setVisibility(View.VISIBLE);
                    ArrayList<SelectGroupBean> selectList = ContactCheckManager.getDefault().getGroupSelectList();
                    contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_normal);
                    // Skips entries with a blank groupId, so only a real id match marks the group
                    // as selected.
                    for (SelectGroupBean bean : selectList) {
                        if (StringUtils.isBlank(bean.groupId) || !bean.groupId.equals(groupInfoBean.getGroupId())) {
                            continue;
                        }
                        contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_select);
                        break;
                    }
                }
            } else {
                contactGroupContent.setVisibility(View.GONE);
                UserInfoBean userInfoBean = (UserInfoBean) mTotalItemList.get(groupPosition).get(childPosition);
                AvatarUtil.getUserAvatar(context,
                        userInfoBean,
                        contactItemAvatar);
                if (mode.equals("mode_can_seclet")) {
                    contactItemCheckImg.setVisibility(View.VISIBLE);
                    // In forward or other-organ mode, users are matched against the group select
                    // list by id, and entries without a userInfoBean are skipped.
                    if (isForward || isFromOtherOrgan) {
                        ArrayList<SelectGroupBean> selectList = ContactCheckManager.getDefault().getGroupSelectList();
                        contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_normal);
                        for (SelectGroupBean bean : selectList) {
                            if (bean.userInfoBean == null || !userInfoBean.id.equals(bean.userInfoBean.id)) {
                                continue;
                            }
                            contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_select);
                            break;
                        }
                    } else {
                        // Otherwise the check state comes from the user list, using UserInfoBean
                        // equality through contains.
                        ArrayList<UserInfoBean> selectList = ContactCheckManager.getDefault().getUserList();
                        ArrayList<UserInfoBean> mCannotSelectList = ContactCheckManager.getDefault().getExcludeMemberList();
                        if (selectList.size() != 0) {
                            for (int i = 0; i < selectList.size(); i++) {
                                // The contains check does not depend on i, so the first pass
                                // already decides between selected and normal.
                                if (selectList.contains(userInfoBean)) {
                                    contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_select);
                                    break;
                                } else {
                                    contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_normal);
                                }
                            }
                        } else {
                            contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_normal);
                        }
                        // Applied last so that an excluded user shows the cannot-select image even
                        // if they are also in the selected list.
                        if (mCannotSelectList != null) {
                            if (mCannotSelectList.contains(userInfoBean)) {
                                contactItemCheckImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
                            }
                        }
                    }
                }
                // With a blank keyword no highlighting is done, which avoids handleSearchKeyWord
                // being called with a null keyword.
                if (StringUtils.isBlank(keyword)) {
                    contactItemName.setText(userInfoBean.name);
                } else {
                    contactItemName.setText(handleSearchKeyWord(userInfoBean.name, keyword));
                }
                // The description line is hidden when getDescValue builds nothing.
                String desc = getDescValue(userInfoBean);
                if (StringUtils.isBlank(desc)) {
                    contactItemDesc.setVisibility(View.GONE);
                } else {
                    contactItemDesc.setVisibility(View.VISIBLE);
                    contactItemDesc.setText(desc);
                }
            }
        }

        return convertView;
    }
    /**
     * 子项是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child click events for every row.
        return true;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Implemented by the screen that opens the full list of a section; the view passed in carries
     * the section index as its tag.
     */
    public interface MoreClickListener{
        void onClickMoreText(View view);
    }

    private String getDescValue(UserInfoBean userInfoBean){
        // Builds "englishName  |  department-subDepartment". The sub-department is added only when
        // its id differs from departmentId. For example, "Ann", "Sales" and "East" with different
        // ids give "Ann  |  Sales-East". With a blank department the result is "Ann  |  East", and
        // blank fields give "".
        StringBuilder builder = new StringBuilder("");
        if(!"gsedu".equals("cass")) {
            if (!StringUtils.isBlank(userInfoBean.englishName)) {
                builder.append(userInfoBean.englishName);
                // The separator goes in only when something follows the English name. That uses
                // the same sub-department test as below, so a trailing "  |  " never appears.
                if (!StringUtils.isBlank(userInfoBean.department)
                        || (!StringUtils.isBlank(userInfoBean.subDepartment) && !userInfoBean.subDepartmentId.equals(userInfoBean.departmentId))) {
                    builder.append("  |  ");
                }
            }
            if (!StringUtils.isBlank(userInfoBean.department)) {
                builder.append(userInfoBean.department);
            }
            // A non-blank subDepartment requires subDepartmentId to be non-null, since equals is
            // called on it.
            if (!StringUtils.isBlank(userInfoBean.subDepartment) && !userInfoBean.subDepartmentId.equals(userInfoBean.departmentId)) {
                if (!StringUtils.isBlank(userInfoBean.department)) {
                    builder.append("-");
                }
                builder.append(userInfoBean.subDepartment);
            }
        }else {
            if (!StringUtils.isBlank(userInfoBean.englishName)) {
                builder.append(userInfoBean.englishName);
                if (!StringUtils.isBlank(userInfoBean.company) ) {
                    builder.append("  |  ");
                }
            }
            if (!StringUtils.isBlank(userInfoBean.company)) {
                builder.append(userInfoBean.company);
                if(!userInfoBean.directDepartmentId.equals(userInfoBean.companyId)){
                    builder.append("-");
                    builder.append(userInfoBean.directDepartmentName);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the full original text with a highlight colour span over each match. An empty match
     * list leaves the text unstyled.
     */
    private SpannableString handleSearchKeyWord(String originText,String keyword){
        SpannableString name = new SpannableString(originText);
        // 搜索
        String regex = StringUtil.makeQueryStringAllRegExp(keyword.toLowerCase());
        Pattern pattern = Pattern.compile(regex);
        // Matching runs on a lowercased copy so case does not matter. The spans are placed at the
        // same indices in the original text, which assumes lowercasing keeps the length unchanged.
        Matcher matcher = pattern.matcher(new SpannableString(originText.toLowerCase()));
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match gets its own span object; a single span instance cannot cover several
            // ranges.
            name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_highlight_keyword)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return name;
    }
    /**
     * Returns the first member name that contains the keyword, or "" when the member list is null
     * or nothing matches.
     */
    private String getContentName(VChatBean vChatBean,String keyword){
        ArrayList<UserInfoBean> memberList = vChatBean.memberList;
        if(memberList!=null){
            for(int i=0;i<memberList.size();i++){
                // This check is case-sensitive, unlike the highlighting, and each member's name
                // must be non-null.
                if(memberList.get(i).name.contains(keyword)){
                    return memberList.get(i).name;
                }
            }
        }else{
            return "";
        }
        return "";
    }

    private void handleAvatarDefaultIcon(ImageView iconView, GroupInfoBean groupInfoBean){
        if (!TextUtils.isEmpty(groupInfoBean.getTaskId())) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_task));
        } else if (!TextUtils.isEmpty(groupInfoBean.getSubject())) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
        } else if (!TextUtils.isEmpty(groupInfoBean.get_Subject())) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
        } else {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
        }
    }
}
