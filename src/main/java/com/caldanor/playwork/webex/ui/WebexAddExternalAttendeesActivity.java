package com.caldanor.playwork.webex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.WebexAttendees;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 外部参会人: invitees by address; several addresses may be typed at once (separated by commas,
 * semicolons or spaces), and none is added while one of them is not an address.
 */
@Route(path = "/webex/WebexAddExternalAttendeesActivity")
public class WebexAddExternalAttendeesActivity extends BaseActivity {

    @BindView(R.id.lv_attendees)
    ScrollViewWithListView attendeesListView;
    @BindView(R.id.et_add_attendees)
    EditText addAttendeesEdit;
    @BindView(R.id.rl_add_attendees)
    RelativeLayout addAttendeesLayout;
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
        setContentView(R.layout.webex_activity_add_external_attendees);
        ButterKnife.bind(this);
        attendeesList = (ArrayList<WebexAttendees>) getIntent().getSerializableExtra(WebexAddAttendeesActivity.EXTRA_ATTENDEES);
        if (attendeesList == null) {
            attendeesList = new ArrayList<>();
        }
        adapter = new WebexAttendeesAdapter(this, attendeesList, true);
        adapter.setOnChanged(this::showNum);
        attendeesListView.setAdapter(adapter);
        View addButton = findViewById(R.id.bt_add_attendees);
        addButton.setEnabled(false);
        addAttendeesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        showNum();
    }

    private void showNum() {
        numText.setText(String.valueOf(attendeesList.size()));
    }

    @OnClick(R.id.bt_add_attendees)
    public void onAddAttendeesClick(View view) {
        String input = addAttendeesEdit.getText().toString().trim();
        if (input.isEmpty()) {
            ToastUtils.show(R.string.webex_input_invitee_emails);
            return;
        }
        List<WebexAttendees> added = new ArrayList<>();
        for (String email : input.split("[,;，；\\s]+")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.show(R.string.webex_input_correct_invitee_emails);
                return;
            }
            added.add(new WebexAttendees(null, null, email));
        }
        WebexAddAttendeesActivity.addAttendees(attendeesList, added);
        addAttendeesEdit.setText("");
        adapter.notifyDataSetChanged();
        showNum();
    }

    @OnClick({R.id.ibt_back, R.id.tv_complete})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_complete) {
            setResult(RESULT_OK, new Intent().putExtra(WebexAddAttendeesActivity.EXTRA_ATTENDEES, attendeesList));
        }
        finish();
    }
}
