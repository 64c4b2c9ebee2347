package com.lanretro.vstar;

/** Permission declarations. */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE =
                "com.lanretro.vstar.permission.JPUSH_MESSAGE";
    }
}
