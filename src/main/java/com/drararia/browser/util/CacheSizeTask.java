/*
 * Scans the cache directory from the given CacheState once, summing each file's size through
 * getFileSize, storing each file's last-modified time in fileTimes, then writing the totals into
 * totalSize and fileCount.
 */
package com.drararia.browser.util;

import java.io.File;

/**
 * 缓存大小任务类
 */
class CacheSizeTask implements Runnable {
    final DiskCache.CacheState cacheState;

    CacheSizeTask(DiskCache.CacheState cacheState) {
        this.cacheState = cacheState;
    }

    /**
     * 缓存计算任务.
     */
    @Override
    public void run() {
        final File dir = cacheState.cacheDir;
        int size = 0;
        int count = 0;
        final File[] cachedFiles = dir.listFiles();
        // When listFiles returns null, totalSize and fileCount are left as they were.
        if (cachedFiles != null) {
            for (File cachedFile : cachedFiles) {
                size += cacheState.getFileSize(cachedFile);
                count += 1;
                cacheState.fileTimes.put(cachedFile,cachedFile.lastModified());
            }
            cacheState.totalSize.set(size);
            cacheState.fileCount.set(count);
        }
    }
}
