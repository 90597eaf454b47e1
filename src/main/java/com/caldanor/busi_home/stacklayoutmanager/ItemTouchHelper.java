package com.caldanor.busi_home.stacklayoutmanager;

/**
 * The swipe handling of the bonus-interaction card stack: the RecyclerView library's helper
 * driven by StackCallBack.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }
}
