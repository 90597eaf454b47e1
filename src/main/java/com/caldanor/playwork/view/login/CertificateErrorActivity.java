/*
 * Shows a fixed screen from the certificate error layout and holds no other logic.
 */
package com.caldanor.playwork.view.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;

public class CertificateErrorActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_error);
    }
}
