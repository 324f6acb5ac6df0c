package com.nearme.platform.cache;

import java.io.File;

/**
 * Settings of a cache: the memory and disk limits in bytes (0 leaves a cache's own default), the
 * directory of a disk cache, and how long entries live by default (seconds).
 */
public class Config {

    private int memoryUsageBytes;
    private long diskUsageBytes;
    private File cacheRootDirectory;
    private int defaultCacheTime = Integer.MAX_VALUE;

    public int getMemoryUsageBytes() {
        return memoryUsageBytes;
    }

    public void setMemoryUsageBytes(int memoryUsageBytes) {
        this.memoryUsageBytes = memoryUsageBytes;
    }

    public long getDiskUsageBytes() {
        return diskUsageBytes;
    }

    public void setDiskUsageBytes(long diskUsageBytes) {
        this.diskUsageBytes = diskUsageBytes;
    }

    public File getCacheRootDirectory() {
        return cacheRootDirectory;
    }

    public void setCacheRootDirectory(File cacheRootDirectory) {
        this.cacheRootDirectory = cacheRootDirectory;
    }

    public int getDefaultCacheTime() {
        return defaultCacheTime;
    }

    public void setDefaultCacheTime(int defaultCacheTime) {
        this.defaultCacheTime = defaultCacheTime;
    }
}
