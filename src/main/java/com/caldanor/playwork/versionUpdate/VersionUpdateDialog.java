/*
 * Shows an app-update prompt with two pages inside one dialog. Page one shows the version name,
 * the update text, a download control and a close control. Tapping download calls the listener and
 * swaps to page two, where setProgress drives the progress view and a hide control only dismisses
 * the dialog. The listener must be set with setListener before download does anything.
 */
package com.caldanor.playwork.versionUpdate;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.VersionInfoBean;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.widget.IndicatorProgressView;

public class VersionUpdateDialog extends Dialog {
    private Context mContext;
    private VersionInfoBean versionJson;
    private ObjectAnimator animator;
    private TextView versionNameTv;
    private IndicatorProgressView progressView;
    private OnClickDialogListener listener;
    private View pageOneLayout;
    private View pageTwoLayout;
    private boolean checkByHand;

    public interface OnClickDialogListener {
        void downloadApk();

        void close();
    }

    public VersionUpdateDialog(Context context, VersionInfoBean versionInfoBean) {
        super(context, R.style.common_dialog);
        // The window background is made transparent only when a window exists, so the dialog's own
        // background is not drawn.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mContext = context;
        versionJson = versionInfoBean;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_update_version);
        setCanceledOnTouchOutside(false);
        pageOneLayout = findViewById(R.id.ll_version_update_page_one);
        pageOneLayout.setVisibility(View.VISIBLE);
        pageTwoLayout = findViewById(R.id.ll_version_update_page_two);
        pageTwoLayout.setVisibility(View.GONE);

        versionNameTv = findViewById(R.id.tv_version_name);
        versionNameTv.setText("V" + versionJson.VersionName);
        progressView = findViewById(R.id.tv_version_update_progress);
        TextView content = findViewById(R.id.tv_version_update_content);
        content.setText(versionJson.Updatecontent);
        TextView downloadText = findViewById(R.id.tv_version_update_download);
        downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and page one stays visible.
                if (listener != null) {
                    listener.downloadApk();
                    pageOneLayout.setVisibility(View.GONE);
                    pageTwoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        ImageView closeIv = findViewById(R.id.iv_version_update_close);
        // When isForce equals 3 the close icon is hidden, and since outside touches do not cancel
        // either, page one offers no close control in that case.
        closeIv.setVisibility(versionJson.isForce == 3 ? View.GONE : View.VISIBLE);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.close();
                dismiss();
            }
        });
        TextView hideProgressTv = findViewById(R.id.tv_version_update_hide_progress);
        // Hiding the progress dismisses without calling listener.close, unlike the close icon.
        hideProgressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A global layout listener can fire on every layout pass and is never removed here;
        // startAnimation's null check keeps the slide to a single run.
        pageOneLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> startAnimation());
    }

    public void setListener(OnClickDialogListener listener) {
        this.listener = listener;
    }

    private void startAnimation() {
        if (animator == null) {
            // The start Y is read after layout, so the end point is exactly 100dp higher,
            // converted to pixels.
            animator = ObjectAnimator.ofFloat(pageOneLayout, "Y",
                    pageOneLayout.getY(), pageOneLayout.getY() - DeviceUtil.dp2px(100.0F));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400).start();
        }
    }

    public void setProgress(int progress) {
        if (progressView != null) {
            progressView.updateProgress(progress);
        }
    }
}
