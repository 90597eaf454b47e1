package com.caldanor.playwork.cloudDriver.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.chosefile.ChoseFileDialogFragment;
import com.caldanor.playwork.model.common.LocalFileBean;

import java.util.ArrayList;

/**
 * The file manager the drive uploads from: the device's files in the file chooser; the chosen
 * ones (at most extra_maximum) go back as the result's "pathList". Closing the chooser closes it.
 */
@Route(path = "/web1/FileManagerActivity")
public class FileManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int maximum = getIntent().getIntExtra("extra_maximum", Integer.MAX_VALUE);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        ChoseFileDialogFragment chooser = savedInstanceState == null ? new ChoseFileDialogFragment()
                : (ChoseFileDialogFragment) getSupportFragmentManager().findFragmentByTag("file_manager");
        if (chooser == null) {
            return;
        }
        chooser.setListener(list -> {
            if (list.size() > maximum) {
                ToastUtils.show(getString(R.string.file_manager_select_limit, maximum));
            }
            ArrayList<String> pathList = new ArrayList<>();
            for (LocalFileBean file : list.subList(0, Math.min(maximum, list.size()))) {
                pathList.add(file.currentPath);
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("pathList", pathList));
        });
        if (savedInstanceState == null) {
            chooser.show(getSupportFragmentManager(), "file_manager");
        }
    }
}
