/*
 * Screen with a back image and a copyable text view. Tapping the text puts its current text on the
 * clipboard as plain text labelled "Label" and shows a toast.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;

public class TeamBackgroundActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Kept as a field so the click handler can read the text shown at the moment of the tap.
     */
    private TextView copyTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_background);
        copyTextView = findViewById(R.id.text_view_copy);
        copyTextView.setOnClickListener(this);
        ImageView leftImage = findViewById(R.id.iv_left);
        // The back image is made visible and shares this activity's click handler.
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.text_view_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text is displayed when tapped, replacing the previous primary
                // clip.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", copyTextView.getText()));
                ToastUtils.show(R.string.team_copy_success);
                break;
            default:
                break;
        }
    }
}
