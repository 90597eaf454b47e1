package com.caldanor.playwork.webex.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.WebexAttendees;
import com.caldanor.playwork.webex.internet.WebexRemoteDataSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 预约会议: topic, start, duration, password and invitees of a new meeting, scheduled with the
 * meeting service.
 */
public class WebexScheduleMeetingActivity extends BaseActivity {

    private static final int REQUEST_ATTENDEES = 1;

    private final Calendar startCalendar = Calendar.getInstance();
    private ArrayList<WebexAttendees> attendeesList = new ArrayList<>();
    private TextView startTimeText;
    private TextView attendeesNumText;
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webex_activity_schedule_meeting);
        // the next whole hour
        startCalendar.add(Calendar.HOUR_OF_DAY, 1);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startTimeText = findViewById(R.id.tv_start_time);
        attendeesNumText = findViewById(R.id.tv_attendees_num);
        showStart();
        showAttendeesNum();
        findViewById(R.id.ibt_back).setOnClickListener(v -> finish());
        startTimeText.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            startCalendar.set(year, month, day);
            showStart();
            new TimePickerDialog(this, (timeView, hour, minute) -> {
                startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                startCalendar.set(Calendar.MINUTE, minute);
                showStart();
            }, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), true).show();
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH)).show());
        findViewById(R.id.rl_attendees).setOnClickListener(v -> ARouter.getInstance().build("/webex/WebexAddAttendeesActivity")
                .withSerializable(WebexAddAttendeesActivity.EXTRA_ATTENDEES, attendeesList)
                .navigation(this, REQUEST_ATTENDEES));
        findViewById(R.id.tv_schedule).setOnClickListener(v -> schedule());
    }

    private void showStart() {
        startTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", startCalendar));
    }

    private void showAttendeesNum() {
        attendeesNumText.setText(String.valueOf(attendeesList.size()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ATTENDEES && resultCode == RESULT_OK && data != null) {
            attendeesList = (ArrayList<WebexAttendees>) data.getSerializableExtra(WebexAddAttendeesActivity.EXTRA_ATTENDEES);
            showAttendeesNum();
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * The meeting as the service takes it, or null (with a toast) while a field is not valid: a
     * topic, a start still to come, a duration of 1 to 1440 minutes, a password of 4 to 16 letters
     * and digits.
     */
    private JSONObject meetingPayload() throws JSONException {
        String topic = text(R.id.et_topic);
        String password = text(R.id.et_password);
        int duration;
        try {
            duration = Integer.parseInt(text(R.id.et_duration));
        } catch (NumberFormatException e) {
            duration = 0;
        }
        int error = topic.isEmpty() ? R.string.webex_input_topic
                : startCalendar.getTimeInMillis() <= System.currentTimeMillis() ? R.string.webex_start_time_error_info
                : duration < 1 || duration > 1440 ? R.string.webex_set_duration_correct
                : password.length() < 4 || password.length() > 16 ? R.string.webex_password_length_error
                : !password.matches("[A-Za-z0-9]+") ? R.string.webex_password_invalid : 0;
        if (error != 0) {
            ToastUtils.show(error);
            return null;
        }
        JSONArray attendees = new JSONArray();
        for (WebexAttendees attendee : attendeesList) {
            attendees.put(attendee.toJSONObject());
        }
        return new JSONObject().put("confName", topic).put("startDate", startCalendar.getTimeInMillis())
                .put("duration", duration).put("meetingPassword", password).put("attendees", attendees);
    }

    private void schedule() {
        JSONObject payload;
        try {
            payload = meetingPayload();
        } catch (JSONException e) {
            return;
        }
        if (payload == null) {
            return;
        }
        showProgressDialog();
        disposable = WebexRemoteDataSource.getInstance().scheduleWebexMeetingList(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressDialog();
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(JSONUtils.getString(result, "message", ""));
                    }
                }, throwable -> {
                    hideProgressDialog();
                    ToastUtils.show(R.string.webex_load_failed);
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
