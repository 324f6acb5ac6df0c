/*
 * Lets an upload task report a finished batch: its dataIndex, the events sent, their upload type
 * and whether the upload succeeded.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent

interface OnTrackUploadCallBack {
    fun onUploadResult(
        dataIndex: Long,
        events: List<ITrackEvent>,
        uploadType: Int,
        isUploadSuccess: Boolean
    )
}
