/*
 * Implements a NearMeCache on top of a DiskLruCache stored in rootDirectory. The settings must be
 * in place, through the constructor or config, before initialize opens the store. getEntry reads a
 * snapshot back into an Entry with its TTL, and putEntry writes an Entry's bytes and TTL through
 * an editor. Most operations catch Throwable and log it. As a result, a store that never opened,
 * so that mDiskLruCache is null, acts as an empty cache: lookups miss, getCurrentSize returns 0,
 * and clear and removals do nothing.
 */
package com.nearme.platform.cache.disk;

import com.nearme.platform.cache.Config;
import com.nearme.platform.cache.entity.Entry;
import com.nearme.platform.cache.interfaces.NearMeCache;
import com.nearme.platform.cache.interfaces.Transcoder;
import com.nearme.platform.cache.util.LogUtils;
import com.nearme.platform.cache.util.StreamUtils;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskBasedCache extends NearMeCache {
    public static final String TAG = DiskBasedCache.class.getName();

    /**
     * Set by the file constructor or by config; if it is still null, initialize opens nothing.
     */
    private File rootDirectory;

    /**
     * Read only when initialize opens the store, so a later change reaches DiskLruCache only
     * through a reopen.
     */
    private long maxCacheSizeInBytes;

    /**
     * Stays null until initialize succeeds.
     */
    DiskLruCache mDiskLruCache;

    /**
     * Leaves rootDirectory null and the size limit at 0 until config supplies them.
     */
    public DiskBasedCache(Transcoder transcoder) {
        super(transcoder);
    }

    /**
     * Constructs an instance of the DiskBasedCache at the specified directory.
     * @param rootDirectory The root directory of the cache.
     */
    public DiskBasedCache(File rootDirectory) {
        super(null);
        this.rootDirectory = rootDirectory;
        // 10 MB by default
        this.maxCacheSizeInBytes = 10485760L;
    }

    @Override
    public void clear() {
        try{
            mDiskLruCache.delete();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void config(Config config) {
        super.config(config);
        // Only a positive size replaces the current limit, so 0 keeps the 10 MB default of the
        // file constructor.
        if(config.getDiskUsageBytes() > 0){
            this.maxCacheSizeInBytes = config.getDiskUsageBytes();
        }
        if(config.getCacheRootDirectory() != null){
            this.rootDirectory = config.getCacheRootDirectory();
        }
    }

    @Override
    public <K> boolean contains(K k) {
        return innerContains(keyToString(k));
    }

    @Override
    public long getCurrentSize() {
        try{
            return mDiskLruCache.getCurrentSize();
        }catch (Throwable t){
            t.printStackTrace();
        }
        return 0;
    }

    @Override
    protected Entry getEntry(String key) {
        FilterInputStream inputStream = null;
        Entry entry;
        try {
            // A null snapshot means the key is absent, which is reported as a miss.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = new CountingInputStream(snapshot.getInputStream());
            // Reads exactly the snapshot's length in bytes into one array.
            byte[] data = StreamUtils.streamToBytes(inputStream, (int) snapshot.getLength());
            entry = new Entry();
            // Returns the TTL that putEntry stored when the entry was written.
            entry.setTtl(snapshot.getTtl());
            entry.setData(data);
        } catch (Throwable throwable) {
            try {
                LogUtils.d(TAG, "Could not read cache data for " + key, throwable);
                innerRemove(key);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }
        // an entry whose stream cannot be closed is treated as a miss
        try {
            inputStream.close();
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void initialize() {
        LogUtils.e("cache_log", "init cache model");
        // Without a root directory the store is not opened, which leaves every operation in the
        // empty-cache state.
        if(rootDirectory == null){
            LogUtils.e(TAG, "\u6ca1\u6709\u914d\u7f6e\u7f13\u5b58\u8def\u5f84");
            return;
        }
        if (!rootDirectory.exists()) {
            // If the directory can't be created, the store is likewise left unopened.
            if (!rootDirectory.mkdirs()) {
                LogUtils.d(TAG, "Unable to create cache dir " + rootDirectory.getAbsolutePath());
                return;
            }
        }
        try{
            // An open failure is only printed, which leaves mDiskLruCache null.
            mDiskLruCache = DiskLruCache.open(rootDirectory, 1, maxCacheSizeInBytes);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    protected boolean innerContains(String key) {
        try{
            return mDiskLruCache.contains(key);
        }catch (Throwable t){
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Does the same as innerRemove; both are synchronized on this instance.
     */
    protected synchronized void innerInvalidate(String key) {
        try{
            mDiskLruCache.remove(key);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    protected synchronized void innerRemove(String key) {
        try{
            mDiskLruCache.remove(key);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }



    @Override
    public <K> void invalidate(K k) {
        innerInvalidate(keyToString(k));
    }

    @Override
    public void putEntry(String key, Entry entry) {
        DiskLruCache.Editor editor = null;
        try {
            // The entry's TTL is handed to the editor so that getEntry can read it back from the
            // snapshot.
            editor = mDiskLruCache.edit(key, entry.getTtl());
        } catch (Throwable e) {
            LogUtils.d(TAG, "Failed to create editor " + key, e);
        }
        if (editor != null) {
            try {
                OutputStream outputStream = editor.newOutputStream(0);
                outputStream.write(entry.getData());
                // The stream is closed before commit so that all bytes are written out first; on
                // an IOException the editor is aborted and nothing is committed.
                outputStream.close();
                editor.commit();
            } catch (IOException e) {
                try {
                    editor.abort();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    @Override
    public synchronized <K> void remove(K k) {
        innerRemove(keyToString(k));
    }

    @Override
    public void setSizeMultiplier(float multiplier) {
        // The limit is scaled in place; for example, 10485760 times 0.5 gives 5242880.
        maxCacheSizeInBytes = Math.round(maxCacheSizeInBytes * multiplier);
        // Trimming runs under the base lock, and trim catches everything, so releaseLock is always
        // reached.
        requireLock();
        trim(maxCacheSizeInBytes);
        releaseLock();
    }

    @Override
    public void trim(long size) {
        try{
            // The size argument is not passed on; DiskLruCache.trimToSize applies its own bound.
            mDiskLruCache.trimToSize();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public float getMemoryHitRate() {
        // Returns -1 because this class has no memory tier; DiskWithMemoryCache overrides it with
        // a real ratio.
        return -1;
    }
}
