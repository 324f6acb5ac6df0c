package com.heytap.nearx.dynamicui.internal.assist.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Byte array pool used to recycle byte[] buffers.  This avoids the cost of
 * garbage collecting and reallocating large chunks of memory.
 */
public class ByteArrayUtils {

    /** The default maximum size of the buffer pool, in bytes (1M). */
    public static final int DEFAULT_POOL_SIZE = 1024 * 1024;

    /**
     * Whether cached buffers are reused when obtaining a buffer.
     */
    public static final boolean ENABLED = true;

    /** Stack of byte arrays, sorted by size. */
    public List<byte[]> mSortedBuffers = new ArrayList<>(64);

    /** Stack of byte arrays. */
    public List<byte[]> mInsertionOrder = new LinkedList<>();
    //已缓存的buf大小
    public int mCurrentSize = 0;

    public final int maxSize;

    public static final Object LOCK = new Object();

    /**
     * Subtraction cannot overflow because array lengths are never negative; buffers of equal
     * length compare as equal.
     */
    protected static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare (byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    /**
     * The shared pool is created lazily on first call, with a 1 MB cap.
     */
    public static ByteArrayUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final ByteArrayUtils INSTANCE = new ByteArrayUtils(DEFAULT_POOL_SIZE);
    }

    private ByteArrayUtils(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns a cached buffer that is large enough, or allocates a new one.
     *
     * @param len the minimum length
     * @return a byte[] buffer is at least {@code len} bytes long
     */
    public synchronized byte[] obtainBuffer(int len) {
        if (ENABLED) {
            //从已缓存的bufs中找到满足的buffer
            for (int i = 0; i < mSortedBuffers.size(); i++) {
                // The list is sorted by length, so the first match is the smallest buffer that
                // fits. It may be longer than len: asking for 100 bytes can return a 4096-byte
                // array.
                byte[] buf = mSortedBuffers.get(i);
                if (buf.length >= len) {
                    //先在mCurrentSize中扣除buf的长度，再移出当前的buffer
                    mCurrentSize -= buf.length;
                    mSortedBuffers.remove(i);
                    //同时也要在按插入排序的insertionOrder中移除
                    mInsertionOrder.remove(buf);
                    return buf;
                }
            }
        }
        //如果内存中没有缓存可用的buf则重新分配一个
        return new byte[len];
    }

    /**
     * 如果当前size没有超过总数就加入到缓存中
     */
    public synchronized void recycle(byte[] buf) {
        // A buffer larger than the whole pool is dropped, since keeping it would exceed maxSize by
        // itself.
        if (buf == null || buf.length > maxSize) {
            return;
        }
        mInsertionOrder.add(buf);
        //按字节数大小排序
        int pos = Collections.binarySearch(mSortedBuffers, buf, BUF_COMPARATOR);
        // A negative result encodes the insertion point as -(pos) - 1, so -3 becomes index 2.
        if (pos < 0) {
            pos = -pos - 1;
        }
        //添加到mSortedBuffers中
        mSortedBuffers.add(pos, buf);
        //扩充size
        mCurrentSize += buf.length;
        evict();
    }

    /**
     * 移除策略按照插入顺序移除，直到移除满足maxSize大小
     */
    public synchronized void evict() {
        // Oldest buffers go first. With 600 KB cached, recycling 500 KB gives 1.1 MB, so old
        // buffers are removed until the total is at most 1 MB.
        while (mCurrentSize > maxSize) {
            byte[] buf = mInsertionOrder.remove(0);
            mSortedBuffers.remove(buf);
            mCurrentSize -= buf.length;
            int i = buf.length;
        }
    }

}
