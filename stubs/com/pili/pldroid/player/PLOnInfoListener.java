// Stand-in for the PLDroid player (com.pili.pldroid.player), which no registry serves: hears player events (200.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
