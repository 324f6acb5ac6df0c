/*
 * Stores byte arrays as they are: encode wraps the array in an Entry with the given lifetime, and
 * decode returns the Entry's array without copying.
 */
package com.nearme.platform.cache.transcoder;

import com.nearme.platform.cache.entity.Entry;

public class ByteTranscoder extends BaseTranscoder<String, byte[]> {

    @Override
    public byte[] decode(Entry entry) {
        return entry.getData();
    }

    @Override
    public Entry encode(byte[] key, int second) {
        return new Entry(key, second);
    }
}
