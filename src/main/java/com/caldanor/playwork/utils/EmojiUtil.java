/*
 * Sets a TextView's text, drawing emoji through EmojiHandler when the name contains any.
 */
package com.caldanor.playwork.utils;

import android.content.Context;
import android.widget.TextView;

public class EmojiUtil {

    public static void setEmojiText(Context context, TextView textView, final String name){
        if(EmojiHandler.getInstance().hasEmoji(name)) {
            // Emoji size is 1.5 times the text size in pixels, truncated, so 20px text gives 30.
            textView.setText(EmojiHandler.getInstance().getEmojiSpannableString(context,name, (int) (textView.getTextSize() * 15 / 10)));
        } else {
            textView.setText(name);
        }
    }

}
