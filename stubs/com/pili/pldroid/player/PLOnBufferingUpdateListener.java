// Stand-in for the PLDroid player (com.pili.pldroid.player), which no registry serves: hears buffering progress.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
