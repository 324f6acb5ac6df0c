/*
 * Uploads a local file in resumable pieces: the file is split into 4 MB blocks, each block starts
 * with a mkblk request carrying its first chunk and grows through bput requests that use the
 * block's returned context, and a final mkfile request sends every block context joined by commas.
 * startUpload runs prepareUpload and then calls uploadChunk, whose response callbacks call
 * uploadChunk again with the next offset, so the upload is a chain of asynchronous steps rather
 * than a loop. Retries, token refreshes and host changes are decided inside those callbacks.
 * saveRecord and recoverFromRecord keep the offset and contexts in the configured recorder so a
 * later run can resume. The chain depends on one request at a time, because buffer, headers and
 * crc32 are overwritten by each request.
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
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeQiNiuFileUploadRequest extends BaseUploadRequest {
    private static final String LOG_TAG = "ResumeQiNiuFileUploadRequest";

    /**
     * Filled with the full length of the block being created, not the length of the chunk sent
     * with it.
     */
    private static final String MKBLK_PATH_FORMAT = "/logservice/v1/qiniu/mkblk/%d";
    /**
     * Filled with the block's context and the chunk's offset inside that block.
     */
    private static final String BPUT_PATH_FORMAT = "/logservice/v1/qiniu/bput/%s/%d";
    /**
     * Filled with the total file size.
     */
    private static final String MKFILE_PATH_FORMAT = "/logservice/v1/qiniu/mkfile/%d";

    protected Configuration configuration;
    /**
     * Shared by every request; each sender overwrites OCLOUD-CRC32 and ocloud-chunk-size before
     * posting, so values from the previous request are replaced.
     */
    protected final StringMap headers;
    protected byte[] buffer;
    //record
    protected final String recordKey; // save recode info
    /**
     * Modification time captured at construction; recoverFromRecord rejects a record whose
     * modify_time differs, so an edited file restarts from offset 0.
     */
    protected final long modifyTime;

    /**
     * Empty until a saved record fills them; both are written into every record, and fileKey is
     * also passed to the recorder's save.
     */
    protected String uploadId = "";
    protected String fileKey = "";

    //mkfile params
    protected String[] contexts;

    /**
     * Opened read-only by prepareUpload; each chunk is read by seeking to its absolute offset.
     */
    protected RandomAccessFile file2;
    /**
     * Set by prepareUpload; every length, URL and progress value below is computed from it.
     */
    protected long fileSize;
    /**
     * CRC of the most recent request body, sent as the OCLOUD-CRC32 header.
     */
    protected long crc32;

    /**
     * The inherited file must already be set by the superclass constructor, because its
     * modification time and absolute path are read here; the buffer holds exactly one chunk, so
     * chunkSize bounds every read.
     */
    public ResumeQiNiuFileUploadRequest(Handler handler, OCUploadOption task, Configuration configuration, Context context, ICompleteCallback completer) {
        super(handler, task, context, completer);

        this.configuration = configuration;
        this.modifyTime = file.lastModified();
        this.recordKey = this.configuration.keyGenerator.generateKey("upload", file.getAbsolutePath());
        this.headers = new StringMap();
        this.buffer = new byte[configuration.chunkSize];
    }

    /**
     * Counts a reply as a finished upload only with status 200, no error, and a body holding both
     * a ctx string and an OCLOUD-CRC32 number; the upload callback checks this only after isOk has
     * returned false.
     */
    protected static boolean isUploadSuccess(ResponseInfo info, JSONObject response) {
        if (info.statusCode == 200 && info.error == null) {
            if (hasContextAndCrc(response)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing field makes getString or getLong throw; any exception, including one from a null
     * response, maps to false.
     */
    protected static boolean hasContextAndCrc(JSONObject response) {
        try {
            response.getString("ctx");
            response.getLong("OCLOUD-CRC32");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * blockSize is the whole block's length (at most 4 MB), so the server learns the block length
     * even though the mkblk body is only its first chunk.
     */
    protected String buildMkblkUrl(String host, int blockSize) {
        return String.format(Locale.ENGLISH, host + MKBLK_PATH_FORMAT,
                blockSize);
    }

    /**
     * For offset 5242880 the path gets 1048576, which is 1 MB into the second block.
     */
    protected String buildBputUrl(String host, long offset, String context) {
        // offset inside the current 4 MB block
        int nextChunkOffset = (int) (offset % 4194304L);

        return String.format(Locale.ENGLISH, host + BPUT_PATH_FORMAT, context,
                nextChunkOffset);
    }

    /**
     * For a 10485760-byte file the path ends in /mkfile/10485760.
     */
    private String buildMkfileUrl(String host) {
        String url = String.format(Locale.ENGLISH, MKFILE_PATH_FORMAT, fileSize);
        return String.format(Locale.ENGLISH, host + url);
    }

    /**
     * Each failed check reports through onComplete and returns false, so startUpload sends
     * nothing; on success the file is open, fileSize is known and contexts is sized, which
     * uploadChunk and recoverFromRecord rely on.
     */
    protected boolean prepareUpload() {
        if (TextUtils.isEmpty(bucket)) {
            LogUtil.error(LOG_TAG, "mBucket is empty.");
            onComplete(ResponseInfo.fileError("mBucket is empty"));
            return false;
        }

        if (TextUtils.isEmpty(this.appId)) {
            LogUtil.error(LOG_TAG, "mPublicKey is empty.");
            onComplete(ResponseInfo.fileError("mPublicKey is empty"));
            return false;
        }

        if (TextUtils.isEmpty(this.configHost)) {
            LogUtil.error(LOG_TAG, "mHost is empty.");
            onComplete(ResponseInfo.fileError("mHost is empty"));
            return false;
        }

        // initContexts has to run after fileSize is set, because the array length is derived from
        // it.
        try {
            file2 = new RandomAccessFile(file, "r");
            fileSize = file.length();
            initContexts();
        } catch (FileNotFoundException e) {
            LogUtil.error(LOG_TAG, "ResumeUploader FileNotFoundException : " + e);
            onComplete(ResponseInfo.exceptionError(e));
            return false;
        }
        return true;
    }

    /**
     * Ceiling division by 4 MB: a 10485760-byte file gives (10485760 + 4194303) / 4194304 = 3
     * slots, and an empty file gives 0.
     */
    public void initContexts() {
        // one context per 4 MB block
        this.contexts = new String[(int) ((fileSize + 4194304L - 1) / 4194304L)];
    }

    /**
     * Entry point for every step of the chain. When offset has reached end, all chunks up to end
     * have been sent and mkfile assembles the file; otherwise the chunk at offset is sent. A false
     * checkPreconditions stops the chain here.
     */
    protected void uploadChunk(final long offset, long end, final int retryTimes, final String host) {
        if (!checkPreconditions()) {
            return;
        }
        if (offset == end) {
            finishUpload(offset, end, retryTimes, host);
        } else {
            uploadBputBlock(offset, end, retryTimes, host);
        }
    }

    private void uploadBputBlock(long offset, long end, int retryTimes, String host) {
        // The chunk length is the configured chunkSize except at the file's tail; the final copies
        // let the anonymous callbacks capture these values.
        int nextChunkSize = (int) getChunkLength(offset);
        final long finalNextOffset = offset;
        final long finalEnd = end;
        final String finalHost = host;

        final int finalAttempt = retryTimes;
        // Progress counts from this chunk's offset against the whole file and is held at 0.99, so
        // 1.0 is reported only by finishUpload after mkfile succeeds.
        IProgressHandler progressHandler = new IProgressHandler() {
            @Override
            public void onProgress(long writen, long total) {
                double offset2 = finalNextOffset + writen;
                double percent = offset2 / fileSize;
                if (percent > 0.99) {
                    percent = 0.99;
                }
                self().onProgress2(percent);
            }
        };

        ICompletionHandler complete = new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] data) {
                // A network error while the device reports no connectivity ends the upload with
                // this info; with connectivity the retry branches below apply.
                if (info.isNetworkError()) {
                    if (!AndroidNetwork.isNetworkAvailable()) {
                        LogUtil.error(LOG_TAG, "upload() failed. info " + info);
                        if (!AndroidNetwork.isNetworkAvailable()) {
                            onComplete(info);
                            return;
                        }
                    }
                }
                if (info.isOk()) {
                    JSONObject jsonResult = info.body;

                    // An OK reply without a body resends the same chunk until maxRetryCount is
                    // reached, then fails.
                    if (jsonResult == null && finalAttempt < configuration.maxRetryCount) {

                        uploadChunk(finalNextOffset, finalEnd, finalAttempt + 1, finalHost);

                        return;
                    }
                    if (jsonResult == null) {
                        LogUtil.error(LOG_TAG, "upload()  failure , info.mBody is null");
                        ResponseInfo fileError = ResponseInfo.fileError("mBody is null");
                        onComplete(fileError);
                        return;
                    }
                    String ctx;
                    try {
                        // Expects the reply as data.ctx and data.crc32; getString and getLong
                        // throw on a missing field, which ends the upload as a parse failure.
                        final JSONObject jsondata = jsonResult.getJSONObject("data");

                        if (data == null) {
                            LogUtil.error(LOG_TAG, "upload() response data object is null");
                            ResponseInfo fileError = ResponseInfo.fileError("jsondata is null");
                            onComplete(fileError);
                            return;
                        }

                        ctx = jsondata.getString("ctx");
                        jsondata.getLong("crc32");
                    } catch (JSONException e) {
                        LogUtil.error(LOG_TAG, "upload() context parse failure , " + e.toString());
                        ResponseInfo fileError = ResponseInfo.fileError("jsondata parse failure");
                        onComplete(fileError);
                        return;
                    } catch (Exception e) {
                        LogUtil.error(LOG_TAG, "upload() failure , " + e.toString());
                        ResponseInfo fileError = ResponseInfo.fileError("upload() failure.");
                        onComplete(fileError);
                        return;
                    }

                    if (ctx == null) {

                        if (finalAttempt < configuration.maxRetryCount) {
                            uploadChunk(finalNextOffset, finalEnd, finalAttempt + 1, finalHost);
                            return;
                        }
                    }

                    // The context is stored under the block index offset / 4194304, so each chunk
                    // of a block replaces the same slot with the newer context, and the next bput
                    // for that block reads it back.
                    contexts[(int) (finalNextOffset / 4194304L)] = ctx;

                    // When this pass runs to the end of the file, the record gets the offset after
                    // this chunk; when end is shorter, as for one block re-sent on mkfile's
                    // request, the record gets fileSize.
                    if (finalEnd == fileSize) {
                        saveRecord(finalNextOffset + nextChunkSize);
                    } else {
                        saveRecord(fileSize);
                    }

                    // Success resets the attempt count to 0 for the next chunk.
                    uploadChunk(finalNextOffset + nextChunkSize, finalEnd, 0, finalHost);
                } else if (isUploadSuccess(info, info.body)) {
                    onComplete(info);
                } else {
                    if (finalAttempt < configuration.maxRetryCount) {
                        // Rounding down to the block start makes the next call send a fresh mkblk
                        // instead of a bput: offset 5242880 becomes 4194304.
                        if (info.statusCode == 598 && finalAttempt < configuration.maxRetryCount) {
                            uploadChunk((finalNextOffset / 4194304L) * 4194304L, finalEnd, finalAttempt + 1, finalHost);
                        } else if (info.isForbidden() || info.isRateLimited() || info.isAccessTokenExpired()) {
                            IAccessTokenQueryHandler listener = new IAccessTokenQueryHandler() {
                                @Override
                                public void onFailure(ResponseInfo info) {
                                    onComplete(info);
                                }

                                @Override
                                public void onSuccess(String token) {
                                    updateCredentials(token);
                                    uploadChunk(finalNextOffset, finalEnd, finalAttempt + 1, finalHost);
                                }
                            };
                            if (info.isRateLimited()) {
                                AccessTokenManager.getInstance().handleServerConfig(info.body);
                            }
                            AccessTokenManager.getInstance().getAccessToken(listener, accessToken);
                        } else if (info.isTemporaryFailure() && finalAttempt < configuration.maxRetryCount) {
                            ServerConfigManager.getInstance().ensureUploadHost(handler, true, new IQueryHandler() {
                                @Override
                                public void onSuccess() {
                                    configHost = ServerConfigManager.getInstance().getUploadHost();
                                    uploadChunk(0, fileSize, finalAttempt, configHost);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    onComplete(info);
                                }
                            });
                        } else {
                            // Any other failure with attempts left resends the same chunk.
                            uploadChunk(finalNextOffset, finalEnd, finalAttempt + 1, finalHost);
                        }
                    } else {
                        onComplete(info);
                    }
                }
            }
        };

        // An offset on a 4 MB boundary opens a new block with mkblk; any other offset extends the
        // block with bput, using the context stored for that block.
        if (finalNextOffset % 4194304L == 0) {
            uploadMkblkBlock(host, finalNextOffset, nextChunkSize, finalAttempt, progressHandler, complete);
        } else {
            readAndUploadBputChunk(host, finalNextOffset, nextChunkSize, contexts[(int) (finalNextOffset / 4194304L)], progressHandler, complete);
        }
    }

    /**
     * Sends mkfile and handles its reply; on success the record is cleared before 1.0 progress and
     * completion, so a finished upload is not resumed.
     */
    private void finishUpload(final long offset, final long end, final int retryTimes, final String host) {
        makeFile(offset, end, retryTimes, host, new ICompletionHandler() {
            @Override
            public void onCompletion(ResponseInfo info, byte[] data) {
                if (info.isNetworkError() && !AndroidNetwork.isNetworkAvailable()) {
                    if (!AndroidNetwork.isNetworkAvailable()) {
                        onComplete(info);
                        return;
                    }
                }
                if (info.isOk()) {
                    clearRecord();
                    onProgress2(1.0);
                    onComplete(info);
                } else if (info.canRetry() && retryTimes < configuration.maxRetryCount) {
                    if (info.statusCode == 598 && retryTimes < configuration.maxRetryCount) {
                        // The header names the missing block by its context; only that block is
                        // sent again. For index 2 of a 10485760-byte file, missOffset is 8388608
                        // and blockLen 2097152, so end becomes 10485760, and reaching it calls
                        // mkfile again.
                        String missingBlock = (String) info.headers.get("ocloud-block-mising");
                        int idx = indexOfContext(missingBlock);
                        if (idx >= 0) {
                            long missOffset = idx * 4194304L;
                            long blockLen = getBlockLength(missOffset);
                            uploadChunk(missOffset, missOffset + blockLen, retryTimes + 1, host);
                        } else {
                            onComplete(info);
                        }
                    } else if (info.isForbidden() || info.isRateLimited() || info.isAccessTokenExpired()) {
                        IAccessTokenQueryHandler listener = new IAccessTokenQueryHandler() {
                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }

                            @Override
                            public void onSuccess(String token) {
                                updateCredentials(token);
                                uploadChunk(offset, end, retryTimes + 1, host);
                            }
                        };
                        if (info.isRateLimited()) {
                            AccessTokenManager.getInstance().handleServerConfig(info.body);
                        }
                        AccessTokenManager.getInstance().getAccessToken(listener, accessToken);
                    } else {
                        // With offset still equal to end, uploadChunk goes straight back to
                        // mkfile.
                        uploadChunk(offset, end, retryTimes + 1, host);
                    }
                } else {
                    LogUtil.error(LOG_TAG, "ResumeUploader Other Errors : " + info.toString());
                    onComplete(info);
                }
            }
        });
    }

    /**
     * Returns the index of the block whose stored context equals the given one, or -1 for an empty
     * value or no match; -1 makes finishUpload report the failure.
     */
    protected int indexOfContext(String missingBlock) {
        if (StringUtils.isEmpty(missingBlock)) {
            return -1;
        }

        for (int i = 0; i < contexts.length; i++) {
            if (missingBlock.equals(contexts[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Passes the full block length for the mkblk URL and the chunk size for the body.
     */
    protected void uploadMkblkBlock(String host, long offset, int chunkSize, int retryTimes, IProgressHandler progressHandler, ICompletionHandler complete) {
        readAndUploadMkblkChunk(host, offset, (int) getBlockLength(offset), chunkSize, progressHandler, complete);
    }

    /**
     * The file's existence is checked before each chunk; if it is gone, the record is cleared and
     * saveUploadInfo runs before the failure is reported.
     */
    private void readAndUploadMkblkChunk(String host, long offset, int blockSize, int bufferSize,
                                         IProgressHandler progressHandler, final ICompletionHandler completionHandler) {
        try {
            if (!file.exists()) {
                clearRecord();
                saveUploadInfo();
                onComplete(ResponseInfo.exceptionError(new FileNotFoundException("file not exist")));
                return;
            }
            // Reads into the shared buffer at the absolute file offset; the whole buffer is then
            // handed to encryption.
            file2.seek(offset);
            file2.read(buffer, 0, bufferSize);
        } catch (IOException ex) {
            onComplete(ResponseInfo.exceptionError(ex));
            return;
        }

        String url = buildMkblkUrl(host, blockSize);

        byte[] bytes = AESUtil.encrypt(sdkSecret, buffer);

        if (bytes != null && bytes.length > 0) {

            // The CRC and the posted length both cover the first bufferSize bytes of the encrypted
            // output.
            crc32 = Crc32.computeRange(bytes, 0, bufferSize);
            headers.put("OCLOUD-CRC32", crc32);
            headers.put("ocloud-chunk-size", String.valueOf(bufferSize));
            postBytes(url, headers, bytes, bufferSize, progressHandler, completionHandler);
        } else {
            onComplete(ResponseInfo.fileError("encrypt file failure"));
        }
    }

    /**
     * Writes the resume record as JSON under recordKey; nothing is written without a recorder or
     * when offset is 0. The record carries the current contexts, host, keys and token, which
     * recoverFromRecord reads back.
     */
    protected void saveRecord(long offset) {
        if (configuration.recorder != null && offset != 0) {
            String item = String.format(Locale.US,
                    "{\"size\":%d, \"offset\":%d, \"modify_time\":%d, \"secret_key\":\"%s\", \"host\":\"%s\", \"contexts\":[%s], \"upload_id\":\"%s\", \"key\":\"%s\", \"aes_secret_key\":\"%s\", \"file_path\":\"%s\", \"access_token\":\"%s\"}",
                    fileSize, offset, modifyTime, this.appId, configHost,
                    StringUtils.toJsonArray(contexts), uploadId, fileKey, sdkSecret, filePath, accessToken);

            configuration.recorder.put(recordKey, item.getBytes());
        }
    }

    /**
     * Returns the offset to resume from, or 0 to start over. contexts must already be sized and
     * fileSize set, because the record is compared with fileSize and its contexts are copied into
     * that array. host, upload_id, key and secret_key are applied before the validity check, so
     * they change even when 0 is returned.
     */
    protected long recoverFromRecord() {
        if (configuration.recorder == null) {
            return 0;
        }

        byte[] data = configuration.recorder.get(recordKey);
        // the recorder file can't be read
        if (data == null) {
            return 0;
        }

        String recordJson = new String(data);
        long offset = 0;
        long time = 0;
        long size = 0;
        JSONArray contextRecords;
        JSONObject record = null;
        try {
            record = new JSONObject(recordJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        String host = record.optString("host");
        if (!StringUtils.isEmpty(host)) {
            configHost = host;
        }
        uploadId = record.optString("upload_id");
        fileKey = record.optString("key");
        offset = record.optLong("offset", 0);
        time = record.optLong("modify_time", 0);
        size = record.optLong("size", 0);
        appId = record.optString("secret_key");
        contextRecords = record.optJSONArray("contexts");

        // A record is usable only with a non-zero offset, the modification time and size of the
        // file as captured now, and at least one context.
        if (offset == 0 || time != modifyTime
                || size != fileSize || contextRecords == null || contextRecords.length() == 0) {
            return 0;
        }

        for (int i = 0; i < contextRecords.length(); i++) {
            contexts[i] = contextRecords.optString(i);
        }

        // The secret and access token are taken from the record together, and only when a secret
        // is present, so the remaining chunks are encrypted with the record's secret.
        String aesSecret = record.optString("aes_secret_key");
        if (!TextUtils.isEmpty(aesSecret)) {
            sdkSecret = aesSecret;
            accessToken = record.optString("access_token");
        }

        if (LogUtil.debugEnabled) {
            LogUtil.debug(LOG_TAG, "recoveryFromRecord() mFileKey = " + fileKey + ", mUploadId = " + uploadId);
        }

        return offset;
    }

    /**
     * Called after mkfile succeeds and when the source file has disappeared.
     */
    protected void clearRecord() {
        if (configuration.recorder != null) {
            configuration.recorder.remove(recordKey);
        }
    }

    /**
     * Hands key, path, secret and token to the recorder; without a recorder nothing happens.
     */
    protected void saveUploadInfo() {
        if (configuration.recorder != null) {
            configuration.recorder.save(fileKey, filePath, sdkSecret, accessToken);
        }
    }

    /**
     * Starts at offset 0 with attempt 0, and only after prepareUpload has opened the file and
     * sized contexts.
     */
    @Override
    protected void startUpload() {
        if (prepareUpload()) {
            long nextOffset = 0L;
            uploadChunk(nextOffset, fileSize, 0, configHost);
        }
    }

    /**
     * offset, end and retryTimes are accepted, but only host and the handler are used here.
     */
    protected void makeFile(long offset, long end, int retryTimes, String host, ICompletionHandler completionHandler) {
        sendMkfileRequest(host, completionHandler);
    }

    /**
     * The body is the block contexts joined by commas in block order, with its CRC in
     * OCLOUD-CRC32; ocloud-chunk-size is reset to the configured chunk size, replacing the value
     * left by the last chunk.
     */
    private void sendMkfileRequest(String host, ICompletionHandler completionHandler) {
        headers.put("ocloud-chunk-size", String.valueOf(configuration.chunkSize));

        String url = buildMkfileUrl(host);
        byte[] body = StringUtils.join(contexts, ",").getBytes();
        crc32 = Crc32.compute(body);
        headers.put("OCLOUD-CRC32", crc32);
        postBytesAuto(url, headers, body, null, completionHandler);
    }

    /**
     * With a 10485760-byte file, offset 8388608 gives 2097152 and offset 0 gives 4194304.
     */
    protected long getBlockLength(long offset) {
        return fileSize - offset >= 4194304L ? 4194304L : fileSize - offset;
    }

    /**
     * With a chunkSize of 1048576 and a 10485760-byte file, offset 10000000 gives 485760.
     */
    protected long getChunkLength(long offset) {
        return fileSize - offset >= configuration.chunkSize ? configuration.chunkSize : fileSize - offset;
    }

    /**
     * Works like the mkblk reader but posts to the bput URL built from the block context and
     * in-block offset; when the file is missing it reports the failure before saveUploadInfo, the
     * reverse of the mkblk order.
     */
    private void readAndUploadBputChunk(String host, long offset, int nextChunkSize, String context, IProgressHandler progressHandler, final ICompletionHandler completionHandler) {
        try {
            if (!file.exists()) {
                clearRecord();
                onComplete(ResponseInfo.exceptionError(new FileNotFoundException("file not exist")));
                saveUploadInfo();
                return;
            }
            file2.seek(offset);
            file2.read(buffer, 0, nextChunkSize);
        } catch (IOException ex) {
            onComplete(ResponseInfo.exceptionError(ex));
            return;
        }

        String url = buildBputUrl(host, offset, context);

        byte[] bytes = AESUtil.encrypt(sdkSecret, buffer);
        if (bytes != null && bytes.length > 0) {

            crc32 = Crc32.computeRange(bytes, 0, nextChunkSize);
            headers.put("OCLOUD-CRC32", crc32);
            headers.put("ocloud-chunk-size", String.valueOf(nextChunkSize));
            postBytes(url, headers, bytes, nextChunkSize, progressHandler, completionHandler);
        } else {
            onComplete(ResponseInfo.fileError("encrypt file failure"));
        }
    }
}
