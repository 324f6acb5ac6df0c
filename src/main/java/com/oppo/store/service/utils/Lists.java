package com.oppo.store.service.utils;

import java.util.ArrayList;

/**
 * Factory for lists, so callers need not repeat the element type.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
