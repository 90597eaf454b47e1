package com.caldanor.icity.scan;

import android.os.Bundle;
import android.widget.TextView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;

/**
 * Shows the text of a scanned code that is not a link (extra "scan_content"), selectable so it
 * can be copied.
 */
public class ScanContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_content);
        findViewById(R.id.iv_scan_content_back).setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_scan_content);
        content.setText(getIntent().getStringExtra("scan_content"));
    }
}
