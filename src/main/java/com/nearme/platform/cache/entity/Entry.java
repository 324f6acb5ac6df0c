/*
 * Holds a cached byte array with an absolute expiry time in milliseconds. The constructor and
 * setTtl turn a relative duration into that time by adding the current clock, and isExpired
 * compares it with the clock.
 */
package com.nearme.platform.cache.entity;

/**
 * 封装需要存储的数据和其相关的数据结构数据
 */
public class Entry {

    /**
     * 存储的数据值
     */
    private byte[] data;

    /**
     * 过期时间
     */
    private long ttl;

    public Entry() {
    }

    public Entry(byte[] data, int second) {
        this.data = data;
        setTtl(second);
    }

    /**
     * 获取存储的二进制数据
     *
     * @return
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 获得过期的时间戳
     *
     * @return
     */
    public long getTtl() {
        return ttl;
    }

    /**
     * 判断此条缓存数据是否过期
     *
     * @return true: 过期, false:有效
     */
    public boolean isExpired() {
        return ttl < System.currentTimeMillis();
    }

    /**
     * 设置二进制数据
     *
     * @param data
     */
    public void setData(final byte[] data) {
        this.data = data;
    }

    /**
     * 设置缓存有效时长（单位：毫秒）
     *
     * @param duration 缓存有效时长（单位：毫秒）
     */
    public void setTtl(long duration) {
        ttl = duration + System.currentTimeMillis();
    }

    /**
     * Stores duration as the expiry time itself, unlike setTtl, which adds the current time.
     */
    public void setTtlWithoutIncrease(long duration){
        ttl = duration;
    }

    /**
     * 获取实体大小
     *
     * @return int
     */
    public int size() {
        // Throws NullPointerException while data is null, for example after the no-argument
        // constructor.
        return data.length;
    }
}
