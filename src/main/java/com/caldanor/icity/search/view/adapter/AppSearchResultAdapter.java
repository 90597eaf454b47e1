/*
 * Binds a list of SearchValue app results into rows and opens the app a row stands for.
 * onBindViewHolder fills the icon, name and type, a marker for "thirdParty" apps and a divider
 * that is hidden on the last row. Every row shares the adapter itself as its click listener.
 * onClick maps the clicked row back to its position through the RecyclerView given to the
 * constructor, copies the entry into an IcityBean and hands it to ClickHelperUtil.doJumpWithCheck.
 */
package com.caldanor.icity.search.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.model.SearchValue;

import java.util.List;

public class AppSearchResultAdapter extends RecyclerView.Adapter<AppSearchResultAdapter.MyViewHolder> implements View.OnClickListener {
    private static final String TAG = "AppSearchResultAdapter";
    private List<SearchValue> mSearchValues;
    private Context mContext;
    private RecyclerView mRecyclerView;


    /**
     * The list is held by reference and must be non-null, since getItemCount reads its size;
     * recyclerView must be the one showing this adapter, because onClick uses it to find
     * positions.
     */
    public AppSearchResultAdapter(List<SearchValue> searchValues, RecyclerView recyclerView, Context context) {
        this.mSearchValues = searchValues;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_child_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // mVk is set visible on every bind, so a recycled row never keeps another visibility for
        // it.
        holder.mVk.setVisibility(View.VISIBLE);
        // The image URL is normalised by IcityStringUtil.getImgUrl before loading, with
        // icity_default used as both placeholder and error image.
        String imgUrl = IcityStringUtil.getImgUrl(mSearchValues.get(position).getImgUrl());
        IcityPUtils.loadPictureIntoViewAndDefaut(mContext, imgUrl, holder.icon, R.drawable.icity_default,
                R.drawable.icity_default);
        holder.nameText1.setText(mSearchValues.get(position).getAppName());
        holder.nameText2.setText(mSearchValues.get(position).getType());
        // One adapter instance listens to every row, so the row clicked is worked out only in
        // onClick.
        holder.itemView.setOnClickListener(this);
        // Both branches set the marker's visibility because holders are recycled; a marker left
        // visible by a third-party row would otherwise appear on other rows.
        if(TextUtils.equals("thirdParty",mSearchValues.get(position).getAppType())){
            holder.mTvTpos.setVisibility(View.VISIBLE);
        }else{
            holder.mTvTpos.setVisibility(View.GONE);
        }
        // Only the last row loses its divider; with 5 items, position 4 has none and positions 0
        // to 3 show it.
        if (position == getItemCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSearchValues.size();
    }

    @Override
    public void onClick(View view) {
        // getChildLayoutPosition turns the clicked row view into its index in mSearchValues.
        int position = mRecyclerView.getChildLayoutPosition(view);
        SearchValue searchValue = mSearchValues.get(position);
        IcityBean bean = new IcityBean();
        bean.setType("app");
        bean.setId(searchValue.getId());
        bean.setCode(searchValue.getCode());
        bean.setIsShare(searchValue.getIsShare());
        bean.setShareUrl(searchValue.getShareUrl());
        bean.setDescription(searchValue.getDescription());
        bean.setName(searchValue.getAppName());
        bean.setGotoUrl(searchValue.getGotoUrl());
        bean.setLevel(searchValue.getLevel());
        bean.isSupportShortcut = searchValue.getIsSupportShortcut();
        bean.setSecurity(searchValue.getSecurity());
        bean.setAppType(searchValue.getAppType());
        // Every bean built here is typed "app" and tagged with the fixed source page "搜索" before
        // the jump.
        bean.setFromPage("搜索");
        bean.isShowTopTitle = searchValue.getIsShowTopTitle();
        ClickHelperUtil.getInstance().doJumpWithCheck(bean, "", false);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText1;
        TextView nameText2;
        private View mVk;
        private TextView mTvTpos;
        private View mLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            mVk = itemView.findViewById(R.id.v_k);
            icon = (ImageView) itemView.findViewById(R.id.search_iv1);
            nameText1 = (TextView) itemView.findViewById(R.id.search_tv11);
            nameText2 = (TextView) itemView.findViewById(R.id.search_tv12);
            mTvTpos = (TextView) itemView.findViewById(R.id.tv_tpos);
            mLine = itemView.findViewById(R.id.v_f);
        }
    }
}
