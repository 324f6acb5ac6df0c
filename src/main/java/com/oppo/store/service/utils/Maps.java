package com.oppo.store.service.utils;

import java.util.HashMap;

/**
 * Factory for maps, so callers need not repeat the key and value types.
 */
public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
