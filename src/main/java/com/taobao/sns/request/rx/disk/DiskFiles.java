/*
 * Maps a cache key to two files in a folder: the data is named by the lowercase hex MD5 of the
 * key, and the extra tag uses the same name plus ".extra". write stores the data first and touches
 * the extra file only after that succeeds. read and readExtra return null for a missing or
 * unreadable file. Both disk caches use these helpers, each with its own folder.
 */
package com.taobao.sns.request.rx.disk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * The files of the disk caches: a key's data is stored in a file named by the MD5 of the key, its
 * extra tag beside it with the suffix ".extra".
 */
class DiskFiles {

    private static final String EXTRA_SUFFIX = ".extra";

    static File dataFile(File dir, String key) {
        return new File(dir, md5(key));
    }

    static File extraFileOf(File dataFile) {
        return new File(dataFile.getPath() + EXTRA_SUFFIX);
    }

    static boolean isExtraFile(File file) {
        return file.getName().endsWith(EXTRA_SUFFIX);
    }

    static String readExtra(File dir, String key) {
        byte[] extra = read(extraFileOf(dataFile(dir, key)));
        return extra == null ? null : new String(extra, java.nio.charset.Charset.forName("UTF-8"));
    }

    static String write(File dir, String key, String extra, byte[] data) {
        // A null key, null data, or a folder that neither exists nor can be created writes nothing
        // and returns null.
        if (key == null || data == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = dataFile(dir, key);
        File extraFile = extraFileOf(file);
        if (!write(file, data)) {
            return null;
        }
        // A null extra deletes an older tag, so a stale tag is not read back with the new data; a
        // failed extra write still returns the path.
        if (extra == null) {
            extraFile.delete();
        } else {
            write(extraFile, extra.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        }
        return file.getAbsolutePath();
    }

    static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static boolean write(File file, byte[] data) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so writing a key again replaces its
            // earlier data.
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and printed as two hex digits (for example, -1
                // becomes "ff"), which gives a 32-character name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode of the key names the file
            // instead.
            return String.valueOf(key.hashCode());
        }
    }
}
