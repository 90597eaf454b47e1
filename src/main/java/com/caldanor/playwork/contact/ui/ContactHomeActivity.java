/*
 * Shows a ContactFragment under a title bar whose left button closes the screen.
 */
package com.caldanor.playwork.contact.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ContactHomeActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_contact);
        ButterKnife.bind(this);
        // After a recreation the fragment manager restores the existing fragment, so one is added
        // only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            // The fragment gets no arguments, so it uses browse defaults, and its own title bar
            // stays hidden because this host is not MainActivity.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ContactFragment.newInstance()).commit();
        }
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
