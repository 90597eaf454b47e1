/*
 * Shows an about screen for a third-party app: onCreate inflates the layout, reads a
 * ThirdAppInfoBean parcel from the launching intent, then binds its logo, name, description,
 * service type and main information to the views. The toolbar back button and the go-to-app text
 * both just finish the activity.
 */
package com.caldanor.icity.busiweb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.CommonToolbar;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.ib.util.IcityPUtils;

/**
 * Registered under this ARouter path so other modules can open the screen by path rather than by
 * class.
 */
@Route(path = "/web/ThirdAppAboutActivity")
public class ThirdAppAboutActivity extends BaseActivity {
    private TextView mTvAppCompany,mTvAppKind,mTvAppDescription,mTvAppName;
    private ImageView mIvAppLogo;
    private TextView mTvGoToApp;
    private ThirdAppInfoBean bean;


    /**
     * Extra key under which callers must put the Parcelable ThirdAppInfoBean.
     */
    public static final String THIRD_APP_INFO = "thirdAppInfo";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bweb_3app_about);
        // initIntent must run before initView, because initView reads the bean while binding the
        // views.
        initIntent(getIntent());
        initView();
    }

    private void initIntent(Intent intent){
        bean = intent.getParcelableExtra(THIRD_APP_INFO);
    }

    private void initView(){
        mIvAppLogo = findViewById(R.id.iv_thirdapp_about_logo);
        mTvAppName = findViewById(R.id.tv_thirdapp_about_name);
        mTvAppDescription = findViewById(R.id.tv_thirdapp_about_description);
        mTvAppKind = findViewById(R.id.tv_thirdapp_about_kind);
        mTvAppCompany = findViewById(R.id.tv_thirdapp_about_company);
        mTvGoToApp = findViewById(R.id.tv_goto_app);

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.mBackImage.setOnClickListener(view -> ThirdAppAboutActivity.this.finish());
        mTvGoToApp.setOnClickListener(view -> ThirdAppAboutActivity.this.finish());

        // Without the extra the bean is null, and the views keep their layout defaults.
        if (bean != null){
            // The logo is circle-cropped, with icity_default as the placeholder.
            IcityPUtils.loadCircleCropIntoView(this,bean.getImgUrl(),mIvAppLogo,R.drawable.icity_default);
            mTvAppName.setText(bean.getAppName());
            mTvAppDescription.setText(bean.getDescription());
            mTvAppKind.setText(bean.getServiceType());
            mTvAppCompany.setText(bean.getMainInformation());

        }
    }
}
