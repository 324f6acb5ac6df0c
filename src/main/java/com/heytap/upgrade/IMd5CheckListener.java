package com.heytap.upgrade;

/**
 * Outcome of the md5 check of a downloaded apk before it is installed.
 */
public interface IMd5CheckListener {

    void onCheckSuccess();

    void onCheckFailed(String fileMd5, String customMd5);
}
