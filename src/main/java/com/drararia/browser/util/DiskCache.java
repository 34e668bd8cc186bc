/*
 * Sizes a cache directory on a background thread that starts as soon as the cache is built. Both
 * getters block until that thread finishes and then read the atomic totals it filled in.
 */
package com.drararia.browser.util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A cache directory whose total size and file count CacheSizeTask works out on its own thread.
 */
public class DiskCache {

    private final CacheState cacheState;

    public DiskCache(File cacheDir) {
        cacheState = new CacheState(cacheDir);
    }

    /**
     * Waits for the size task, then gives the bytes it found.
     */
    public long getTotalSize() {
        // join waits for the size thread, so this call can block for as long as the walk of the
        // directory takes.
        cacheState.await();
        return cacheState.totalSize.get();
    }

    public int getFileCount() {
        cacheState.await();
        return cacheState.fileCount.get();
    }

    static class CacheState {
        final File cacheDir;
        final AtomicLong totalSize = new AtomicLong();
        final AtomicInteger fileCount = new AtomicInteger();
        final Map<File, Long> fileTimes = new ConcurrentHashMap<>();
        private final Thread sizeThread;

        CacheState(File cacheDir) {
            this.cacheDir = cacheDir;
            // The thread starts inside the constructor, so the walk of the directory begins as
            // soon as the cache is created.
            sizeThread = new Thread(new CacheSizeTask(this));
            sizeThread.start();
        }

        /**
         * listFiles returns null for a plain file, so the file's own length is the result.
         * Directories add up their children recursively; for example, a directory holding files of
         * 10 and 20 bytes gives 30.
         */
        long getFileSize(File file) {
            File[] children = file.listFiles();
            if (children == null) {
                return file.length();
            }
            long size = 0;
            for (File child : children) {
                size += getFileSize(child);
            }
            return size;
        }

        /**
         * When interrupted, the method restores the interrupt flag and returns without waiting, so
         * the totals read next may be incomplete.
         */
        void await() {
            try {
                sizeThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
