package com.oppo.store.web.jsbridge.jscalljava2;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registry of the bridge methods that pages call through prompt: the public static methods of the
 * registered classes with the signature (WebView, JSONObject, JavaCallJs, Handler or
 * WeakActivityHandler). Classes are registered with clazz and scanned by inject.
 */
public class NativeMethodInjectHelper {
    private final ArrayMap<String, ArrayMap<String, Method>> classMethods = new ArrayMap<>();
    private final List<Class<?>> pendingClasses = new ArrayList<>();
    private static volatile NativeMethodInjectHelper instance;

    private NativeMethodInjectHelper() {
    }

    public static NativeMethodInjectHelper getInstance() {
        if (instance == null) {
            synchronized (NativeMethodInjectHelper.class) {
                if (instance == null) {
                    instance = new NativeMethodInjectHelper();
                }
            }
        }
        return instance;
    }

    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        if (clazz == null) {
            throw new NullPointerException("NativeMethodInjectHelper:The clazz can not be null!");
        }
        pendingClasses.add(clazz);
        return this;
    }

    /** Scans the classes registered since the last call and adds their bridge methods. */
    public synchronized void inject() {
        for (Class<?> clazz : pendingClasses) {
            scanClass(clazz);
        }
        pendingClasses.clear();
    }

    private void scanClass(Class<?> inspectedClass) {
        ArrayMap<String, Method> targetMethods = new ArrayMap<>();
        for (Method method : inspectedClass.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != 4) {
                continue;
            }
            if (WebView.class != parameterTypes[0] || JSONObject.class != parameterTypes[1] || JavaCallJs.class != parameterTypes[2]
                    || (Handler.class != parameterTypes[3] && WeakActivityHandler.class != parameterTypes[3])) {
                continue;
            }
            targetMethods.put(method.getName(), method);
        }
        // Stored under both the simple and the full name, so findMethod accepts either.
        classMethods.put(inspectedClass.getSimpleName(), targetMethods);
        classMethods.put(inspectedClass.getName(), targetMethods);
    }

    /** Whether any registered class has a bridge method of this name. */
    public Boolean findAllClassMethod(String methodName) {
        return findAnyMethod(methodName) != null;
    }

    /** The bridge method of this name in any registered class, or null. */
    public Method findAnyMethod(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        for (Map.Entry<String, ArrayMap<String, Method>> entry : classMethods.entrySet()) {
            Method method = entry.getValue().get(methodName);
            if (method != null) {
                return method;
            }
        }
        return null;
    }

    public Method findMethod(String className, String methodName) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return null;
        }
        ArrayMap<String, Method> methods = classMethods.get(className);
        return methods == null ? null : methods.get(methodName);
    }
}
