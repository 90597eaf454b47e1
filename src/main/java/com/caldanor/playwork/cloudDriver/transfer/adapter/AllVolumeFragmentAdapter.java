/*
 * Feeds a fragment pager from a caller-supplied list of transfer fragments, where page i is the
 * i-th fragment and the page count is the list size. The list reference is kept as given, so
 * changes made by the caller or through getTaskListFragment show up in later getItem and getCount
 * calls.
 */
package com.caldanor.playwork.cloudDriver.transfer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferFragment;

import java.util.List;

public class AllVolumeFragmentAdapter extends FragmentPagerAdapter {

    private List<VolumeFileTransferFragment> taskListFragmentList;


    public AllVolumeFragmentAdapter(FragmentManager fm, List<VolumeFileTransferFragment> taskListFragmentList) {
        super(fm);
        this.taskListFragmentList = taskListFragmentList;
    }

    @Override
    public Fragment getItem(int i) {
        return taskListFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return taskListFragmentList.size();
    }

    public List<VolumeFileTransferFragment> getTaskListFragment() {
        return taskListFragmentList;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates to FragmentPagerAdapter, which detaches the page's fragment instead of
        // destroying it, and the fragment stays in the list.
        super.destroyItem(container, position, object);
    }
}
