/*
 * Pages a fixed list of prebuilt views. Each page's key object is the view itself, so
 * isViewFromObject is an identity check.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ContactListPagerAdapter extends PagerAdapter{
    private List<View> mViewList;
    private Context mContext;

    public ContactListPagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view but keeps it in the list, so the same instance is reused when the page
        // returns.
        container.removeView(mViewList.get(position));
    }
}
