/*
 * Static checks that guard a collection, array, map or text before use; each returns a boolean and
 * none throws on null. The notNullNotEmpty forms are plain negations of isNullOrEmpty, and the
 * index checks rule out null before they read size or length.
 */
package com.heytap.store.base.core.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null, empty and index checks of lists, arrays, maps and strings.
 */
public class NullObjectUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Primitive arrays need their own overloads because byte[] and int[] do not match the generic
     * T[] form.
     */
    public static boolean isNullOrEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * TextUtils.isEmpty is true for null and for length zero; text of spaces only counts as not
     * empty.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean notNullNotEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    public static boolean notNullNotEmpty(Map<?, ?> map) {
        return !isNullOrEmpty(map);
    }

    public static <T> boolean notNullNotEmpty(T[] array) {
        return !isNullOrEmpty(array);
    }

    public static boolean notNullNotEmpty(CharSequence text) {
        return !isNullOrEmpty(text);
    }

    /** True when the list is null or empty, or index is not a position of it. */
    public static boolean isNullOrEmptyOrIndexOut(List<?> list, int index) {
        // The order of the || terms matters: size() is read only once the list is known to be
        // non-null. Example: a list of three items gives true for index 3 and for -1, and false
        // for 0 to 2.
        return isNullOrEmpty(list) || index < 0 || index >= list.size();
    }

    public static <T> boolean isNullOrEmptyOrIndexOut(T[] array, int index) {
        return isNullOrEmpty(array) || index < 0 || index >= array.length;
    }

    /** True when index is a position of the (non-null) list. */
    public static boolean isIndexInOfBounds(List<?> list, int index) {
        // An empty list gives false for every index, because no index can be both at least 0 and
        // below 0.
        return list != null && index >= 0 && index < list.size();
    }

    public static <T> boolean isIndexInOfBounds(T[] array, int index) {
        return array != null && index >= 0 && index < array.length;
    }
}
