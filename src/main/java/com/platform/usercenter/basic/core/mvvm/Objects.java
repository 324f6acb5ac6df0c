package com.platform.usercenter.basic.core.mvvm;

/**
 * Null-safe object helpers for the user-centre data classes.
 */
public final class Objects {

    private Objects() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
