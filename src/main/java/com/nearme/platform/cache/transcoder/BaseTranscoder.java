/*
 * Gives every transcoder one key mapping: the key's toString bytes, in the platform default
 * charset, go to Util.getMD5, whose result becomes the string key.
 */
package com.nearme.platform.cache.transcoder;

import com.nearme.platform.cache.interfaces.Transcoder;
import com.nearme.platform.cache.util.Util;

public abstract class BaseTranscoder<K, V> implements Transcoder<K, V> {

    /**
     * 解码key转换为字符串
     * @param key
     * @return
     */
    @Override
    public String decodeKey(K key) {
        return Util.getMD5(key.toString().getBytes());
    }
}
