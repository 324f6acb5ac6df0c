/*
 * Null-safe emptiness checks for lists, arrays, HashMap and ArrayMap, plus index checks for lists.
 * Each isXEmpty treats null and zero length alike as empty, and each isXNotEmpty is its exact
 * negation. hasNoItemAt and hasItemAt are likewise opposites; both treat a null element at a valid
 * index as missing.
 */
package com.oppo.store.util;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.List;

public class NullObjectUtil {
    /**
     * The private constructor prevents instantiation; every member is static.
     */
    private NullObjectUtil() {
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isArrayEmpty(T[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isIntArrayEmpty(int[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isCharArrayEmpty(char[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isByteArrayEmpty(byte[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <K, V> boolean isHashMapEmpty(HashMap<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static <K, V> boolean isArrayMapEmpty(ArrayMap<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNull(Object o) {
        return null == o;
    }

    public static boolean isNotNull(Object o) {
        return null != o;
    }

    public static <T> boolean hasNoItemAt(List<T> list, int index) {
        // Order matters: the size and sign checks run before list.get, so an out-of-range index
        // such as -1 or size() returns true instead of throwing. Example: list [a, null], index 1
        // -> true because the element is null.
        return list == null || list.isEmpty() || list.size() <= index || index < 0 || list.get(index) == null;
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }

    public static <T> boolean isArrayNotEmpty(T[] arr) {
        return arr != null && arr.length > 0;
    }

    public static boolean isIntArrayNotEmpty(int[] arr) {
        return arr != null && arr.length > 0;
    }

    public static boolean isCharArrayNotEmpty(char[] arr) {
        return arr != null && arr.length > 0;
    }

    public static boolean isByteArrayNotEmpty(byte[] arr) {
        return arr != null && arr.length > 0;
    }

    public static <K, V> boolean isHashMapNotEmpty(HashMap<K, V> map) {
        return map != null && !map.isEmpty();
    }

    public static <K, V> boolean isArrayMapNotEmpty(ArrayMap<K, V> map) {
        return map != null && !map.isEmpty();
    }

    public static <T> boolean hasItemAt(List<T> list, int index) {
        // Example: list [a, b], index 2 -> false, because index < size fails before get is
        // reached.
        return list != null && !list.isEmpty() && index >= 0 && index < list.size() && list.get(index) != null;
    }
}
