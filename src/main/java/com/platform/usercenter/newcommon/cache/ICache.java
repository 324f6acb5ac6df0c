package com.platform.usercenter.newcommon.cache;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A cache of values by key, each key holding one value or a list of values.
 */
public interface ICache<K, V> {

    V getValue(@NonNull K key);

    List<V> getValueList(@NonNull K key);

    void insertOrUpdateValue(@NonNull K key, @NonNull V value);

    void insertOrUpdateValueList(@NonNull K key, @NonNull List<V> values);

    void deleteValue(@NonNull K key);

    void clear();
}
