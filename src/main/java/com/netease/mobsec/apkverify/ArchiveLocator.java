package com.netease.mobsec.apkverify;

/**
 * Finds native libraries inside the app's installed APKs so NativeLibLoader can extract them
 * (ApkResourceExtractor).
 */
public interface ArchiveLocator {
}
