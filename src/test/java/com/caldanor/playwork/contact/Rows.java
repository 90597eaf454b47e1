package com.caldanor.playwork.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.standin.StandInServer;

/** The rows of a list screen once its data has come, laid out as the next frame would. */
public final class Rows {
    private Rows() {
    }

    public static View row(RecyclerView list, int position) {
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 10_000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the app's fast-click guards (up to 500 ms, on the wall clock) pass the next tap, as a person's pace would. */
    public static void pause() throws InterruptedException {
        Thread.sleep(600);
    }
}
