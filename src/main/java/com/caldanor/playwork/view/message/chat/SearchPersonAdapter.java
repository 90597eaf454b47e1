/*
 * Adapts a list of users for a filterable list, showing each user's name and id in a row. The list
 * is supplied through setDataList. The filter does not narrow anything: any non-null constraint
 * returns the whole list, while a null constraint yields a count of 0. publishResults then either
 * refreshes the views or invalidates the data set, depending on that count.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.ViewHolder;

import java.util.ArrayList;

class SearchPersonAdapter extends BaseAdapter implements Filterable {
    //the filter for the searching result
    private Filter mFilter;
    //the data set
    private ArrayList<UserInfoBean> mDataList;
    //the context
    private Context mContext;

    //construction
    SearchPersonAdapter(Context context) {
        mContext = context;
    }

    //get the count of the search result
    @Override
    public int getCount() {
        // mDataList is only set by setDataList, so it must be called before the adapter is used.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its texts are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_contact, parent, false);
        }

        UserInfoBean userInfo = mDataList.get(position);
        TextView nameTextView = ViewHolder.get(convertView, R.id.tv_contact_name);
        TextView idTextView = ViewHolder.get(convertView, R.id.tv_contact_id);

        nameTextView.setText(userInfo.name);
        idTextView.setText(userInfo.id);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request; later calls return the same filter.
        if (mFilter == null) {
            mFilter = new ListFilter();
        }
        return mFilter;
    }

    public void setDataList(ArrayList<UserInfoBean> userInfoBeans) {
        // The list is kept by reference and handed back unchanged by the filter.
        mDataList = userInfoBeans;
    }

    /**
     * 列表过滤器
     */
    private class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Any non-null text yields the full list, and a null constraint leaves count at 0.
            if (charSequence != null) {
                results.count = mDataList.size();
                results.values = mDataList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // A non-empty result refreshes the views; an empty or null one marks the data set
            // invalid.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
