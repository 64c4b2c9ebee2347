/*
 * Eighteen public static int fields, a through r, fill one contiguous run of eighteen values with
 * no repeats. The order of the fields does not follow the order of the values. Every field is
 * non-final and can be reassigned.
 */
package com.umeng.a.a;

public final class g {

    public static int a = 2131230729;
    public static int b = 2131230730;
    public static int c = 2131230720;
    public static int d = 2131230721;
    public static int e = 2131230724;
    public static int f = 2131230737;
    public static int g = 2131230735;
    public static int h = 2131230725;
    public static int i = 2131230736;
    public static int j = 2131230726;
    public static int k = 2131230727;
    public static int l = 2131230734;
    public static int m = 2131230732;
    public static int n = 2131230731;
    public static int o = 2131230733;
    public static int p = 2131230722;
    public static int q = 2131230723;
    public static int r = 2131230728;
}
