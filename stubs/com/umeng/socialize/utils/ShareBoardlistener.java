// Stand-in for Umeng U-Share's ShareBoardlistener (com.umeng.socialize.utils), which no registry serves: a click on a share-board button.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia);
}
