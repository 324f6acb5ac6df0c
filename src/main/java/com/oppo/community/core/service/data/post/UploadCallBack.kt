/*
 * Upload lifecycle listener; progress and finish are marked for worker threads, start is not.
 */
package com.oppo.community.core.service.data.post

import androidx.annotation.WorkerThread

interface UploadCallBack {

    fun onUploadStart(postingInfo: SendPostInfo?)

    @WorkerThread
    fun onUploadFinish(postingInfo: SendPostInfo?)

    @WorkerThread
    fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int)

}
