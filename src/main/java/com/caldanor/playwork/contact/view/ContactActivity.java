package com.caldanor.playwork.contact.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The white-list contacts, opened from the contacts tab: one WhiteListContactFragment page for the
 * people I allow to talk to me (I_ALLOW, with delete) and one for the people who allow me
 * (ALLOWED_ME, browse only).
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        CustomTitleBar customTitleBar = findViewById(R.id.rl_title_bar);
        customTitleBar.setTitleContent(getString(R.string.contact_white_list));
        customTitleBar.setLeftButtonClickListener(v -> finish());

        final int[] positions = {WhiteListContactFragment.I_ALLOW, WhiteListContactFragment.ALLOWED_ME};
        final String[] titles = {getString(R.string.contact_white_i_allow), getString(R.string.contact_white_allowed_me)};
        ViewPager viewPager = findViewById(R.id.contact_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                WhiteListContactFragment fragment = new WhiteListContactFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", positions[index]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return positions.length;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return titles[index];
            }
        });
        TabLayout tabLayout = findViewById(R.id.contact_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
