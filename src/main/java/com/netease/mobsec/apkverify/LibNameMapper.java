package com.netease.mobsec.apkverify;

/**
 * Maps a library name ("foo") to the file name that holds it ("libfoo.so").
 */
public interface LibNameMapper {
    String mapLibName(String libName);
}
