// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, Aliyun maven only; not served; plain: no upload server here, every upload fails): model.UploadFileInfo.
package com.alibaba.sdk.android.vod.upload.model;

/** One file of an upload: local path and where it goes (endpoint, bucket, object key). */
public class UploadFileInfo {
    private final String filePath;
    private final String endpoint;
    private final String bucket;
    private final String object;
    private final VodInfo vodInfo;

    public UploadFileInfo(String filePath, String endpoint, String bucket, String object, VodInfo vodInfo) {
        this.filePath = filePath;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.object = object;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }
}
