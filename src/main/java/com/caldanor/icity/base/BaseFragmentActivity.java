package com.caldanor.icity.base;

/**
 * The base of screens that host fragments; it is a BaseActivity (an AppCompatActivity, so a
 * FragmentActivity).
 */
public class BaseFragmentActivity extends BaseActivity {
}
