/*
 * Ten public static int fields, a through j, hold consecutive ascending values. Each can be
 * reassigned because none is final.
 */
package com.umeng.a.a;

public final class j {

    public static int a = 2131165184;
    public static int b = 2131165185;
    public static int c = 2131165186;
    public static int d = 2131165187;
    public static int e = 2131165188;
    public static int f = 2131165189;
    public static int g = 2131165190;
    public static int h = 2131165191;
    public static int i = 2131165192;
    public static int j = 2131165193;
}
