/*
 * Reaches StorageManager, StorageVolume and UserHandle members by name through reflection. Each
 * storage wrapper passes its target, the method name and the exact parameter types to invoke, then
 * casts what comes back. isRemovable and myUserId turn a failed call into false and 0.
 * findConstantName maps an int back to the name of a matching static constant, for readable log
 * text.
 */
package com.heytap.environment;

import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Calls the hidden storage APIs by reflection. Every call that fails answers with null, false,
 * 0 or nothing, and logs the reason.
 */
final class ReflectImpl {

    private static final String TAG = "ReflectImpl";

    private ReflectImpl() {
    }

    /**
     * getMethod finds only public methods, inherited ones included, whose parameters match types
     * exactly, and args must line up with types. Because Throwable is caught, a failed lookup, a
     * refused access and an exception thrown inside the called method all end as null.
     */
    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            // Lets the call go through when the method is public but the class that declares it is
            // not.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            Log.w(TAG, "invoke " + name + " failed: " + e);
            return null;
        }
    }

    static String[] getVolumePaths(StorageManager sm) {
        // A null result casts to null, but a result of another type would throw ClassCastException
        // here, outside invoke's catch.
        return (String[]) invoke(sm, "getVolumePaths", new Class<?>[0]);
    }

    static String getVolumeState(StorageManager sm, String path) {
        return (String) invoke(sm, "getVolumeState", new Class<?>[]{String.class}, path);
    }

    static StorageVolume[] getVolumeList(StorageManager sm) {
        return (StorageVolume[]) invoke(sm, "getVolumeList", new Class<?>[0]);
    }

    @SuppressWarnings("unchecked")
    static List<VolumeInfo> getVolumes(StorageManager sm) {
        // The element type is not checked by this cast, so a wrong element only shows when it is
        // read.
        return (List<VolumeInfo>) invoke(sm, "getVolumes", new Class<?>[0]);
    }

    static void registerListener(StorageManager sm, StorageEventListener listener) {
        invoke(sm, "registerListener", new Class<?>[]{StorageEventListener.class}, listener);
    }

    static boolean isRemovable(StorageVolume volume) {
        Object result = invoke(volume, "isRemovable", new Class<?>[0]);
        // A null from a failed call, or any non-Boolean, counts as false.
        return result instanceof Boolean && (Boolean) result;
    }

    static String getPath(StorageVolume volume) {
        return (String) invoke(volume, "getPath", new Class<?>[0]);
    }

    static int myUserId() {
        try {
            // This static method is called without invoke, because invoke returns null for a null
            // target.
            Method method = Class.forName("android.os.UserHandle").getMethod("myUserId");
            // A null return would fail on unboxing, which the catch below turns into 0.
            return (Integer) method.invoke(null);
        } catch (Throwable e) {
            Log.w(TAG, "myUserId failed: " + e);
            return 0;
        }
    }

    /**
     * Name of the first static int constant of cls that starts with prefix and has the value, or
     * the value itself as text when none does.
     */
    static String findConstantName(Class<?> cls, String prefix, int value) {
        // getDeclaredFields covers only fields declared in cls itself, and its order is
        // unspecified, so when two constants share the value, which name is returned is not fixed.
        for (Field field : cls.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) && field.getType() == int.class && field.getName().startsWith(prefix)) {
                try {
                    field.setAccessible(true);
                    if (field.getInt(null) == value) {
                        return field.getName();
                    }
                } catch (Throwable ignored) {
                    // skip unreadable constants
                }
            }
        }
        // For example, prefix "STATE_" and value 7 with no STATE_ constant equal to 7 gives "7".
        return Integer.toString(value);
    }
}
