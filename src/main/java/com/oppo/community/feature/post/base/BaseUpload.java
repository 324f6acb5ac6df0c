/*
 * Holds the state of one image upload: an in-progress flag, an id and a listener. Subclasses
 * perform the upload and report success with the resulting PostImage list, progress, or an error
 * through UploadListener.
 */
package com.oppo.community.feature.post.base;

import com.oppo.community.core.service.data.PostImage;

import java.util.List;

public abstract class BaseUpload {
    protected boolean uploading = false;
    protected Long uploadId;
    public UploadListener listener;

    public void clearListener() {
        listener = null;
    }

    public interface UploadListener {
        void onUploadSuccess(List<PostImage> resultList);

        void onUploadProgress(int progress);

        void onUploadError(String errMsg, int errorType);
    }

    public Long getUploadId() {
        return uploadId;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setUploadId(Long uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * These are empty hooks that subclasses override; the base class does nothing at upload start
     * or after images are uploaded.
     */
    public void onUploadStart() {
    }

    public void onImagesUploaded(List<PostImage> resultList) {
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
