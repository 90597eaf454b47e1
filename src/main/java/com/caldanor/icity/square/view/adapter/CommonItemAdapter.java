/*
 * Shows square application tiles in a RecyclerView and decides what a tap on a tile opens. Each
 * bind picks the icon layout, the localized name and, outside edit mode, the badge count, which
 * comes from the fixed message-count array or the badge map. A tap outside edit mode leads to one
 * of three places: the authorization screen, an in-app route or web page via openApp, or the
 * shared jump helper fed by initIcityBean. setEditing, resetData and notifyData change state or
 * data and then rebind every tile.
 */
package com.caldanor.icity.square.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.NoDoubleClickListener;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.BadgeView;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.ib.util.SquareNativeCode;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.view.middle.AppGrantActivity;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class CommonItemAdapter extends RecyclerView.Adapter<CommonItemAdapter.CommonViewHolder> {
    /**
     * Used for inflation, image loading, string lookup and starting activities, so it must be able
     * to start an activity.
     */
    private Context mContext;

    /**
     * Counts looked up by fixed index in onBindViewHolder, so the array needs at least four
     * entries whenever a tile carries one of the four mapped codes; null turns that badge source
     * off.
     */
    private int[] mMessageCount;

    /**
     * Scratch bean that initIcityBean overwrites before each use, so it only holds the item of the
     * most recent tap.
     */
    private IcityBean mIcityBean;
    /**
     * Keyed by the item's appMark; starts empty, so no badges appear until setBadgeMap supplies
     * counts, and setting it to null skips that badge block entirely.
     */
    private HashMap<String, Integer> badgeMap = new HashMap<>();

    /**
     * Read once at construction for tile names; the click handler checks the system language again
     * at tap time.
     */
    private boolean isEnglish;

    private AddToCollectionListener addToCollectionListener;

    private String backgroundUrl;

    private ArrayList<SquareBean.SquareItemBean> mSquareItemList;

    // 当前是否编辑状态，默认非编辑状态
    private boolean mIsEditing = false;

    /**
     * Stores the list by reference, so later changes to it show only after a notify call.
     */
    public CommonItemAdapter(Context context, ArrayList<SquareBean.SquareItemBean> squareItemList, String backgroundUrl, int[] messageCount) {
        this.mContext = context;
        this.mSquareItemList = squareItemList;
        this.backgroundUrl = backgroundUrl;
        this.mMessageCount = messageCount;
        isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(mContext);
    }

    public void setBadgeMap(HashMap<String, Integer> badgeMap) {
        this.badgeMap = badgeMap;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the layout params from the
        // item XML apply while RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sq_section_application_item, parent, false);

        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        final SquareBean.SquareItemBean squareItemBean = mSquareItemList.get(position);

        // "0" means the item image is the whole icon and the middle layer is hidden; any other
        // value, null included, puts the shared backgroundUrl behind the item image drawn in the
        // middle.
        if (TextUtils.equals(squareItemBean.isImgBackground, "0")) {
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, squareItemBean.imgUrl, holder.iconImageView,
                    R.drawable.sq_application_item_bg, R.drawable.sq_application_item_bg);
            holder.iconImageView.setVisibility(View.VISIBLE);
            holder.iconMidImageView.setVisibility(View.GONE);
        } else {
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, backgroundUrl, holder.iconImageView,
                    R.drawable.sq_application_item_bg, R.drawable.sq_application_item_bg);
            IcityPUtils.loadPictureIntoViewAndDefaut(mContext, squareItemBean.imgUrl, holder.iconMidImageView,
                    R.drawable.sq_application_item_icon, R.drawable.sq_application_item_icon);
            holder.iconImageView.setVisibility(View.VISIBLE);
            holder.iconMidImageView.setVisibility(View.VISIBLE);
        }

        IcityPUtils.loadPictureIntoViewAndDefaut(mContext, squareItemBean.iconUrl, holder.labelImageView,
                R.drawable.square_icon_default, R.drawable.square_icon_default);

        // Falls back to the Chinese name when the English name is blank, e.g. isEnglish true and
        // EnglishName "" shows name.
        String name = isEnglish ? squareItemBean.EnglishName : squareItemBean.name;
        holder.nameTextView.setText(StringUtils.isBlank(name) ? squareItemBean.name : name);

        // Views are recycled, so the add button is reset here and only turned back on by the edit
        // branch.
        holder.addImageView.setVisibility(View.GONE);

        if (mIsEditing) {
            holder.badgeView.setVisibility(View.GONE);

            holder.itemRelativeLayout.setBackgroundResource(R.color.color_F4F4F4);
            holder.itemRelativeLayout.setClickable(false);

            holder.addImageView.setVisibility(View.VISIBLE);

            // "1" marks an item already collected: it shows the non-select icon and takes no taps,
            // while every other value shows the add icon and reports the item to the listener.
            if (TextUtils.equals("1", squareItemBean.isCollection)) {
                holder.addImageView.setImageResource(R.drawable.appli_nonselect);

                holder.addImageView.setClickable(false);
            } else {
                holder.addImageView.setImageResource(R.drawable.appli_add);

                // The tag is refreshed on each bind because the view may be reused for another
                // position.
                holder.addImageView.setTag(position);
                holder.addImageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (addToCollectionListener != null) {
                            int position = (Integer) v.getTag();
                            // Passes the item captured at bind time rather than looking it up
                            // again by the tag.
                            addToCollectionListener.addToCollection(squareItemBean);
                        }
                    }
                });
            }
        } else {
            holder.itemRelativeLayout.setBackgroundResource(R.drawable.sq_item_selector);

            holder.itemRelativeLayout.setTag(position);
            holder.itemRelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Each tap is recorded in the use history before the target is chosen.
                    AppUseHistory.addAppUseHistory(squareItemBean.id);

                    // A non-local item with the live-square code bypasses both authorization and
                    // URL routing.
                    if (TextUtils.equals("0", squareItemBean.isLocal) && TextUtils.equals(squareItemBean.code, "open_livingSquare")) {
                        SquareNativeCode.gotoLiveListActivity();
                    } else {
                        // Authorization is shown only when the item needs it and no stored flag
                        // for its code is true, with false as the default when nothing is stored.
                        if (squareItemBean.needAuthorize.equals("1") //是否需要授权
                                && !AppAuthorizationHelper.getInstance().readBooleanPreferences(
                                squareItemBean.code, false)) { //判断是否用过当前应用
                            //进入应用前需要授权
                            Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(mContext);
                            Intent intent = new Intent(mContext, AppGrantActivity.class);
                            intent.putExtra("authTargetDesc", squareItemBean.authTargetDesc);
                            intent.putExtra("authTypeDesc", squareItemBean.authTypeDesc);
                            intent.putExtra("authType", squareItemBean.authType);
                            intent.putExtra("appCode", squareItemBean.code);
                            intent.putExtra("url", squareItemBean.gotoUrl);
                            intent.putExtra("appName", isEnglish ? squareItemBean.EnglishName : squareItemBean.name);
                            // True when the item's isShowTopTitle is "0"; a null value gives
                            // false.
                            intent.putExtra("isShowTopTitle", squareItemBean.isShowTopTitle != null && squareItemBean.isShowTopTitle.equals("0"));
                            intent.putExtra("id", squareItemBean.id);
                            intent.putExtra("imgUrl", squareItemBean.imgUrl);
                            intent.putExtra("jsbridgeType", squareItemBean.jsbridgeType);
                            // Must run before the bean is put in the intent, because mIcityBean
                            // still holds the previous tap's item or is null.
                            initIcityBean(squareItemBean);
                            intent.putExtra("icityBean", mIcityBean);
                            mContext.startActivity(intent);
                        } else { //跳转业务
                            // jsbridgeType "1" goes through openApp's route table; every other
                            // item goes through the jump helper with a freshly built bean.
                            if (TextUtils.equals("1", squareItemBean.jsbridgeType)) {
                                Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(mContext);
                                openApp(squareItemBean.code,
                                        squareItemBean.gotoUrl,
                                        isEnglish ? squareItemBean.EnglishName : squareItemBean.name,
                                        squareItemBean.isShowTopTitle != null && squareItemBean.isShowTopTitle.equals("0"),
                                        squareItemBean.id,
                                        squareItemBean.imgUrl);
                            } else {
                                initIcityBean(squareItemBean);
                                ClickHelperUtil.getInstance().doJump(mIcityBean, true);
                            }
                        }
                    }
                }
            });


            holder.addImageView.setVisibility(View.GONE);

            /**
             * 设置角标
             */
            // 1 判断是否为可以有角标的业务
            // 2 判断该业务是否有角标数字
            if (mMessageCount != null) {
                // Codes not listed in the switch keep 0, so their badge stays hidden.
                int messages = 0;
                switch (squareItemBean.code) {
                    case "H_gov_woodpecker":
                        messages = mMessageCount[2];
                        break;
                    case "H_gov_12345hotline":
                        messages = mMessageCount[3];
                        break;
                    case "H_gov_illegalBuilding":
                        messages = mMessageCount[1];
                        break;
                    case "H_suishoupai":
                        messages = mMessageCount[0];
                        break;
                }

                BadgeView badgeView = holder.badgeView;
                // 设置属于哪个ImageView
                badgeView.setTargetView(holder.labelImageView);
                badgeView.setBackgroundResource(R.drawable.sq_micro_app_message);
                // 设置显示数字
                badgeView.setBadgeCount(messages);
                // 如果有消息才显示
                badgeView.setVisibility(View.GONE);
                if (messages > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the array block, so a positive map count replaces the array count on the
            // same BadgeView.
            if (badgeMap != null) {
                BadgeView badgeView = holder.badgeView;
                badgeView.setTargetView(holder.labelImageView);
                badgeView.setBackgroundResource(R.drawable.sq_micro_app_message);
                // With no array, nothing above reset the recycled badge, so it is hidden here
                // before the map is checked.
                if (mMessageCount == null) {
                    badgeView.setVisibility(View.GONE);
                }

                // 设置消息数目
                Integer messageCountInteger = badgeMap.get(squareItemBean.appMark);
                // A missing key or a count of zero or less leaves the badge as the steps above set
                // it.
                if (messageCountInteger != null && messageCountInteger > 0) {
                    // 设置显示数字
                    badgeView.setBadgeCount(messageCountInteger);
                    badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化IcityBean
     */
    private void initIcityBean(SquareBean.SquareItemBean squareItemBean) {
        // Builds a new bean on every call, so earlier references to mIcityBean are not changed.
        mIcityBean = new IcityBean();
        // Only "app", "web" and "native" are copied; any other value, null included, becomes
        // "app".
        if (TextUtils.equals("app", squareItemBean.type)) {
            mIcityBean.setType("app");
        } else if (TextUtils.equals("web", squareItemBean.type)) {
            mIcityBean.setType("web");
        } else if (TextUtils.equals("native", squareItemBean.type)) {
            mIcityBean.setType("native");
        } else {
            mIcityBean.setType("app");
        }
        mIcityBean.setCode(squareItemBean.code);
        mIcityBean.setGotoUrl(squareItemBean.gotoUrl);
        mIcityBean.setIsShare(squareItemBean.isShare);
        mIcityBean.setLevel(squareItemBean.level);
        mIcityBean.setName(squareItemBean.name);
        mIcityBean.setDescription(squareItemBean.description);
        mIcityBean.setId(squareItemBean.id);
        mIcityBean.setImgUrl(squareItemBean.imgUrl);
        // The share URL is always set to empty, whatever the item carries.
        mIcityBean.setShareUrl("");
        mIcityBean.isSupportShortcut = squareItemBean.isSupportShortcut;
        mIcityBean.setSecurity(squareItemBean.security);

        // Marks the square tab as the source page using a localized string resource.
        mIcityBean.setFromPage(mContext.getString(R.string.sq_tab));

        mIcityBean.isShowTopTitle = squareItemBean.isShowTopTitle;

        mIcityBean.appType = squareItemBean.appType;

        mIcityBean.disableTip = squareItemBean.tip;

        // Flags the bean as opened from the app center, like the from_app_center extra that
        // openApp passes.
        mIcityBean.fromAppCenter = 1;
    }

    /**
     * 应用跳转
     */
    private void openApp(String code, String gotoUrl, String name, boolean isShowTopTitle, int id, String imgUrl) {
        // Exact matches on fixed scheme URLs open native screens by route; only the webex check is
        // a prefix match, so any URL starting with that scheme string opens the meeting screen.
        if ("htimeplus://news".equals(gotoUrl)) {
            ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
        } else if ("htimeplus://email".equals(gotoUrl)) {
            // The two mail entries share one screen and differ only in the mail_mode_key value, 0
            // or 1.
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 0).navigation();
        } else if ("htimeplus://officialEmail".equals(gotoUrl)) {
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 1).navigation();
        } else if ("htimeplus://address".equals(gotoUrl)) {
            ARouter.getInstance().build("/app/AddressBookActivity")
                    .navigation();
        } else if ("htimeplus://weekPlan".equals(gotoUrl)) {
            ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
        } else if ("htimeplus://weDisk".equals(gotoUrl)) {
            ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
        } else if (gotoUrl.startsWith("htimeplus://webex")) {
            ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation();
        } else {
            // The checks run in order and the first match wins, so a code containing both
            // htime_notoken and htime_hcm_mobile gets no token.
            if ("htime_group_apply".equals(code)) { // 如果是审批中心，在url后拼接账号密码
                try {
                    // Adds the current user id and the stored approval password as encoded query
                    // parameters; if this throws, the trace is printed and the unchanged URL is
                    // still opened.
                    gotoUrl = StringUtil.appendUri(gotoUrl, "username=" + Uri.encode(BaseApplication.getInstance().getCurrentUserId()) + "&md5pw=" +
                            Uri.encode(SpHelper.getInstance().getShenPiPassword())).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("htime_group_oa".equals(code)) { // 如果是更多应用的OA，在url后拼接token验证
                gotoUrl = gotoUrl + "?token=" +
                        Uri.encode(SpHelper.getInstance().readStringPreference("accessToken"));
            } else if (code.contains("htime_notoken")) {
                // 不需要拼接token
            } else if (code.contains("htime_hcm_mobile")) {
                gotoUrl = gotoUrl.replace("token=", "token=" +
                        Uri.encode(SpHelper.getInstance().readStringPreference("accessToken")));
            } else if (code.contains("htime_gs")) {
                // Same fill-in as above, but for an existing "auth_token=" placeholder.
                gotoUrl = gotoUrl.replace("auth_token=", "auth_token=" +
                        Uri.encode(SpHelper.getInstance().readStringPreference("accessToken")));
            }
            // The header flag is inverted, so an item whose isShowTopTitle is "0" opens without
            // the web view header.
            ARouter.getInstance().build("/web1/WebMainActivity").withString("title", name).withString("url", gotoUrl)
                    .withBoolean("show_webview_header", !isShowTopTitle).withInt("id", id).withString("icon_url", imgUrl)
                    .withBoolean("from_app_center", true).navigation();
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mSquareItemList == null ? 0 : mSquareItemList.size();
    }

    /**
     * Inner, not static, because it builds its BadgeView from the adapter's context.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemRelativeLayout;
        private ImageView iconImageView;
        private ImageView iconMidImageView;
        private ImageView labelImageView;
        private TextView nameTextView;
        private ImageView addImageView;
        private BadgeView badgeView;

        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);

            itemRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout_item);
            iconImageView = (ImageView) itemView.findViewById(R.id.image_view_icon);
            iconMidImageView = (ImageView) itemView.findViewById(R.id.image_view_mid_icon);
            labelImageView = (ImageView) itemView.findViewById(R.id.image_view_label);
            nameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
            addImageView = (ImageView) itemView.findViewById(R.id.image_view_add);
            // The badge is created in code, not found in the layout, and onBindViewHolder attaches
            // it to the label image.
            badgeView = new BadgeView(mContext);
        }
    }

    /**
     * 设置编辑状态
     */
    public void setEditing(boolean editing) {
        // Rebinding all items is what switches every tile between the tap listener and the add
        // button.
        mIsEditing = editing;
        notifyDataSetChanged();
    }

    /**
     * 用于重置，还原的界面
     */
    public void resetData(SquareBean squareItem) {
        // Swaps only the list; the background URL from construction or the last notifyData stays.
        mSquareItemList = squareItem.list;
        notifyDataSetChanged();
    }

    /**
     * 用于编辑后的数据刷新
     */
    public void notifyData(SquareBean squareItem) {
        // Unlike resetData, this also takes the new background image used behind non-full icons.
        backgroundUrl = squareItem.backImgUrl;
        mSquareItemList = squareItem.list;
        notifyDataSetChanged();
    }

    /**
     * Can be null; the add-button handler checks for null before calling it.
     */
    public void setAddToCollectionListener(AddToCollectionListener addToCollectionListener) {
        this.addToCollectionListener = addToCollectionListener;
    }

    /**
     * Called with the tapped item when its add button is pressed in edit mode.
     */
    public interface AddToCollectionListener {
        void addToCollection(SquareBean.SquareItemBean squareItemBean);
    }

}
