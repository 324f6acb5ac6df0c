// Stand-in for the account SDK's JS bridge (com.platform.usercenter.jsbridge, not served by any registry).
package com.platform.usercenter.jsbridge;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects the classes whose @JSBridgeInterface static methods pages may call, and indexes them by name. */
public class NativeMethodInjectHelper {

    private static final NativeMethodInjectHelper INSTANCE = new NativeMethodInjectHelper();

    private final List<Class<?>> classes = new ArrayList<>();
    private final Map<String, Method> methods = new HashMap<>();

    private NativeMethodInjectHelper() {
    }

    public static NativeMethodInjectHelper getInstance() {
        return INSTANCE;
    }

    /** Adds a class to inject; the same class is added once. */
    public synchronized NativeMethodInjectHelper clazz(Class<?> cls) {
        if (cls != null && !classes.contains(cls)) {
            classes.add(cls);
        }
        return this;
    }

    /** Indexes the annotated public static methods of every added class by method name. */
    public synchronized void inject() {
        for (Class<?> cls : classes) {
            for (Method method : cls.getDeclaredMethods()) {
                int mod = method.getModifiers();
                if (Modifier.isStatic(mod) && Modifier.isPublic(mod)
                        && method.isAnnotationPresent(JSBridgeInterface.class)) {
                    methods.put(method.getName(), method);
                }
            }
        }
    }

    synchronized Method findMethod(String name) {
        return methods.get(name);
    }
}
