/*
 * Copies a streamed response body into a fixed target file while parsing and keeps the outcome for
 * later reads; onFinish does nothing, so callers use isCopied and getFileName instead.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.util.Files;

import java.io.File;
import java.io.InputStream;

public class DownloadFileCallback implements IRequestCallback<InputStream, Boolean> {
    private static final String TAG = "DownloadFileCallback";

    private final File target;
    private String fileName;
    private boolean copied = false;

    public DownloadFileCallback(File target) {
        this.target = target;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isCopied() {
        return copied;
    }

    @Override
    public Boolean parse(NetRequest request, InputStream data, String metaInfo) {
        try {
            // A null stream or a failed copy returns false and leaves fileName and copied
            // unchanged.
            if (data == null || !Files.copyStream(data, target)) {
                ApiLog.warn(TAG, "DownloadFileCallback:onHandleData:checkCopy failure");
                return false;
            }
            // The third parse argument is kept as the file name.
            this.fileName = metaInfo;
            this.copied = true;
            return true;
        } finally {
            // The stream is closed on every path, failures included.
            Files.closeQuietly(data);
        }
    }

    @Override
    public void onFinish(NetResponse<Boolean> response) {
    }
}
