/*
 * Shows news search results as a list under one header row, and opens the chosen article when a
 * row is tapped. The rows are replaced with setData or extended with addItems, and both keep the
 * page counter that callers read back through getCurPage. Position 0 is the header and position p
 * shows list entry p-1, in both binding and the click listener. A tapped id is saved with a
 * timestamp and added to the read list, and titles of ids in that list are drawn grey.
 */
package com.caldanor.icity.search.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.db.SearchMoreDbOperate;
import com.caldanor.icity.search.model.SearchNewsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows. setData stores the caller's list object itself, so later addItems calls append
     * to that same list.
     */
    private List<SearchNewsBean.DataBean.DataBeanX> mNewsList = new ArrayList<>();
    private Context mContext;
    private RecyclerView parentView;
    /**
     * Page counter that starts at 1. setData resets it and addItems advances it only when asked,
     * e.g. setData followed by two addItems(..., true) calls leaves it at 3.
     */
    private int curPage = 1;
    private static final String TAG = "NewsListAdapter";
    /**
     * Ids of news already opened. This must be supplied through setIsreadNewsList before any news
     * row binds or is tapped, since both use it directly.
     */
    private ArrayList<Integer> isreadNewsList;
    /**
     * View-type codes returned by getItemViewType: 0 for the header row and 1 for news rows.
     */
    private int HEADER = 0;
    private int COMMON = 1;

    public SearchMoreNewsAdapter(Context context, RecyclerView view) {
        this.mContext = context;
        this.parentView = view;
    }

    public void setData(List<SearchNewsBean.DataBean.DataBeanX> data) {
        curPage = 1;
        mNewsList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends more results. With addPage false the rows are added without counting a new page.
     * Every row is redrawn, not only the new range.
     */
    public void addItems(List<SearchNewsBean.DataBean.DataBeanX> items, boolean addPage) {
        if (addPage)
            curPage++;
        this.mNewsList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.search_new_more, parent, false);
            return new NewsHeaderHolder(header);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_news_list_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows need no binding. For news rows the list index is one less than the adapter
        // position, because the header takes position 0.
        if (COMMON == getItemViewType(position)) {
            SearchNewsBean.DataBean.DataBeanX item = mNewsList.get(position - 1);
            NewsViewHolder tempHolder = (NewsViewHolder) holder;
            tempHolder.mTitle.setText(item.getTitle());
            tempHolder.mTitle.setLines(2);
            tempHolder.mTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            
            if (!StringUtil.isValidate(item.getSource())) {
                tempHolder.mSource.setText(item.getSource());
                tempHolder.mSource.setVisibility(View.VISIBLE);
            } else {
                tempHolder.mSource.setVisibility(View.GONE);
            }
            tempHolder.mTime.setText(DateTimeUtil.formatDate(item.getCreateTime()));
            tempHolder.mBrowse.setText(item.getPageView() + "");
            if (!StringUtil.isValidate(item.getImgUrl())) {
                tempHolder.mImage.setVisibility(View.VISIBLE);               
                IcityPUtils.loadPictureIntoViewAndDefaut(mContext, IcityStringUtil.getImgUrl(item.getImgUrl()), tempHolder.mImage, R.drawable.icity_default,R.drawable.icity_default);
            } else {
                tempHolder.mImage.setVisibility(View.GONE);
            }

            //已读状态变置灰
            if (isreadNewsList.contains(item.getId())) {
                // Both branches set a colour because a recycled holder may still carry the grey of
                // an earlier read row.
                tempHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_888888));
            } else {
                tempHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

            // Hides the divider under the final row: with 3 news items getItemCount is 4, so the
            // row at position 3 gets no line.
            if (position == getItemCount() - 1)
                tempHolder.mLine.setVisibility(View.GONE);
            else
                tempHolder.mLine.setVisibility(View.VISIBLE);
                
            tempHolder.mItemLayout.setOnClickListener(newsItemClickListener);
        }
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * 资讯类点击事件
     */
    private View.OnClickListener newsItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Maps the tapped row back to a list index by subtracting the header. A header
                // tap, or a detached view whose position is -1, gives a negative index and is
                // ignored.
                int position = parentView.getChildAdapterPosition(view) - 1;
                if (position < 0)
                    return;

                // Finds the holder at the same layout position so the title colour and view count
                // can change in place without a rebind.
                NewsViewHolder holder = (NewsViewHolder) parentView.findViewHolderForLayoutPosition(position + 1);
                SearchNewsBean.DataBean.DataBeanX item = mNewsList.get(position);
                
                // Records the read state in storage, keyed by id with the current time, and in
                // memory so later binds draw the title grey.
                SearchMoreDbOperate.getInstance().insertOrUpdateData(item.getId(), System.currentTimeMillis());
                isreadNewsList.add(item.getId());
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                // Adds one to the displayed view count by parsing back the text set during
                // binding. Any exception in this handler is caught and only logged.
                int pageview = Integer.parseInt(holder.mBrowse.getText().toString().trim()) + 1;
                holder.mBrowse.setText(pageview + "");

                // The item type picks the detail screen. Common news opens a web page built from
                // the configured host plus the item id. Photo sets and specials have their own
                // screens, and any other type goes to the older detail view.
                if (TextUtils.equals("news_common", item.getType())) {
                    IcityBean newsItemBean = new IcityBean();
                    newsItemBean.setGotoUrl(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.27:32006/icity/apps/areas/jinan/h5-news/index.html#/") + item.getId());
                    newsItemBean.setLevel(2);
                    newsItemBean.isShowTopTitle ="0";
                    newsItemBean.setComefrom("tuisong");
                    ClickHelperUtil.getInstance().doJumpToNewsDetail(item.getId(), newsItemBean);
                } else if (item != null && TextUtils.equals("news_tuji", item.getType())) {
                    ClickHelperUtil.getInstance().doJumpTuJi(String.valueOf(item.getId()));
                } else if (item != null && TextUtils.equals("news_special", item.getType())) {
                    ClickHelperUtil.getInstance().doJumpSpecial(String.valueOf(item.getId()));
                } else {
                    ClickHelperUtil.doJumpOldNewsDetail(item.getId());
                }

            } catch (Exception e) {
                LogProxy.w(TAG, e.getMessage());
            }
        }
    };

    @Override
    public int getItemCount() {
        // Counts the header plus each item, e.g. 5 items give 6 and an empty list gives 1. A null
        // list gives 0, with no header either.
        return mNewsList == null ? 0 : mNewsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return COMMON;
    }

    /**
     * Stores the caller's list object, so ids added on click are also visible to whoever passed
     * the list in.
     */
    public void setIsreadNewsList(ArrayList<Integer> isreadNewsList) {
        this.isreadNewsList = isreadNewsList;
    }

    /**
     * Holder for the single header row at position 0.
     */
    public class NewsHeaderHolder extends RecyclerView.ViewHolder {
        private final View mHeader;

        public NewsHeaderHolder(View itemView) {
            super(itemView);
            mHeader = itemView.findViewById(R.id.tv_search_n);
        }
    }

    /**
     * Views of one news row, looked up once when the row is inflated so binding and the click
     * listener can reach them directly.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mTitle;
        public TextView mTop;
        public TextView mBrowse;
        public TextView mTime;
        private View mLine;
        public RelativeLayout mItemLayout;
        public TextView mSource;

        public NewsViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.news_list_item);
            mTop = (TextView) itemView.findViewById(R.id.news_list_item_top);
            mImage = (ImageView) itemView.findViewById(R.id.news_list_item_img);
            mTitle = (TextView) itemView.findViewById(R.id.news_list_item_title);
            mTime = (TextView) itemView.findViewById(R.id.news_list_item_time);
            mBrowse = (TextView) itemView.findViewById(R.id.news_list_item_browse);
            mSource = (TextView) itemView.findViewById(R.id.news_list_item_source);
            mLine = itemView.findViewById(R.id.homen_msg_news_of_day_line);
        }
    }
}
