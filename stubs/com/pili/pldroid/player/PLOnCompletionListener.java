// Stand-in for the PLDroid player (com.pili.pldroid.player), which no registry serves: hears the end of playback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
