// Stand-in for the Oplus reflection utilities (com.oplus.utils.reflect, not served by any registry): a bound method.
package com.oplus.utils.reflect;

import java.lang.reflect.Method;

public class RefMethod<T> {
    private final Method method;

    public RefMethod(Method method) {
        this.method = method;
        this.method.setAccessible(true);
    }

    /** Calls the method; any failure answers null. */
    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Same as call, under the name some callers use. */
    public T f(Object receiver, Object... args) {
        return call(receiver, args);
    }
}
