/*
 * Shows a contact organisation tree one level at a time: a horizontal breadcrumb of departments
 * from the root to the current one, and below it the sub-departments and users of the current
 * department, loaded in pages. OrganTreePresenter supplies the data. This activity creates it in
 * onCreate, and it calls back into the OrganTreeContract.View methods such as setRootOrg and
 * setSubOrganAndUserList. Two parallel lists hold the path and the child list of each level.
 * Drilling down, jumping back, pressing back and reloading all go through setSubOrganAndUserList,
 * which keeps the two lists aligned. Selection state lives in the shared ContactCheckManager, and
 * the text of the title bar's right button decides whether a tap confirms a pick, toggles
 * team-management selection or deletes.
 */
package com.caldanor.playwork.contact.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.MyDialog;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.contract.OrganTreeContract;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.presenter.OrganTreePresenter;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.contact.view.adapter.OrganAndUserRecycleAdapter;
import com.caldanor.playwork.contact.view.adapter.OrganNodeAdapter;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.view.common.MsgSendDialog;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.profile.team.view.TeamAddChildOrganActivity;
import com.caldanor.playwork.view.profile.team.view.TeamAddMemberActivity;
import com.caldanor.playwork.widget.EndlessRecyclerOnScrollListener;
import com.caldanor.playwork.widget.WaterMarkBgSingleLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录组织结构树页面
 */
public class OrganTreeActivity extends BaseMvpActivity<OrganTreePresenter> implements OrganTreeContract.View {

