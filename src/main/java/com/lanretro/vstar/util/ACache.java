/*
 * Keeps a small key-value store on disk, one file per key, in an ACache folder inside the app's
 * internal cache directory. A lazily created singleton owns the folder. put stores either UTF-8
 * text or a Java-serialized object, and the matching getAsString or getAsObject reads the file
 * back, returning null when it is missing or unreadable. The instance methods that touch files are
 * synchronized, so calls from several threads run one at a time, and I/O errors are printed and
 * swallowed rather than thrown.
 */
package com.lanretro.vstar.util;

import android.content.Context;

import com.lanretro.vstar.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * *************
 * Description：简单的键值缓存，每个 key 对应缓存目录下的一个文件（用户信息、用户id 等）
 * ***********
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Resolves the cache folder from the application context on the first call only; every later
     * call returns that same instance.
     */
    public static synchronized ACache getInstance() {
        if (instance == null) {
            Context context = MyApplication.getAppContext();
            instance = new ACache(new File(context.getCacheDir(), CACHE_DIR_NAME));
        }
        return instance;
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        // A null value deletes the key's file, so a later read returns null just as it does for a
        // key never stored.
        if (value == null) {
            deleteFile(key);
            return;
        }
        writeBytes(key, value.getBytes(UTF_8));
    }

    /**
     * 保存可序列化对象
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            deleteFile(key);
            return;
        }
        // Serializes into memory first, so a serialization failure happens before the key's file
        // is opened. The value and everything it references must be Serializable; otherwise the
        // exception is printed and the file is left as it was.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.flush();
            writeBytes(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(oos);
        }
    }

    /**
     * 读取字符串，不存在时返回 null
     */
    public synchronized String getAsString(String key) {
        byte[] data = readBytes(key);
        return data == null ? null : new String(data, UTF_8);
    }

    /**
     * 读取对象，不存在或无法反序列化时返回 null
     */
    public synchronized Object getAsObject(String key) {
        // A key written by put(String, String) yields null here, because raw text has no
        // serialization header; a class whose serialVersionUID changed since writing also yields
        // null.
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(ois);
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        // listFiles returns null when the folder is missing, so clearing a missing cache does
        // nothing, and only files directly in the folder are deleted.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        // Names the file after the key's hashCode in decimal; for example, key "a" maps to file
        // 97.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void deleteFile(String key) {
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    private void writeBytes(String key, byte[] data) {
        // Recreates the folder if it vanished after construction, for example when the system
        // clears the app cache.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    private byte[] readBytes(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
