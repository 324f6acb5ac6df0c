package com.heytap.upgrade.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for the hidden framework members the upgrade SDK reads; each throws what reflection
 * throws, callers catch it.
 */
public final class ReflectHelp {

    private ReflectHelp() {
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /** Calls obj's method by name; a failure is logged and null returned. */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = obj.getClass().getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable e) {
            LogUtil.debug("invokeMethod " + methodName + " failed : " + e);
            return null;
        }
    }

    /** Value of the named field of obj, or of the static field when obj is null. */
    public static Object getFieldValue(Class<?> cls, Object obj, String fieldName) throws Exception {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }
}
