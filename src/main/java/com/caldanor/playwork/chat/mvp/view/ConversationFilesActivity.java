/*
 * Hosts a ConversationFileFragment in fl_files_container and gives it the group and task ids from
 * the intent extras "group_id" and "task_id". When the activity is recreated it reuses the
 * fragment the fragment manager restored, so there are never two copies. It also gets a
 * LoadFileManager from the fragment manager, hands it to the fragment, and exposes the same
 * instance through getLoadFileManager.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;

public class ConversationFilesActivity extends BaseActivity {

    private ConversationFileFragment conversationFileFragment;
    private LoadFileManager loadFileManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_files_activity);
        // Only a recreated activity can have a restored fragment, so a first launch skips the
        // lookup.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentById(R.id.fl_files_container);
        conversationFileFragment = restored instanceof ConversationFileFragment
                ? (ConversationFileFragment) restored : new ConversationFileFragment();
        String groupId = getIntent().getStringExtra("group_id");
        String taskId = getIntent().getStringExtra("task_id");
        // The ids are set before the fragment is added, or again on a restored fragment. Either may be null if its extra is absent.
        conversationFileFragment.setGroupId(groupId);
        conversationFileFragment.setTaskId(taskId);
        CustomTitleBar customTitleBar = findViewById(R.id.rl_title_bar);
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only a newly created fragment is added. The restored one is already attached, and adding
        // it again would stack a duplicate.
        if (conversationFileFragment != restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_files_container, conversationFileFragment).commit();
        }
        // findOrCreateRetainFragment returns the manager already registered with this fragment
        // manager when one exists, and creates one otherwise.
        loadFileManager = LoadFileManager.findOrCreateRetainFragment(getSupportFragmentManager());
        // a restored fragment ran its onCreate before this line
        conversationFileFragment.loadFileManager = loadFileManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the same manager instance that was given to the fragment in onCreate.
     */
    public LoadFileManager getLoadFileManager() {
        return loadFileManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
