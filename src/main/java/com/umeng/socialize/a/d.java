/*
 * Sixteen public static int fields, a through p, hold consecutive values, each one greater than
 * the field before it. None is final, so any code can reassign a field at run time and every
 * reader then sees the new value.
 */
package com.umeng.socialize.a;

public final class d {

    public static int a = 2130968576;
    public static int b = 2130968577;
    public static int c = 2130968578;
    public static int d = 2130968579;
    public static int e = 2130968580;
    public static int f = 2130968581;
    public static int g = 2130968582;
    public static int h = 2130968583;
    public static int i = 2130968584;
    public static int j = 2130968585;
    public static int k = 2130968586;
    public static int l = 2130968587;
    public static int m = 2130968588;
    public static int n = 2130968589;
    public static int o = 2130968590;
    public static int p = 2130968591;
}
