/*
 * Three public static, non-final int fields, a through c, hold consecutive values.
 */
package com.umeng.socialize.a;

public final class h {

    public static int a = 2130903040;
    public static int b = 2130903041;
    public static int c = 2130903042;
}
