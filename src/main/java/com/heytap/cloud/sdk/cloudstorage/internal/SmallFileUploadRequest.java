/*
 * Uploads one small file in a single request. AESUtil encrypts the file with sdkSecret, a CRC32 of
 * the ciphertext goes into the headers, and postBytesAuto sends it to configHost plus a fixed
 * path. Progress goes through onProgress2 and stays below 1.0 until the server answers OK. A
 * failed first attempt gets at most one retry, chosen by the kind of failure: a new access token
 * with fresh encryption, a refreshed upload host, or a plain resend of the same bytes. Whatever
 * the retry returns is passed to onComplete.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.http.AndroidNetwork;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.AESUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.Crc32;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

public class SmallFileUploadRequest extends BaseUploadRequest {
    private static final String LOG_TAG = "SmallFileUploadRequest";
    private static final String UPLOAD_PATH = "/logservice/v1/small_file_upload";

    public SmallFileUploadRequest(Handler handler, OCUploadOption uploadOption, String fileName,
                                  String bucket, String sdkSecret, Context context, ICompleteCallback progressCallback) {
        super(handler, uploadOption, context, progressCallback);
    }

    @Override
    protected void startUpload() {
        uploadFile();
    }

    /**
     * Reports a zero-size error and returns null when file is null, missing, not a regular file or
     * empty. An encryption result that is null or empty reports a file error instead of adding the
     * checksum.
     */
    final byte[] encryptFile(final StringMap headerToken) {
        byte[] encryptData;
        if ((file == null) || !file.exists() || !file.isFile() || (file.length() == 0)) {
            encryptData = null;
            onComplete(ResponseInfo.zeroSizeError());
        } else {
            encryptData = AESUtil.encryptFile(sdkSecret, file);
            if ((encryptData != null) && (encryptData.length > 0)) {
                // The checksum covers the encrypted bytes, not the plain file, and is stored as a
                // decimal string in the caller's map, so re-encrypting for a retry puts a new
                // value into that same map.
                long crc32 = Crc32.checksum(encryptData);
                headerToken.put("OCLOUD-CRC32", String.valueOf(crc32));
            } else {
                onComplete(ResponseInfo.fileError("encrypt file failure"));
            }
        }
        return encryptData;
    }

    private void uploadFile() {
        if (!checkPreconditions()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            onComplete(ResponseInfo.fileError("file path is empty."));
            return;
        }
        final String absolutePath = file.getAbsolutePath();
        // configHost is read now, so the first attempt and a plain retry both use this URL; only
        // the host-refresh branch builds a new one.
        final String url = concat(configHost, UPLOAD_PATH);

        StringMap headers = new StringMap();
        final byte[] encryptData = encryptFile(headers);
        if (encryptData == null) {
            onComplete(new ResponseInfo(null,
                    headers, -3, "", "", "", 0, 0.0, 0, "Encrypt file failed"));
            return;
        }

        final IProgressHandler progressHandler = new IProgressHandler() {
            @Override
            public void onProgress(long writtenBytesCount, long totalBytesCount) {
                // Example: 500 of 1000 bytes gives 0.5, and all 1000 bytes give 1.0, which is
                // clamped to 0.99 so that 1.0 is shown only after the server's OK reply.
                double percent = (double) writtenBytesCount / totalBytesCount;
                // 上传完成前进度最多为 0.99
                if (percent > 0.99) {
                    percent = 0.99;
                }
                self().onProgress2(percent);
            }
        };

        if (LogUtil.debugEnabled) {
            LogUtil.verbose(LOG_TAG, "FormUploader asyncPost start: " + url + ", filePath = " + absolutePath);
        }

        if (!checkPreconditions()) {
            return;
        }

        final StringMap finalHeaders = headers;
        postBytesAuto(url, finalHeaders, encryptData, progressHandler, new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo resInfo, byte[] response) {

                // A network error while no network is available ends the upload with no retry.
                if (resInfo.isNetworkError() && !AndroidNetwork.isNetworkAvailable()) {
                    onComplete(resInfo);
                    return;
                }
                final byte[] retryUploadData = encryptData;
                if (resInfo.isOk()) {
                    onProgress2(1.0);
                    onComplete(resInfo); //不用再重试
                } else if (resInfo.canRetry()) {
                    LogUtil.error(LOG_TAG, "FormUploader info.needRetry() : " + resInfo.statusCode + ", mError = " + resInfo.error + ", filePath = " + absolutePath);
                    //retry
                    final ICompletionHandler retryHandler = new ICompletionHandler() {
                        @Override
                        public void onCompletion(ResponseInfo resInfo, byte[] responseData) {
                            if (resInfo.isOk()) {
                                onProgress2(1.0);
                            }
                            onComplete(resInfo);
                        }
                    };

                    // For credential failures, a rate-limited body goes to AccessTokenManager
                    // first, and then a new token is requested, passing the token this request
                    // used.
                    if (resInfo.isForbidden() || resInfo.isRateLimited() || resInfo.isAccessTokenExpired()) {
                        IAccessTokenQueryHandler queryHandler = new IAccessTokenQueryHandler() {

                            @Override
                            public void onSuccess(String newAccessToken) {
                                // After updateCredentials the file is encrypted again with the
                                // current sdkSecret, which also refreshes the CRC32 header in
                                // finalHeaders before the resend.
                                updateCredentials(newAccessToken);
                                byte[] newEncryptData = encryptFile(finalHeaders);

                                if (newEncryptData == null) {
                                    onComplete(new ResponseInfo(null, finalHeaders,
                                            -3, "", "", "", 0, 0.0, 0, "Encrypt file failed"));
                                    return;
                                }
                                postBytesAuto(url, finalHeaders, newEncryptData, progressHandler, retryHandler);
                            }

                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }
                        };

                        if (resInfo.isRateLimited()) {
                            AccessTokenManager.getInstance().handleServerConfig(resInfo.body);
                        }
                        AccessTokenManager.getInstance().getAccessToken(queryHandler, accessToken);
                    } else if (resInfo.isTemporaryFailure()) {
                        // Passing true forces a new config request even when a host is cached; the
                        // retry then goes to the new host with the ciphertext from the first
                        // attempt.
                        ServerConfigManager.getInstance().ensureUploadHost(handler, true, new IQueryHandler() {
                            @Override
                            public void onSuccess() {
                                configHost = ServerConfigManager.getInstance().getUploadHost();
                                String retryUrl = concat(configHost, UPLOAD_PATH);
                                postBytesAuto(retryUrl, finalHeaders, retryUploadData, progressHandler, retryHandler);
                            }

                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }
                        });
                    } else {
                        // Other retryable failures resend the same bytes and headers to the same
                        // URL.
                        postBytesAuto(url, finalHeaders, retryUploadData, progressHandler, retryHandler);
                    }
                } else {
                    LogUtil.error(LOG_TAG, "FormUploader Other Errors : " + resInfo.toString());
                    onComplete(resInfo); //不用再重试
                }
            }
        });
    }
}
