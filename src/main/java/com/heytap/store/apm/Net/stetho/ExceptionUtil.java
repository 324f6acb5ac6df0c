/*
 * Rethrows throwables unwrapped where their type allows, and wraps them only otherwise.
 */
package com.heytap.store.apm.Net.stetho;

/**
 * 异常工具类
 * <p></p>
 */
public class ExceptionUtil {

    /**
     * Never returns: Errors and RuntimeExceptions are rethrown as they are, and any other
     * throwable is wrapped in a RuntimeException.
     */
    public static RuntimeException propagate(Throwable throwable) {
        rethrowIfInstance(throwable, Error.class);
        rethrowIfInstance(throwable, RuntimeException.class);
        throw new RuntimeException(throwable);
    }

    public static <T extends Throwable> void rethrowIfInstance(
            Throwable throwable, Class<T> tClass) throws T {
        if (tClass.isInstance(throwable)) {
            throw (T) throwable;
        }
    }

    /**
     * 运行时绕过指定异常
     *
     * @param e 指定异常
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable e) throws T {
        // The erased cast lets a checked exception escape undeclared.
        throw (T) e;
    }
}
