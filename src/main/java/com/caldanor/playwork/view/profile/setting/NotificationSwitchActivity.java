/*
 * Shows a server-side on/off switch for the current user and lets the user toggle it, keeping a
 * copy in a per-user-and-organization boolean preference. After the views are bound, the image is
 * first set from the cached preference so a value shows at once, and then a GET refreshes it from
 * the server. A tap posts the opposite of the image's selected state. The cache and the image
 * change only when the server answers with code "0000", so the view never runs ahead of the
 * server. Both requests show a progress dialog and hide it on either outcome.
 */
package com.caldanor.playwork.view.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class NotificationSwitchActivity extends BaseActivity {

    /**
     * Bound in onCreate; its selected state is the displayed switch value, and a tap sends the
     * inverse of it.
     */
    @BindView(R.id.iv_notification_switch)
    ImageView notificationSwitchImg;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_switch);
        // Must follow setContentView so the ids can be found; initViews uses both bound fields
        // right after.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {

        customTitleBar.setTitleContent(getString(R.string.setting));
        // Cached value, false when nothing is stored, so the switch shows something before the
        // server replies.
        boolean isOpenNotificationSwitch = SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("pref_open_notification_switch", false);
        notificationSwitchImg.setSelected(isOpenNotificationSwitch);
        notificationSwitchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is not flipped here; it changes in changeNotificationSwitchState only
                // after the server accepts the new value.
                changeNotificationSwitchState(!notificationSwitchImg.isSelected());
            }
        });
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSwitchActivity.this.finish();
            }
        });
        getNotificationSwitchState();
    }

    private void getNotificationSwitchState() {
        showProgressDialog();
        // The user id is concatenated straight onto the path after "userId=", so getCurrentUser
        // must return a user by this point.
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "/getAppOfflineMqStatus/userId=" + LoginKVUtil.getInstance().getCurrentUser().id;
        OkHttpManager.get().url(url).build().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        hideProgressDialog();
                        JSONObject object = new JSONObject(response);
                        String code = object.optString("code");
                        if ("0000".equals(code)) {
                            // "data" is read as a string and passed back to JSONUtils to read
                            // "switch". Only "1" counts as on; anything else, including a missing
                            // value with its empty default, counts as off. For example,
                            // {"code":"0000","data":{"switch":"1"}} stores true and selects the
                            // image.
                            String dataStr = JSONUtils.getString(object, "data", "");

                            String data = JSONUtils.getString(dataStr, "switch", "");

                            SpHelperByUserAndOrgan.getInstance().writeToPreferences("pref_open_notification_switch", data.equals("1"));
                            notificationSwitchImg.setSelected(data.equals("1"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the dialog is hidden; the cached value and the image
                        // keep what they had.
                        hideProgressDialog();
                    }
                });
    }

    private void changeNotificationSwitchState(final boolean changeState) {
        showProgressDialog();
        // Form POST with the user id and switch "1" or "0" taken from changeState; tapping an
        // unselected image sends switch=1.
        OkHttpManager.postForm().url(AppConfig.getInstance().HTTP_SERVER_IP + "/setAppOfflineMqStatus")
                .addParam("userId", LoginKVUtil.getInstance().getCurrentUser().id)
                .addParam("switch", changeState ? "1" : "0")
                .build().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        hideProgressDialog();
                        JSONObject object = new JSONObject(response);

                        String code = object.optString("code");

                        // Any other code leaves both the cache and the image unchanged, and no
                        // message is shown.
                        if ("0000".equals(code)) {
                            SpHelperByUserAndOrgan.getInstance().writeToPreferences("pref_open_notification_switch", changeState);
                            notificationSwitchImg.setSelected(changeState);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                    }
                });
    }
}
