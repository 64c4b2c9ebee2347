/* Stand-in for the Umeng share SDK (not served here): the platforms the app signs in / shares with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
