/*
 * Runs a resumable multipart upload of a file against the /logservice/v1/ali endpoints, reusing
 * the inherited mkblk/bput chunk machinery for the bytes themselves. startUpload recovers a saved
 * offset: a fresh upload first calls initUpload to obtain uploadId and fileKey, while a resumed
 * one goes straight to uploadChunk. Whenever a new 4194304-byte block starts past offset 0, and
 * again from makeFile at the end, the finished part is committed with uploadPart, which calls
 * completeUpload once the part is the last. The methods share the inherited uploadId, fileKey,
 * configHost and contexts fields. Failures are retried after refreshing the access token or the
 * upload host.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeAliFileUploadRequest extends ResumeQiNiuFileUploadRequest {
    private static final String TAG2 = "ResumeAliFileUploadRequest";
    /**
     * Opens the multipart upload; the data object of its response supplies the uploadId and key
     * that every later part and completion request sends back.
     */
    private static final String INIT_UPLOAD_PATH = "/logservice/v1/ali/init_multipart_upload";
    private static final String UPLOAD_PART_PATH = "/logservice/v1/ali/upload_part";
    private static final String UPLOAD_COMPLETE_PATH = "/logservice/v1/ali/upload_complete";

    /**
     * Filled by buildBputUrl with the previous chunk context and the offset inside the current
     * 4194304-byte block.
     */
    private static final String BPUT_PATH_FORMAT2 = "/logservice/v1/ali/bput/%s/%d";
    /**
     * Filled by buildMkblkUrl with the size of the first chunk of a new block.
     */
    private static final String MKBLK_PATH_FORMAT2 = "/logservice/v1/ali/mkblk/%d";

    public ResumeAliFileUploadRequest(Handler handler, OCUploadOption option,
            Configuration configuration, Context context, ICompleteCallback completeHandler) {
        super(handler, option, configuration, context, completeHandler);

    }

    /**
     * Returns the 1-based number of the 4194304-byte part holding the byte just before offset, so
     * an offset that ends a part still maps to that part. For example, 4194304 gives 1 + 4194303 /
     * 4194304 = 1, while 4194305 gives 2; offset 0 is special-cased to 1.
     */
    final int getPartCount(long offset) {
        int partCount = 1;
        if (offset == 0) {
            partCount = 1;
        } else {
            partCount += (int) ((offset - 1) / 4194304L);
        }
        return partCount;
    }

    /**
     * Offset 0 means nothing usable was recovered, so a new upload session is opened first;
     * otherwise the recovered uploadId and fileKey are reused and chunk upload resumes at offset.
     */
    private void startUpload(long offset) {
        if (offset == 0) {
            initUpload(0);
        } else {
            uploadChunk(offset, fileSize, 0, configHost);
        }
    }

    /**
     * Posts {"method":"init"}, and on success stores uploadId and fileKey and starts chunk upload
     * at offset 0. Retries stop at configuration.maxRetryCount, and every retry increments
     * retried.
     */
    final void initUpload(final int retried) {
        String url = concat(configHost, INIT_UPLOAD_PATH);
        JSONObject obj = new JSONObject();
        try {
            obj.put("method", "init");
        } catch (JSONException e) {
            LogUtil.error(TAG2, "initUpload JSONException " + e);
        }

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] body) {
                if (info.isOk()) {
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG2, "initUpload completed");
                    }
                    JSONObject json = info.body;
                    if (json == null) {
                        LogUtil.error(TAG2, "Null info.body from server");
                        ResponseInfo errorInfo = ResponseInfo.networkError();
                        onComplete(errorInfo);
                        return;
                    }
                    try {
                        JSONObject data = json.getJSONObject("data");
                        // optString returns an empty string rather than throwing when a field is
                        // absent, which is why the emptiness check below is still needed.
                        uploadId = data.optString("uploadId");
                        fileKey = data.optString("key");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.error(TAG2, "Null uploadId or key from server");
                        ResponseInfo errorInfo = ResponseInfo.networkError();
                        onComplete(errorInfo);
                        return;
                    }
                    if (TextUtils.isEmpty(uploadId) || TextUtils.isEmpty(fileKey)) {
                        LogUtil.error(TAG2, "Null uploadId or key from server");
                        ResponseInfo errorInfo = ResponseInfo.networkError();
                        onComplete(errorInfo);
                        return;
                    }

                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG2,
                                "init upload mFileKey = " + fileKey + ", mUploadId = "
                                        + uploadId);
                    }
                    uploadChunk(0, fileSize, 0, configHost);
                    return;
                }

                // On auth-type failures (forbidden, rate-limited, expired token) a fresh access
                // token is fetched and applied before the retry; other retryable failures retry at
                // once.
                if (info.canRetry() && retried < configuration.maxRetryCount) {
                    if (info.isForbidden() || info.isRateLimited() || info
                            .isAccessTokenExpired()) {
                        IAccessTokenQueryHandler accessTokenHandler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onError(ResponseInfo responseInfo) {
                                onComplete(responseInfo);
                            }

                            @Override
                            public void onSuccess(String uploadToken) {
                                updateCredentials(uploadToken);
                                initUpload(retried + 1);
                            }
                        };
                        if (info.isRateLimited()) {
                            // A rate-limited response body is handed to the token manager as
                            // server configuration before the new token is requested.
                            AccessTokenManager.getInstance().handleServerConfig(info.body);
                        }

                        AccessTokenManager.getInstance()
                                .getAccessToken(accessTokenHandler, accessToken);
                        return;
                    }
                    initUpload(retried + 1);
                } else if (info.isTemporaryFailure() && retried < configuration.maxRetryCount) {
                    // For a temporary failure the upload host is resolved again and configHost is
                    // replaced before init is retried on the new host.
                    ServerConfigManager.getInstance().ensureUploadHost(handler, true,
                            new IQueryHandler() {
                                @Override
                                public void onError(ResponseInfo responseInfo) {
                                    onComplete(responseInfo);
                                }

                                @Override
                                public void onSuccess() {
                                    configHost = ServerConfigManager.getInstance().getUploadHost();
                                    initUpload(retried + 1);
                                }
                            });
                } else {
                    onComplete(info);
                }
            }
        };

        postJson(url, new StringMap(), obj, null, completionHandler);
    }

    /**
     * Finishes the session by posting key and uploadId with the chunk size header; on success the
     * resume record is removed and progress is reported as 1.
     */
    final void completeUpload(final int retried) {
        String url = concat(configHost, UPLOAD_COMPLETE_PATH);
        JSONObject obj = new JSONObject();
        StringMap headers = new StringMap();
        headers.put("ocloud-chunk-size", String.valueOf(configuration.chunkSize));
        String bodyContentType = "application/json";
        try {
            obj.put("key", fileKey);
            obj.put("uploadId", uploadId);
        } catch (JSONException e) {
            LogUtil.error(TAG2, "Null JSON key during uploadComplete");
            return;
        }

        postForm(url, headers, bodyContentType, obj, null, new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] body) {
                if (info.isOk()) {
                    // The resume record is cleared only after the server confirms completion, so
                    // any earlier failure can still resume from it.
                    clearRecord();
                    onProgress2(1);
                    onComplete(info);
                    return;
                }
                // The retry limit here is a fixed 3 rather than configuration.maxRetryCount.
                if (info.canRetry() && retried < 3) {
                    if (info.isForbidden() || info.isRateLimited() || info
                            .isAccessTokenExpired()) {
                        IAccessTokenQueryHandler accessTokenHandler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onError(ResponseInfo responseInfo) {
                                onComplete(responseInfo);
                            }

                            @Override
                            public void onSuccess(String uploadToken) {
                                updateCredentials(uploadToken);
                                completeUpload(retried + 1);
                            }
                        };
                        if (info.isRateLimited()) {
                            AccessTokenManager.getInstance().handleServerConfig(info.body);
                        }

                        AccessTokenManager.getInstance()
                                .getAccessToken(accessTokenHandler, accessToken);
                        return;
                    }

                    completeUpload(retried + 1);
                } else {

                    onComplete(info);
                }
            }
        });
    }

    /**
     * Commits the part that ends at offset by posting key, uploadId, its part number and the chunk
     * context stored for it. It then either completes the upload, when that part is the last one,
     * or reports to handler.
     */
    final void uploadPart(final long offset, final int retried,
            final UploadPartHandler handler) {
        String url = concat(configHost, UPLOAD_PART_PATH);
        StringMap headers = new StringMap();
        headers.put("ocloud-chunk-size", String.valueOf(configuration.chunkSize));
        StringMap param = null;
        String bodyContentType = "application/json";
        JSONObject obj = new JSONObject();

        try {
            obj.put("key", fileKey);
            obj.put("uploadId", uploadId);
            int partNum = getPartCount(offset);
            obj.put("partNumber", partNum);
            // contexts is zero-based, while part numbers start at 1.
            obj.put("ctx", contexts[partNum - 1]);
        } catch (JSONException e) {
            LogUtil.error(TAG2, "Null JSON key during uploadPart");
            onComplete(ResponseInfo.fileError(e.getMessage()));
            return;
        }

        postForm(url, headers, bodyContentType, obj, param, new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] body) {
                int partNum = getPartCount(offset);
                if (info.isOk()) {
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG2, "uploadPart completed: " + partNum);
                    }
                    // Detects the final part. With a maxChunkSize of 4194304, a 10485760-byte file
                    // ends at part 10485760 / 4194304 + 1 = 3, whereas an 8388608-byte file
                    // divides evenly and ends at part 2.
                    boolean isLastChunk =
                            fileSize % configuration.maxChunkSize == 0 && partNum == (int) (
                                    fileSize / configuration.maxChunkSize);
                    if (isLastChunk || partNum == (int) (fileSize
                            / configuration.maxChunkSize) + 1) {
                        completeUpload(0);
                    } else {
                        handler.onSuccess();
                    }
                    return;
                }

                // canRetry is tested first, so status 598 is handled only when the response is not
                // retryable or retries are exhausted.
                if (info.canRetry() && retried < 3) {
                    if (info.isForbidden() || info.isRateLimited() || info
                            .isAccessTokenExpired()) {
                        IAccessTokenQueryHandler accessTokenHandler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onError(ResponseInfo responseInfo) {
                                onComplete(responseInfo);
                            }

                            @Override
                            public void onSuccess(String uploadToken) {
                                updateCredentials(uploadToken);
                                uploadPart(offset, retried + 1, handler);
                            }
                        };

                        if (info.isRateLimited()) {
                            AccessTokenManager.getInstance().handleServerConfig(info.body);
                        }
                        AccessTokenManager.getInstance()
                                .getAccessToken(accessTokenHandler, accessToken);
                        return;
                    }
                    uploadPart(offset, retried + 1, handler);
                } else if (info.statusCode == 598) {
                    // the uploaded part has expired and has to be uploaded again
                    handler.onPartExpired();
                } else if (info.isTemporaryFailure() && retried < 3) {
                    // The field handler must be qualified here because the parameter named handler
                    // shadows it.
                    ServerConfigManager.getInstance().ensureUploadHost(
                            ResumeAliFileUploadRequest.this.handler, true,
                            new IQueryHandler() {
                                @Override
                                public void onError(ResponseInfo responseInfo) {
                                    onComplete(responseInfo);
                                }

                                @Override
                                public void onSuccess() {
                                    configHost = ServerConfigManager.getInstance().getUploadHost();
                                    // After a host change, chunk upload restarts from offset 0 on
                                    // the new host with the retry count carried forward.
                                    uploadChunk(0, fileSize, retried + 1,
                                            configHost);
                                }
                            });
                } else {
                    onComplete(info);
                }
            }
        });
    }

    @Override
    protected String buildMkblkUrl(String host, int chunkSize) {
        return String.format(Locale.ENGLISH, host + MKBLK_PATH_FORMAT2, chunkSize);
    }

    @Override
    protected String buildBputUrl(String host, long offset, String lastContext) {
        // Gives the position inside the current 4194304-byte block. For example, offset 5242880
        // yields 1048576; the result always fits in an int.
        int nextChunkOffset = (int) (offset % 4194304L);
        return String.format(Locale.ENGLISH, host + BPUT_PATH_FORMAT2, lastContext, nextChunkOffset);
    }

    /**
     * At a block boundary past the start, the previous part is committed before the inherited code
     * makes the next block. If that part has expired, upload restarts at the beginning of that
     * part.
     */
    @Override
    protected void uploadMkblkBlock(final String host, final long offset, final int chunkSize,
            final int retried, final IProgressHandler progressHandler,
            final ICompletionHandler completionHandler) {
        if (offset != 0) {
            uploadPart(offset, 0, new UploadPartHandler() {
                @Override
                public void onSuccess() {
                    ResumeAliFileUploadRequest.super
                            .uploadMkblkBlock(host, offset, chunkSize, retried, progressHandler,
                                    completionHandler);
                }

                @Override
                public void onPartExpired() {
                    // Start of the part that ended at offset. For offset 8388608 the part is 2, so
                    // upload resumes at 4194304.
                    long tempOffset = (getPartCount(offset) - 1) * 4194304L;
                    uploadChunk(tempOffset, fileSize, retried + 1, host);
                }
            });
        } else {
            super.uploadMkblkBlock(host, offset, chunkSize, retried, progressHandler,
                    completionHandler);
        }
    }

    /**
     * prepareUpload gates the whole upload; when it returns false nothing is sent.
     */
    @Override
    protected void startUpload() {
        if (prepareUpload()) {
            long offset = recoverFromRecord();
            startUpload(offset);
        }
    }

    @Override
    protected void onComplete(ResponseInfo info) {
        // On cancellation the resume record is cleared and the upload info saved before the
        // inherited completion handling runs.
        if (info.isCancelled()) {
            clearRecord();
            saveUploadInfo();
        }
        super.onComplete(info);
    }

    /**
     * Replaces the inherited final file assembly with a commit of the last part through
     * uploadPart, which itself calls completeUpload.
     */
    @Override
    protected void makeFile(final long offset, final long fileSize, final int retried,
            final String host, final ICompletionHandler completionHandler) {
        uploadPart(offset, 0, new UploadPartHandler() {
            // Nothing to do here, because uploadPart calls completeUpload itself when the part is
            // the last and does not call onSuccess in that case.
            @Override
            public void onSuccess() {
                // do nothing.
            }

            @Override
            public void onPartExpired() {
                long tempOffset = (getPartCount(offset) - 1) * 4194304L;
                uploadChunk(tempOffset, fileSize, retried + 1, host);
            }
        });
    }

    /**
     * Callbacks from uploadPart: onSuccess after a non-final part is committed, and onPartExpired
     * when the server answers with status 598.
     */
    interface UploadPartHandler {

        void onSuccess();

        void onPartExpired();
    }
}
