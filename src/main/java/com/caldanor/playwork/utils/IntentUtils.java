package com.caldanor.playwork.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with a bundle of extras.
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
