/*
 * Receives an upload's final result code, file path, server response and the option it belongs to.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

public interface ICompleteCallback {
    void onComplete(OCUploadOption uploadOption, int result, String filePath, ResponseInfo response);
}
