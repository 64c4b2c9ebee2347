/* Stand-in for the Umeng share SDK (not served here): global switches the app sets at start-up. Nothing reads them: no platform is reached. */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
    public static String REDIRECT_URL = "";
}
