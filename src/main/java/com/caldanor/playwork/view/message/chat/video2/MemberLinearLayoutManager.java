package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the member lists of the select-member page (the chosen members across,
 * the organisation's members down).
 */
public class MemberLinearLayoutManager extends LinearLayoutManager {

    public MemberLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
