/*
 * Holds one upload's type, file path and three callbacks, with no setters, as passed by callers to
 * OCloudSyncAgent. The manager uses isValid() to decide whether an upload may start. equals and
 * hashCode cover all five fields, which lets the manager find the request built from an option
 * once it completes.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import android.text.TextUtils;

public class OCUploadOption {
    private int uploadType;                    // 上传类型
    private String filePath;                   // 上传文件路径
    private IProgressCallback progressCallback;     // 上传进度回调
    private ICompleteCallback completeCallback;     // 上传结果回调
    private ICheckUploadStatus checkStatus;   // 上传状态检查

    /**
     * Nothing is checked here; invalid options can be built and are only rejected later through
     * isValid().
     */
    public OCUploadOption(int uploadType, String filePath, IProgressCallback progressCallback,
                          ICompleteCallback completeCallback, ICheckUploadStatus checkDataUpdateStatus) {
        this.uploadType = uploadType;
        this.filePath = filePath;
        this.progressCallback = progressCallback;
        this.completeCallback = completeCallback;
        this.checkStatus = checkDataUpdateStatus;
    }

    public ICheckUploadStatus getCheckStatus() {
        return checkStatus;
    }

    public ICompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getUploadType() {
        return uploadType;
    }

    public IProgressCallback getProgressCallback() { return progressCallback; }

    /**
     * Callbacks are compared with their own equals, which for plain anonymous instances is
     * identity. Two options with the same path but different callback objects are therefore
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OCUploadOption))
            return false;
        OCUploadOption fileUploadOption = (OCUploadOption) o;
        if (uploadType != fileUploadOption.uploadType)
            return false;
        if (filePath != null ? !filePath.equals(fileUploadOption.filePath) : fileUploadOption.filePath != null)
            return false;
        if (progressCallback != null ? !progressCallback.equals(fileUploadOption.progressCallback) : fileUploadOption.progressCallback != null)
            return false;
        if (completeCallback != null ? !completeCallback.equals(fileUploadOption.completeCallback) : fileUploadOption.completeCallback != null)
            return false;
        return checkStatus != null ? checkStatus.equals(fileUploadOption.checkStatus) : fileUploadOption.checkStatus == null;
    }

    /**
     * Requires a non-empty path, a status checker and an uploadType of 1 or 2; the progress and
     * complete callbacks are optional. For example, type 3 with a valid path and checker returns
     * false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(filePath) && checkStatus != null
                && (uploadType == 1 || uploadType == 2);
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields as equals. With uploadType 1 and
     * every other field null it yields 923521, that is 1×31^4.
     */
    @Override
    public int hashCode() {
        int result = uploadType;
        result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
        result = 31 * result + (progressCallback != null ? progressCallback.hashCode() : 0);
        result = 31 * result + (completeCallback != null ? completeCallback.hashCode() : 0);
        result = 31 * result + (checkStatus != null ? checkStatus.hashCode() : 0);
        return result;
    }
}
