package com.caldanor.playwork.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The introduction pages of the app (also opened from "help"): swipe through them; the button
 * under the last page closes the guide.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private View startButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.vp_guide);
        startButton = findViewById(R.id.btn_guide_start);
        List<View> pages = new ArrayList<>();
        for (String text : getResources().getStringArray(R.array.guide_pages)) {
            TextView page = new TextView(this);
            page.setText(text);
            page.setTextSize(22);
            page.setTextColor(Color.parseColor("#333333"));
            page.setGravity(Gravity.CENTER);
            pages.add(page);
        }
        viewPager.setAdapter(new CommonPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startButton.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        startButton.setVisibility(pages.size() <= 1 ? View.VISIBLE : View.INVISIBLE);
        startButton.setOnClickListener(v -> finish());
    }
}
