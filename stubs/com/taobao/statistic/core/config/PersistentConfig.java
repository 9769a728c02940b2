/*
 * Stand-in for the analytics SDK's PersistentConfig (com.taobao.statistic.core.config). A small
 * key/value store in a java.util.Properties file: changes stay in memory until commit() writes
 * the file, and reload() reads it again.
 */
package com.taobao.statistic.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

public class PersistentConfig {

    private final File file;
    private final Properties values = new Properties();

    public PersistentConfig(File file) {
        this.file = file;
        reload();
    }

    public synchronized void reload() {
        values.clear();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized HashMap<String, Object> getAll() {
        HashMap<String, Object> all = new HashMap<String, Object>();
        for (String key : values.stringPropertyNames()) {
            all.put(key, values.getProperty(key));
        }
        return all;
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized void putLong(String key, long value) {
        values.setProperty(key, String.valueOf(value));
    }

    public synchronized void clear() {
        values.clear();
    }

    public synchronized void commit() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
