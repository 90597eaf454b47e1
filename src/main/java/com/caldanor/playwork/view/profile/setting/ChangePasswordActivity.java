/*
 * Declares an activity with no behaviour beyond BaseActivity.
 */
package com.caldanor.playwork.view.profile.setting;

import com.caldanor.icity.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {
}
