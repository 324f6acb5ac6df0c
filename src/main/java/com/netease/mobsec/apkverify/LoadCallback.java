package com.netease.mobsec.apkverify;

/**
 * Told when NativeLibLoader.loadAsync has loaded the library or failed to.
 */
public interface LoadCallback {

    void onLoaded();

    void onError(Throwable error);
}
