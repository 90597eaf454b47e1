/*
 * Holds one emoji name in a public field.
 */
package com.caldanor.playwork.model.message;

public class EmojiBean {
    private static final String TAG = "EmojiBean";

    public String name;

}
