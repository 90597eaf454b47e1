/*
 * Builds the contact screen: a tab bar over a view pager with one ContactListFragment page per
 * tab, plus rows that open search, the organization tree, whitelisted contacts and multi-person
 * chat. init reads the fragment arguments into mode and flags, and those decide which tabs exist
 * before initFragmentList creates one page per tab and passes the same flags down. The tab and
 * page listeners keep the pager and the tab bar in step. The selection lives in the shared
 * ContactCheckManager: pages report through onSelect, and an organ-tree result or a 10003
 * UpdateUIAction refreshes the pager and the horizontal strip of selected users. Dispatcher
 * registration is made in onCreateView and removed in onDestroyView or onDestroy.
 */
package com.caldanor.playwork.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.contact.adapter.ContactSearchResultAdapter;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.contact.util.CusContactLayoutManager;
import com.caldanor.playwork.contact.view.AspectantActivity;
import com.caldanor.playwork.contact.view.ContactActivity;
import com.caldanor.playwork.contact.view.OrganTreeActivity;
import com.caldanor.playwork.contact.view.OrganTreeRootActivity;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ContactFragment extends Fragment implements SelectListener {
    /**
     * Created in initFragmentList and read later by onActivityResult and onEventMainThread.
     */
    FragmentPagerAdapter adapter;
    /**
     * Holds one page per tab, and the list index equals the tab position. ContactFragmentAdapter
     * keeps this same list object, so it sees any change made to it.
     */
    List<ContactListFragment> contactListFragments = new ArrayList<>();
    /**
     * Used for the organ tree picker that this fragment starts itself. onActivityResult reacts
     * only to this code.
     */
    private static final int REQUEST_ORGAN_TREE_CODE = 10002;
    @BindView(R.id.contact_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.contact_viewpager)
    ViewPager viewPager;

    @BindView(R.id.contact_search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.contact_organ_tree_layout)
    View organTreeLayout;
    @BindView(R.id.contact_new_friend_layout)
    View newFriendLayout;
    @BindView(R.id.contact_aspectant_group_layout)
    View aspectantGroupLayout;
    @BindView(R.id.contact_iv_search_tip)
    ImageView searchTipIv;
    @BindView(R.id.contact_contact_layout)
    LinearLayout contactLayout;

    private int currentIndex = 0;
    /**
     * These defaults apply when the fragment has no arguments, as with newInstance. init
     * overwrites them from the arguments, and initFragmentList copies them into every page.
     */
    boolean isSelectGroup = false;
    boolean isMultipleSelect = true;
    boolean isForward = false;
    boolean isPersonalCard = false;
    boolean isShowWhiteListContact = false;
    MsgForwardBean cardMsgInfo;

    ContactSearchResultAdapter searchResultAdapter;
    private TextView teamManagerText;
    private String mode;
    // 记录Fragment是否隐藏
    private boolean hidden = true;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.contact_search_layout)
    View searchLayout;
    private Dispatcher dispatcher;
    private CustomTitleBar customTitleBar;

    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding must come before init, which uses the bound views. The Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);

        init();
        // This registration pairs with the unregister in onDestroyView.
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        return rootView;
    }

    /**
     * Sets no arguments, so init skips the argument block: mode stays null, and the fragment gets
     * three tabs (recent, colleagues, groups) and clears the shared selection.
     */
    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    private void init() {
        customTitleBar = rootView.findViewById(R.id.rl_title_bar);
        // The title bar, and with it the team-manager entry, can only appear when the host is
        // MainActivity.
        customTitleBar.setVisibility(getActivity() instanceof MainActivity ? View.VISIBLE : View.GONE);

        teamManagerText = customTitleBar.findViewById(R.id.tv_right);
        if (null != getArguments()) {
            mode = getArguments().getString("mode");

            if (!StringUtils.isBlank(mode)) {
                // is_select_show_group is read only in this selection mode. Other modes leave
                // isSelectGroup false.
                if(mode.equals("mode_can_seclet")) {
                    isSelectGroup = getArguments().getBoolean("is_select_show_group", true);
                }
            }
            isMultipleSelect = getArguments().getBoolean("is_multiple_select",true);
            isForward = getArguments().getBoolean("isForWard");
            isPersonalCard = getArguments().getBoolean("isPersonalCard", false);
            cardMsgInfo = getArguments().getParcelable("cardInfo");

            boolean isConfigShow = SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("isShowWhiteListContact", false);
            isShowWhiteListContact = getArguments().getBoolean("isShowWhiteListContact", false);
            // The whitelist row appears only when both the stored per-user, per-organ preference
            // and the argument are true.
            contactLayout.setVisibility(isConfigShow && isShowWhiteListContact ? View.VISIBLE : View.GONE);

            if (getActivity() instanceof ContactSearchActivity) {
                // 是否显示多人聊天
                boolean isShowAspectant = ((ContactSearchActivity) getActivity()).isShowAspectantGroup();
                aspectantGroupLayout.setVisibility(isShowAspectant ? View.VISIBLE : View.GONE);
            } else {
                aspectantGroupLayout.setVisibility(View.GONE);
            }
            String tabTitleName = getArguments().getString("tab_title_name", getString(R.string.contact));
            titleText.setText(tabTitleName);
        }

        // Throws NullPointerException if the fragment is no longer attached.
        Resources resources = Objects.requireNonNull(getActivity()).getResources();
        // Each addTab call with true selects the new tab, so the last one added ends up selected
        // until tab 0 is selected again below.
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.contact_recent)), true);
        OrganInfo currentOrgan = LoginKVUtil.getInstance().getCurrentOrgan();
        String contactName = AppConfigNewUtils.getInstance().getAddressBookBean().getContactName();
        // A configured name always wins. Only when it is blank does teamType 3 pick the member
        // label, and any other organ, or none, picks the colleague label.
        if (currentOrgan != null && currentOrgan.teamType == 3) {
            contactName = StringUtils.isBlank(contactName) ? resources.getString(R.string.contact_member) : contactName;
        } else {
            contactName = StringUtils.isBlank(contactName) ? resources.getString(R.string.contact_colleague) : contactName;
        }
        tabLayout.addTab(tabLayout.newTab().setText(contactName), true);
        // This gives two or three tabs. In selection mode the group tab appears only with multiple
        // selection and is_select_show_group both true; for example, is_select_show_group false
        // gives two tabs. Outside selection mode, forwarding a personal card also gives two tabs.
        if(!StringUtils.isBlank(mode)&&mode.equals("mode_can_seclet")){
            if (isMultipleSelect && isSelectGroup) {
                tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.contact_group)), true);
            }
            newFriendLayout.setVisibility(View.GONE);
        }else if (!isPersonalCard){//转发个人名片仅显示最近联系人和同事
            tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.contact_group)), true);
        }
        // Must run after every addTab, because it creates one page per tab in getTabCount.
        initFragmentList();
        TabLayoutUtil.setTabLayoutWidth(getActivity(), tabLayout);
        // Tab 0 is the recent tab, which is always added, so getTabAt(0) is not null here.
        tabLayout.getTabAt(0).select();

        viewPager.setAdapter(adapter);
        // With at most three tabs, a limit of 3 keeps every page alive while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        // Together with the page listener this syncs both ways. Selecting a tab that is already
        // selected reports a reselection, not a selection, so the two listeners do not call each
        // other endlessly.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The null checks cover a callback that arrives after unbind has cleared
                // tabLayout, and a position with no tab.
                if (tabLayout != null && tabLayout.getTabAt(position) != null) {
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A null mode or mode_only_browse clears the shared selection. mode_can_seclet sets up the
        // selected-user strip. Any other mode does neither.
        if (mode != null && !mode.equals("mode_only_browse")) {
            if (mode.equals("mode_can_seclet")) {
                initSearchResult();
            }
        } else {
            ContactCheckManager.getDefault().cleanData();
        }
        teamManagerText.setText(R.string.team_manager_team);
        // The entry is visible only to an admin of an organ whose teamType is 2 or 3.
        teamManagerText.setVisibility(currentOrgan != null && ((currentOrgan.teamType == 3 || currentOrgan.teamType == 2) && currentOrgan.isAdmin) ? View.VISIBLE : View.GONE);
        teamManagerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users in more than one department start at the root tree, and the others go
                // straight to the single organ tree.
                boolean isMoreThanOneCompany = LoginKVUtil.getInstance().getCurrentUser().departmentInfoList.size() > 1;
                Intent intent = new Intent(getActivity(), isMoreThanOneCompany ? OrganTreeRootActivity.class : OrganTreeActivity.class)
                        .putExtra("extra_is_team_manager", true).putExtra("mode", "mode_only_all_select")
                        .putExtra("title",getString(R.string.team_member_and_dept_manager));
                startActivity(intent);
            }
        });

    }

    public void initSearchResult() {
        // The strip shows the manager's own list. onSelect later asks the adapter to refresh from
        // it through setSelectList.
        ArrayList<UserInfoBean> selectUserList = ContactCheckManager.getDefault().getUserList();
        CusContactLayoutManager cusContactLayoutManager = new CusContactLayoutManager(getActivity());
        cusContactLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchResultAdapter = new ContactSearchResultAdapter(getActivity(), selectUserList);
        searchResultRv.setLayoutManager(cusContactLayoutManager);
        searchResultRv.setAdapter(searchResultAdapter);

    }

    private void initFragmentList() {
        contactListFragments.clear();

        // The position argument tells each page which tab it serves. All pages get the same mode
        // and flags.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ContactListFragment fragment = ContactListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("mode", mode);
            bundle.putBoolean("is_select_show_group", isSelectGroup);
            bundle.putBoolean("is_multiple_select", isMultipleSelect);
            bundle.putBoolean("isForWard", isForward);
            bundle.putBoolean("isPersonalCard", isPersonalCard);
            bundle.putParcelable("cardInfo", cardMsgInfo);
            fragment.setArguments(bundle);
            // Registering this fragment as the page's SelectListener routes selections made on any
            // page to onSelect.
            fragment.setSelectListener(this);
            contactListFragments.add(fragment);
        }

        // The pages are nested inside this fragment, so they must use the child fragment manager.
        adapter = new ContactFragmentAdapter(getChildFragmentManager(), contactListFragments);
    }


    @OnClick({R.id.contact_search_layout, R.id.contact_organ_tree_layout, R.id.contact_contact_layout,R.id.contact_aspectant_group_layout})
    public void onClick(View view) {
        // Repeated fast clicks are ignored here, in addition to the debouncing done by the click
        // bindings.
        if (ClickRuleUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.contact_search_layout:
                // Inside the search activity the host swaps in its search fragment. Elsewhere a
                // browse-only search activity is started through the host activity, so request
                // 10001 returns to the activity and not to this fragment.
                if (getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).transferSearchFragment(mode);
                } else {
                    CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_search");
                    Intent intent = new Intent();
                    intent.putExtra("mode", "mode_only_browse");
                    intent.setClass(getActivity(), ContactSearchActivity.class);
                    getActivity().startActivityForResult(intent, 10001);
                }
                break;
            case R.id.contact_organ_tree_layout:
                CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_orgtreetap");
                boolean isMoreThanOneCompany = LoginKVUtil.getInstance().getCurrentUser().departmentInfoList.size() > 1;
                Intent intent = new Intent(getActivity(), isMoreThanOneCompany ? OrganTreeRootActivity.class : OrganTreeActivity.class);
                intent.putExtra("mode", mode);
                intent.putExtra("isForWard", isForward);
                intent.putExtra("isPersonalCard", isPersonalCard);
                intent.putExtra("cardInfo", cardMsgInfo);
                intent.putExtra("is_multiple_select", isMultipleSelect);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_ORGAN_TREE_CODE.
                intent.putExtra("extra_is_for_result", true);
                startActivityForResult(intent, REQUEST_ORGAN_TREE_CODE);
                break;
            case R.id.contact_contact_layout:
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;
            case R.id.contact_aspectant_group_layout:
                startActivity(new Intent(getActivity(), AspectantActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // The refresh event is posted only when the fragment is shown and its user-visible hint is
        // true, and showing it also restores the search tip.
        if (!hidden && getUserVisibleHint()) {
            EventBus.getDefault().post(new SimpleEventMessage("updateContactData"));
            searchTipIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden && getUserVisibleHint()) {
            EventBus.getDefault().post(new SimpleEventMessage("updateContactData"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both teardown methods use this check, so whichever runs first unregisters and the other
        // does nothing.
        if (dispatcher != null && dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dispatcher != null && dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful organ tree result counts. A cancel leaves the pages and the count
        // unchanged.
        if (requestCode == REQUEST_ORGAN_TREE_CODE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
            //刷新已选择文本
            if (getActivity() instanceof ContactSearchActivity) {
                ((ContactSearchActivity) getActivity()).refreshSelectCount();
                // The strip and the tip are refreshed only when the host is the search activity.
                onSelect();
            }
        }
    }

    @Override
    public void onSelect() {
        // The adapter stays null unless initSearchResult ran, which happens only in
        // mode_can_seclet.
        if (searchResultAdapter != null) {
            searchResultAdapter.setSelectList();
        }
        ArrayList<UserInfoBean> selectList = ContactCheckManager.getDefault().getUserList();
        // A null or empty selection shows the tip. Otherwise the strip scrolls to the last
        // selected user; for example, four users scroll to position 3.
        if (selectList == null || selectList.size() <= 0) {
            searchTipIv.setVisibility(View.VISIBLE);
        } else {
            searchResultRv.scrollToPosition(selectList.size() - 1);
            searchTipIv.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on action type 10003, which refreshes the pages, the strip and, inside the search
     * activity, the selected count. All other types are ignored.
     */
    public void onEventMainThread(UpdateUIAction action) {
        switch (action.getActionType()) {
            case 10003:
                adapter.notifyDataSetChanged();
                onSelect();
                if (getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
                break;
        }
    }

    /**
     * An inner class that serves the list it was given: position maps straight to a list index,
     * and the count is the list size.
     */
    class ContactFragmentAdapter extends FragmentPagerAdapter {
        private List<ContactListFragment> fragmentList;

        public ContactFragmentAdapter(FragmentManager fm, List<ContactListFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public List<ContactListFragment> getFragmentList() {
            return this.fragmentList;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
