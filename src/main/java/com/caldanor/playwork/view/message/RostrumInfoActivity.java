/*
 * Shows a chat-info screen whose title bar's left button closes it and whose image acts as an
 * on/off switch. The switch starts from a stored boolean under the rostrum_set_top key. Each tap
 * flips it, saves the new value under the same key and posts a tagged SimpleEventMessage on the
 * default EventBus.
 */
package com.caldanor.playwork.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

import org.greenrobot.eventbus.EventBus;

public class RostrumInfoActivity extends BaseActivity {
  @BindView(R.id.rl_title_bar)
  CustomTitleBar customTitleBar;
  @BindView(R.id.iv_rostrum_set_top_switch)
  ImageView setTopImage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rostrum_info);
    // Binding must follow setContentView so the views exist, and initViews must follow binding
    // because it uses the bound fields.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    customTitleBar.setTitleContent("聊天信息");

    boolean isTop = SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("rostrum_set_top", false);
    setTopImage.setSelected(isTop);
    setTopImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The selected state is flipped first and then read back, so the saved value is always the
        // state now shown.
        setTopImage.setSelected(!setTopImage.isSelected());
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("rostrum_set_top", setTopImage.isSelected());
        EventBus.getDefault().post(new SimpleEventMessage("tag_chat_set_rostrum_top"));
      }
    });
  }
}
