// Stand-in for the PLDroid player (com.pili.pldroid.player), which no registry serves: hears a playback error (-2.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
