/*
 * Static helpers that treat null and empty the same way for maps, lists and arrays, plus plain
 * null tests; the private constructor keeps the class from being instantiated.
 */
package com.oppo.community.feature.post.utils;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.List;

public class NullObjectUtil {

    private NullObjectUtil() {
    }

    //--------<ArrayMap判空>-------------------------------------------------
    public static <K, V> boolean isArrayMapEmpty(ArrayMap<K, V> arrayMap) {
        // ArrayMap here is the androidx type; HashMap and its subclasses use the overload below,
        // and other map types have no overload.
        return arrayMap == null || arrayMap.isEmpty();
    }

    //--------<HashMap判空>-------------------------------------------------
    public static <K, V> boolean isHashMapEmpty(HashMap<K, V> hashMap) {
        return hashMap == null || hashMap.isEmpty();
    }

    //--------<List判空>-------------------------------------------------
    public static <T> boolean isListEmpty(List<T> list) {
        // Only the size is checked, so a list holding only null elements counts as non-empty.
        return list == null || list.isEmpty();
    }

    //--------<数组判空>-------------------------------------------------
    public static boolean isByteArrayEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isCharArrayEmpty(char[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isIntArrayEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Accepts any reference-type array; primitive arrays need the typed overloads above because
     * T[] cannot bind to them.
     */
    public static <T> boolean isObjectArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    //--------<对象判空>-------------------------------------------------
    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
