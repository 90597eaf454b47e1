package com.caldanor.playwork.webex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.CircleTextImageView;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.playwork.utils.ClipBoardUtils;
import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.GetWebexTKResult;
import com.caldanor.playwork.webex.bean.WebexMeeting;
import com.caldanor.playwork.webex.internet.WebexRemoteDataSource;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 会议详情: the meeting as the service has it now; the host starts it (with the host's ticket) and
 * sees the host key, an invitee joins it, both in the Webex app; the menu shows the invitees and,
 * for the host, removes the meeting; a long press copies the meeting's details.
 */
@Route(path = "/webex/WebexMeetingDetailActivity")
public class WebexMeetingDetailActivity extends BaseActivity {

    @BindView(R.id.bt_function)
    Button functionBtn;
    @BindView(R.id.iv_photo)
    CircleTextImageView photoImg;
    @BindView(R.id.tv_name_tips)
    TextView titleText;
    @BindView(R.id.tv_owner)
    TextView ownerText;
    @BindView(R.id.tv_time)
    TextView timeText;
    @BindView(R.id.tv_duration)
    TextView durationText;
    @BindView(R.id.tv_meeting_id)
    TextView meetingIdText;
    @BindView(R.id.tv_meeting_password)
    TextView meetingPasswordText;
    @BindView(R.id.rl_host_key)
    RelativeLayout hostKeyLayout;
    @BindView(R.id.tv_host_key)
    TextView hostKeyText;

    private WebexMeeting webexMeeting;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webex_activity_detail);
        ButterKnife.bind(this);
        webexMeeting = (WebexMeeting) getIntent().getSerializableExtra(WebexMyMeetingActivity.EXTRA_MEETING);
        showMeeting();
        disposables.add(WebexRemoteDataSource.getInstance().getWebexMeeting(webexMeeting.getMeetingID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        webexMeeting = new WebexMeeting(new JSONObject(result).getJSONObject("data"));
                        showMeeting();
                    }
                }, throwable -> ToastUtils.show(R.string.webex_load_failed)));
    }

    private boolean isHost() {
        return TextUtils.equals(webexMeeting.getHostUserId(), LoginKVUtil.getInstance().getCurrentUser().id);
    }

    private boolean isEnded() {
        return webexMeeting.getEndDate() < System.currentTimeMillis();
    }

    private void showMeeting() {
        titleText.setText(webexMeeting.getConfName());
        ownerText.setText(webexMeeting.getHostName());
        AvatarUtil.getUserAvatarByUserId(this, webexMeeting.getHostUserId(), webexMeeting.getHostName(), photoImg);
        timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", webexMeeting.getStartDate()));
        durationText.setText(getString(R.string.webex_duration_minutes, webexMeeting.getDuration()));
        meetingIdText.setText(webexMeeting.getMeetingKey());
        meetingPasswordText.setText(webexMeeting.getMeetingPassword());
        hostKeyLayout.setVisibility(isHost() ? View.VISIBLE : View.GONE);
        hostKeyText.setText(webexMeeting.getHostKey());
        functionBtn.setEnabled(!isEnded());
        functionBtn.setText(isEnded() ? R.string.webex_meeting_ended : isHost() ? R.string.webex_start : R.string.webex_join);
    }

    @OnClick({R.id.bt_function, R.id.ibt_back, R.id.option_img})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ibt_back) {
            finish();
        } else if (id == R.id.bt_function) {
            if (isHost()) {
                startMeeting();
            } else {
                openWebex(null);
            }
        } else if (id == R.id.option_img) {
            showOptions();
        }
    }

    private void startMeeting() {
        disposables.add(WebexRemoteDataSource.getInstance().getWebexTK()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> openWebex(new GetWebexTKResult(JSONUtils.getString(result, "data", "")).getTk()),
                        throwable -> ToastUtils.show(R.string.webex_load_failed)));
    }

    /** Opens the meeting in the Webex app: the host with the ticket tk, an invitee without. */
    private void openWebex(String tk) {
        Uri.Builder uri = Uri.parse("wbx://meeting").buildUpon()
                .appendQueryParameter("MK", webexMeeting.getMeetingKey())
                .appendQueryParameter("PW", webexMeeting.getMeetingPassword());
        if (tk != null) {
            uri.appendQueryParameter("TK", tk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(R.string.webex_install_tips);
        } else {
            startActivity(intent);
        }
    }

    private void showOptions() {
        String[] options = isHost() ? new String[]{getString(R.string.webex_participant), getString(R.string.webex_remove_meeting)}
                : new String[]{getString(R.string.webex_participant)};
        new AlertDialog.Builder(this).setItems(options, (dialog, which) -> {
            if (which == 0) {
                ARouter.getInstance().build("/webex/WebexAttendeesActivity")
                        .withSerializable(WebexMyMeetingActivity.EXTRA_MEETING, webexMeeting).navigation(this);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.webex_remove_meeting_warning_title)
                        .setMessage(R.string.webex_remove_meeting_warning_info)
                        .setNegativeButton(R.string.webex_cancel, null)
                        .setPositiveButton(R.string.webex_ok, (d, w) -> removeMeeting())
                        .show();
            }
        }).show();
    }

    private void removeMeeting() {
        disposables.add(WebexRemoteDataSource.getInstance().removeMeeting(webexMeeting.getMeetingKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(JSONUtils.getString(result, "message", ""));
                    }
                }, throwable -> ToastUtils.show(R.string.webex_load_failed)));
    }

    @OnLongClick(R.id.ll_meeting_content)
    public boolean onLongClick() {
        ClipBoardUtils.setClipboard(this, getString(R.string.webex_meeting_info, webexMeeting.getConfName(),
                DateFormat.format("yyyy-MM-dd HH:mm", webexMeeting.getStartDate()), webexMeeting.getMeetingKey(),
                webexMeeting.getMeetingPassword()));
        ToastUtils.show(R.string.webex_copied);
        return true;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
