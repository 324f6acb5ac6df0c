/*
 * Callback receiving bytes written, total length and completion of one request body.
 */
package com.oppo.community.feature.post.upload;

public interface IProgressListener {
    void onProgress(long current, long contentLength, boolean done);
}
