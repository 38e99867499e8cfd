/*
 * Stores Java-serialised values on disk with an optional expiry. put writes, through write, a long
 * expiry in epoch milliseconds and then the object; getAsObject reads them back in that same
 * order. Keys become file names through their hashCode. A read failure gives null, and a write
 * failure only prints its stack trace.
 */
package com.miremex.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache in the app's cache folder (cache/ACache), one file per key. Each entry holds the
 * time it expires (0: never) and the value; an entry read after that time is deleted and reads
 * as missing.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        return new ACache(dir);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // saveTime is widened to long before multiplying. Example: saveTime 3600 expires 3,600,000
        // ms after now.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /** Keeps the value until it is removed or replaced. */
    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /** The string stored under key, or null when there is none or it has expired. */
    public String getAsString(String key) {
        // A value stored through the Serializable put that is not a String makes this cast throw
        // ClassCastException.
        return (String) getAsObject(key);
    }

    /** The object stored under key, or null when there is none or it has expired. */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        long expiry;
        Object value;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            expiry = in.readLong();
            value = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
        // Expiry 0 is the never-expires marker that put(key, Serializable) writes.
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return value;
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    private void write(String key, Serializable value, long expiry) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