    /**
     * 进入当前界面的搜索成员页面
     */
    public static final int REQUEST_CODE_ADD_MEMBER = 10001;
    /**
     * 添加部门
     */
    public static final int ADD_DEPARTMENT = 11;
    /**
     * 移动部门人员到其他部门
     */
    public static final int MOVE_ITEMS_2_DEPARTMENT = 22;
    /**
     * 移动当前部门到其他部门
     */
    public static final int MOVE_CURRENT_ITEM_2_DEPARTMENT = 33;
    /**
     * 根级组织
     */
    public static final String EXTRA_ROOT_ORGAN = "extra_root_organ";
    /**
     * 判断是否是团队管理
     */
    public static final String EXTRA_IS_TEAM_MANAGER = "extra_is_team_manager";
    /**
     * Page size for load-more. A level whose list length is an exact multiple of 30 is taken to
     * have another page; any other length is treated as complete (see onLoadMore).
     */
    private static final int pageSize = 30;
    @BindView(R.id.contact_add_layout)
    View addLayout;
    @BindView(R.id.contact_add_member)
    TextView addMemberTv;
    @BindView(R.id.contact_add_sub_organ)
    TextView addSubOrganTv;
    @BindView(R.id.ll_contact_edit)
    LinearLayout editLayout;
    @BindView(R.id.contact_organ_opt)
    TextView contactOptText;
    /**
     * Not bound by ButterKnife; onCreate looks it up inside the title bar after binding. The
     * right-button listener reads its text back to choose an action, so every setText on it also
     * changes what a tap does.
     */
    TextView confirmTv;
    @BindView(R.id.contact_ll_select_all)
    LinearLayout selectAllLayout;
    @BindView(R.id.contact_text_select_all)
    TextView selectAllText;
    @BindView(R.id.contact_iv_select_all)
    ImageView selectAllImage;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.rv_struct_node)
    RecyclerView structNodeRecyclerView;
    @BindView(R.id.rv_struct)
    RecyclerView structAndUserListView;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_no_data)
    View noDataView;
    /**
     * Card message read as a parcelable extra. It is used only when isPersonalCard is set, to send
     * the tapped user's card.
     */
    MsgForwardBean cardMsgInfo;
    TextView titleText;
    @BindView(R.id.ll_search_layout)
    LinearLayout searchLayout;
    private List subOrganAndUserList = new ArrayList();
    private OrganNodeAdapter organNodeAdapter;
    private OrganAndUserRecycleAdapter organAndUserAdapter;
    /**
     * Breadcrumb path: index 0 is the root department, and the last entry is the department whose
     * children are on screen.
     */
    private List<ContactOrgan> organNodeList = new ArrayList<>();
    /**
     * Kept the same length as organNodeList. Entry i is the mixed list of ContactOrgan and
     * UserInfoBean children loaded for organNodeList entry i, so the rows on screen are always at
     * organNodeList.size() - 1.
     */
    private List<List> contactOrganGroupList = new ArrayList<>();
    /**
     * Non-null only while the loading dialog is showing, which stops showProgressDialog from
     * stacking a second one.
     */
    private DialogFragment progressDialog;
    /**
     * The values used here are mode_only_browse, mode_can_seclet, mode_only_all_select and
     * mode_only_dep_can_select. The adapter gets the mode at construction and through setMode, and
     * the click handlers branch on it.
     */
    private String mode = "mode_only_browse";//当前选择模式，默认仅可浏览
    private boolean isTeamManager = false;//是否是团队管理
    /**
     * The breadcrumb department that owns a row picked through its image. It is passed as the
     * parent when that row is renamed from the edit sheet.
     */
    private ContactOrgan parentContactOrgan = null;//编辑部门，用到。
    /**
     * Mirrors the last showSelectAllLayout call. When true, refreshSelectCount also recomputes the
     * select-all checkbox and casts every row to UserInfoBean.
     */
    boolean isAllUser = false;//当前是否是人员列表
    boolean isMultipleSelect = true;//是否是多选
    boolean isForward = false;//转发
    boolean isPersonalCard = false;
    /**
     * The mode as first passed in. It is restored when leaving team-management selection and after
     * members are removed.
     */
    String intentMode = "";//传过来的mode
    boolean isFromOtherOrgan = false;//从其他部门添加成员
    /**
     * Given to the presenter before the root is requested, and forwarded to the search screen.
     */
    String otherOrgId = "";//其他部门的id
    /**
     * Id of a department that may not be opened or chosen here. It is set when this screen is
     * started to pick a move target, so a department cannot be picked as its own destination.
     */
    String orgId = "";//当前部门id


    /**
     * Reads the launch extras and sets up the confirm label. It then attaches the presenter,
     * builds the views, hands over otherOrgId, and only then asks for the root, so the first
     * callback finds the adapters ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_organ_tree);
        ButterKnife.bind(this);
        confirmTv = (TextView) customTitleBar.findViewById(R.id.tv_right);
        Intent intent = getIntent();
        // Selection extras are read only when a mode extra is present. Without it the screen keeps
        // the browse defaults above.
        if (null != intent && getIntent().hasExtra("mode")) {
            mode = getIntent().getStringExtra("mode");
            isMultipleSelect = getIntent().getBooleanExtra("is_multiple_select", true);
            isForward = getIntent().getBooleanExtra("isForWard", false);
            isPersonalCard = getIntent().getBooleanExtra("isPersonalCard", false);
            cardMsgInfo = getIntent().getParcelableExtra("cardInfo");
            intentMode = getIntent().getStringExtra("mode");
            if (!StringUtils.isBlank(mode) && (mode.equals("mode_only_all_select") || mode.equals("mode_can_seclet") || mode.equals("mode_only_dep_can_select"))) {
                confirmTv.setVisibility(View.VISIBLE);
                // The count comes from the shared selection, which can already hold picks from an
                // earlier screen. When forwarding, the group selection list is counted instead.
                int userNum = ContactCheckManager.getDefault().getUserList().size();
                String contact_ok = getString(R.string.contact_ok);
                if (isForward) {
                    userNum = ContactCheckManager.getDefault().getGroupSelectList().size();
                }
                // Example: three users already picked in mode_can_seclet give the OK text followed
                // by (3) and an enabled button. With none picked the bare label shows and the
                // button is disabled. Department-pick mode always shows the bare label and stays
                // enabled.
                String title = mode.equals("mode_only_dep_can_select") || userNum <= 0 ? contact_ok : contact_ok + "(" + userNum + ")";

                confirmTv.setText(title);
                confirmTv.setEnabled(userNum > 0 || mode.equals("mode_only_dep_can_select"));
            }
            if (getIntent().hasExtra("selectContactOrgId")) {
                orgId = getIntent().getStringExtra("selectContactOrgId");
            }
            if (getIntent().hasExtra("fromOtherOrgan")) {
                isFromOtherOrgan = getIntent().getBooleanExtra("fromOtherOrgan", false);
                // The search row is shown only when adding members from another department.
                searchLayout.setVisibility(isFromOtherOrgan ? View.VISIBLE : View.GONE);
            }
            if (getIntent().hasExtra("otherOrganId")) {
                otherOrgId = getIntent().getStringExtra("otherOrganId");
            }
        }
        isTeamManager = getIntent().hasExtra(EXTRA_IS_TEAM_MANAGER) && getIntent().getBooleanExtra(EXTRA_IS_TEAM_MANAGER, false);
        if (isTeamManager) {//团队管理时，控制取消，操作的显示。
            // Team management starts from an empty shared selection, so counts begin at zero.
            ContactCheckManager.getDefault().cleanData();
            addLayout.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
            // The right-button listener matches this label exactly to switch selection mode on and
            // off.
            confirmTv.setText(getString(R.string.contact_operate));
        }

        mPresenter = new OrganTreePresenter();
        mPresenter.attachView(this);
        initView();
        // The id is handed over before getRootOrg, so it is in place when the root request is
        // made.
        mPresenter.setOrgId(otherOrgId);
        mPresenter.getRootOrg();
        // Registered last. The subscriber below only closes the screen, and onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }


    /**
     * Builds the title bar, both lists and their listeners. updateRootLevel and the add-department
     * result call it again, which replaces both adapters with fresh ones built from the current
     * mode and flags.
     */
    private void initView() {
        String titleText = getString(R.string.contact_organ_tree);
        if (getIntent().hasExtra("title")) {//使用传入的标题
            titleText = getIntent().getStringExtra("title");

        }
        customTitleBar.setTitleContent(titleText);
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the button's current text. A label starting with the OK
                // text confirms; the exact operate label toggles selection mode; a label starting
                // with the delete text removes the picked members and department.
                if (confirmTv.getText().toString().startsWith(getString(R.string.contact_ok))) {
                    if (isForward) {//转发
                        // Forwarding finishes here and posts a close event. The picks stay in
                        // ContactCheckManager rather than going into a result Intent.
                        OrganTreeActivity.this.finish();
                        EventBus.getDefault().post(new SimpleEventMessage("tag_close_organ_tree_root"));
                    } else if (isFromOtherOrgan) {//从其他部门添加成员
                        MsgForwardBean bean = new MsgForwardBean();
                        // Passes a fresh MsgForwardBean and does not finish. The screen closes
                        // when the addUserToTeamResult event arrives.
                        MsgSendDialog.addUserToTeam(OrganTreeActivity.this, bean);
                    } else {
                        ArrayList<UserInfoBean> list = ContactCheckManager.getDefault().getUserList();
                        Intent intent = new Intent();

                        // Department-pick mode returns the picked department under SelectSubOrg;
                        // with none picked, the user is asked whether to return the root instead.
                        // The user-pick modes return the shared user list under SelectUserList.
                        // Any other mode returns an Intent with no extras.
                        if (mode.equals("mode_only_dep_can_select")) {
                            if (organAndUserAdapter.getSelContactOrgan() == null) {
                                rootOrgConfirmDlg();
                                return;
                            }
                            intent.putExtra("SelectSubOrg", organAndUserAdapter.getSelContactOrgan());
                        } else if (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select")) {
                            intent.putExtra("SelectUserList", list);
                        }

                        setResult(RESULT_OK, intent);
                        OrganTreeActivity.this.finish();
                    }
                } else if (confirmTv.getText().toString().equals(getString(R.string.contact_operate))) {
                    if (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select")) {
                        // Leaving selection mode drops every pick.
                        mode = "mode_only_browse";
                        ContactCheckManager.getDefault().cleanData();
                    } else {
                        // Entering selection restores the launch mode, falling back to
                        // mode_can_seclet. It also puts the logged-in user on the exclude list.
                        mode = intentMode;
                        if (StringUtils.isBlank(mode)) {
                            mode = "mode_can_seclet";
                        }
                        ArrayList<UserInfoBean> userList = new ArrayList<>();
                        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
                        userList.add(userInfoBean);
                        ContactCheckManager.getDefault().setExcludeMemberList(userList);
                    }
                    // The adapter learns the new mode only here, and the full refresh redraws
                    // every row under it.
                    organAndUserAdapter.setMode(mode);
                    organAndUserAdapter.notifyDataSetChanged();
                } else if (confirmTv.getText().toString().startsWith(getString(R.string.contact_delete))) {
                    // Members and the picked department go to the presenter as separate requests,
                    // and each success arrives through its own callback.
                    if (ContactCheckManager.getDefault().getUserList().size() > 0) {
                        mPresenter.requestToRemoveTeamMember(ContactCheckManager.getDefault().getUserList());
                    }
                    if (organAndUserAdapter.getSelContactOrgan() != null) {
                        mPresenter.requestToRemoveDepartment(organAndUserAdapter.getSelContactOrgan());
                    }

                }
            }
        });
        // Horizontal strip for the breadcrumb path.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        structNodeRecyclerView.setLayoutManager(layoutManager);
        organNodeAdapter = new OrganNodeAdapter(this);
        organNodeAdapter.setOnItemClickListener(new OrganNodeAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the last crumb, the level already shown, does nothing. An earlier crumb
                // reloads that department with its own index, and setSubOrganAndUserList treats
                // that as a jump back and cuts the path there.
                if (position != organNodeList.size() - 1) {
                    ContactOrgan organ = organNodeList.get(position);
                    mPresenter.getSubOrganAndUserList(organ, position, false);
                }
            }
        });
        structNodeRecyclerView.setAdapter(organNodeAdapter);
        organAndUserAdapter = new OrganAndUserRecycleAdapter(this, mode);
        organAndUserAdapter.setForward(isForward);
        organAndUserAdapter.setFromOtherOrgan(isFromOtherOrgan);
        organAndUserAdapter.setItemClickListener(new OrganAndUserRecycleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows always come from the current level's list, the last entry of
                // contactOrganGroupList.
                Object item = contactOrganGroupList.get(organNodeList.size() - 1).get(position);
                if (isContactOrg(item)) {
                    ContactOrgan organ = (ContactOrgan) item;
                    // The department named by orgId cannot be entered, so it can never be picked
                    // as a move target from inside itself.
                    if (!StringUtils.isBlank(orgId) && organ.getId().equals(orgId)) {
                        ToastUtils.show(R.string.team_no_move_current_dept);
                        return;
                    }
                    // Drilling down passes the current path length as the index, which is the slot
                    // the new level will take.
                    mPresenter.getSubOrganAndUserList(organ, organNodeList.size(), false);
                } else {//跳转到用户信息页面
                    UserInfoBean userInfoBean = (UserInfoBean) item;
                    // In card-sharing mode, a tap on a user sends the card straight away and skips
                    // selection.
                    if (isPersonalCard) {//分享个人名片
                        MsgSendDialog.sendPersonalCard(getActivity(), cardMsgInfo, userInfoBean);
                        return;
                    }
                    if (!StringUtils.isBlank(mode) && (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select"))) {//添加成员
                        // Forwarding and other-department adds also track the pick as a
                        // SelectGroupBean. Subtracting isSelect from 1 flips it between 0 and 1,
                        // and the bean is then added to or removed from the group list to match.
                        if (isForward || isFromOtherOrgan) {
                            SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(userInfoBean);
                            if (selectGroupBean != null) {
                                int select = selectGroupBean.isSelect;
                                selectGroupBean.isSelect = 1 - select;
                            } else {//尚未选择过
                                selectGroupBean = new SelectGroupBean();
                                selectGroupBean.isGroup = 0;
                                selectGroupBean.isSelect = 1 - selectGroupBean.isSelect;
                                selectGroupBean.userInfoBean = userInfoBean;
                                selectGroupBean.groupId = "";
                            }
                            if (selectGroupBean.isSelect == 1) {
                                ContactCheckManager.getDefault().addSelectGroup(selectGroupBean);
                            } else {
                                ContactCheckManager.getDefault().delSelectGroup(selectGroupBean);
                            }
                            if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                                ((ContactSearchActivity) getActivity()).refreshSelectCount();
                            }
                        }
                        // Multi-select redraws only this row. Single-select redraws all rows,
                        // since one pick can change other rows too.
                        mPresenter.handleSelectUserList(userInfoBean, isMultipleSelect);
                        if (isMultipleSelect) {
                            organAndUserAdapter.notifyItemChanged(position);
                        } else {
                            organAndUserAdapter.notifyDataSetChanged();
                        }
                    } else if (StringUtils.isBlank(mode) || !mode.equals("mode_only_dep_can_select")) {//只可浏览模式
                        CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_persontap");
                        // Blanking changes the list item itself before it is placed in the Intent.
                        userInfoBean.departmentId = "";
                        userInfoBean.department = "";
                        startActivity(new Intent(OrganTreeActivity.this, UserInfoActivity.class).putExtra("userInfoBean", userInfoBean));
                    }
                }
            }

            // A tap on a row's image toggles selection instead of navigating.
            @Override
            public void imageViewOnClickListener(View view, int position) {
                Object item = contactOrganGroupList.get(organNodeList.size() - 1).get(position);
                if (isContactOrg(item)) {
                    ContactOrgan organ = (ContactOrgan) item;
                    if (!StringUtils.isBlank(orgId) && organ.getId().equals(orgId)) {
                        ToastUtils.show(R.string.team_no_move_current_dept);
                        // The refused department is also cleared as the adapter's picked
                        // department.
                        organAndUserAdapter.clearContactOrgan();
                        return;
                    }
                    parentContactOrgan = organNodeList.get(organNodeList.size() - 1);//保存父级部门，用于弹出修改部门名称dialog时使用
                    // The confirm label counts a picked department as one, so the label is
                    // refreshed and every row redrawn.
                    refreshSelectCount(ContactCheckManager.getDefault().getUserList());
                    organAndUserAdapter.notifyDataSetChanged();
                } else {
                    UserInfoBean userInfoBean = (UserInfoBean) item;
                    ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
                    // Excluded users, such as the logged-in user in team-management selection,
                    // ignore image taps.
                    if (excludeMemberList != null && excludeMemberList.contains(userInfoBean)) {
                        return;
                    }
                    if (isForward || isFromOtherOrgan) {
                        SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(userInfoBean);
                        if (selectGroupBean != null) {
                            int select = selectGroupBean.isSelect;
                            selectGroupBean.isSelect = 1 - select;
                        } else {//尚未选择过
                            selectGroupBean = new SelectGroupBean();
                            selectGroupBean.isGroup = 0;
                            selectGroupBean.isSelect = 1 - selectGroupBean.isSelect;
                            selectGroupBean.userInfoBean = userInfoBean;
                            selectGroupBean.groupId = "";
                        }
                        if (selectGroupBean.isSelect == 1) {
                            ContactCheckManager.getDefault().addSelectGroup(selectGroupBean);
                        } else {
                            ContactCheckManager.getDefault().delSelectGroup(selectGroupBean);
                        }
                        if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                            ((ContactSearchActivity) getActivity()).refreshSelectCount();
                        }
                    }
                    // Unlike the row tap, this always redraws just the one row, whatever the
                    // selection style.
                    mPresenter.handleSelectUserList(userInfoBean, isMultipleSelect);
                    organAndUserAdapter.notifyItemChanged(position);
                }
            }
        });
        // Pull-to-refresh is switched off; reloads happen only through the presenter calls in this
        // class.
        refreshLayout.setEnabled(false);
        structAndUserListView.setLayoutManager(new LinearLayoutManager(this));
        structAndUserListView.setAdapter(organAndUserAdapter);

        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        if (userInfoBean != null) {
            // With a logged-in user the list background is a watermark of their name; otherwise it
            // is plain white.
            WaterMarkBgSingleLine mWaterMarkDrawable = new WaterMarkBgSingleLine(this, userInfoBean.name);
            structAndUserListView.setBackground(mWaterMarkDrawable);
        } else {
            structAndUserListView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        structAndUserListView.setEnabled(false);
        // Cleared first because initView runs again on reloads and would otherwise add a second
        // load-more listener.
        structAndUserListView.clearOnScrollListeners();
        structAndUserListView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                organAndUserAdapter.setLoadState(1);//加载中
                List list = contactOrganGroupList.get(organNodeList.size() - 1);
                // Example: 30 or 60 rows, a multiple of pageSize, request the next page of the
                // current department with isLoadMore true. 45 rows leave a remainder of 15, so
                // loading is marked complete. An empty level also leaves 0 and so also requests.
                if (list.size() % pageSize == 0) {
                    organAndUserAdapter.setLoadState(1);//加载中
                    mPresenter.getSubOrganAndUserList(organNodeList.get(organNodeList.size() - 1), organNodeList.size() - 1, true);
                } else {
                    organAndUserAdapter.setLoadState(2);//加载完成
                }
            }
        });
        // Repeats the team-management check because initView also runs on reloads, after
        // updateBottomOperationView may have hidden the add bar.
        if (getIntent().hasExtra(EXTRA_IS_TEAM_MANAGER) && getIntent().getBooleanExtra(EXTRA_IS_TEAM_MANAGER, false)) {//团队管理时，控制显示。
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exact class match: the runtime class name is compared with ContactOrgan's. Null and any
     * subclass count as not a department and fall to the user branches, which cast the row to
     * UserInfoBean.
     */
    private boolean isContactOrg(Object object) {
        boolean isContactOrg = false;
        if (object != null) {
            isContactOrg = object.getClass().getName().equals(ContactOrgan.class.getCanonicalName());
        }
        return isContactOrg;
    }

    /**
     * Shown when department-pick mode is confirmed with nothing picked. OK returns organNodeList
     * entry 0, the root, as SelectSubOrg and finishes; Cancel only closes the dialog.
     */
    protected void rootOrgConfirmDlg() {
        new CustomDialog.MessageDialogBuilder(this).setMessage(getString(R.string.team_no_department_or_root))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.putExtra("SelectSubOrg", (Serializable) organNodeList.get(0));
                setResult(RESULT_OK, intent);
                dialogInterface.dismiss();
                finish();
            }
        }).show();
    }

    @OnClick({R.id.contact_add_sub_organ, R.id.contact_add_member, R.id.contact_organ_opt, R.id.contact_ll_select_all, R.id.ll_contact_edit, R.id.ll_search_layout})
    public void onClick(View view) {
        // Shared ButterKnife handler for the bottom bars and the search row.
        switch (view.getId()) {
            case R.id.contact_ll_select_all:
                //全选
                List list = contactOrganGroupList.get(organNodeList.size() - 1);
                // The image's selected flag holds the select-all state. It is flipped first, and
                // the loop applies the new state to every row of the current level. Each row is
                // cast to UserInfoBean, so this row serves only levels that hold users.
                selectAllImage.setSelected(!selectAllImage.isSelected());
                boolean isSelected = selectAllImage.isSelected();
                selectAllText.setText(getString(isSelected ? R.string.contact_select_all : R.string.contact_select_all_cancel));
                for (int i = 0; i < list.size(); i++) {
                    UserInfoBean userInfoBean = (UserInfoBean) list.get(i);
                    if(isForward || isFromOtherOrgan){//转发
                        SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(userInfoBean);
                        if(selectGroupBean != null){
                            selectGroupBean.isSelect = isSelected ? 1 : 0;
                        } else {//尚未选择过
                            selectGroupBean = new SelectGroupBean();
                            selectGroupBean.isGroup = 0;
                            selectGroupBean.isSelect = isSelected ? 1 : 0;
                            selectGroupBean.userInfoBean = userInfoBean;
                            selectGroupBean.groupId = "";
                        }
                        // Forwarding and other-department adds keep the pick in the group list,
                        // adding or removing each bean to match the new state.
                        if(isSelected){
                            ContactCheckManager.getDefault().addSelectGroup(selectGroupBean);
                        } else {
                            ContactCheckManager.getDefault().delSelectGroup(selectGroupBean);
                        }
                    } else {
                        // Otherwise the picks go straight into the shared user list.
                        if (isSelected) {
                            ContactCheckManager.getDefault().addUser(userInfoBean);
                        } else {
                            ContactCheckManager.getDefault().delUser(userInfoBean);
                        }
                    }
                }
                organAndUserAdapter.notifyDataSetChanged();
                //选择列表，更新选中人员信息
                refreshSelectCount(ContactCheckManager.getDefault().getUserList());
                break;
            case R.id.contact_add_member://添加成员
                // Adds members to the department currently shown, identified by its id.
                if (organNodeList.size() > 0)
                    startActivity(new Intent(this, TeamAddMemberActivity.class).putExtra("extra_current_org", organNodeList.get(organNodeList.size() - 1).getId()));
                break;
            case R.id.contact_add_sub_organ://添加部门
                // The whole current ContactOrgan is passed. A RESULT_OK under ADD_DEPARTMENT
                // reloads the tree from the root.
                startActivityForResult(new Intent(this, TeamAddChildOrganActivity.class).putExtra("extra_current_org", organNodeList.get(organNodeList.size() - 1)), ADD_DEPARTMENT);
                break;
            case R.id.contact_organ_opt://部门管理
                //部门选项
                //移动本部门到其他部门,修改本部门名称,删除本部门
                showDepartmentSettingView();
                break;
            case R.id.ll_contact_edit:
                showEditDialogView();
                break;
            case R.id.ll_search_layout:
                Intent intent = new Intent(OrganTreeActivity.this, ContactSearchActivity.class);
                // The search screen is always opened in multi-pick mode and reports back under
                // REQUEST_CODE_ADD_MEMBER, after which the counts and rows are refreshed.
                intent.putExtra("mode", "mode_can_seclet");
                intent.putExtra("fromOtherOrgan", isFromOtherOrgan);
                intent.putExtra("otherOrganId", otherOrgId);
                startActivityForResult(intent, REQUEST_CODE_ADD_MEMBER);
                break;
        }
    }


    //设置根级组织 成功
    @Override
    public void setRootOrg(List<ContactOrgan> organList) {
        // Only the first root is used. Its children are requested as level 0, which starts the
        // breadcrumb.
        mPresenter.getSubOrganAndUserList(organList.get(0), 0, false);
        checkShowNoDataView(false);
    }

    //设置根级组织 失败
    @Override
    public void setRootOrgFail(String message) {
        if (StringUtils.isBlank(message)) {
            message = getString(R.string.contact_organ_tree_error_tip);
        }
        // A failed root load shows the fallback message, then closes the screen.
        checkShowNoDataView(true);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        finish();
    }

    //设置某部门与其子级（部门、人员） 成功
    @Override
    public void setSubOrganAndUserList(ContactOrgan organ, List organUserList, boolean isLoadMore) {
        // Every success marks loading complete, so the adapter leaves its loading state whichever
        // branch follows.
        organAndUserAdapter.setLoadState(2);//加载完成
        if (isLoadMore) {
            // Load-more appends to the last level's list in place and shows that same list.
            contactOrganGroupList.get(contactOrganGroupList.size() - 1).addAll(organUserList);
            organAndUserAdapter.setData(contactOrganGroupList.get(contactOrganGroupList.size() - 1));
        } else {
            //判断某一级部门是否被选中过，有则定位到该级部门列表，无则进入下级部门列表
            int index = organNodeList.indexOf(organ);
            // A department not yet on the path is a drill-down, so the path and the child lists
            // grow together. indexOf does the lookup, so matching follows ContactOrgan.equals.
            if (index == -1) {
                organNodeList.add(organ);
                contactOrganGroupList.add(organUserList);
            } else {
                // A department that is already on the path is a jump back: both lists are cut to
                // end at it, and the cached child list at that index is replaced by the fresh
                // organUserList that the adapter shows.
                organNodeList = organNodeList.subList(0, index + 1);
                contactOrganGroupList = contactOrganGroupList.subList(0, index + 1);
                contactOrganGroupList.set(index, organUserList);
            }

            // The breadcrumb scrolls to its last crumb, and the child list scrolls back to the
            // top.
            organNodeAdapter.setData(organNodeList);
            if (organNodeList.size() > 0)
                structNodeRecyclerView.smoothScrollToPosition(organNodeList.size() - 1);

            organAndUserAdapter.setData(organUserList);
            mPresenter.handleSelectAll(organUserList, mode);
            if (contactOrganGroupList.size() > 0)
                structAndUserListView.smoothScrollToPosition(0);
        }

        //选择列表，更新选中人员信息
        refreshSelectCount(ContactCheckManager.getDefault().getUserList());
        checkShowNoDataView(false);
        // Department operations are hidden while only the root is on the path.
        contactOptText.setVisibility(organNodeList.size() == 1 ? View.GONE : View.VISIBLE);
    }

    //设置某部门与其子级（部门、人员） 失败
    @Override
    public void setSubOrganAndUserListFail(String message) {
        // Also closes any loading dialog. The no-data view then shows over whatever rows were set
        // before.
        dismissProgressDialog();
        organAndUserAdapter.setLoadState(2);//加载完成
        if (StringUtils.isBlank(message)) {
            message = getString(R.string.contact_organ_tree_error_tip);
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        checkShowNoDataView(true);
    }

    //显示全选layout
    @Override
    public void showSelectAllLayout(boolean isAllUser) {
        // Stored so that refreshSelectCount knows whether to recompute the select-all checkbox.
        this.isAllUser = isAllUser;
        selectAllLayout.setVisibility(isAllUser ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what this screen holds.
     */
    @Override
    public List<List> getContactOrganGroupList() {
        return contactOrganGroupList;
    }

    private void checkShowNoDataView(boolean show) {
        if (show) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSelectCount(ArrayList<UserInfoBean> userList) {
        if (isTeamManager) {
            // In team management a picked department counts as one: two users plus a department
            // give 3. A count of zero blanks the label, and updateBottomOperationView swaps the
            // bottom bars.
            int selectAllCount = userList.size() + (organAndUserAdapter.getSelContactOrgan() != null ? 1 : 0);
            confirmTv.setText(selectAllCount > 0 ? getString(R.string.contact_organ_user_selected, selectAllCount) : "");
            updateBottomOperationView(selectAllCount);
        } else if (!StringUtils.isBlank(mode) && (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select"))) {
            String contact_ok = getString(R.string.contact_ok);
            if (isForward || isFromOtherOrgan) {//转发或从其他部门添加成员时，按选择列表计数
                ArrayList<SelectGroupBean> selectGroupBeanList = ContactCheckManager.getDefault().getGroupSelectList();
                String title = selectGroupBeanList.size() > 0 ? contact_ok + "(" + selectGroupBeanList.size() + ")" : contact_ok;
                confirmTv.setText(title);
                confirmTv.setEnabled(selectGroupBeanList.size() > 0);
            } else {
                // Other pick modes count the shared user list; for example, four users show the OK
                // text followed by (4).
                confirmTv.setText(userList.size() > 0 ? contact_ok + "(" + userList.size() + ")" : contact_ok);
                confirmTv.setEnabled(ContactCheckManager.getDefault().getUserList().size() > 0);
            }
        }

        // Select-all is ticked only if every row on this level is picked. In plain pick mode,
        // users on the exclude list count as picked, so excluding the logged-in user does not
        // block it.
        if (isAllUser) {
            List list = contactOrganGroupList.get(organNodeList.size() - 1);
            ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
            boolean isAllSelect = true;
            for (int i = 0; i < list.size(); i++) {
                UserInfoBean userInfoBean = (UserInfoBean) list.get(i);
                if(isForward || isFromOtherOrgan){//转发或从其他部门添加成员时，按选择列表判断
                    SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(userInfoBean);
                    if (selectGroupBean == null) {
                        isAllSelect = false;
                        break;
                    }
                } else if (!userList.contains(userInfoBean) && !excludeMemberList.contains(userInfoBean)) {
                    isAllSelect = false;
                    break;
                }
            }
            selectAllImage.setSelected(isAllSelect);
            selectAllText.setText(getString(isAllSelect ? R.string.contact_select_all_cancel : R.string.contact_select_all));
        }
    }

    //当前部门的操作菜单
    @Override
    public void showDepartmentSettingView() {
        // Actions on the department currently shown. At the root each action is refused with its
        // own toast. Rename uses the previous crumb as the parent. Move opens another instance of
        // this screen in department-pick mode with this department's id blocked. Remove goes
        // straight to the presenter.
        ActionSheetDialog.ActionListSheetBuilder mBuilder = new ActionSheetDialog.ActionListSheetBuilder(this)
                .setTitleColor(Color.parseColor("#888888")).setItemColor(Color.parseColor("#36A5F6"))
                .setCancelColor(Color.parseColor("#333333"));
        mBuilder.addItem(getString(R.string.team_modify_dept_name));
        mBuilder.addItem(getString(R.string.team_move_current_dept));
        mBuilder.addItem(getString(R.string.team_remove_current_dept));

        mBuilder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(ActionSheetDialog dialog, View clickView, int which) {
                dialog.dismiss();
                if (organNodeList.size() == 1) {
                    String message = "";
                    // The which index follows the order the items were added: 0 rename, 1 move, 2
                    // remove.
                    switch (which) {
                        case 0:
                            message = getString(R.string.team_no_modify_root_dept);
                            break;
                        case 1:
                            message = getString(R.string.team_no_move_root_dept);
                            break;
                        default:
                            message = getString(R.string.team_no_remove_root_dept);
                            break;
                    }
                    ToastUtils.show(message);
                    return;
                }
                switch (which) {
                    case 0:
                        // The root check above guarantees at least two crumbs, so the crumb before
                        // the current one always exists.
                        showModifyCurrentDepartmentNameDialog(organNodeList.get(organNodeList.size() - 2), organNodeList.get(organNodeList.size() - 1));
                        break;
                    case 1:
                        // The picked target comes back under MOVE_CURRENT_ITEM_2_DEPARTMENT.
                        // Passing the current id stops that screen from opening or choosing this
                        // department.
                        startActivityForResult(new Intent(OrganTreeActivity.this, OrganTreeActivity.class).putExtra("mode", "mode_only_dep_can_select").putExtra("selectContactOrgId", organNodeList.get(organNodeList.size() - 1).getId()), MOVE_CURRENT_ITEM_2_DEPARTMENT);
                        break;
                    case 2:
                        mPresenter.requestToRemoveDepartment(organNodeList.get(organNodeList.size() - 1));
                        break;
                }
            }
        });
        ActionSheetDialog mActionSheetDialog = mBuilder.build();
        mActionSheetDialog.show();

    }

    /**
     * Actions on the rows picked on the current level. Move and remove are always offered. Rename
     * is a third item only when a department and no users are picked, so which equal to 2 can
     * occur only then.
     */
    private void showEditDialogView() {
        ActionSheetDialog.ActionListSheetBuilder mBuilder = new ActionSheetDialog.ActionListSheetBuilder(this)
                .setTitleColor(Color.parseColor("#888888")).setItemColor(Color.parseColor("#36A5F6"))
                .setCancelColor(Color.parseColor("#333333"));
        mBuilder.addItem(getString(R.string.team_move_more));
        mBuilder.addItem(getString(R.string.team_remove_more));
        if (organAndUserAdapter.getSelContactOrgan() != null && ContactCheckManager.getDefault().getUserList().size() < 1) {//选择部门时，并且人员没有人时
            mBuilder.addItem(getString(R.string.team_modify_selected_item_name));
        }
        mBuilder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(ActionSheetDialog dialog, View clickView, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        //移动至
                        ContactOrgan selectContactOrgan = organAndUserAdapter.getSelContactOrgan();
                        // With only users picked, the target screen gets an empty id and so blocks
                        // no department. The result arrives under MOVE_ITEMS_2_DEPARTMENT.
                        startActivityForResult(new Intent(OrganTreeActivity.this, OrganTreeActivity.class).putExtra("mode", "mode_only_dep_can_select").putExtra("selectContactOrgId", selectContactOrgan != null ? selectContactOrgan.getId() : ""), MOVE_ITEMS_2_DEPARTMENT);
                        break;
                    case 1:
                        // The picked department and the picked users are removed by separate
                        // requests.
                        if (organAndUserAdapter.getSelContactOrgan() != null) {
                            mPresenter.requestToRemoveDepartment(organAndUserAdapter.getSelContactOrgan());
                        }
                        if(ContactCheckManager.getDefault().getUserList() != null && ContactCheckManager.getDefault().getUserList().size() > 0){
                            mPresenter.removeUserInfoBeans(ContactCheckManager.getDefault().getUserList());
                        }
                        break;
                    case 2:
                        //修改名称
                        showModifyCurrentDepartmentNameDialog(parentContactOrgan, organAndUserAdapter.getSelContactOrgan());
                        break;
                }
            }
        });
        ActionSheetDialog mActionSheetDialog = mBuilder.build();
        mActionSheetDialog.show();
    }

    @Override
    public void updateBottomOperationView(int selectCount) {
        // The edit bar and the add bar are exclusive: any pick shows edit, and none shows add.
        editLayout.setVisibility(selectCount > 0 ? View.VISIBLE : View.GONE);
        addLayout.setVisibility(selectCount > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 修改部门名称
     *
     * @param parentDep  父级部门
     * @param currentDep 当前部门
     */
    @Override
    public void showModifyCurrentDepartmentNameDialog(ContactOrgan parentDep, ContactOrgan currentDep) {
        // Opens an input dialog that cannot be cancelled by back or an outside tap, filled with
        // the current name and selecting all of it on focus.
        final MyDialog updateAppDialog = new MyDialog(OrganTreeActivity.this, R.layout.volume_dialog_update_name_input);
        updateAppDialog.setCancelable(false);
        EditText editText = (EditText) updateAppDialog.findViewById(R.id.edit);
        editText.setText(currentDep.getOrganName());
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        TextView title = (TextView) updateAppDialog.findViewById(R.id.app_update_title);
        title.setText(R.string.volume_file_rename);
        Button okBtn = (Button) updateAppDialog.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.volume_rename);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString().trim();
                // A blank name keeps the dialog open. An unchanged name closes it without sending
                // a request.
                if (com.caldanor.icity.base.util.StringUtils.isBlank(name)) {
                    return;
                }
                if (!currentDep.getOrganName().equals(name)) {//如果部门名称未变，则直接关闭dialog
                    mPresenter.modifyDepartmentName(parentDep, currentDep, name);
                }
                updateAppDialog.dismiss();
            }
        });
        updateAppDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppDialog.dismiss();
            }
        });

        updateAppDialog.show();
    }

    /**
     * 修改部门名称成功
     *
     * @param currentDep 当前部门对象
     * @param newName    新名称
     */
    @Override
    public void modifyDepartmentNameSuccess(ContactOrgan currentDep, String newName) {
        // Any rename reloads the whole tree, so the breadcrumb returns to the root level.
        updateRootLevel();
    }

    /**
     * 移除人员成功
     */
    @Override
    public void setRemoveTeamMemberSuccess(ArrayList<UserInfoBean> userList) {
        // Removes the members from the current level's list and resets the label to operate. It
        // also sets the mode back to the launch mode, or browse, and then clears the checked
        // users.
        final List list = contactOrganGroupList.get(organNodeList.size() - 1);
        list.removeAll(userList);
        confirmTv.setText(getString(R.string.contact_operate));
        mode = StringUtils.isBlank(intentMode) ? "mode_only_browse" : intentMode;
        organAndUserAdapter.setMode(mode);
        organAndUserAdapter.setData(list);
        ContactCheckManager.getDefault().cleanCheckedUserData();
    }

    /**
     * 重新加载根级组织及人员
     */
    @Override
    public void updateRootLevel() {
        // Both path lists are emptied before initView and getRootOrg, so the next
        // setSubOrganAndUserList starts a fresh path at index 0.
        organNodeList.clear();
        contactOrganGroupList.clear();
        ContactCheckManager.getDefault().cleanCheckedUserData();
        initView();
        mPresenter.getRootOrg();
    }

    /**
     * 通用提示toast
     */
    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.contact_loading_tip));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves up one level by reloading the parent crumb with its index, which cuts the
        // path. Only at the root does it leave the screen.
        if (organNodeList.size() > 1) {
            ContactOrgan contactOrgan = organNodeList.get(organNodeList.size() - 2);
            mPresenter.getSubOrganAndUserList(contactOrgan, organNodeList.size() - 2, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, whatever the mode, and before unregistering.
        EventBus.getDefault().post(new SimpleEventMessage("contactSelectChange"));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mPresenter.detachView();
        // Team management clears the shared selection again on exit, matching the clear in
        // onCreate.
        if (getIntent().hasExtra(EXTRA_IS_TEAM_MANAGER) && getIntent().getBooleanExtra(EXTRA_IS_TEAM_MANAGER, false)) {
            ContactCheckManager.getDefault().cleanData();
        }

    }


    @Override
    public void setRemoveDepartmentSuccess(ContactOrgan organ) {

        // The removed department is taken out of the root level's list, level 0, and the screen is
        // redrawn at the root. Passing the root with isLoadMore false makes setSubOrganAndUserList
        // cut the path, so root > A > B becomes the root alone.
        final List list = contactOrganGroupList.get(0);
        list.remove(organ);
        confirmTv.setText(getString(R.string.contact_operate));
        organAndUserAdapter.setData(list);
        organAndUserAdapter.clearContactOrgan();
        setSubOrganAndUserList(organNodeList.get(0), list, false);
        refreshSelectCount(ContactCheckManager.getDefault().getUserList());
    }

    /**
     * 子页面返回结果处理.
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        请求中的data数据信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act here, except the search screen, whose cancel also refreshes counts
        // and rows.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_DEPARTMENT) {//添加部门界面
                // Reloads the tree from the root, like updateRootLevel, but keeps the current
                // selection.
                organNodeList.clear();
                contactOrganGroupList.clear();
                initView();
                mPresenter.getRootOrg();
            } else if (requestCode == MOVE_ITEMS_2_DEPARTMENT) {//移动的选人或部门
                // The target comes back as a serialized ContactOrgan. The picked department is
                // moved first, then any picked users.
                ContactOrgan dstContactOrgan = (ContactOrgan) data.getSerializableExtra("SelectSubOrg");
                if (dstContactOrgan != null) {
                    ContactOrgan selectContactOrgan = organAndUserAdapter.getSelContactOrgan();
                    moveContactOrgan(dstContactOrgan, selectContactOrgan);
                    ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
                    if (userList != null && userList.size() > 0) {
                        mPresenter.moveUserInfoBeans(dstContactOrgan, userList);
                    }
                }
            } else if (requestCode == MOVE_CURRENT_ITEM_2_DEPARTMENT) {//移动该部门
                ContactOrgan dstContactOrgan = (ContactOrgan) data.getSerializableExtra("SelectSubOrg");
                if (dstContactOrgan != null) {
                    // Moves the department currently shown.
                    moveContactOrgan(dstContactOrgan, organNodeList.get(organNodeList.size() - 1));
                }
            } else if (requestCode == REQUEST_CODE_ADD_MEMBER) {
                refreshSelectCount(ContactCheckManager.getDefault().getUserList());
                organAndUserAdapter.notifyDataSetChanged();
                structAndUserListView.postInvalidate();
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_ADD_MEMBER) {
            refreshSelectCount(ContactCheckManager.getDefault().getUserList());
            organAndUserAdapter.notifyDataSetChanged();
        }
    }

    private void moveContactOrgan(ContactOrgan dstContactOrgan, ContactOrgan selectContactOrgan) {
        // A missing pick means nothing to move. Choosing the picked department itself as the
        // target only clears the pick and sends no request.
        if (selectContactOrgan == null) {
            return;
        }
        if (dstContactOrgan.getId().equals(selectContactOrgan.getId())) {
            organAndUserAdapter.clearContactOrgan();
        } else {
            mPresenter.moveSelectDepartments(dstContactOrgan, selectContactOrgan);
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly. Messages without an action
     * are ignored, and both handled actions close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
        String action = simpleEventMessage.getAction();
        if (StringUtils.isBlank(action)) {
            return;
        }
        switch (action) {
            case "event_card_result":
                finish();
                break;
            case "addUserToTeamResult":
                finish();
                break;
        }
    }

}
