package com.caldanor.icity.busiweb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.icity.busiweb.R;
import com.caldanor.icity.ib.util.IcityPUtils;

/**
 * Shown instead of a third-party app page whose app no longer exists: its logo, its name and a
 * notice.
 */
public class ThirdAppNotExistView extends LinearLayout {
    private final ImageView logo;
    private final TextView name;

    public ThirdAppNotExistView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bweb_view_thirdapp_not_exist, this, true);
        logo = findViewById(R.id.iv_thirdapp_not_exist_logo);
        name = findViewById(R.id.tv_thirdapp_not_exist_name);
    }

    public void setAppName(String appName) {
        name.setText(appName);
    }

    public void setAppLogo(String url) {
        IcityPUtils.loadCircleCropIntoView(getContext(), url, logo, R.drawable.icity_default);
    }
}
