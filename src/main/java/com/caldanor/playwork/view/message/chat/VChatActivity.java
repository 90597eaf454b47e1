package com.caldanor.playwork.view.message.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.UnReadMsgChangeListener;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.message.VChatFragment;

/**
 * Hosts VChatFragment in a plain container layout. Unread-count changes are received and ignored.
 */
public class VChatActivity extends BaseActivity implements UnReadMsgChangeListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_fragment_container);
        // The "chatFragment" tag lets the fragment be found by tag later.
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_container, new VChatFragment(), "chatFragment").commit();

    }


    @Override
    public void onMsgCountChange(int msgCount, int chatCount) {
    }
}
