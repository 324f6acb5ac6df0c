// Stand-in for the Oplus reflection utilities (com.oplus.utils.reflect, not served by any registry): a bound field.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;

public class RefObject<T> {
    private final Field field;

    public RefObject(Field field) {
        this.field = field;
        this.field.setAccessible(true);
    }

    @SuppressWarnings("unchecked")
    public T get(Object receiver) {
        try {
            return (T) field.get(receiver);
        } catch (Exception e) {
            return null;
        }
    }

    public void set(Object receiver, T value) {
        try {
            field.set(receiver, value);
        } catch (Exception ignored) {
        }
    }
}
