/*
 * Receives upload progress for a file path as a double value.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

public interface IProgressCallback {
    void onProgress(String filePath, double percent);
}
