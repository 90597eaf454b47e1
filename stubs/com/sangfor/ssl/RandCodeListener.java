// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: receives the picture of a graphic check code.
package com.sangfor.ssl;

import android.graphics.drawable.Drawable;

public interface RandCodeListener {
    void onShowRandCode(Drawable picture);
}
