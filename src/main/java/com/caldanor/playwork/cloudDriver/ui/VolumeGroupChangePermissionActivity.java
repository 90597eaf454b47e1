package com.caldanor.playwork.cloudDriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;

/**
 * A group's rights on a shared drive: read and write switches. The extra "privilege" is the
 * rights given (bit 1 read, bit 2 write; write takes read with it); the screen hands the chosen
 * rights back under the same name.
 */
public class VolumeGroupChangePermissionActivity extends BaseActivity {
    public static final int PRIVILEGE_READ = 1;
    public static final int PRIVILEGE_WRITE = 2;

    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.tv_volume_write_permission)
    TextView writePermissionText;
    @BindView(R.id.tv_volume_read_permission)
    TextView readPermissionText;
    @BindView(R.id.swv_volume_write_permission)
    SwitchCompat writePermissionSwitch;
    @BindView(R.id.swv_volume_read_permission)
    SwitchCompat readPermissionSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_group_change_permission);
        ButterKnife.bind(this);
        headerText.setText(R.string.volume_group_permission);
        int privilege = getIntent().getIntExtra("privilege", PRIVILEGE_READ);
        writePermissionSwitch.setChecked((privilege & PRIVILEGE_WRITE) != 0);
        readPermissionSwitch.setChecked((privilege & (PRIVILEGE_READ | PRIVILEGE_WRITE)) != 0);
        writePermissionSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                readPermissionSwitch.setChecked(true);
            }
            handBack();
        });
        readPermissionSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!checked) {
                writePermissionSwitch.setChecked(false);
            }
            handBack();
        });
    }

    private void handBack() {
        int privilege = (readPermissionSwitch.isChecked() ? PRIVILEGE_READ : 0)
                | (writePermissionSwitch.isChecked() ? PRIVILEGE_WRITE : 0);
        setResult(RESULT_OK, new Intent().putExtra("privilege", privilege));
    }
}
