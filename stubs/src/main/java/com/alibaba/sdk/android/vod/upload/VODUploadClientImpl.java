// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, Aliyun maven only; not served; plain: no upload server here, every upload fails): VODUploadClientImpl.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the added files one after another. There is no upload server here: start reports each
 * file as started, then failed ("FileNotExist" for a missing file, else "ClientException").
 */
public class VODUploadClientImpl {
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private boolean stopped;

    public VODUploadClientImpl(Context context) {
    }

    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, String endpoint, String bucket, String object, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, endpoint, bucket, object, vodInfo));
    }

    public void start() {
        stopped = false;
        for (UploadFileInfo info : new ArrayList<>(files)) {
            if (stopped || callback == null) {
                return;
            }
            callback.onUploadStarted(info);
            if (info.getFilePath() == null || !new File(info.getFilePath()).isFile()) {
                callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
            } else {
                callback.onUploadFailed(info, "ClientException", "no upload server reachable at " + info.getEndpoint());
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
