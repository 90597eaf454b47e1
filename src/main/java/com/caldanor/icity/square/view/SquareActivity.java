/*
 * Hosts the app square screen as a single fragment and passes the results of one request code on
 * to it.
 */
package com.caldanor.icity.square.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.square.R;

@Route(path = "/square/SquareActivity")
public class SquareActivity extends BaseActivity {

    private SquareFragmentNew mSquareNewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq_activity_new_square);
        mSquareNewFragment = (SquareFragmentNew) getSupportFragmentManager().findFragmentById(R.id.fl_new_square);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found, which keeps duplicates out.
        if (mSquareNewFragment == null) {
            mSquareNewFragment = SquareFragmentNew.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_new_square,mSquareNewFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 103 is handled, and its result data is passed to the fragment to
        // refresh the history list.
        if (requestCode == 103) {
            mSquareNewFragment.refreshAppHistoryAndCollection(data);//刷新历史列表
        }
    }
}
