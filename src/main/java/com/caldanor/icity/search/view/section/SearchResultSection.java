/*
 * Builds one titled block of the search results page for a single result group, apps or news,
 * through the sectioned RecyclerView library's header, item and footer callbacks. The item count,
 * header label and footer link all read the same SearchResult. The footer opens a full-list screen
 * when the group holds more results than the block shows. Tapping an item records it in recent use
 * and then routes it to the live square, a bridge link, an app launch or a news detail screen.
 * openApp turns bridge links into routed screens or a web page, and adds user credentials to the
 * link for some app codes.
 */
package com.caldanor.icity.search.view.section;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.ib.util.SquareNativeCode;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.model.SearchHomeBean;
import com.caldanor.icity.search.model.SearchValue;
import com.caldanor.icity.search.view.SearchMoreActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class SearchResultSection extends StatelessSection {
    private static final String TAG = "SearchResultSection";
    /**
     * The group this section renders. Its type string, "app" or "news", drives the counts, the
     * layouts and the footer text.
     */
    SearchHomeBean.SearchResult searchResults;
    Context context;
    /**
     * Search keyword, passed on to the full-list screen. An mType of "home" marks the compact home
     * listing.
     */
    private String mkey;
    private String mType;

    public SearchResultSection(SectionParameters sectionParameters, Context mcontext, SearchHomeBean.SearchResult searchResults,String key,String type) {
        super(sectionParameters);
        this.context = mcontext;
        this.searchResults = searchResults;
        this.mkey = key;
        this.mType = type;
    }

    @Override
    public int getContentItemsTotal() {
        // In home mode an app group shows at most two rows, e.g. 5 apps give 2 and 1 app gives 1.
        // News groups, and every group in any other mode, show all values. A null value list gives
        // 0.
        if (TextUtils.equals(mType, "home")){
            if (searchResults.getType().equals("app")){
                if (searchResults.getValue() != null){
                    return searchResults.getValue().size() > 2 ? 2 : searchResults.getValue().size();
                }else{
                    return 0;
                }
            }else{
                return  searchResults.getValue()!=null?searchResults.getValue().size():0;
            }
        }else{
            return searchResults.getValue()!=null?searchResults.getValue().size():0;
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        SearchValue searchValue = searchResults.getValue().get(position);
        // Nothing below runs when the group's reported total is 0 or less.
        if (searchResults.getCount() > 0) {
            // One item layout holds both an app block and a news block. Each bind shows one and
            // hides the other, according to the group type.
            if(searchResults.getType().equals("news")){
                itemViewHolder.mRlSearchApp.setVisibility(View.GONE);
                itemViewHolder.mRlSearchNews.setVisibility(View.VISIBLE);
                PictureUtils.loadPictureIntoViewAndDefaut(context,
                        IcityStringUtil.getImgUrl(searchResults.getValue().get(position).getImgUrl()),
                        itemViewHolder.mIvNews, R.drawable.icity_default, R.drawable.icity_default);
                itemViewHolder.mTvNewsTitle.setText(searchValue.getTitle());
                itemViewHolder.mTvNewsSource.setText(searchValue.getSource());
                itemViewHolder.mTvTime.setText(DateTimeUtil.formatDate(searchValue.getCreateTime()));
                itemViewHolder.mTvSee.setText(searchValue.getPageView()+"");
            }else{
                itemViewHolder.mRlSearchApp.setVisibility(View.VISIBLE);
                itemViewHolder.mRlSearchNews.setVisibility(View.GONE);
                PictureUtils.loadPictureIntoViewAndDefaut(context,
                        IcityStringUtil.getImgUrl(searchResults.getValue().get(position).getImgUrl()),
                        itemViewHolder.icon, R.drawable.icity_default, R.drawable.icity_default);
                itemViewHolder.nameText1.setText(searchResults.getValue().get(position).getAppName());
                itemViewHolder.nameText2.setText(searchResults.getValue().get(position).getType());
                // The third-party tag shows only for values whose app type is "thirdParty", and it
                // is hidden otherwise because holders are reused.
                if (TextUtils.equals("thirdParty",searchResults.getValue().get(position).getAppType())){
                    itemViewHolder.mTvTpos.setVisibility(View.VISIBLE);
                }else {
                    itemViewHolder.mTvTpos.setVisibility(View.GONE);
                }
            }
            // Spacer views appear only when the group reports more than one result. The news
            // spacer is toggled only for news groups.
            if (searchResults.getCount() > 1) {
                itemViewHolder.mVK.setVisibility(View.VISIBLE);
                if(searchResults.getType().equals("news")){
                    itemViewHolder.mVKNews.setVisibility(View.VISIBLE);
                }
            } else {
                itemViewHolder.mVK.setVisibility(View.GONE);
                if(searchResults.getType().equals("news")){
                    itemViewHolder.mVKNews.setVisibility(View.GONE);
                }
            }

            // The bottom divider is hidden on the row whose position equals the reported total
            // minus one, e.g. a total of 3 hides it at position 2. The check uses getCount rather
            // than the list size: with the two-row home cap, a group of 5 apps keeps the divider
            // on both rows.
            if (position == searchResults.getCount() - 1) {
                itemViewHolder.mVF.setVisibility(View.GONE);
            } else {
                itemViewHolder.mVF.setVisibility(View.VISIBLE);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the value again at click time, using the position captured when the
                    // row was bound.
                    SearchValue searchValue = searchResults.getValue().get(position);
					//添加最近使用
					AppUseHistory.addAppUseHistory(searchValue.getId());
                     
                    // The live-square code is handled first and ends the click, so the branches
                    // below never see it.
                    if (searchValue != null && TextUtils.equals(searchValue.getCode(), "open_livingSquare")) {
                        SquareNativeCode.gotoLiveListActivity();
                        return;
                    }
                    // Branch order matters. A bridge type of "1" wins over the group type, so even
                    // a value in an app group goes to openApp when it carries that flag. App
                    // groups come next, and news types are then matched on the value's own type.
                    if (searchValue != null && TextUtils.equals("1", searchValue.getJsbridgeType())) {
                        openApp(searchValue.getCode(), searchValue.getGotoUrl(), searchValue.getAppName(),
                                searchValue.getId(), searchValue.getImgUrl());

                    } else if (searchValue != null && TextUtils.equals(searchResults.getType(),"app")) {
                        //app 点击
                        IcityBean icityBean = new IcityBean();
                        // Copies the value's display, share, security, shortcut and title settings
                        // into a launch bean. The shared jump helper then checks the app and opens
                        // it.
                        icityBean.setType(searchValue.getType());
                        icityBean.setImgUrl(searchValue.getImgUrl());
                        icityBean.setId(searchValue.getId());
                        
                        icityBean.setCode(searchValue.getCode());                       
                        icityBean.setIsShare(searchValue.getIsShare());
                        icityBean.setShareUrl(searchValue.getShareUrl());
                        icityBean.setDescription(searchValue.getDescription());
                        icityBean.setName(searchValue.getAppName());
                        icityBean.setGotoUrl(searchValue.getGotoUrl());
                        icityBean.setLevel(searchValue.getLevel());
                        	
                        icityBean.isSupportShortcut = searchValue.getIsSupportShortcut();	
                        
                        icityBean.setSecurity(searchValue.getSecurity());                       
                        icityBean.setFromPage("搜索");
                        
                        icityBean.setAppType(searchValue.getAppType());
                       
                        icityBean.fromAppCenter = 1;
                        
                        //是否显示顶部标题
                        icityBean.isShowTopTitle = searchValue.getIsShowTopTitle();
                        									
                        ClickHelperUtil.getInstance().doJumpWithCheck(icityBean, "", false);
                    }else if (searchValue != null && TextUtils.equals("news_common", searchValue.getType())){
                        //资讯点击
                        IcityBean newsItemBean = new IcityBean();
                        // Common news opens the web detail page at the configured host path with
                        // the value id appended. It opens at level 2 with the top title turned
                        // off.
                        newsItemBean.setGotoUrl(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.27:32006/icity/apps/areas/jinan/h5-news/index.html#/") + searchValue.getId());
                        newsItemBean.setLevel(2);
                        newsItemBean.isShowTopTitle ="0";
                        newsItemBean.setComefrom("tuisong");
                        ClickHelperUtil.getInstance().doJumpToNewsDetail(searchValue.getId(), newsItemBean);
                    }else if (searchValue != null && TextUtils.equals("news_tuji", searchValue.getType())) {
                        ClickHelperUtil.getInstance().doJumpTuJi(String.valueOf(searchValue.getId()));
                    } else if (searchValue != null && TextUtils.equals("news_special", searchValue.getType())) {
                        ClickHelperUtil.getInstance().doJumpSpecial(String.valueOf(searchValue.getId()));
                    } else {
                        // Values that match no earlier branch fall back to the older news detail
                        // screen, opened by id.
                        ClickHelperUtil.doJumpOldNewsDetail(searchValue.getId());
                    }
                }
            });
        }
    }

    private void openApp(String code, String link, String name, int appid, String iconUrl) {
        // Each fixed bridge link maps to one routed screen. Both mail links open the same screen,
        // and mail mode 0 or 1 chooses its view.
        if ("htimeplus://news".equals(link)) {
            ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
        } else if ("htimeplus://email".equals(link)) {
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 0).navigation();
        } else if ("htimeplus://officialEmail".equals(link)) {
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 1).navigation();
        } else if ("htimeplus://address".equals(link)) {
            ARouter.getInstance().build("/app/AddressBookActivity").navigation();
        } else if ("htimeplus://weekPlan".equals(link)) {
            ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
        } else if ("htimeplus://weDisk".equals(link)) {
            ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
        }else if (link.startsWith("htimeplus://webex")) {
            //webex
            ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation();
        } else {
            // Every other link opens in the web screen, after additions that depend on the code.
            // The group-apply code gets the current user id and the stored approval hash appended
            // as a query. If appending throws, the link stays unchanged.
            if ("htime_group_apply".equals(code)) {
                //集团签报
                String userName = BaseApplication.getInstance().getCurrentUserId();
                String md5pw = SpHelper.getInstance().getShenPiPassword();
                String qianbao = "username=" + Uri.encode(userName) +
                        "&md5pw=" + Uri.encode(md5pw);
                try {
                    link = StringUtil.appendUri(link, qianbao).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("htime_group_oa".equals(code)) {
                //集团OA
                String token = SpHelper.getInstance().readStringPreference("accessToken");
                // Adds the token after "?", which starts a new query string on the link.
                link = link + "?token=" + Uri.encode(token);
            } else if (!code.contains("htime_notoken")) {
                if (code.contains("htime_hcm_mobile")) {
                    //手机HR
                    String token = SpHelper.getInstance().readStringPreference("accessToken");
                    // String.replace fills every "token=" it finds, including the end of any
                    // "auth_token=", e.g. "a?token=" becomes "a?token=XYZ" for the token XYZ.
                    link = link.replace("token=", "token=" + Uri.encode(token));

                } else if (code.contains("htime_gs")) {
                    //网上公司
                    String token = SpHelper.getInstance().readStringPreference("accessToken");
                    link = link.replace("auth_token=", "auth_token=" + Uri.encode(token));
                }
            }

            // Every link not matched as a fixed bridge link opens in the web screen with the app
            // name, id and icon. It is marked as coming from the app center.
            ARouter.getInstance().build("/web1/WebMainActivity")
                    .withString("title", name)
                    .withString("url", link)
                    .withInt("id", appid)
                    .withString("icon_url", iconUrl)
                    .withBoolean("from_app_center", true)
                    .navigation();

        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
       // Only "news" and "app" set a label. Any other type leaves the recycled header text as it
       // was.
       if("news".equals(searchResults.getType())){
           headerViewHolder.name.setText(R.string.search_news);
       }else if("app".equals(searchResults.getType())){
           headerViewHolder.name.setText(R.string.search_app);
       }

        String countString = context.getString(R.string.search_parent_count);

        // The count text is a format resource filled with the group's reported total, not the
        // number of rows shown.
        headerViewHolder.count.setText(String.format(countString, searchResults.getCount()));

    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

        // The more link shows for app groups with more than 2 results and news groups with more
        // than 3; otherwise it is hidden. Its click listener is attached in every case.
        if (searchResults.getType().equals("app") && searchResults.getCount()>2){
            footerViewHolder.checkAllText.setText(R.string.search_app_more);
            footerViewHolder.checkAllText.setVisibility(View.VISIBLE);
        }else if (searchResults.getType().equals("news") && searchResults.getCount()>3){
            footerViewHolder.checkAllText.setText(R.string.search_news_more);
            footerViewHolder.checkAllText.setVisibility(View.VISIBLE);
        }else{
            footerViewHolder.checkAllText.setVisibility(View.GONE);
        }

        footerViewHolder.checkAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更多时，跳到“更多”页面
                Intent intent = new Intent(context, SearchMoreActivity.class);
                // The full-list screen receives the group type and the keyword. Only app groups
                // also pass the whole result object as "homeResult".
                intent.putExtra("type", searchResults.getType());
                intent.putExtra("key",mkey);
				if ("app".equals(searchResults.getType())){
                    intent.putExtra("homeResult",searchResults);
                }
                context.startActivity(intent);
            }
        });

    }

    /**
     * Holds the group label and the result-count text of the section header.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.life_home_parent_name);
            count = (TextView) itemView.findViewById(R.id.search_count);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView checkAllText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            checkAllText = (TextView) itemView.findViewById(R.id.search_footer_item_tv);
        }
    }

    /**
     * One holder serves both row kinds. The first views belong to the app block and the later ones
     * to the news block, and binding toggles the two containers.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlSearchApp;
        ImageView icon;
        TextView nameText1;
        TextView nameText2;
        TextView mTvTpos;
        private View mVK;
        private View mVF;
        private ImageView mIvNews;
        private TextView mTvNewsTitle;
        private TextView mTvNewsSource;
        private TextView mTvTime;
        private TextView mTvSee;
        private View mVKNews;
        private RelativeLayout mRlSearchNews;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mRlSearchApp = (RelativeLayout) itemView.findViewById(R.id.rl_search_app);
            mVK = itemView.findViewById(R.id.v_k);
            mVF = itemView.findViewById(R.id.v_f);
            icon = (ImageView) itemView.findViewById(R.id.search_iv1);
            nameText1 = (TextView) itemView.findViewById(R.id.search_tv11);
            nameText2 = (TextView) itemView.findViewById(R.id.search_tv12);
            mTvTpos = (TextView) itemView.findViewById(R.id.tv_tpos);

            mRlSearchNews = (RelativeLayout) itemView.findViewById(R.id.rl_search_news);
            mVKNews = itemView.findViewById(R.id.v_k_news);
            mIvNews = (ImageView) itemView.findViewById(R.id.iv_search_news);
            mTvNewsTitle = (TextView) itemView.findViewById(R.id.tv_search_news_title);
            mTvNewsSource = (TextView) itemView.findViewById(R.id.news_list_item_source);
            mTvTime = (TextView) itemView.findViewById(R.id.news_list_item_time);
            mTvSee = (TextView) itemView.findViewById(R.id.news_list_item_browse);

        }
    }


}
