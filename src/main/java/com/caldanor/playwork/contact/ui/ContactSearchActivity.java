/*
 * Hosts a contact browse-or-pick screen that swaps a search fragment and a contact list fragment
 * inside one container. init reads the launch extras into fields, seeds the shared
 * ContactCheckManager with excluded and preselected members, sets the title bar for the mode and
 * adds the first fragment. The two transfer methods later add the other fragment on demand and
 * hide whichever one is not shown. Selections live in ContactCheckManager, so refreshSelectCount
 * and the confirm click read from it rather than from the fragments, and the confirm click returns
 * the picked users as the activity result.
 */
package com.caldanor.playwork.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.utils.InputMethodUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/app/ContactSearchActivity")
public class ContactSearchActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    View container;

    /**
     * Replaced in init by the "mode" extra, so after init it holds null whenever the launcher
     * passed no mode.
     */
    private String mode = "mode_only_browse";//模式 (选择模式或者浏览模式)
    private String subMode;//选择模式或者浏览模式主模式下的子模式
    private boolean isSelectGroup;//是否显示群
    private boolean isShowAspectantGroup = false;//是否显示群
    /**
     * Tags the two fragments get when added to the container; both are added to the same container
     * id and toggled with show and hide.
     */
    private String TAG_CONTACT_SEARCH_FRAGMENT = "tag_contact_search_fragment";
    private String TAG_CONTACT_FRAGMENT = "tag_contact_fragment";
    private ContactSearchFragment contactSearchFragment;
    private ContactFragment contactFragment;
    /**
     * Users handed back on confirm; refreshSelectCount reloads it from ContactCheckManager on
     * every resume.
     */
    private ArrayList<UserInfoBean> selectUserList = new ArrayList<>();
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    /**
     * Looked up from the title bar in init, which runs in onCreate before onResume calls
     * refreshSelectCount and touches it.
     */
    TextView confirmTv;
    /**
     * Can come from the "excludeMemberList" extra or from a sticky event; whichever arrives last
     * is the one pushed into ContactCheckManager.
     */
    ArrayList<UserInfoBean> excludeMemberList = new ArrayList<>();
    ArrayList<UserInfoBean> includeMemberList = new ArrayList<>();
    boolean isMultipleSelect = true;
    boolean isEnterChat = false;

    boolean isForward = false; //是否转发消息
    private MsgForwardBean forwardBean;
    private boolean showTitle = true; //是否显示标题

    boolean isPersonalCard = false; // 是否为选取名片


    MsgForwardBean cardMsgInfo;
    SelectGroupBean excludeGroupBean;
    /**
     * Extra key for the message being forwarded, read in init and exposed through getForwardBean.
     */
    public static final String FORWARD_DATA = "forward_data";
    boolean isFromOtherOrgan = false;

    /**
     * Order matters: views are bound before init because init uses customTitleBar, and EventBus
     * registers last, so a pending sticky exclude list is delivered after init and overrides the
     * one from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setNavbarColor(this, android.R.color.white);
        setContentView(R.layout.contact_activity_search);
        ButterKnife.bind(this);
        Dispatcher.getInstance().register(this);
        init();
        EventBus.getDefault().register(this);
    }

    /**
     * Recomputes the confirm label each time the screen returns, since selections in
     * ContactCheckManager may have changed elsewhere; the contact fragment's search result is
     * refreshed only while it is added and visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSelectCount();
        if (contactFragment != null && contactFragment.isAdded() && contactFragment.isVisible()) {
            contactFragment.initSearchResult();
        }
    }

    /**
     * Sticky, so it also receives an exclude list posted before this activity registered; the
     * action must be non-null because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN ,sticky = true)
    public void onReceiveEvent(SimpleEventMessage message){
        if (message.getAction().equals("tag_sticky_exclude_members")){
            excludeMemberList = (ArrayList<UserInfoBean>)message.getMessageObj();
            ContactCheckManager.getDefault().setExcludeMemberList(excludeMemberList);
        }
    }

    /**
     * Reads launch options, prepares shared selection state, configures the title bar and its two
     * buttons, then shows the first fragment.
     */
    private void init(){
        Intent intent = getIntent();
        if (intent != null){
            mode = intent.getStringExtra("mode");
            subMode = intent.getStringExtra("sub_mode");
            isSelectGroup = intent.getBooleanExtra("is_select_show_group",false);
            isShowAspectantGroup = intent.getBooleanExtra("is_show_aspectant_group",false);
            isMultipleSelect = intent.getBooleanExtra("is_multiple_select",true);
            showTitle = intent.getBooleanExtra("showTitle",true);
            isEnterChat = intent.getBooleanExtra("enterChat",false);
            isForward = intent.getBooleanExtra("isForWard", false);
            forwardBean = intent.getParcelableExtra(FORWARD_DATA);
            isFromOtherOrgan = intent.getBooleanExtra("fromOtherOrgan", false);
            // Forwarding and isFromOtherOrgan launches keep the selections already held by
            // ContactCheckManager; every other launch starts from cleared state.
            if (!isForward && !isFromOtherOrgan) {
                ContactCheckManager.getDefault().cleanData();
            }
            isPersonalCard = intent.getBooleanExtra("isPersonalCard", false);
            if (isPersonalCard) {
                cardMsgInfo = intent.getParcelableExtra("cardInfo");
            }

            // The exclude list is replaced only when the extra is present, so an absent extra
            // leaves the manager's current list untouched.
            if (intent.hasExtra("excludeMemberList")){
                excludeMemberList = intent.getParcelableArrayListExtra("excludeMemberList");
                ContactCheckManager.getDefault().setExcludeMemberList(excludeMemberList);
            }
            // Preselected members become the manager's user list, which drives the confirm count
            // and enabled state.
            includeMemberList = intent.getParcelableArrayListExtra("includeMemberList");
            ContactCheckManager.getDefault().setUserList(includeMemberList);
        } else {
            ContactCheckManager.getDefault().cleanData();
        }

        // With the title bar hidden, the status and navigation bars are set to white so the top of
        // the screen matches the content.
        if (!showTitle) {
            customTitleBar.setVisibility(View.GONE);
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white));
            StatusBarUtil.setNavbarColor(this, android.R.color.white);
        }
        confirmTv = customTitleBar.findViewById(R.id.tv_right);
        TextView titleTv = findViewById(R.id.tv_title);
        String extraTitle = intent.getStringExtra("extra_title");
        if (!StringUtils.isBlank(mode)) {
            // Runs exactly once and exists so break can skip title setup: mode "mode_only_browse"
            // shows the contact title and hides confirm, "mode_can_seclet" or a personal-card pick
            // shows the select title with an OK button enabled only if users are already selected,
            // and any other mode leaves the title untouched.
            for (int i = 0; i < 1; i++) {
                boolean flag = "mode_can_seclet".equals(mode) || isPersonalCard;
                if (!flag) {
                    flag = "mode_only_browse".equals(mode);
                    if (!flag) {
                        break;
                    }
                    if(StringUtils.isBlank(extraTitle)){
                        titleTv.setText(getString(R.string.contact));
                    } else {
                        titleTv.setText(extraTitle);
                    }
                    confirmTv.setVisibility(View.GONE);
                } else {
                    if(StringUtils.isBlank(extraTitle)){
                        titleTv.setText(getString(R.string.contact_select_person));
                    } else {
                        titleTv.setText(extraTitle);
                    }
                    confirmTv.setText(getString(R.string.contact_ok));
                    confirmTv.setVisibility(View.VISIBLE);
                    confirmTv.setEnabled(ContactCheckManager.getDefault().getUserList().size() > 0);
                }
            }
            // Forwarding overrides whatever title the mode branch set, unless an extra title was
            // supplied.
            if(isForward){
                if(StringUtils.isBlank(extraTitle)){
                    titleTv.setText(getString(R.string.image_select));
                } else {
                    titleTv.setText(extraTitle);
                }
            }

        }

        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Confirm handler: drops excluded users from the selection, returns the rest, then closes.
        customTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // This local shadows the field and is read fresh from ContactCheckManager, so an
                // exclude list set by the sticky event is honoured too.
                ArrayList<UserInfoBean> excludeMemberList =  ContactCheckManager.getDefault().getExcludeMemberList();
                // Removal goes through the iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<UserInfoBean> iterator = selectUserList.iterator();
                while (iterator.hasNext()) {
                    UserInfoBean userInfoBean = iterator.next();
                    if (excludeMemberList != null && excludeMemberList.contains(userInfoBean)) {
                        iterator.remove();
                    }
                }
                // A data result is set only for a non-empty selection; with nothing selected the
                // caller gets Android's default RESULT_CANCELED.
                if (selectUserList != null && selectUserList.size() > 0) {
                    intent.putExtra("SelectUserList", selectUserList);
                    setResult(RESULT_OK, intent);
                }
                // When isFromOtherOrgan is set the result is RESULT_OK without data, replacing any
                // result set just above.
                if(isFromOtherOrgan){
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        customTitleBar.setLeftButtonVisiable(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Sub mode "has_transfer_page" opens on the contact list; any other sub mode, including
        // none, opens on search.
        if(!StringUtils.isBlank(subMode) && subMode.equals("has_transfer_page")){
            if (null == contactFragment) {
                contactFragment = ContactFragment.newInstance();
                // Each fragment's arguments are the launch extras plus the values resolved in
                // init, so fragments see the same defaults as the activity.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("mode", mode);
                bundle.putBoolean("is_select_show_group", isSelectGroup);
                bundle.putBoolean("is_multiple_select", isMultipleSelect);
                bundle.putBoolean("isForWard", isForward);
                bundle.putBoolean("isPersonalCard", isPersonalCard);
                bundle.putParcelable("cardInfo", cardMsgInfo);
                contactFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fragment_container, contactFragment, TAG_CONTACT_FRAGMENT);
            }
            if (null != contactSearchFragment) {
                fragmentTransaction.hide(contactSearchFragment);
            }
            fragmentTransaction.show(contactFragment).commit();
        } else {
            if (null == contactSearchFragment) {
                contactSearchFragment = ContactSearchFragment.newInstance();
                Bundle bundle = getIntent().getExtras();
                bundle.putString("mode", mode);
                bundle.putBoolean("is_multiple_select", isMultipleSelect);
                bundle.putBoolean("enterChat", isEnterChat);
                bundle.putBoolean("isForWard", isForward);
                bundle.putBoolean("isPersonalCard", isPersonalCard);
                bundle.putParcelable("cardInfo", cardMsgInfo);
                // Passes the flag only when the launcher set it, otherwise false.
                bundle.putBoolean("from_chat_list_search_page", getIntent() != null && getIntent().hasExtra("from_chat_list_search_page") ? getIntent().getBooleanExtra("from_chat_list_search_page", false) : false);
                contactSearchFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fragment_container, contactSearchFragment, TAG_CONTACT_SEARCH_FRAGMENT);
            }
            if (null != contactFragment) {
                fragmentTransaction.hide(contactFragment);
            }
            fragmentTransaction.show(contactSearchFragment).commit();
        }
    }


    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Forwarding and isFromOtherOrgan count the group selection list, every other case counts
     * selected users; for example two entries give the label OK text plus "(2)" with the button
     * enabled, and zero gives the plain text with it disabled.
     */
    public void refreshSelectCount() {
        if (isForward || isFromOtherOrgan) {
            ArrayList datas = ContactCheckManager.getDefault().getGroupSelectList();
            String title = getString(R.string.contact_ok);
            confirmTv.setText(datas.size() > 0 ? title + "(" + datas.size()  + ")" : title);
            confirmTv.setEnabled(datas.size() > 0);
        } else {
            // Also refreshes the list the confirm handler returns.
            selectUserList = ContactCheckManager.getDefault().getUserList();
            String title = getString(R.string.contact_ok);
            confirmTv.setText(selectUserList.size() > 0 ? title + "(" + selectUserList.size()  + ")" : title);
            confirmTv.setEnabled(ContactCheckManager.getDefault().getUserList().size() > 0);
        }
    }

    /**
     * 转移到ContactSearchFragment
     */
    public void transferSearchFragment(String mode){
        // The new mode reaches the fragment's arguments only when the fragment is created here; an
        // existing search fragment keeps the mode it was created with.
        this.mode = mode;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == contactSearchFragment) {
            contactSearchFragment = ContactSearchFragment.newInstance();
            Bundle bundle = getIntent().getExtras();
            bundle.putString("mode", mode);
            bundle.putBoolean("is_multiple_select", isMultipleSelect);
            bundle.putBoolean("isForWard", isForward);
            bundle.putBoolean("isPersonalCard", isPersonalCard);
            bundle.putParcelable("cardInfo", cardMsgInfo);
            contactSearchFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_container, contactSearchFragment, TAG_CONTACT_SEARCH_FRAGMENT);
        }
        if (null != contactFragment) {
            fragmentTransaction.hide(contactFragment);
        }
        // The search fragment is reset every time it is shown again, not only when first created.
        contactSearchFragment.resetStatus();
        fragmentTransaction.show(contactSearchFragment).commit();
    }

    /**
     * 转移到ContactFragment
     */
    public void transferContactFragment(){
        // Mirrors the contact-list branch of init: adds the contact fragment once, then hides
        // search and shows it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == contactFragment) {
            contactFragment = ContactFragment.newInstance();
            Bundle bundle = getIntent().getExtras();
            bundle.putString("mode", mode);
            bundle.putBoolean("is_select_show_group", isSelectGroup);
            bundle.putBoolean("is_multiple_select", isMultipleSelect);
            bundle.putBoolean("isForWard", isForward);
            bundle.putBoolean("isPersonalCard", isPersonalCard);
            bundle.putParcelable("cardInfo", cardMsgInfo);
            contactFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_container, contactFragment, TAG_CONTACT_FRAGMENT);
        }
        if (null != contactSearchFragment) {
            fragmentTransaction.hide(contactSearchFragment);
        }
        fragmentTransaction.show(contactFragment).commit();
    }

    public MsgForwardBean getForwardBean(){
        return forwardBean;
    }

    public boolean isShowAspectantGroup(){
        return isShowAspectantGroup;
    }

    @Override
    protected void onPause() {
        // Closes the soft keyboard before the screen leaves the foreground so it is not left open
        // over the next screen.
        InputMethodUtils.hide(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from Dispatcher only when still registered.
        if (Dispatcher.getInstance() != null && Dispatcher.getInstance().isRegistered(this)) {
            Dispatcher.getInstance().unRegister(this);
        }
        // Clears every sticky event on the default bus, not only this screen's, so a stale exclude
        // list is not delivered to the next launch.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(UpdateUIAction action) {
        action.getActionType();
    }

    /**
     * Closes the screen when another component posts one of these two actions; blank actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage message) {
        String action = message.getAction();
        if (!StringUtils.isBlank(action)) {
            if (action.equals("CloseContactSearchActivity") ||
                    action.equals("event_card_result")) {
                finish();
            }
        }
    }
}
