package com.heytap.store.apm.util;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, looking through its super classes; null when absent.
 */
public class ReflectUtil {

    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) return null;
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
