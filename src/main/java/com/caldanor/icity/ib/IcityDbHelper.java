package com.caldanor.icity.ib;

import android.content.Context;

import com.caldanor.icity.base.db.BaseDbHelper;

/**
 * The icity modules' handle on the app's cache database (tables and upgrades of BaseDbHelper).
 */
public class IcityDbHelper extends BaseDbHelper {

    public IcityDbHelper(Context context) {
        super(context);
    }
}
