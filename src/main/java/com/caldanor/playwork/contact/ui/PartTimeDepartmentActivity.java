/*
 * Lists the department entries passed in the launch extra, minus the first one, through
 * PartTimeDepartmentAdapter in a ListView. The title bar's left button closes the screen.
 */
package com.caldanor.playwork.contact.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.model.DepartmentInfo;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.adapter.PartTimeDepartmentAdapter;

import java.util.ArrayList;

public class PartTimeDepartmentActivity extends BaseActivity {

    /**
     * Extra key under which launchers put the ArrayList of DepartmentInfo to show.
     */
    public static final String EXTRA_DEPARTMENT_INFO = "extra_department_info";
    @BindView(R.id.list)
    ListView listView;

    public ArrayList<DepartmentInfo> departmentInfoList = new ArrayList<>();

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_department);
        ButterKnife.bind(this);

        // The extra must be present and hold at least one entry, since the next line removes index
        // 0.
        departmentInfoList = getIntent().getParcelableArrayListExtra(EXTRA_DEPARTMENT_INFO);
        // The first entry is dropped before display, so three entries passed in show as two rows.
        departmentInfoList.remove(0);
        PartTimeDepartmentAdapter adapter = new PartTimeDepartmentAdapter(this, departmentInfoList);
        listView.setAdapter(adapter);

        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
