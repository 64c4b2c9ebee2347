/*
 * Stores login credentials as strings in a private SharedPreferences file and builds file paths
 * inside the app's cache directory. putValue writes any key, while getToken and getCookie read two
 * fixed keys through the application context, so callers must store under those same key names for
 * the getters to see the values.
 */
package com.lanretro.vstar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanretro.vstar.MyApplication;

import java.io.File;

/**
 * *************
 * Description：登录凭证缓存（token、cookie）及缓存文件
 * ***********
 */
public class CacheUtil {

    private static final String PREFS_NAME = "vstar_cache";
    /** 登录接口返回的 session_token_phone */
    private static final String KEY_TOKEN = "tooken";
    /** 验证码接口返回的 Set-Cookie */
    private static final String KEY_COOKIE = "cookie";

    private static CacheUtil instance;

    private CacheUtil() {
    }

    public static synchronized CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Always goes through the application context, so the same preferences file is used
        // whatever Context a caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存一个值（按字符串保存）
     */
    public void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            // Values are stored via String.valueOf, so Integer 42 becomes "42" and every read must
            // use getString; a null value removes the key instead. apply updates memory at once
            // and writes to disk in the background.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public String getToken() {
        return prefs(MyApplication.getAppContext()).getString(KEY_TOKEN, null);
    }

    public String getCookie() {
        return prefs(MyApplication.getAppContext()).getString(KEY_COOKIE, null);
    }

    /**
     * 退出登录时清空
     */
    public void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * 应用缓存目录下的文件（优先外部缓存目录）
     */
    public static File getCacheFile(Context context, String fileName) {
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache directory is used then; only the folder is created, never the file.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}
