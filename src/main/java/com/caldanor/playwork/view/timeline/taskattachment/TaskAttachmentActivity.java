/*
 * Shows a task's attachments by reading the TaskBean from the launching intent and placing a
 * TaskAttachmentFragment built from it in the layout's container.
 */
package com.caldanor.playwork.view.timeline.taskattachment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.TaskBean;

public class TaskAttachmentActivity extends BaseActivity {

    public static final String TASK_BEAN = "taskBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_attachment);

        TaskBean task = getIntent().getParcelableExtra(TASK_BEAN);

        Fragment fragment = TaskAttachmentFragment.getInstance(task);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.task_attachment_container, fragment).commit();
        }
    }
}
