package com.caldanor.icity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.gyf.barlibrary.ImmersionBar;

/**
 * The base of the app's screens: a white status bar with dark icons unless the screen sets its own
 * (isCustomImmersionBar), a progress dialog, showing or hiding the soft keyboard, and the font scale
 * chosen in the settings. isCreate is true from onCreate until the screen is first paused.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseApplication myApp;
    protected boolean isCreate;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = BaseApplication.getInstance();
        isCreate = true;
        if (!isCustomImmersionBar()) {
            ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        }
    }

    /**
     * True for a screen that sets up its status bar itself.
     */
    protected boolean isCustomImmersionBar() {
        return false;
    }

    /**
     * Text follows the font scale saved by the font size setting ("sp_font_scale", 1 until one is
     * chosen) instead of the system's.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        float fontScale = SpHelper.getInstance().readFloatPreferences("sp_font_scale", 1);
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCreate = false;
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (!isCustomImmersionBar()) {
            ImmersionBar.with(this).destroy();
        }
        super.onDestroy();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Shows the progress dialog (one at a time) with the text, or without text for null.
     */
    public void showProgressDialog(String text) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideInputMethod() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
