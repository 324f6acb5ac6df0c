/*
 * Factories for empty HashMap and LinkedHashMap with inferred types. The linked one iterates in
 * insertion order.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Map helpers.
 */
public final class Maps {
    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
        return new LinkedHashMap<>();
    }
}
