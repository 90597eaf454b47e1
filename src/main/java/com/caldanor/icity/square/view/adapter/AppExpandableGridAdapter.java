/*
 * Feeds an expandable grid where each SquareBean is a group header and the items in its list are
 * app tiles. A header for a "collectionApp" group at position 0 shows an edit/done button, and its
 * clicks go to OnGroupItemClickListener. The owner switches edit mode with setOffenUseEditable. In
 * edit mode, that group's tiles show a delete icon. Deleting removes the app from use history and
 * from group 0. If group 0 becomes empty, the group is dropped and edit mode is turned off. Each
 * tile's badge comes from badgeMap when that map holds a positive count, and otherwise from
 * unReadJson. The data, badge and edit-mode setters all call notifyDataSetChanged.
 */
package com.caldanor.icity.square.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.view.expandablegridview.ExpandableGridAdapter;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * ExpandableGridAdapter 的 子类
 */
public class AppExpandableGridAdapter extends ExpandableGridAdapter {

    /**
     * Stays null when the constructor receives null. It is used for inflating views and loading
     * images.
     */
    protected Context mContext;
    private List<SquareBean> mGroupDataList;
    private OnGroupItemClickListener listener;
    /**** 是否可以显示常用应用编辑按钮 *****/
    private boolean isEditable = false;
    /**
     * Keyed by appMark. It starts empty, so unReadJson alone decides badges until a non-empty map
     * is set.
     */
    private HashMap<String, Integer> badgeMap = new HashMap<>();

    /**
     * Maps appMark to an unread count stored as a string. Only setUnReadAppNum reads it.
     */
    private JSONObject unReadJson;

    public AppExpandableGridAdapter(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
    }

    public AppExpandableGridAdapter(Context context, List<SquareBean> groupDataList) {
        this(context);
        mGroupDataList = groupDataList;
    }

