// Stand-in for the Oplus reflection utilities (com.oplus.utils.reflect, not served by any registry): binds the static RefMethod / RefObject /
// RefConstructor fields of a holder class to the members of the same name (or the @MethodName) of a target class.
package com.oplus.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class RefClass {
    private RefClass() {
    }

    /** Loads the target class by name, then binds; answers null when the class is absent. */
    public static Class<?> f(Class<?> holder, String targetClassName) {
        try {
            return load(holder, Class.forName(targetClassName));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<?> load(Class<?> holder, Class<?> target) {
        for (Field field : holder.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            MethodName annotation = field.getAnnotation(MethodName.class);
            String name = annotation != null && !annotation.name().isEmpty() ? annotation.name() : field.getName();
            try {
                Object bound = null;
                if (field.getType() == RefMethod.class) {
                    Method method = annotation != null && annotation.params().length > 0
                            ? findMethod(target, name, annotation.params()) : findMethod(target, name, null);
                    if (method != null) bound = new RefMethod<Object>(method);
                } else if (field.getType() == RefObject.class) {
                    bound = new RefObject<Object>(findField(target, name));
                } else if (field.getType() == RefConstructor.class) {
                    Class<?>[] params = annotation != null ? annotation.params() : new Class<?>[0];
                    Constructor<?> constructor = target.getDeclaredConstructor(params);
                    bound = new RefConstructor<Object>(constructor);
                }
                if (bound != null) {
                    field.setAccessible(true);
                    field.set(null, bound);
                }
            } catch (Exception ignored) {
                // The member is absent on this platform; the field stays null.
            }
        }
        return target;
    }

    private static Method findMethod(Class<?> target, String name, Class<?>[] params) throws NoSuchMethodException {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            if (params != null) {
                try {
                    return c.getDeclaredMethod(name, params);
                } catch (NoSuchMethodException ignored) {
                }
            } else {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name)) return m;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field findField(Class<?> target, String name) throws NoSuchFieldException {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
