// Stand-in for the PLDroid player (com.pili.pldroid.player), which no registry serves: hears the video's size.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
