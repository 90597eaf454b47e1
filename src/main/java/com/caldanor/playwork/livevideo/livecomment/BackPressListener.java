/*
 * Callback through which the comment view reports entering or leaving its back-press state.
 */
package com.caldanor.playwork.livevideo.livecomment;

public interface BackPressListener {
    void setBackPressStatus(boolean backPress);
}
