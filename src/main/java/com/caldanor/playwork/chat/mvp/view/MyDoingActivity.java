/*
 * Shows the user's to-do and done items as a strip of app tabs above a ViewPager of list
 * fragments, with a header that switches between the two modes. On creation it binds the views,
 * registers for EventBus events and asks the presenter for the app list. The presenter's answer
 * arrives in upDateTodoAppListView, which rebuilds the tabs, badges, list fragments and pager
 * adapter from scratch. The header's mode labels instead reload the list from JSON stored in
 * preferences. currentIndex, isTodo, allNum and tabLayoutOutSide are shared state that several
 * callbacks read and write, so each rebuild keeps the selected tab and the to-do total where it
 * can.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.BadgeView;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.contract.MyDoingContract;
import com.caldanor.playwork.chat.mvp.model.GetTodoAppList;
import com.caldanor.playwork.chat.mvp.model.MyDoingAppInfoBean;
import com.caldanor.playwork.chat.mvp.presenter.MyDoingPresenter;
import com.caldanor.playwork.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MyDoingActivity extends BaseMvpActivity<MyDoingPresenter> implements MyDoingContract.View, TabLayout.OnTabSelectedListener,
        View.OnLayoutChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener, MyDoingAppsEditFragment.CallBackInterface {

    @BindView(R.id.contact_viewpager)
    ViewPager viewPager;
    @BindView(R.id.my_doing_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.layout_doing_messages)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ibt_back)
    ImageButton backButton;
    @BindView(R.id.iv_more_apps)
    ImageView moreAppImageView;
    @BindView(R.id.tv_done)
    TextView doneTextView;
    @BindView(R.id.tv_todo)
    TextView todoTextView;
    @BindView(R.id.fragment_apps_edit)
    FrameLayout frameLayout;

    /**
     * Fixed view id given to each tab's badge, so updateRedPoint can find a badge made on an
     * earlier rebuild and reuse it instead of adding another.
     */
    final int badgeViewID = 101011;
    /**
     * Holds one list fragment per tab, in tab order; initFragmentList clears and refills it, and
     * the pager adapter reads this same list object.
     */
    List<MyDoingListFragment> myDoingListFragments = new ArrayList<>();
    ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans = new ArrayList<MyDoingAppInfoBean>();
    MyDoingAppsEditFragment myDoingAppsEditFragment;
    LoadingDialog loadingDialog;

    /**
     * Index of the selected tab; upDateTodoAppListView keeps it across rebuilds, and the tab and
     * page callbacks update it.
     */
    int currentIndex = 0;
    /**
     * Total pending count shown in the to-do header text; it is recomputed only while isTodo is
     * true, so the done mode keeps the last to-do total.
     */
    int allNum = 0;
    boolean isTodo = true;
    /**
     * Set by onLayoutChange when the tabs are wider than the tab layout, and read by
     * updateHeaderView to keep the app icon visible in done mode.
     */
    boolean tabLayoutOutSide = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydoing);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter must be attached before init, because init requests the app list through
        // it straight away.
        mPresenter = new MyDoingPresenter(this);
        mPresenter.attachView(this);
        init();
    }

    private void init() {
        // Clamps allNum to zero or more; e.g. -2 becomes 0 while 4 stays 4.
        allNum = 0 >= allNum ? 0 : allNum;
        backButton.setOnClickListener(this);
        moreAppImageView.setOnClickListener(this);
        todoTextView.setOnClickListener(this);
        doneTextView.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Requests the app list for the current user and organization; the result comes back
        // through upDateTodoAppListView.
        mPresenter.getTodoAppList(LoginKVUtil.getInstance().getCurrentUser().id, LoginKVUtil.getOrgID(), true);
        updateHeaderView(isTodo);
    }

    /**
     * Restyles the header for the given mode: the active label is selected and white, the other
     * half-transparent, and the to-do label always shows allNum through a format string. The app
     * icon is clickable only in to-do mode, where it opens the edit panel. In done mode it stays
     * visible only when the tabs overflow.
     */
    @SuppressLint("StringFormatMatches")
    private void updateHeaderView(boolean isMyTodo) {
        todoTextView.setSelected(isMyTodo);
        todoTextView.setTextColor(getResources().getColor(isMyTodo ? R.color.white : R.color.color_half_white_80ffffff));
        doneTextView.setSelected(!isMyTodo);
        doneTextView.setTextColor(getResources().getColor(isMyTodo ? R.color.color_half_white_80ffffff : R.color.white));
        todoTextView.setText(getString(R.string.message_todo_num, allNum));
        moreAppImageView.setClickable(isMyTodo);
        moreAppImageView.setImageResource(isMyTodo ? R.drawable.ic_todo_edit : R.drawable.icon_right_arrow_3);
        moreAppImageView.setVisibility(isMyTodo || tabLayoutOutSide ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the tabs from the given list: one tab per app, tagged with its bean, plus a
     * combined tab at position 0 whose count is the sum over all apps. E.g. apps with counts 3 and
     * 2 give three tabs and a sum of 5. In to-do mode allNum then becomes 5 and is saved to
     * preferences. A null list skips the rebuild but still refreshes badges, selection and
     * fragments for the existing tabs.
     */
    @Override
    public void upDateTodoAppListView(ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans) {
        if (null != myDoingAppInfoBeans) {
            // Saved before the adds, because addTab with selection on can fire onTabSelected, once
            // fragmentToView has registered it, and that overwrites currentIndex.
            int selectedIndex = currentIndex;
            this.myDoingAppInfoBeans.clear();
            this.myDoingAppInfoBeans.addAll(myDoingAppInfoBeans);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Detaches each tab's custom view from its current parent before the tab is
                // removed.
                ViewParent parent = tabLayout.getTabAt(i).getCustomView().getParent();
                if (null != parent)
                    ((ViewGroup) parent).removeView(tabLayout.getTabAt(i).getCustomView());
                tabLayout.removeTabAt(i);
            }
            // Ensures no tabs remain before the new ones are added.
            tabLayout.removeAllTabs();

            int sum = 0;
            for (int i = 0; i < myDoingAppInfoBeans.size(); i++) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
                TextView textView = tabView.findViewById(R.id.tv_title);
                textView.setText(myDoingAppInfoBeans.get(i).getAppName());
                tabLayout.addTab(tabLayout.newTab().setCustomView(tabView).setTag(myDoingAppInfoBeans.get(i)), true);
                sum += myDoingAppInfoBeans.get(i).getCount();
            }
            // Only the to-do list updates the total; in done mode the previous to-do total is kept
            // for the header.
            allNum = isTodo ? sum : allNum;
            LogUtils.d("lbc", "allNum:" + allNum + " isTodo:" + isTodo);
            SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_show_apps_info_SUM", allNum);
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setText("全部");
            // The combined tab goes in at index 0 with the summed count, so the app tabs shift to
            // indices 1 to n and the tab count becomes n + 1.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView).setTag(new MyDoingAppInfoBean("全部", "", sum, true)), 0, true);
            // Restores the index saved before the adds changed it.
            currentIndex = selectedIndex;
            allNum = 0 >= allNum ? 0 : allNum;
            updateHeaderView(isTodo);
        }
        updateRedPoint();
        int length = tabLayout.getTabCount();
        // Falls back to the first tab when the old index no longer exists; e.g. index 4 with only
        // 3 tabs selects tab 0.
        currentIndex = currentIndex < length ? currentIndex : 0;
        tabLayout.getTabAt(currentIndex).select();
        initFragmentList();
        fragmentToView(length);
    }

    /**
     * Shows a dot on each app tab whose count is above zero, and only in to-do mode. The loop
     * starts at index 1, so the combined tab never gets a dot.
     */
    @SuppressLint("ResourceType")
    void updateRedPoint() {
        for (int i = 1; i < tabLayout.getTabCount(); i++) {
            MyDoingAppInfoBean myDoingAppInfoBean = (MyDoingAppInfoBean) tabLayout.getTabAt(i).getTag();
            BadgeView badgeView = (BadgeView) tabLayout.getTabAt(i).getCustomView().findViewById(badgeViewID);
            if (null == badgeView) {
                // This tab has no badge yet: create one, give it the fixed id and anchor it to the
                // tab's title.
                badgeView = new BadgeView(this, 7, 7);
                badgeView.setId(badgeViewID);
                badgeView.setTargetView(tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title));
                badgeView.setBadgeMargin(0, DensityUtil.dip2px(0), DensityUtil.dip2px(0), 0);
                badgeView.setBadgeCountNull();
            }
            badgeView.setVisibility(myDoingAppInfoBean.getCount() > 0 && isTodo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one list fragment per tab, passing the tab's appKey and the current mode as
     * arguments. It then swaps in a new edit fragment within a single transaction, removing the
     * old one first so the container holds only one.
     */
    private void initFragmentList() {
        myDoingListFragments.clear();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            MyDoingListFragment myDoingListFragment = MyDoingListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("appKey", ((MyDoingAppInfoBean) tabLayout.getTabAt(i).getTag()).getAppKey());
            bundle.putBoolean("isTodo", isTodo);
            myDoingListFragment.setArguments(bundle);
            myDoingListFragments.add(myDoingListFragment);
        }

        FragmentTransaction myFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != myDoingAppsEditFragment)
            myFragmentTransaction.remove(myDoingAppsEditFragment);
        myDoingAppsEditFragment = new MyDoingAppsEditFragment();
        myFragmentTransaction.add(R.id.fragment_apps_edit, myDoingAppsEditFragment);
        myFragmentTransaction.commit();
    }

    private void fragmentToView(int length) {
        // The adapter wraps myDoingListFragments directly, so page i shows the fragment built for
        // tab i.
        MyDoingFragmentAdapter myDoingFragmentAdapter = new MyDoingFragmentAdapter(getSupportFragmentManager(), myDoingListFragments);
        viewPager.setAdapter(myDoingFragmentAdapter);
        // Uses the tab count as the offscreen limit, so the pager keeps the fragment of every page
        // alive.
        viewPager.setOffscreenPageLimit(length);
        viewPager.setCurrentItem(currentIndex);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addOnLayoutChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        currentIndex = tab.getPosition();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (null != tabLayout && null != tabLayout.getTabAt(position)) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new SimpleEventMessage(
                "MESSAGE_NOTIFICATIONS_TODO_UPDATE", ""));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.iv_more_apps:
                isShowEditAppsFragment(true);
                break;

            case R.id.tv_todo:
                isTodo = true;
                String string = SpHelperByUserAndOrgan.getInstance()
                        .readStringPreference("perf_mydoing_current_show_apps_info",
                                "");
                upDateTodoAppListView(new GetTodoAppList(JSONUtils.getJSONArray(string, new JSONArray())).getMyDoingAppInfoBeans());
                break;
            case R.id.tv_done:
                isTodo = false;
                // Closes the edit panel first if it is open, since the edit icon is not usable in
                // done mode.
                if (frameLayout.getVisibility() == View.VISIBLE)
                    myDoingAppsEditFragment.closeFragment();
                string = SpHelperByUserAndOrgan.getInstance()
                        .readStringPreference("perf_mydoing_apps_info",
                                "");
                upDateTodoAppListView(new GetTodoAppList(JSONUtils.getJSONArray(string, new JSONArray())).getMyDoingAppInfoBeans());
                break;
            default:
                break;

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabStripCount = tabStrip.getChildCount();
        View tabView;
        int tabStripWidth = 0;
        for (int j = 0; j < tabStripCount; j++) {
            tabView = tabStrip.getChildAt(j);
            if (null != tabView)
                tabStripWidth += tabView.getWidth();
        }
        LogUtils.d("lbc", "onLayoutChange" +
                "left:" + left +
                "top:" + top +
                "right:" + right +
                "bottom:" + bottom +
                "oldLeft:" + oldLeft +
                "oldTop:" + oldTop +
                "oldRight:" + oldRight +
                "oldBottom:" + oldBottom +
                "screenWidth:" + screenWidth +
                "screenHeight:" + screenHeight +
                "tabLayoutWidth:" + tabStripWidth
        );
        tabLayoutOutSide = tabStripWidth > right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void isShowEditAppsFragment(boolean isShow) {
        frameLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        coordinatorLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void ToastString(String msg, String name, String userName) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // Passing false does nothing; hiding goes through dismissLoadingDialog.
        if (null != loadingDialog && show) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 777 carries an appKey, and the tab whose tag has that key is selected, which
        // moves the pager through onTabSelected.
        if (resultCode == RESULT_OK && requestCode == 777) {
            String toAppKey = data.getStringExtra("appKey");
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (toAppKey.equals(((MyDoingAppInfoBean) tabLayout.getTabAt(i).getTag()).getAppKey())) {
                    tabLayout.getTabAt(i).select();
                }
            }
        }
    }

    /**
     * Sticky subscriber on the main thread: an update event reloads with false, an add or done
     * notification reloads with true, and other actions are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SimpleEventMessage event) {
        if (event.getAction().equals("tag_update_my_todo")) {
            mPresenter.getTodoAppList(LoginKVUtil.getInstance().getCurrentUser().id, LoginKVUtil.getOrgID(), false);
        } else if (event.getAction().equals("MESSAGE_NOTIFICATIONS_TODO_ADD")
                || event.getAction().equals("MESSAGE_NOTIFICATIONS_TODO_DONE")) {
            mPresenter.getTodoAppList(LoginKVUtil.getInstance().getCurrentUser().id, LoginKVUtil.getOrgID(), true);
        }
    }

    /**
     * Pager adapter over the list it was given; it holds that list by reference, so changes made
     * through initFragmentList are visible here.
     */
    class MyDoingFragmentAdapter extends FragmentStatePagerAdapter {

        private List<MyDoingListFragment> fragmentList;

        public MyDoingFragmentAdapter(FragmentManager fm, List<MyDoingListFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public List<MyDoingListFragment> getFragmentList() {
            return fragmentList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
