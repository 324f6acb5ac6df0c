/*
 * Helpers for collections: a null-tolerant emptiness test and an empty ArrayList factory with an
 * inferred type.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List helpers.
 */
public final class Lists {
    private Lists() {
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
