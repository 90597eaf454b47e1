/*
 * A RecyclerView that can also report upward scrolling as possible while its first attached
 * child's top edge sits above the view. Downward queries go unchanged to the default RecyclerView
 * logic.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixRecyclerView extends RecyclerView {
	public FixRecyclerView(@NonNull Context context) {
		super(context);
	}

	public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Scrolling up is also possible while the first child still sticks out above the top edge
		if (direction < 1) {
			// Direction values below 1 take this path, so both upward (negative) and 0 queries are
			// widened.
			boolean original = super.canScrollVertically(direction);
			return original || getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
		}
		return super.canScrollVertically(direction);
	}
}
