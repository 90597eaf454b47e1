/*
 * Dialog that runs fingerprint identification through FingerprintUtil, shows each result as an
 * icon and text, and reports it to a callback. The callback is the host activity if it implements
 * FingerprintAuthCallback. Otherwise onAttach installs a default that, on success, marks the
 * personal check, opens the web page with the IcityBean from the arguments and closes; on failure
 * it counts down maxCount. Identification starts on the first onResume, is cancelled on each
 * onPause and resumed on later resumes. Dismissing also finishes the activity when the bean's
 * closePre is "1".
 */
package com.caldanor.icity.ib.fingerprint;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.ObjectAnimatorUtil;
import com.caldanor.icity.ib.R;
import com.caldanor.icity.ib.model.IcityBean;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintAuthDialogFragment extends DialogFragment {
    private String title;
    private ImageView mIvStatus;
    private TextView mTvContent;
    private FingerprintUtil mFingerprintUtil;
    /**
     * Set once the first identification starts. Because the instance is retained, it survives
     * configuration changes, and later resumes call resumeIdentify instead.
     */
    private boolean isCreated = false;
    /**
     * Failure reports the default callback accepts before it dismisses. Every failure path
     * (mismatch, failure, locked start) decrements it once.
     */
    private int maxCount = 5;
    FingerprintAuthCallback callback;
    Handler handler;
    private IcityBean icityBean;
    /**
     * The empty default means dismiss does not finish the activity when no bean argument is given.
     */
    private String closePre = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Retaining the instance keeps isCreated and mFingerprintUtil across configuration
        // changes, so identification is not started a second time.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bicity_normal_dialog);
        mFingerprintUtil = new FingerprintUtil(getActivity());
        // Main-looper handler, used only to delay the success callback.
        handler = new Handler(Looper.getMainLooper());
    }

    private void initData() {
        Bundle extras = getArguments();
        if (extras != null) {
            title = extras.getString("title", "");
            icityBean = extras.getParcelable("icityBean");
            if (icityBean != null) {
                closePre = icityBean.closePre;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.bicity_layout_dialog_fingerprint, container, false);
        // The cancel button goes through the overridden dismiss, so the closePre rule applies to
        // it too.
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
        mTvContent = view.findViewById(R.id.fingerprint_status);
        if (!TextUtils.isEmpty(title)) {
            mTvContent.setText(title);
        }
        mIvStatus = view.findViewById(R.id.fingerprint_icon);
        mIvStatus.bringToFront();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            if (null != dialog.getWindow()) {
                // Width is 265 dp converted to pixels; -2 is WRAP_CONTENT for the height.
                dialog.getWindow().setLayout(DeviceUtil.dpTopx(getActivity(), 265), -2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Identification is started once per fragment instance; later resumes take up again,
        // with the tries left, what onPause cancelled.
        if (!isCreated) {
            mFingerprintUtil.startIdentify(new BaseFingerprint.IdentifyListener() {
                @Override
                public void onSucceed() {
                    showViews(true, "指纹匹配成功！");
                    // The 1000 ms delay keeps the success icon and text visible before the
                    // callback, which may navigate away and dismiss.
                    handler.postDelayed(() -> {
                        callback.onAuthCallback(true, "指纹匹配成功！");
                    }, 1000);
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    showViews(false, "指纹匹配失败,您还可以尝试" + availableTimes + "次");
                    // Each wrong finger reaches the callback, so the default callback's maxCount
                    // drops once per mismatch.
                    callback.onAuthCallback(false, "指纹匹配失败");
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    String info = "指纹匹配失败";
                    if (isDeviceLocked) {
                        info = "尝试过于频繁，设备已锁定，请稍后再试";
                    }
                    showViews(false, info);
                    callback.onAuthCallback(false, info);

                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    showViews(false, "尝试过于频繁，请稍后再试");
                    callback.onAuthCallback(false, "尝试过于频繁，请稍后再试");
                }
            });
            isCreated = true;
        } else {
            // Continues the identification session that onPause cancelled.
            mFingerprintUtil.resumeIdentify();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mFingerprintUtil.cancelIdentify();
    }

    /**
     * 鉴权结果回调接口
     */
    public interface FingerprintAuthCallback {
        void onAuthCallback(boolean success, String info);
    }

    /**
     * 获取当前Activity的实例，如果未实现接口，则提供默认的实现
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast throws
            // ClassCastException, which is caught here and replaced by the default callback.
            this.callback = (FingerprintAuthCallback) activity;
        } catch (Exception e) {
            this.callback = (success, info) -> {
                if (success) {
                    // Static session flag, set here on success and cleared by
                    // FingerprintUtil.resetUserData.
                    FingerprintUserBean.isPersonalChecked = true;
                    ARouter.getInstance().
                            build("/web/WebviewActivity")
                            .withParcelable("icityBean", icityBean)
                            .navigation();
                    dismiss();
                } else {
                    maxCount--;
                    // Checked with == 0, so the fifth failure closes the dialog: 5 becomes 4, 3,
                    // 2, 1, then 0, and dismiss runs.
                    if (maxCount == 0) {
                        dismiss();
                    }
                }
            };
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // TextUtils.equals is null-safe, so a null or any other closePre leaves the host activity
        // open.
        if (TextUtils.equals("1", closePre)) {
            getActivity().finish();
        }
    }

    /**
     * The success and failure branches both set the text; only a failure resets the icon and plays
     * a left-right shake on it.
     */
    final void showViews(boolean isSuccess, String info) {
        if (isSuccess) {
            mIvStatus.setImageResource(R.drawable.icon_fingerprint_success);
            mTvContent.setText(info);
        } else {
            mIvStatus.setImageResource(R.drawable.icon_fingerprint_default);
            mTvContent.setText(info);
            ObjectAnimator mAnimatorX = ObjectAnimatorUtil.shakeLeft2Right(mIvStatus);
            mAnimatorX.start();
        }
    }
}
