/*
 * Stores Serializable objects as one Java-serialized file per key under the app cache directory.
 * put overwrites, and getAsObject returns null when the file is missing or cannot be read. I/O
 * errors are only printed and are never thrown to callers.
 */
package com.elvidor.food.app.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个key一个文件，放在应用缓存目录的 ACache 文件夹下
 */
public class ACache {

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    /**
     * Each call builds a new instance over the same directory, so all instances see the same
     * stored entries.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存对象，覆盖同key的旧值
     */
    public void put(String key, Serializable value) {
        ObjectOutputStream oos = null;
        try {
            // The key is used directly as the file name; FileOutputStream truncates an existing
            // file, so the old value is replaced.
            oos = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)));
            oos.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(oos);
        }
    }

    /**
     * @return 缓存的对象，没有或读取失败时为 null
     */
    public Object getAsObject(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * Close failures are printed and swallowed, so put and getAsObject never throw from cleanup.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
