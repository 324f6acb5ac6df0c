/*
 * Rebuilds an exception sent from elsewhere out of its class name and message, so a caller can
 * rethrow it as its own type. create makes a new instance of that type by reflection, and
 * maybeRethrow later unwraps it.
 */
package com.heytap.epona;

import com.heytap.epona.utils.Logger;

import java.lang.reflect.Constructor;

/**
 * ParcelableException is for exception transfer
 */
final class ParcelableException extends RuntimeException {
    private static final String TAG = "ParcelableException";

    private ParcelableException(Throwable t) {
        super(t);
    }

    static ParcelableException create(ExceptionInfo info) {
        String exception = info.getName();
        String message = info.getMessage();
        try {
            Class<Throwable> throwable = Throwable.class;
            Class<?> clazz = Class.forName(exception);
            if (throwable.isAssignableFrom(clazz)) {
                Constructor<?> cons = clazz.getConstructor(String.class);
                return new ParcelableException((Throwable) cons.newInstance(message));
            }
        } catch (ReflectiveOperationException e) {
            Logger.error(TAG, e.toString());
        }
        // Used when the class is not a Throwable or lookup fails, for example when the class has
        // no public String constructor or is missing.
        return new ParcelableException(new RuntimeException(exception + ": " + message));
    }

    <T extends Throwable> void maybeRethrow(Class<T> exceptionClass) throws T {
        if (exceptionClass.isAssignableFrom(getCause().getClass())) {
            throw (T) getCause();
        }
    }
}
