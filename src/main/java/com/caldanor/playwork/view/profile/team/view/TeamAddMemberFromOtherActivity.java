/*
 * Shows the organizations from the bound portals, other than the current one, in two two-column
 * grids. Organs with team type 2 or 3 go in the public grid and organs with type 1 go in the
 * private grid. Both lists are rebuilt from the "bind_portal" preference each time they are
 * requested. Tapping a public entry clears the contact selection, fetches that organ's departments
 * and opens an organization-tree picker scoped to it. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and it closes itself when an "addUserToTeamResult" action
 * arrives.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.OrgsTeamsSelectAdapter;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.contact.view.OrganTreeActivity;
import com.caldanor.playwork.contact.view.OrganTreeRootActivity;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.model.Portal;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeamAddMemberFromOtherActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar titleBar;

    @BindView(R.id.ll_org_teams_public)
    LinearLayout orgTeamPublicLayout;

    @BindView(R.id.ll_org_teams_private)
    LinearLayout orgTeamPrivateLayout;

    @BindView(R.id.rv_org_teams_public)
    RecyclerView orgTeamPublicRv;

    @BindView(R.id.rv_org_teams_private)
    RecyclerView orgTeamPrivateRv;

    /**
     * Each adapter is created only when its list is non-empty, so it stays null while its section
     * is hidden.
     */
    OrgsTeamsSelectAdapter orgsPublicAdapter;
    OrgsTeamsSelectAdapter orgsPrivateAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_from_other);

        ButterKnife.bind(this);

        // Registration here is paired with the unregister in onDestroy, so events are received
        // only while the activity exists.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        // The current organ's organId is passed to both adapters, and the list builders use it
        // again to drop the current organ from the grids.
        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();

        GridLayoutManager publicLayoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager privateLayoutManager = new GridLayoutManager(this, 2);

        // Each call re-reads and re-parses the stored portal JSON, so this branch can build the
        // list up to three times; an empty result hides the whole public section.
        if(getPublicPortalOrganList()==null || getPublicPortalOrganList().size()==0){
            orgTeamPublicLayout.setVisibility(View.GONE);
        }else{
            orgTeamPublicLayout.setVisibility(View.VISIBLE);
            orgTeamPublicRv.setLayoutManager(publicLayoutManager);
            orgsPublicAdapter = new OrgsTeamsSelectAdapter(this, organInfo.organId);
            orgsPublicAdapter.setOrgsList(getPublicPortalOrganList());
            orgsPublicAdapter.setFromAddMember(true);
            orgTeamPublicRv.setAdapter(orgsPublicAdapter);

            orgsPublicAdapter.setOnClickListener((portalOrgan -> {
                //跳转到公有门户的组织架构
                ContactCheckManager.getDefault().cleanData();

                String organId = portalOrgan.getOrgan().getOrganId();
                // The progress dialog shown here is hidden inside getRootOrg, on both the response
                // path and the error path.
                showProgressDialog();
                getRootOrg(organId);
            }));
        }

        if(getPrivatePortalOrganList()==null || getPrivatePortalOrganList().size()==0){
            orgTeamPrivateLayout.setVisibility(View.GONE);
        }else {
            orgTeamPrivateLayout.setVisibility(View.VISIBLE);
            orgTeamPrivateRv.setLayoutManager(privateLayoutManager);
            orgsPrivateAdapter = new OrgsTeamsSelectAdapter(this, organInfo.organId);
            orgsPrivateAdapter.setOrgsList(getPrivatePortalOrganList());
            orgsPrivateAdapter.setFromAddMember(true);
            orgTeamPrivateRv.setAdapter(orgsPrivateAdapter);

            orgsPrivateAdapter.setOnClickListener((portalOrgan -> {
            }));
        }
    }

    /**
     * Picks the picker screen: mult true opens OrganTreeRootActivity and false opens
     * OrganTreeActivity. The extras put the picker in "mode_can_seclet" mode, not for result, and
     * scoped to the other organ rootId.
     */
    private void skipOrganTreeActivity(String rootId, boolean mult){
        Intent intent;
        if(mult){
            intent = new Intent(this, OrganTreeRootActivity.class);
        }else{
            intent = new Intent(this, OrganTreeActivity.class);
        }
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("extra_is_for_result", false);
        intent.putExtra("fromOtherOrgan", true);
        intent.putExtra("otherOrganId", rootId);
        // Started without a result callback; this screen closes instead when the
        // "addUserToTeamResult" event arrives.
        startActivity(intent);
    }


    /**
     * Builds the private list. For each parsed Portal, every organ with team type 1 whose id
     * differs from the current organ becomes a PortalOrgan that pairs the portal's account,
     * enterprise, router and own organ with that organ. A blank preference or a null parse result
     * yields an empty list, never null.
     */
    private List<PortalOrgan> getPrivatePortalOrganList() {
        List<PortalOrgan> portalOrganList = new ArrayList<>();
        String bindPortalStr = SpHelper.getInstance().readStringPreference("bind_portal");
        List<Portal> bindPortalList = null;
        if (!StringUtils.isBlank(bindPortalStr)) {
            bindPortalList = FastJsonUtils.getArray(bindPortalStr, Portal.class);
        }
        if (bindPortalList != null) {
            for (Portal portal : bindPortalList) {
                List<Organ> organList = portal.getOrganList();
                for (Organ organ : organList) {
                    if (organ.getTeamType() == 1 && !organ.getOrganId().equals(LoginKVUtil.getInstance().getCurrentOrgan().organId)) {
                        PortalOrgan portalOrgan = new PortalOrgan(portal.getAccount(), portal.getEnterprise(), portal.getRouter(), organ, portal.getOrgan());
                        portalOrganList.add(portalOrgan);
                    }
                }
            }
        }
        return portalOrganList;
    }

    /**
     * Builds the public list from team types 2 and 3 in the same way. Example: if a portal holds
     * organs of types 1, 2 and 3 and the type-3 organ is the current one, only the type-2 organ is
     * returned.
     */
    private List<PortalOrgan> getPublicPortalOrganList() {
        List<PortalOrgan> portalOrganList = new ArrayList<>();
        String bindPortalStr = SpHelper.getInstance().readStringPreference("bind_portal");
        List<Portal> bindPortalList = null;
        if (!StringUtils.isBlank(bindPortalStr)) {
            bindPortalList = FastJsonUtils.getArray(bindPortalStr, Portal.class);
        }
        if (bindPortalList != null) {
            for (Portal portal : bindPortalList) {
                List<Organ> organList = portal.getOrganList();
                for (Organ organ : organList) {
                    if (organ.getTeamType() == 2 || organ.getTeamType() == 3) {
                        // Skips the organization the user is currently in, so it cannot be picked
                        // as an "other" source.
                        if (organ.getOrganId().equals(LoginKVUtil.getInstance().getCurrentOrgan().organId)) {
                            continue;
                        }
                        PortalOrgan portalOrgan = new PortalOrgan(portal.getAccount(), portal.getEnterprise(), portal.getRouter(), organ, portal.getOrgan());
                        portalOrganList.add(portalOrgan);
                    }
                }
            }
        }
        return portalOrganList;
    }

    /**
     * Fetches the children of organId and handles the result on the main thread. A "0000" code
     * with a non-empty data.deptList wraps each entry's currentDept as a ContactOrgan. The count
     * then decides the screen: 2 entries open the root picker and 1 entry opens the single tree.
     */
    public void getRootOrg(String organId) {
        DepartmentRemoteDataSource.getInstance().getChildrenItem(organId, "", "1", "30").observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            LogUtils.jasonDebug("onResponse: " + response);
            hideProgressDialog();
            String message = "";
            try {
                JSONObject jsonResult = new JSONObject(response);
                if ("0000".equals(jsonResult.optString("code"))) {
                    JSONObject jsonObjectData = jsonResult.optJSONObject("data");
                    if (jsonObjectData != null) {
                        JSONArray deptListJsonArr = JSONUtils.getJSONArray(jsonObjectData, "deptList", new JSONArray());
                        // A missing data object, an empty deptList or a non-"0000" code all fall
                        // through to the toast with the server's message.
                        if (deptListJsonArr.length() > 0) {
                            List<ContactOrgan> contactOrganList = new ArrayList<>();
                            for (int i = 0; i < deptListJsonArr.length(); i++) {
                                JSONObject optJsonObjectCurrentDept = JSONUtils.getJSONObject(JSONUtils.getJSONObject(deptListJsonArr, i, new JSONObject()), "currentDept", new JSONObject());
                                if (optJsonObjectCurrentDept != null) {
                                    ContactOrgan contactDepartment = new ContactOrgan(optJsonObjectCurrentDept);
                                    contactOrganList.add(contactDepartment);
                                }
                            }
                            // Only the size of the parsed list is used here; the returned value
                            // prevents the toast from also showing.
                            skipOrganTreeActivity(organId, contactOrganList.size() > 1);
                            return;
                        }
                    }
                }
                message = jsonResult.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.show(message);
        }, throwable ->
                hideProgressDialog());
    }

    @OnClick({R.id.ib_left})
    public void onClick(View view) {
        // Drops taps that arrive too quickly after the previous one.
        if (DeviceUtil.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.ib_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
        String action = simpleEventMessage.getAction();
        // Messages with a blank action are ignored.
        if (StringUtils.isBlank(action)) {
            return;
        }
        // Closes this screen when the "addUserToTeamResult" action arrives.
        if (action.equals("addUserToTeamResult")) {
            finish();
        }
    }
}
