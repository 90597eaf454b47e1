package com.caldanor.icity.ib;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * A web app's information: its icon, name and English name, its developer and the developer's
 * telephone. The positive button dials the telephone, the negative one is the caller's (close).
 */
public class AppInfoDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private OnClickBottomListener onClickBottomListener;
    private String appName;
    private String appEngName;
    private String iconUrl;
    private String depName;
    private String depTel;

    public AppInfoDialog(Context context) {
        super(context, R.style.HintDialogStyle);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    public void setAppIdAndIcUrl(String appName, String appEngName, String iconUrl, String depName, String depTel) {
        this.appName = appName;
        this.appEngName = appEngName;
        this.iconUrl = iconUrl;
        this.depName = depName;
        this.depTel = depTel;
        if (isShowing()) {
            bind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_dialog_app_info);
        findViewById(R.id.btn_app_info_positive).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(depTel)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + depTel))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        findViewById(R.id.btn_app_info_negative).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        bind();
    }

    private void bind() {
        PictureUtils.loadPictureIntoView(getContext(), iconUrl, (ImageView) findViewById(R.id.iv_app_info_icon));
        ((TextView) findViewById(R.id.tv_app_info_name)).setText(appName);
        ((TextView) findViewById(R.id.tv_app_info_eng_name)).setText(appEngName);
        ((TextView) findViewById(R.id.tv_app_info_developer)).setText(getContext().getString(R.string.ib_app_info_developer, depName == null ? "" : depName));
        ((TextView) findViewById(R.id.tv_app_info_tel)).setText(getContext().getString(R.string.ib_app_info_tel, depTel == null ? "" : depTel));
    }
}
