/*
 * Binds CoreBean recommendation entries into tiles that show the entry's image and its detail
 * title. A tile click builds an IcityBean from the entry's type and its DetailBean fields, then
 * passes it to ClickHelperUtil.doJumpWithCheck from the project's NoDoubleClickListener callback.
 * A null list yields no tiles.
 */
package com.caldanor.icity.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.NoDoubleClickListener;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.model.DetailBean;
import com.caldanor.icity.search.model.SearchHeaderBean;

import java.util.List;

public class SearchHeaderAdapter extends RecyclerView.Adapter<SearchHeaderAdapter.SearchViewHolder> {
    private static final String TAG = SearchHeaderAdapter.class.getSimpleName();
    private Context mContext;
    private List<SearchHeaderBean.CoreBean> mCores;


    public SearchHeaderAdapter(Context context, List<SearchHeaderBean.CoreBean> cores) {
        this.mContext = context;
        this.mCores = cores;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the tile's XML layout
        // params while leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.search_header_tuijian, parent, false);
        return new SearchViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // coreBean and detailBean are captured by the listener created below, so a tile's click
        // uses the entry bound at that time; each rebind installs a new listener.
        SearchHeaderBean.CoreBean coreBean = mCores.get(position);
        PictureUtils.loadPictureIntoView(mContext, coreBean.getImageUrl(), holder.mIvSH);
        DetailBean detailBean = coreBean.getDetail();
        holder.mTvSH.setText(detailBean.getTitle());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                IcityBean bean = new IcityBean();
                bean.setType(coreBean.getType());
                // Level and isSupportShortcut arrive as strings and go through Integer.parseInt,
                // so they must hold decimal integers such as "2"; a null or non-numeric value
                // throws NumberFormatException inside the click handler.
                bean.setLevel(Integer.parseInt(detailBean.getLevel()));
                bean.setGotoUrl(detailBean.getGotoUrl());
                bean.setCode(detailBean.getCode());
                bean.setDescription(detailBean.getDescription());
                bean.setId(detailBean.getId());
                bean.setIsShare(detailBean.getIsShare());
                // The detail's shortcut flag is stored as the bean's screenshot value.
                bean.setIsScreenShot(Integer.parseInt(detailBean.getIsSupportShortcut()));
                bean.setIsShowTopTitle(detailBean.getIsShowTopTitle());
                bean.security = detailBean.getSecurity();
                bean.setName(detailBean.getTitle());
                bean.setAppType(detailBean.getAppType());
                ClickHelperUtil.getInstance().doJumpWithCheck(bean, "", false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero tiles instead of an exception.
        return mCores == null ? 0 : mCores.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvSH;
        private TextView mTvSH;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mIvSH = (ImageView) itemView.findViewById(R.id.iv_search_tuijian);
            mTvSH = (TextView) itemView.findViewById(R.id.tv_search_tuijian);

        }
    }
}
