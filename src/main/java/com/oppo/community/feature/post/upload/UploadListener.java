/*
 * Callbacks an upload reports through: overall percentage, failure message, or server ids.
 */
package com.oppo.community.feature.post.upload;

import java.util.List;

/**
 * 资源号上传流程的进度
 *
 */

public interface UploadListener {
    void onProgress(int progress);

    void onFail(String errorMsg);

    void onSuccess(List<Long> ids);
}
