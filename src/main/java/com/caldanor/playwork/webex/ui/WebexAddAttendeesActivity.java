package com.caldanor.playwork.webex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.WebexAttendees;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 邀请参会人: the invitees of a meeting being scheduled; colleagues are picked from the contacts,
 * external addresses typed in WebexAddExternalAttendeesActivity; complete hands the list back.
 */
@Route(path = "/webex/WebexAddAttendeesActivity")
public class WebexAddAttendeesActivity extends BaseActivity {

    static final String EXTRA_ATTENDEES = "attendeesList";
    /** The most invitees a meeting takes. */
    static final int MAX_ATTENDEES = 100;
    private static final int REQUEST_INTERNAL = 1;
    private static final int REQUEST_EXTERNAL = 2;

    @BindView(R.id.lv_attendees)
    ScrollViewWithListView attendeesListView;
    @BindView(R.id.sv_content)
    ScrollView contentScrollView;
    @BindView(R.id.tv_num)
    TextView numText;

    private ArrayList<WebexAttendees> attendeesList;
    private WebexAttendeesAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webex_activity_add_attendees);
        ButterKnife.bind(this);
        attendeesList = (ArrayList<WebexAttendees>) getIntent().getSerializableExtra(EXTRA_ATTENDEES);
        if (attendeesList == null) {
            attendeesList = new ArrayList<>();
        }
        adapter = new WebexAttendeesAdapter(this, attendeesList, true);
        adapter.setOnChanged(this::showNum);
        attendeesListView.setAdapter(adapter);
        showNum();
    }

    private void showNum() {
        numText.setText(String.valueOf(attendeesList.size()));
    }

    /**
     * Adds the invitees that are not in the list yet, up to MAX_ATTENDEES; the toast says why one
     * is left out.
     */
    static void addAttendees(List<WebexAttendees> list, List<WebexAttendees> added) {
        for (WebexAttendees attendees : added) {
            if (list.contains(attendees)) {
                ToastUtils.show(R.string.webex_not_add_repeated);
            } else if (list.size() >= MAX_ATTENDEES) {
                ToastUtils.show(R.string.webex_select_limit_warning);
                return;
            } else {
                list.add(attendees);
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.tv_complete, R.id.rl_add_external_attendees, R.id.rl_add_internal_attendees})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ibt_back) {
            finish();
        } else if (id == R.id.tv_complete) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ATTENDEES, attendeesList));
            finish();
        } else if (id == R.id.rl_add_internal_attendees) {
            ARouter.getInstance().build("/app/ContactSearchActivity")
                    .withString("mode", "mode_can_seclet")
                    .withBoolean("is_select_show_group", false)
                    .navigation(this, REQUEST_INTERNAL);
        } else if (id == R.id.rl_add_external_attendees) {
            ARouter.getInstance().build("/webex/WebexAddExternalAttendeesActivity")
                    .withSerializable(EXTRA_ATTENDEES, attendeesList)
                    .navigation(this, REQUEST_EXTERNAL);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_INTERNAL && data.hasExtra("SelectUserList")) {
            List<WebexAttendees> added = new ArrayList<>();
            for (UserInfoBean user : data.<UserInfoBean>getParcelableArrayListExtra("SelectUserList")) {
                if (TextUtils.isEmpty(user.email)) {
                    ToastUtils.show(getString(R.string.webex_member_no_email, user.name));
                } else {
                    added.add(new WebexAttendees(user.id, user.name, user.email));
                }
            }
            addAttendees(attendeesList, added);
        } else if (requestCode == REQUEST_EXTERNAL) {
            List<WebexAttendees> returned = new ArrayList<>((ArrayList<WebexAttendees>) data.getSerializableExtra(EXTRA_ATTENDEES));
            attendeesList.clear();
            attendeesList.addAll(returned);
        }
        adapter.notifyDataSetChanged();
        showNum();
        contentScrollView.post(() -> contentScrollView.fullScroll(View.FOCUS_DOWN));
    }
}