    /**
     * Keeps the caller's list reference, and the delete handler later mutates that same list.
     */
    public void setDatas(List<SquareBean> squareBeans) {
        this.mGroupDataList = squareBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getGridGroupCount() {
        if (mGroupDataList == null) {
            return 0;
        }
        return mGroupDataList.size();
    }

    @Override
    public int getGridChildCount(int gridGroupPosition) {
        // Indexes the list directly instead of going through getGridGroupData, so the position
        // must be below getGridGroupCount.
        List<SquareBean.SquareItemBean> squareItemBeans = mGroupDataList.get(gridGroupPosition).list;
        if (squareItemBeans == null) {
            return 0;
        }
        return squareItemBeans.size();
    }

    public void setBadgeMap(HashMap<String, Integer> badgeMap) {
        this.badgeMap = badgeMap;
        notifyDataSetChanged();
    }

    /**
     * 设置未读应用消息数
     */
    public void setUnReadCountBadgeMap(JSONObject badgeMap) {
        this.unReadJson = badgeMap;
        notifyDataSetChanged();
    }

    @Override
    public View getGridGroupView(final int gridGroupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // Holder pattern: a new view stores its looked-up children in its tag, and a recycled view
        // reads them back from the tag.
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sq_layout_group_item, parent, false);
            groupHolder.groupTextName = convertView.findViewById(R.id.tv_group_name);
            groupHolder.editAppText = convertView.findViewById(R.id.tv_square_edit);
            groupHolder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        final SquareBean groupBean = getGridGroupData(gridGroupPosition);
        // For an out-of-range position, the view is returned as is, so a recycled view keeps its
        // old content.
        if (groupBean == null) {
            return convertView;
        }

        //显示常用应用编辑按钮
        groupHolder.editAppText.setVisibility(TextUtils.equals("collectionApp", groupBean.type) && gridGroupPosition == 0
                ? View.VISIBLE : View.GONE);

        //常用应用编辑状态 显示完成
        groupHolder.editAppText.setText(isEditable ? R.string.title_complete : R.string.sq_collection_edit);
        // The position is captured when the view is bound. The listener is read when the button is
        // clicked.
        groupHolder.editAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupItemClick(gridGroupPosition);
                }
            }
        });
        groupHolder.groupTextName.setText(groupBean.name);
        // The first group has no divider above it.
        groupHolder.vLine.setVisibility(gridGroupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getGridChildView(final int gridGroupPosition, final int gridInnerPosition, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // The item is fetched before the view is set up because the delete handler below captures
        // it.
        final SquareBean.SquareItemBean childItem = getGridChildData(gridGroupPosition, gridInnerPosition);
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sq_layout_item, parent, false);
            childViewHolder.appName = convertView.findViewById(R.id.tv_app_name);
            childViewHolder.labelImageView = convertView.findViewById(R.id.iv_icon);
            childViewHolder.iconImageView = convertView.findViewById(R.id.iv_icon_bg);
            childViewHolder.iconMidImageView = convertView.findViewById(R.id.iv_icon_mid);
            childViewHolder.deleteImageView = convertView.findViewById(R.id.image_view_add);
            childViewHolder.badgeView = convertView.findViewById(R.id.tv_app_badge_count);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reattached on every bind so that it acts on the item currently shown. It always edits
        // group 0, matching the visibility rule further down, which shows the icon only in group
        // 0.
        childViewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUseHistory.deleteAppUseHistory(childItem.id);
                SquareBean squareBean = mGroupDataList.get(0);//应用
                for (int i = 0; i < (squareBean != null ? squareBean.list.size() : 0); i++) {
                    // Matches on id, then removes the captured item object from the group's list.
                    if (squareBean.list.get(i).id == childItem.id) {
                        squareBean.list.remove(childItem);
                    }
                }
                // Example: group 0 holds one app. After the delete its size is 0, so the group is
                // removed and edit mode ends, and whichever group is now at position 0 shows its
                // normal state.
                if (squareBean != null && squareBean.list.size() == 0) {
                    mGroupDataList.remove(0);
                    isEditable = false;
                }
                notifyDataSetChanged();
            }
        });


        if (childItem == null) {
            return convertView;
        }
        // A positive count in badgeMap wins. For example, {"a":3} shows "3", while {"a":0} or a
        // missing key falls back to unReadJson.
        if (badgeMap.size() > 0) {
            TextView textView = childViewHolder.badgeView;
            // The badge is hidden first because a recycled view may still show an earlier app's
            // badge.
            textView.setVisibility(View.GONE);
            Integer integer = badgeMap.get(childItem.appMark);
            if (integer != null && integer > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(integer + "");
            } else {
                textView.setVisibility(View.GONE);
                setUnReadAppNum(childViewHolder, childItem);
            }
        } else {

            childViewHolder.badgeView.setVisibility(View.GONE);
            setUnReadAppNum(childViewHolder, childItem);
        }

        // With "0", imgUrl fills the background view and the middle icon is hidden. Any other
        // value, including null, uses the group's backImgUrl as the background and puts imgUrl in
        // the middle view.
        if (TextUtils.equals(childItem.isImgBackground, "0")) {//应用背景图
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, childItem.imgUrl, childViewHolder.iconImageView, R.drawable.sq_application_item_bg, R.drawable.sq_application_item_bg);
            childViewHolder.iconImageView.setVisibility(View.VISIBLE);
            childViewHolder.iconMidImageView.setVisibility(View.GONE);
        } else {
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, mGroupDataList.get(gridGroupPosition).backImgUrl,
                    childViewHolder.iconImageView, R.drawable.sq_application_item_bg, R.drawable.sq_application_item_bg);
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, childItem.imgUrl, childViewHolder.iconMidImageView,
                    R.drawable.sq_application_item_icon, R.drawable.sq_application_item_icon);
            childViewHolder.iconImageView.setVisibility(View.VISIBLE);
            childViewHolder.iconMidImageView.setVisibility(View.VISIBLE);
        }
        IcityPUtils.loadPictureIntoViewAndDefaut(mContext, childItem.iconUrl, childViewHolder.labelImageView, R.drawable.square_icon_default, R.drawable.square_icon_default);
        String appName = "";
        // EnglishName is shown only when the system language is English. Otherwise name is shown.
        if (LanguageUtil.currentSystemLanguageIsEnglish(mContext)) {
            appName = childItem.EnglishName;
        } else {
            appName = childItem.name;
        }
        childViewHolder.appName.setText(appName);

        //常用应用编辑状态 显示删除按钮
        childViewHolder.deleteImageView.setVisibility((isEditable && gridGroupPosition == 0
                && TextUtils.equals("collectionApp", getGridGroupData(gridGroupPosition).type)) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * A blank or missing entry hides the badge. Otherwise the string is parsed as an int: for
     * example "5" is shown as "5", and "0" hides the badge.
     */
    private void setUnReadAppNum(ChildViewHolder childViewHolder, SquareBean.SquareItemBean childItem) {
        if (!StringUtils.isBlank(JSONUtils.getString(unReadJson, childItem.appMark, ""))) {
            String num = JSONUtils.getString(unReadJson, childItem.appMark, "");
            TextView textView = childViewHolder.badgeView;
            textView.setVisibility(View.GONE);
            int count = Integer.parseInt(num);
            if (count > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(num + "");
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.badgeView.setVisibility(View.GONE);
        }

    }

    /**
     * Setting the listener does not refresh the grid.
     */
    public void setOnGroupClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }


    /****
     * 设置常用应用编辑状态
     */
    public void setOffenUseEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    public boolean getOffenUseEditable() {
        return this.isEditable;
    }


    @Override
    public SquareBean getGridGroupData(int gridGroupPosition) {
        // Returns null for a null list or an index out of range, and the view methods treat null
        // as "leave the view unchanged".
        if (mGroupDataList == null || gridGroupPosition < 0 || gridGroupPosition >= mGroupDataList.size()) {
            return null;
        }
        return mGroupDataList.get(gridGroupPosition);
    }

    @Override
    public SquareBean.SquareItemBean getGridChildData(int gridGroupPosition, int gridInnerPosition) {
        SquareBean squareBean = getGridGroupData(gridGroupPosition);
        if (squareBean == null || squareBean.list == null) {
            return null;
        }
        // The inner position is not range-checked here, so it must be below getGridChildCount for
        // the same group.
        return squareBean.list.get(gridInnerPosition);
    }

    @Override
    public boolean isChildSelectable(int gridGroupPosition, int gridInnerPosition) {
        return true;
    }


    /**
     * Cached child views of one app tile, stored in the tile's tag.
     */
    private static class ChildViewHolder {
        ImageView labelImageView;
        ImageView iconImageView;
        ImageView iconMidImageView;
        TextView appName;
        ImageView deleteImageView;
        TextView badgeView;
    }

    /**
     * Cached child views of one group header.
     */
    private static class GroupViewHolder {
        TextView groupTextName;
        View vLine;
        TextView editAppText;
    }

    /**
     * Receives clicks on the edit/done button of the first collectionApp group. Toggling edit mode
     * is left to the implementer.
     */
    public interface OnGroupItemClickListener {
        /**
         * 常用应用编辑按钮点击事件
         *
         * @param gridGroupPosition 点击所属的位置
         */
        void onGroupItemClick(int gridGroupPosition);
    }

}
