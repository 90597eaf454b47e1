/*
 * Holds three public int values, kept by @Keep through code shrinking.
 */
package com.caldanor.icity.share;

import androidx.annotation.Keep;

@Keep
public class MarkBean {
    public int mark;
    public int markRecordId;
    public int isPop;
}
