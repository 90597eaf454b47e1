package com.caldanor.playwork.cloudDriver.transfer.view;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.transfer.adapter.AllVolumeFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The drive's transfer list: a tab of downloads (0) and one of uploads (1), each a
 * VolumeFileTransferFragment; the extra "currentIndex" picks the tab shown first.
 */
public class VolumeFileTransferActivity extends BaseActivity {
    @BindView(R.id.ibt_back)
    ImageButton backBtn;
    @BindView(R.id.header_text)
    TextView titleTv;
    @BindView(R.id.tl_file_transfer)
    TabLayout tabLayout;
    @BindView(R.id.vp_file_transfer)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_volume_file_transfer);
        ButterKnife.bind(this);
        titleTv.setText(R.string.volume_transfer_list);
        backBtn.setOnClickListener(v -> finish());
        List<VolumeFileTransferFragment> fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            VolumeFileTransferFragment fragment = new VolumeFileTransferFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("position", i);
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new AllVolumeFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.volume_download_list);
        tabLayout.getTabAt(1).setText(R.string.volume_upload_list);
        viewPager.setCurrentItem(getIntent().getIntExtra("currentIndex", 0));
    }
}
