/*
 * Forty-two public static int fields hold one unbroken ascending run of values. The lowercase
 * names a through z take the first twenty-six values, and the uppercase names A through P take the
 * remaining sixteen. Every field is non-final, so reassigning one at run time changes what all
 * readers see, and nothing restores the run afterward.
 */
package com.umeng.a.a;

public final class i {

    public static int a = 2131099648;
    public static int b = 2131099649;
    public static int c = 2131099650;
    public static int d = 2131099651;
    public static int e = 2131099652;
    public static int f = 2131099653;
    public static int g = 2131099654;
    public static int h = 2131099655;
    public static int i = 2131099656;
    public static int j = 2131099657;
    public static int k = 2131099658;
    public static int l = 2131099659;
    public static int m = 2131099660;
    public static int n = 2131099661;
    public static int o = 2131099662;
    public static int p = 2131099663;
    public static int q = 2131099664;
    public static int r = 2131099665;
    public static int s = 2131099666;
    public static int t = 2131099667;
    public static int u = 2131099668;
    public static int v = 2131099669;
    public static int w = 2131099670;
    public static int x = 2131099671;
    public static int y = 2131099672;
    public static int z = 2131099673;
    /**
     * The uppercase names start here because the lowercase letters are used up, and A continues
     * from z's value plus one.
     */
    public static int A = 2131099674;
    public static int B = 2131099675;
    public static int C = 2131099676;
    public static int D = 2131099677;
    public static int E = 2131099678;
    public static int F = 2131099679;
    public static int G = 2131099680;
    public static int H = 2131099681;
    public static int I = 2131099682;
    public static int J = 2131099683;
    public static int K = 2131099684;
    public static int L = 2131099685;
    public static int M = 2131099686;
    public static int N = 2131099687;
    public static int O = 2131099688;
    public static int P = 2131099689;
}
