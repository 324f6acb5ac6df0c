/*
 * Picks one of three cache kinds by a type code fixed in the factory method, collects the limits,
 * directory and default time into one Config, and in build creates the cache with the optional
 * transcoder, hands it that Config and initialises it. The setters only fill the Config or the
 * transcoder; nothing is created before build.
 */
package com.nearme.platform.cache;

import com.nearme.platform.cache.disk.DiskBasedCache;
import com.nearme.platform.cache.disk.DiskWithMemoryCache;
import com.nearme.platform.cache.interfaces.NearMeCache;
import com.nearme.platform.cache.interfaces.Transcoder;
import com.nearme.platform.cache.memory.MemoryCache;

import java.io.File;

/**
 * Builds a configured and initialised cache: memory in front of disk, memory only, or disk only.
 */
public class CacheBuilder {

    /**
     * Any code other than TYPE_MEMORY or TYPE_DISK falls to the default branch of build and gives
     * the memory-plus-disk cache.
     */
    private static final int TYPE_MEMORY_AND_DISK = 0;
    private static final int TYPE_MEMORY = 1;
    private static final int TYPE_DISK = 2;

    public static Builder newBuilder() {
        return new Builder(TYPE_MEMORY_AND_DISK);
    }

    public static Builder newBuilderForMemory() {
        return new Builder(TYPE_MEMORY);
    }

    public static Builder newBuilderForDisk() {
        return new Builder(TYPE_DISK);
    }

    public static class Builder {
        private final int type;
        private final Config config = new Config();
        private Transcoder transcoder;

        Builder(int type) {
            this.type = type;
        }

        public Builder withTranscoder(Transcoder transcoder) {
            this.transcoder = transcoder;
            return this;
        }

        public Builder maxMemoryUsageBytes(int bytes) {
            config.setMemoryUsageBytes(bytes);
            return this;
        }

        public Builder maxDiskUsageBytes(long bytes) {
            config.setDiskUsageBytes(bytes);
            return this;
        }

        /**
         * Seconds; the base NearMeCache.config ignores a value of zero or below, so such a value
         * leaves Integer.MAX_VALUE.
         */
        public Builder defaultCacheTime(int time) {
            config.setDefaultCacheTime(time);
            return this;
        }

        public Builder withCacheRootDirectory(File directory) {
            config.setCacheRootDirectory(directory);
            return this;
        }

        /**
         * The Config is passed before initialize is called; each call creates a new cache and
         * passes it this builder's same Config object.
         */
        public NearMeCache build() {
            NearMeCache cache;
            switch (type) {
                case TYPE_MEMORY:
                    // A null transcoder is accepted; with the base NearMeCache put then stores
                    // nothing and get returns null.
                    cache = new MemoryCache(transcoder);
                    break;
                case TYPE_DISK:
                    cache = new DiskBasedCache(transcoder);
                    break;
                default:
                    cache = new DiskWithMemoryCache(transcoder);
                    break;
            }
            cache.config(config);
            cache.initialize();
            return cache;
        }
    }
}
