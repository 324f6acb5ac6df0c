/*
 * Keeps a single shared registry of native methods that page scripts may call. Callers queue
 * classes with addClass, then processPendingClasses clears the registry and scans each queued
 * class. The scan keeps only public static methods whose four parameters match the bridge
 * signature. Each class's method table is stored under both its simple and qualified name, so
 * findMethod accepts either, while containsMethodName searches every table. Lookups find nothing
 * until processPendingClasses has run.
 */
package com.oppo.store.webview.jsbridge.jscalljava2;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeMethodInjectHelper {
    /**
     * Maps a class name to that class's method-name-to-Method table. Overloads sharing a name keep
     * only the last one scanned.
     */
    private final ArrayMap<String, ArrayMap<String, Method>> classMethods = new ArrayMap<>();
    /**
     * Holds classes queued by addClass that have not been scanned yet.
     */
    private final List<Class<?>> pendingClasses = new ArrayList<>();
    private static volatile NativeMethodInjectHelper instance;

    private NativeMethodInjectHelper() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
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

    // Collects public static methods with the signature (WebView, JSONObject, JavaCallJs, Handler/WeakActivityHandler).
    private void scanClass(Class<?> inspectedClass) {
        if (inspectedClass == null) {
            return;
        }
        Method[] methods = inspectedClass.getDeclaredMethods();
        ArrayMap<String, Method> targetMethods = new ArrayMap<>();
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            if ((modifiers & Modifier.PUBLIC) == 0
                    || (modifiers & Modifier.STATIC) == 0) {
                continue;
            }

            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes == null || parameterTypes.length != 4) {
                continue;
            }

            // Types must match exactly, so Handler subclasses other than WeakActivityHandler are
            // skipped.
            if (WebView.class != parameterTypes[0] || JSONObject.class != parameterTypes[1] || JavaCallJs.class != parameterTypes[2]
                    || (Handler.class != parameterTypes[3] && WeakActivityHandler.class != parameterTypes[3])) {
                continue;
            }

            targetMethods.put(method.getName(), method);
        }
        // Two classes with the same simple name share this key, and the one queued later replaces
        // the earlier.
        classMethods.put(inspectedClass.getSimpleName(), targetMethods);
        classMethods.put(inspectedClass.getName(), targetMethods);
    }

    public NativeMethodInjectHelper addClass(Class<?> clazz) {
        if (clazz == null) {
            throw new NullPointerException("NativeMethodInjectHelper:The clazz can not be null!");
        }
        // Returns this so calls chain, e.g.
        // addClass(A.class).addClass(B.class).processPendingClasses(); nothing is scanned here.
        pendingClasses.add(clazz);
        return this;
    }


    public Boolean containsMethodName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (Map.Entry<String, ArrayMap<String, Method>> entry : classMethods.entrySet()) {
            if (entry == null) {
                continue;
            }
            // Every class appears under two keys, so its table is checked twice on a miss.
            if (entry.getValue().containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    public Method findMethod(String className, String methodName) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName) || !classMethods.containsKey(className)) {
            return null;
        }
        ArrayMap<String, Method> arrayMap = classMethods.get(className);
        if (arrayMap == null) {
            return null;
        }
        if (arrayMap.containsKey(methodName)) {
            return arrayMap.get(methodName);
        }
        return null;
    }

    /**
     * An empty queue keeps the current registry. Otherwise the registry is rebuilt from the queued
     * classes alone: after A was processed, queuing B and processing again leaves only B.
     */
    public void processPendingClasses() {
        int classesSize = pendingClasses.size();
        if (classesSize == 0) {
            return;
        }
        classMethods.clear();
        for (int i = 0; i < classesSize; i++) {
            scanClass(pendingClasses.get(i));
        }
        pendingClasses.clear();
    }
}
