// Stand-in for the Oplus reflection utilities (com.oplus.utils.reflect, not served by any registry): a bound constructor.
package com.oplus.utils.reflect;

import java.lang.reflect.Constructor;

public class RefConstructor<T> {
    private final Constructor<?> constructor;

    public RefConstructor(Constructor<?> constructor) {
        this.constructor = constructor;
        this.constructor.setAccessible(true);
    }

    /** Builds an instance; any failure answers null. */
    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) {
        try {
            return (T) constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }
}
