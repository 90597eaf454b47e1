package com.caldanor.playwork.webex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.GetWebexMeetingListResult;
import com.caldanor.playwork.webex.bean.WebexMeeting;
import com.caldanor.playwork.webex.internet.WebexRemoteDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 我的 Webex 会议: my meetings grouped by day (pull to refresh), a meeting opens in its detail;
 * the add button schedules one; a guide over the add button shows at the first visit.
 */
@Route(path = "/webex/WebexMyMeetingActivity")
public class WebexMyMeetingActivity extends BaseActivity {

    static final String EXTRA_MEETING = "webexMeeting";
    static final int REQUEST_SCHEDULE = 1;
    static final int REQUEST_DETAIL = 2;
    private static final String MASK_SHOWN_KEY = "webex_mask_guide_schedule_shown";

    @BindView(R.id.srl)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.elv_meeting)
    ExpandableListView expandListView;
    @BindView(R.id.ll_no_meeting)
    LinearLayout noMeetingLayout;
    @BindView(R.id.rl_mask)
    RelativeLayout maskLayout;
    @BindView(R.id.tv_no_meeting)
    TextView noMeetingText;

    private final List<String> dayList = new ArrayList<>();
    private final List<List<WebexMeeting>> dayMeetingList = new ArrayList<>();
    private final MeetingAdapter adapter = new MeetingAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webex_activity_my_meeting);
        ButterKnife.bind(this);
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        expandListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ARouter.getInstance().build("/webex/WebexMeetingDetailActivity")
                    .withSerializable(EXTRA_MEETING, dayMeetingList.get(groupPosition).get(childPosition))
                    .navigation(this, REQUEST_DETAIL);
            return true;
        });
        swipeRefreshLayout.setOnRefreshListener(this::getWebexMeetingList);
        maskLayout.setVisibility(SpHelper.getInstance().readBooleanPreferences(MASK_SHOWN_KEY, false) ? View.GONE : View.VISIBLE);
        getWebexMeetingList();
    }

    @OnClick({R.id.ibt_back, R.id.iv_add_meeting, R.id.iv_schedule_ok})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ibt_back) {
            finish();
        } else if (id == R.id.iv_add_meeting) {
            startActivityForResult(new Intent(this, WebexScheduleMeetingActivity.class), REQUEST_SCHEDULE);
        } else if (id == R.id.iv_schedule_ok) {
            maskLayout.setVisibility(View.GONE);
            SpHelper.getInstance().writeToPreferences(MASK_SHOWN_KEY, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getWebexMeetingList();
        }
    }

    private void getWebexMeetingList() {
        swipeRefreshLayout.setRefreshing(true);
        disposables.add(WebexRemoteDataSource.getInstance().getWebexMeetingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        showMeetingList(new GetWebexMeetingListResult(JSONUtils.getString(result, "data", "")).getWebexMeetingList());
                    } else {
                        ToastUtils.show(JSONUtils.getString(result, "message", ""));
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show(R.string.webex_load_failed);
                }));
    }

    /** Meetings by start, one group a day. */
    private void showMeetingList(List<WebexMeeting> meetingList) {
        Collections.sort(meetingList, (a, b) -> Long.compare(a.getStartDate(), b.getStartDate()));
        dayList.clear();
        dayMeetingList.clear();
        for (WebexMeeting meeting : meetingList) {
            String day = DateFormat.format("yyyy-MM-dd", meeting.getStartDate()).toString();
            if (dayList.isEmpty() || !dayList.get(dayList.size() - 1).equals(day)) {
                dayList.add(day);
                dayMeetingList.add(new ArrayList<>());
            }
            dayMeetingList.get(dayMeetingList.size() - 1).add(meeting);
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < dayList.size(); i++) {
            expandListView.expandGroup(i);
        }
        noMeetingLayout.setVisibility(meetingList.isEmpty() ? View.VISIBLE : View.GONE);
        noMeetingText.setText(R.string.webex_no_meeting_tips);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private class MeetingAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return dayList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return dayMeetingList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dayList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dayMeetingList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.webex_item_view_meeting_group, parent, false);
            ((TextView) view.findViewById(R.id.tv_day)).setText(dayList.get(groupPosition));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.webex_item_view_meeting_child, parent, false);
            WebexMeeting meeting = dayMeetingList.get(groupPosition).get(childPosition);
            ((TextView) view.findViewById(R.id.tv_meeting_title)).setText(meeting.getConfName());
            ((TextView) view.findViewById(R.id.tv_meeting_time)).setText(
                    DateFormat.format("HH:mm", meeting.getStartDate()) + " - " + DateFormat.format("HH:mm", meeting.getEndDate()));
            ((TextView) view.findViewById(R.id.tv_meeting_owner)).setText(getString(R.string.webex_host) + ": " + meeting.getHostName());
            view.findViewById(R.id.tv_meeting_ended).setVisibility(meeting.getEndDate() < System.currentTimeMillis() ? View.VISIBLE : View.GONE);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
