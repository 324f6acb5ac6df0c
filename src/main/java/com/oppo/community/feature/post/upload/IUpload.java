/*
 * Contract for uploading a post's media and reporting the result to an UploadListener.
 */
package com.oppo.community.feature.post.upload;

import com.oppo.community.core.service.data.post.SendPostInfo;

public interface IUpload {
    void upload(SendPostInfo sendPost, UploadListener listener);
}
