/*
 * Keeps string values as files, one per key, in a fixed subdirectory of the app cache dir. get
 * hands out one shared instance per absolute directory path from a static map, and all reading,
 * writing and clearing on an instance is synchronized, so these calls do not interleave within a
 * process. Keys become file names through an MD5 generator, so any key gives a valid name.
 */
package com.veldatia.niceplus.client.util.cache;

import android.content.Context;

import com.veldatia.niceplus.client.util.Md5FileNameGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * String cache kept as one UTF-8 file per key in "<cache dir>/ACache"; a file's name is the MD5 of
 * its key. One instance per directory.
 */
public class ACache {

    /**
     * Guarded by synchronizing on the map itself in get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private static final Md5FileNameGenerator NAMES = new Md5FileNameGenerator();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /** A null value removes the key. */
    public synchronized void put(String key, String value) {
        File file = file(key);
        // Removing the file makes later getAsString calls return null for the key.
        if (value == null) {
            file.delete();
            return;
        }
        // The directory is created on first write; get never creates it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes a partly written file so no truncated value is read back.
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The stored value, or null when absent or unreadable. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads to end of stream in 8 KB chunks before decoding, so multi-byte characters are
            // not split.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized void clear() {
        // listFiles returns null if the directory does not exist yet.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        return new File(dir, NAMES.generate(key));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
