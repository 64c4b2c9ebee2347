/*
 * Three public static, non-final int fields, a through c, hold consecutive values.
 */
package com.umeng.socialize.a;

public final class e {

    public static int a = 2131034112;
    public static int b = 2131034113;
    public static int c = 2131034114;
}
