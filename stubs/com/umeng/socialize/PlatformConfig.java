/* Stand-in for the Umeng share SDK (not served here): the app registers its platform keys here; no platform is reached, so they are not kept. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
