package com.platform.usercenter.tools.algorithm;

import com.platform.usercenter.basic.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text that a user-centre request is signed over (callers take its MD5): the request
 * object's fields with a value, as "name=value" joined by "&" in field-name order. Static and
 * transient fields, null values, fields marked {@link NoSign} (signWithAnnotation) and the named
 * fields (signStrOrderByString) are left out; fields of superclasses count too.
 */
public final class UCSignHelper {

    private UCSignHelper() {
    }

    public static String signWithAnnotation(Object request) {
        return build(request, Collections.<String>emptyList(), true);
    }

    public static String signStrOrderByString(Object request, Collection<String> excludeFields) {
        return build(request, excludeFields == null ? Collections.<String>emptyList() : excludeFields, false);
    }

    public static String signStrOrderByString(Object request, String... excludeFields) {
        return build(request, excludeFields == null ? Collections.<String>emptyList() : Arrays.asList(excludeFields), false);
    }

    private static String build(Object request, Collection<String> excludeFields, boolean honourNoSign) {
        if (request == null) {
            return "";
        }
        Map<String, String> values = new TreeMap<>();
        for (Class<?> type = request.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                if (values.containsKey(name) || excludeFields.contains(name)
                        || (honourNoSign && field.isAnnotationPresent(NoSign.class))) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        values.put(name, String.valueOf(value));
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a field that cannot be read is not signed
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
