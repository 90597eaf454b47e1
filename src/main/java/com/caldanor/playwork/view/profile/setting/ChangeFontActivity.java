/*
 * Lets the user preview and pick a text scale with a ChangeFontView slider. Each slider position
 * maps to a scale of 0.875 plus 0.125 per step, which resizes three preview text views, and the
 * stored scale chooses the starting position. On leaving with a changed position, a dialog asks
 * whether to save: confirming writes the scale, dispatches an update event and closes, while
 * cancelling closes without saving. getResources pins the font scale to 1 so the system setting
 * does not scale the previews again.
 */
package com.caldanor.playwork.view.profile.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.widget.ChangeFontView;

public class ChangeFontActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.cfv_font_size)
    ChangeFontView cfvFontSize;
    @BindView(R.id.tv_font_size1)
    TextView tv_font_size1;
    @BindView(R.id.tv_font_size2)
    TextView tv_font_size2;
    @BindView(R.id.tv_font_size3)
    TextView tv_font_size3;

    /**
     * Last scale chosen on the slider; it is written to preferences only from the confirm dialog.
     */
    private float fontSizeScale;
    /**
     * True while the slider sits at a position other than the one it started at.
     */
    private boolean isChange;
    private int defaultPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_change_font);
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        int iconRes = AppUtils.getAppIconRes();
        //设置文字大小的预览图片
        ((ImageView) findViewById(R.id.iv_font_size)).setImageResource(iconRes);
        ((ImageView) findViewById(R.id.iv_font_size2)).setImageResource(iconRes);
        ((ImageView) findViewById(R.id.iv_font_size3)).setImageResource(iconRes);
        customTitleBar.setTitleContent(getString(R.string.setting_word_size));
        customTitleBar.setLeftButtonClickListener(this);

        cfvFontSize.setChangeCallbackListener(new ChangeFontView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                int oldFontSizeDimen = getResources().getDimensionPixelSize(R.dimen.sp_stander);
                // For example, position 0 gives 0.875, position 1 gives 1.0 and position 3 gives
                // 1.25. The preview size is this scale times px2sp of the sp_stander dimension,
                // truncated to an int.
                fontSizeScale = (float) (0.875 + 0.125 * position);
                double fontSize = fontSizeScale * DensityUtil.px2sp(ChangeFontActivity.this, oldFontSizeDimen);
                changeTextSize((int) fontSize);
                // isChange becomes true only here, together with fontSizeScale, so the dialog
                // always saves the latest slider choice.
                isChange = position != defaultPos;
            }
        });

        //字体缩放比例   未设置过默认为1
        double fontScale = SpHelper.getInstance().readFloatPreferences("sp_font_scale", 1);
        if (fontScale > 0.5) {
            // Inverse of the mapping above, truncated: a stored 1.0 gives position 1 and 1.25
            // gives 3. Values of 0.5 or below fall back to position 1.
            defaultPos = (int) ((fontScale - 0.875) / 0.125);
        } else {
            defaultPos = 1;
        }
        cfvFontSize.setDefaultPosition(defaultPos);
    }

    private void changeTextSize(int textSize){
        tv_font_size1.setTextSize(textSize);
        tv_font_size2.setTextSize(textSize);
        tv_font_size3.setTextSize(textSize);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Reset on every call, so dimensions read by this activity ignore the system font size
        // setting and the preview reflects only the chosen scale.
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                // Both the title-bar back button and the system back button ask before leaving
                // when the choice has changed.
                if (isChange) {
                    showChangeSizeDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isChange) {
            showChangeSizeDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showChangeSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.my_new_word_size_restart);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value stored here is read back in initView on the next visit to pick the
                // starting slider position.
                SpHelper.getInstance().writeToPreferences("sp_font_scale", fontSizeScale);
                Dispatcher.getInstance().dispatchUpdateUIEvent(10004);
                finish();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
