package com.caldanor.playwork.webex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.WebexMeeting;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 参会人: the invitees of a meeting.
 */
@Route(path = "/webex/WebexAttendeesActivity")
public class WebexAttendeesActivity extends BaseActivity {

    @BindView(R.id.lv_attendess)
    ListView attendeesListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webex_activity_attendees);
        ButterKnife.bind(this);
        WebexMeeting meeting = (WebexMeeting) getIntent().getSerializableExtra(WebexMyMeetingActivity.EXTRA_MEETING);
        attendeesListView.setAdapter(new WebexAttendeesAdapter(this, meeting.getAttendeesList(), false));
    }

    @OnClick(R.id.ibt_back)
    public void onViewClick(View view) {
        finish();
    }
}
