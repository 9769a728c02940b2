/*
 * Keeps one string in a single file under the app cache directory, and needs a context from
 * setContext before it can do anything. initialFile resolves the file lazily and, before writes,
 * creates it empty. read and write then do all file access under the write lock of mLock, while
 * initialFile itself is synchronized. write replaces the whole file and records a write count and
 * timestamp, and read returns the file's lines joined together.
 */
package com.zenrelin.httpdns;

import android.content.Context;
import android.os.Environment;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDnsFileStorage {
    /**
     * The JVM builds the instance on first access to this class, which happens when getInstance
     * runs, and class initialization ensures it is created once.
     */
    private static class Singleton {
        static HttpDnsFileStorage instance = new HttpDnsFileStorage();
    }

    /**
     * Stays null until setContext is called; while it is null, write returns false and initialFile
     * leaves dirFile unset.
     */
    private Context appContext = null;

    /**
     * 文件读写都在写锁下进行
     * */
    private ReentrantReadWriteLock mLock  = new ReentrantReadWriteLock();

    private HttpDnsFileStorage() {
    }

    /**
     * 单例获取
     */
    public static HttpDnsFileStorage getInstance() {
        return Singleton.instance;
    }

    private File dirFile = null;
    /**
     * Static, so the package-name prefix that initialFile adds stays in this shared name.
     */
    private static String defaultFile = "httpdns";
    private int writeCount = 0;
    private long lastWriteTime = 0;

    /**
     * Sets dirFile only while it is null, in both branches under the cache directory whatever the
     * storage state. With bRead false it also creates the file if it is absent, so write finds it
     * existing.
     */
    private synchronized void initialFile(boolean bRead) {
        String extFile = Environment.getExternalStorageState();
        if (extFile != null &&
            extFile.equals(Environment.MEDIA_MOUNTED)) {
            if (dirFile == null && appContext != null && appContext.getCacheDir() != null) {
                File sdDir = appContext.getCacheDir();
                String curPath = sdDir.getAbsolutePath();
                if (appContext != null) {
                    // For a package named p.q the file name becomes p.qhttpdns; the other branch
                    // uses the name without the prefix unless this line already ran.
                    defaultFile = appContext.getPackageName() + defaultFile;
                }
                mLock.writeLock().lock();
                dirFile = new File(curPath, defaultFile);
                mLock.writeLock().unlock();
                if (HttpDnsArgs.enableDebug()) {
                }
            }
        } else {
            if (appContext != null && appContext.getCacheDir() != null) {
                if (dirFile == null) {
                    String curPath = appContext.getCacheDir().getAbsolutePath();
                    mLock.writeLock().lock();
                    dirFile = new File(curPath, defaultFile);
                    mLock.writeLock().unlock();
                    if (HttpDnsArgs.enableDebug()) {
                    }
                }
            }
        }

        // Only writes create the file, so reading a missing file yields an empty string without
        // creating it.
        if (bRead == false) {
            if (dirFile != null && dirFile.exists() == false) {
                try {
                    mLock.writeLock().lock();
                    dirFile.createNewFile();
                } catch (IOException e) {
                    HttpDnsLog.Loge("httpdns", "httpDnsFileStroage create file failed: " + e.getMessage());
                } finally {
                    mLock.writeLock().unlock();
                }

            }
        }
    }

    /**
     * Read without taking mLock, unlike the write counter.
     */
    public long getLastWriteTime() {
        return lastWriteTime;
    }

    public int getWriteFileCount() {
        mLock.readLock().lock();
        int ret = writeCount;
        mLock.readLock().unlock();
        return ret;
    }

    /**
     * Joins lines with no separator, so line breaks are dropped. Returns null when no directory
     * was resolved or reading threw, and an empty string when the file is absent.
     */
    public String read() {
        String ret = null;
        StringBuffer sb = new StringBuffer();
        FileReader fileReader = null;
        Boolean bHasError = false;
        initialFile(true);
        if (dirFile != null) {
            try {
                mLock.writeLock().lock();
                if (dirFile.exists()) {
                    fileReader = new FileReader(dirFile);
                    BufferedReader br = new BufferedReader(fileReader);
                    String tmp = null;
                    while ((tmp = br.readLine()) != null) {
                        sb.append(tmp);
                    }
                    HttpDnsLog.Logd("httpdns", "read from file: " + sb);
                }
            } catch (Exception e) {
                HttpDnsLog.Loge("httpdns", "httpDnsFileStroage open file failed at read: " + e.getMessage());
                bHasError = true;
            } finally {
                mLock.writeLock().unlock();
                if (fileReader != null && fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
                    }
                }
            }

            if (bHasError == false) {
                ret = sb.toString();
            }
        }
        return ret;
    }

    /**
     * Keeps the first non-null context; later calls never replace it.
     */
    public void setContext(Context appContext) {
        if (this.appContext == null) {
            if (appContext != null) {
                this.appContext = appContext;
            }
        }
    }

    public boolean write(String content) {
        if (content == null || content.length() < 0) {
            return false;
        }
        if (appContext == null) {
            return false;
        }
        initialFile(false);
        FileWriter fileWriter = null;
        Boolean bHasError = false;
        BufferedWriter bufferedWriter = null;
        try {
            mLock.writeLock().lock();
            // A null dirFile throws here and is caught, so write returns false; a file that is
            // still missing is skipped and write returns true.
            if (dirFile.exists()) {
                // Counted before the writer opens, so attempts that then throw are included too.
                writeCount += 1;
                lastWriteTime = System.currentTimeMillis();
                // FileWriter without append truncates the file, so each call replaces the whole
                // stored content.
                fileWriter = new FileWriter(dirFile);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(content);
            }
        } catch (Exception e) {
            bHasError = true;
            if (HttpDnsArgs.enableDebug()) {
                HttpDnsLog.Loge("httpdns", "httpDnsFileStroage write cache failed: " + e.getMessage());
            }
        } finally {
            mLock.writeLock().unlock();
            if (bufferedWriter != null && bufferedWriter != null) {
                try {
                    // Closing also flushes the buffered text into the file.
                    bufferedWriter.close();
                } catch (IOException e) {
                    HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
                }
            }
        }

        return bHasError == false;
    }
}
