/*
 * Holds a value that is built once, on the first get(), by the supplied Creator. It uses
 * double-checked locking on a volatile field. A private sentinel marks "not built yet", so a null
 * result is cached as well.
 */
package com.heytap.struct.webservice;

public class LazyProvider<T> {

    private static final Object UNINITIALIZED = new Object();

    public interface Creator<T> {
        T create();
    }

    private volatile Object value = UNINITIALIZED;
    private volatile Creator<T> creator;

    public LazyProvider(Creator<T> creator) {
        this.creator = creator;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        Object currentValue = value;
        if (currentValue == UNINITIALIZED) {
            synchronized (this) {
                currentValue = value;
                if (currentValue == UNINITIALIZED) {
                    currentValue = creator.create();
                    // Re-reading the field after create() catches a nested get() on the same
                    // thread, which the reentrant lock admits, that already stored a different
                    // result.
                    Object value = this.value;
                    if (value != UNINITIALIZED && value != currentValue) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + value + " & " + currentValue + ". This is likely due "
                                + "to a circular dependency.");
                    }
                    this.value = currentValue;
                    // Dropping the creator lets it and whatever it captures be released; it is
                    // never read again once the field holds a non-sentinel value.
                    creator = null;
                }
            }
        }
        return (T) currentValue;
    }

}
