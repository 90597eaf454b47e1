// Stand-in for Umeng U-Share's SHARE_MEDIA (com.umeng.socialize.bean), which no registry serves: the platforms shared to.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    QQ(PlatformName.QQ),
    QZONE(PlatformName.QZONE),
    SINA(PlatformName.SINA),
    WEIXIN(PlatformName.WEIXIN),
    WEIXIN_CIRCLE(PlatformName.WEIXIN_CIRCLE);

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(showWord, name(), this);
    }
}
