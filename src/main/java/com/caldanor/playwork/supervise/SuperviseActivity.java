/*
 * Shows one supervised task with its item details and seven member groups, each listed in its own
 * grid. onCreate binds the views and calls getSuperviseTaskInfo, which reads the task id and role
 * from the intent and asynchronously fetches supervise/getSuperviseTaskInfo. When the response
 * carries a data object, a SuperviseTaskInfo is built from it and handed to showData on the UI
 * thread. showData stamps the role and task id onto that bean and fills the texts, counts and
 * grids. The feedback and urging buttons pass the task id, role and loaded bean to the next
 * screens under the shared extra keys.
 */
package com.caldanor.playwork.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SuperviseActivity extends BaseActivity {
    /**
     * These intent keys are used both to read this screen's input and to pass data on;
     * StartUrgingActivity also reads EXTRA_SUPERVISE_BEAN.
     */
    public static final String EXTRA_TASK_ID = "extra_task_id";
    public static final String EXTRA_ROLE = "extra_cur_user_role";
    public static final String EXTRA_SUPERVISE_BEAN = "extra_supervise_bean";
    @BindView(R.id.gv_leader)
    NoScrollGridView leaderGrid;
    @BindView(R.id.gv_charge)
    NoScrollGridView chargeGrid;
    @BindView(R.id.gv_supervisor)
    NoScrollGridView supervisorGrid;
    @BindView(R.id.gv_sponsor)
    NoScrollGridView organizerGrid;
    @BindView(R.id.gv_co)
    NoScrollGridView coOrganizerGrid;
    @BindView(R.id.gv_organizer_contact)
    NoScrollGridView organizerContactGrid;
    @BindView(R.id.gv_co_contact)
    NoScrollGridView coContactGrid;

    @BindView(R.id.tv_task_name)
    TextView taskNameText;
    @BindView(R.id.tv_task_goal)
    TextView taskGoalText;
    @BindView(R.id.tv_item_number)
    TextView itemNumText;
    @BindView(R.id.tv_item_content)
    TextView itemContentText;
    @BindView(R.id.tv_item_start_time)
    TextView startTimeText;
    @BindView(R.id.tv_item_end_time)
    TextView endTimeText;
    @BindView(R.id.tv_item_organizer)
    TextView itemOrganizerText;
    @BindView(R.id.tv_item_co_company)
    TextView itemCoCompanyText;

    @BindView(R.id.tv_item_leader_num)
    TextView itemLeaderNumText;
    @BindView(R.id.tv_item_charge_num)
    TextView itemChargeNumText;
    @BindView(R.id.tv_item_supervisor_num)
    TextView itemSupervisorNumText;
    @BindView(R.id.tv_item_organizer_num)
    TextView itemOrganizerNumText;
    @BindView(R.id.tv_item_co_num)
    TextView itemCoNumText;
    @BindView(R.id.tv_item_organizer_contact_num)
    TextView itemOrganizerContacNumText;
    @BindView(R.id.tv_item_co_contact_num)
    TextView itemCoContactNumText;

    @BindView(R.id.rl_leader)
    RelativeLayout leaderLayout;
    @BindView(R.id.rl_sponsor)
    RelativeLayout sponsorLayout;
    @BindView(R.id.rl_urge_sponsor)
    RelativeLayout urgeSponsorLayout;
    @BindView(R.id.ll_organizer)
    LinearLayout organizerLayout;
    @BindView(R.id.ll_co_organizer)
    LinearLayout coOrganizerLayout;

    /**
     * taskId and curUserRole are set from the intent when the load starts. superviseTaskInfo stays
     * null until a load succeeds, and the navigation intents carry whatever value it holds at
     * click time.
     */
    String taskId;
    String curUserRole;
    SuperviseTaskInfo superviseTaskInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        ButterKnife.bind(this);
        getSuperviseTaskInfo();
    }

    /**
     * Gives each grid its own adapter and click handler over the same list. A tap at position 4
     * expands the adapter only while it is collapsed and the list holds more than five members.
     * For example, with 8 members, the first tap on position 4 expands the grid, and a later tap
     * there opens that member. With exactly 5 members, position 4 always opens the profile.
     */
    private void setAdapter(GridView gridView, final List<UserInfoBean> userInfoBeans) {
        final SuperviseMemberAdapter adapter = new SuperviseMemberAdapter(this, userInfoBeans);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.isExpand() && userInfoBeans.size() > 5 && position == 4) {
                    adapter.setExpand(true);
                } else {
                    Intent intent = new Intent(SuperviseActivity.this, UserInfoActivity.class);
                    // The bean is passed as a Parcelable, so each UserInfoBean in these lists must
                    // implement it or this cast throws.
                    intent.putExtra("userInfoBean", (Parcelable) userInfoBeans.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.tv_handle_feedback, R.id.tv_urge})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_left:
                finish();
                break;

            //查看反馈
            case R.id.tv_handle_feedback:
                // The feedback list receives the task id, role and bean separately, so it still
                // gets the id and role even if the bean has not loaded yet.
                Intent intent = new Intent(SuperviseActivity.this, SupvFeedBackListActivity.class);
                intent.putExtra(EXTRA_TASK_ID, taskId);
                intent.putExtra(EXTRA_SUPERVISE_BEAN, superviseTaskInfo);
                intent.putExtra(EXTRA_ROLE, curUserRole);
                startActivity(intent);
                break;

            //查看催办
            case R.id.tv_urge:
                Intent intent1 = new Intent(SuperviseActivity.this, UrgingListActivity.class);
                intent1.putExtra(EXTRA_TASK_ID, taskId);
                intent1.putExtra(EXTRA_SUPERVISE_BEAN, superviseTaskInfo);
                intent1.putExtra(EXTRA_ROLE, curUserRole);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Stamps curUserRole and taskId onto the bean so screens that receive only the bean still have
     * them. Every member list getter must return a non-null list, because size() and the adapters
     * use each list directly.
     */
    private void showData(SuperviseTaskInfo superviseTaskInfo) {
        this.superviseTaskInfo = superviseTaskInfo;
        superviseTaskInfo.setCurUserRole(curUserRole);
        superviseTaskInfo.setTaskId(taskId);

        List<UserInfoBean> leaderList = superviseTaskInfo.getItemLeaderList();
        List<UserInfoBean> sponsorList = superviseTaskInfo.getItemSponsorList();
        List<UserInfoBean> urgeSponsorList = superviseTaskInfo.getItemUrgeSponsorList();
        List<UserInfoBean> organizerList = superviseTaskInfo.getItemOrganizerList();
        List<UserInfoBean> coOrganizerList = superviseTaskInfo.getItemCoOrganizerList();
        List<UserInfoBean> organizerContactList = superviseTaskInfo.getContactPersonList();
        List<UserInfoBean> coContactList = superviseTaskInfo.getCoContactPersonList();

        // Each count label formats the group's size into the volume_people string resource.
        itemLeaderNumText.setText(getString(R.string.volume_people, leaderList.size()));
        itemChargeNumText.setText(getString(R.string.volume_people, sponsorList.size()));
        itemSupervisorNumText.setText(getString(R.string.volume_people, urgeSponsorList.size()));
        itemOrganizerNumText.setText(getString(R.string.volume_people, organizerList.size()));
        itemCoNumText.setText(getString(R.string.volume_people, coOrganizerList.size()));
        itemOrganizerContacNumText.setText(getString(R.string.volume_people, organizerContactList.size()));
        itemCoContactNumText.setText(getString(R.string.volume_people, coContactList.size()));

        setAdapter(leaderGrid, leaderList);
        setAdapter(chargeGrid, sponsorList);
        setAdapter(supervisorGrid, urgeSponsorList);
        setAdapter(organizerGrid, organizerList);
        setAdapter(coOrganizerGrid, coOrganizerList);
        setAdapter(organizerContactGrid, organizerContactList);
        setAdapter(coContactGrid, coContactList);

        taskNameText.setText(superviseTaskInfo.getName());
        // A blank task target shows the not_have string instead of an empty field.
        taskGoalText.setText(StringUtils.isBlank(superviseTaskInfo.getTarget()) ? getString(R.string.not_have) : superviseTaskInfo.getTarget());
        itemNumText.setText(superviseTaskInfo.getItemNumber());
        itemContentText.setText(superviseTaskInfo.getItemName());
        startTimeText.setText(superviseTaskInfo.getStartTime());
        endTimeText.setText(superviseTaskInfo.getEndTime());
        // The organizer and co-organizer names are written only when non-blank; otherwise the text
        // from the layout stays.
        if (!StringUtils.isBlank(superviseTaskInfo.getItemOrganizerName())) {
            itemOrganizerText.setText(superviseTaskInfo.getItemOrganizerName());
        }
        if (!StringUtils.isBlank(superviseTaskInfo.getItemCoOrganizerName())) {
            itemCoCompanyText.setText(superviseTaskInfo.getItemCoOrganizerName());
        }
    }

    /**
     * Both hiding the dialog and filling the views must run on the UI thread, so the network
     * callback posts this work instead of doing it directly.
     */
    private void submitSuccess(final SuperviseTaskInfo superviseTaskInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                showData(superviseTaskInfo);
            }
        });
    }

    /**
     * A blank message, including the empty string that the network-failure paths pass, becomes the
     * generic network error string resource.
     */
    private void submitFail(String errorMsg) {
        final String note = StringUtils.isBlank(errorMsg) ? getString(R.string.contact_net_error_tip) : errorMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.show(note);
            }
        });
    }

    /**
     * Intent extras must be present, because getExtras() is used without a null check. Missing
     * keys give empty strings for the task id and role.
     */
    private void getSuperviseTaskInfo() {
        showProgressDialog();
        taskId = getIntent().getExtras().getString(EXTRA_TASK_ID, "");
        curUserRole = getIntent().getExtras().getString(EXTRA_ROLE, "");
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("taskId", taskId);
            json.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                submitFail("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    JSONObject jsonObject = JSONUtils.getJSONObject(res);
                    // Success requires "code" to equal the string "0000". Otherwise the server's
                    // "message" is shown, or the generic error when it is blank.
                    if (jsonObject.has("code") && jsonObject.opt("code").equals("0000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A success code without a "data" object counts as a failure and shows the
                        // generic error.
                        if (data != null) {
                            SuperviseTaskInfo superviseTaskInfo = new SuperviseTaskInfo(data);
                            submitSuccess(superviseTaskInfo);
                        } else {
                            submitFail("");
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        submitFail(errorMsg);
                    }
                } else {
                    // The unread body of a non-2xx response is closed before the failure is
                    // reported.
                    response.close();
                    submitFail("");
                }
            }
        };
        // This request uses getAsyn with the JSON passed after the callback, while
        // StartUrgingActivity posts its body; each success path ends in showData through
        // submitSuccess.
        OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseTaskInfo", callback, json, "");
    }
}
