/*
 * Declares three static native entry points that are implemented in a native library. That library
 * must be loaded before any call, otherwise the JVM throws UnsatisfiedLinkError.
 */
package com.netease.mobsec.xs.poly;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Proxy methods
 */
public class NativeBridge {
    public static native byte[] aec4f0df9b91(Context ctx, String str1, String str2);
    public static native String wwy66f7bc987(Context ctx, String str1);
    public static native boolean e6615a3e4d79(Context ctx, AssetManager assets, String libName,
                                               String libFile, boolean extractLib,
                                               boolean overwriteLibIfExist, int version);
}
