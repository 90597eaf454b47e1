/*
 * Redirects the intent that started it to ForwardMessageActivity, keeping its data and flags
 * except FLAG_ACTIVITY_NO_HISTORY, which is cleared so the forward screen stays in history, then
 * finishes itself.
 */
package com.caldanor.playwork.view.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;

public class ShareActionActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    intent.setClass(this, ForwardMessageActivity.class);
    int flag = getIntent().getFlags();
    if ((flag & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
      flag &= ~Intent.FLAG_ACTIVITY_NO_HISTORY;
    }
    intent.setFlags(flag);
    startActivity(intent);
    finish();
  }
}
