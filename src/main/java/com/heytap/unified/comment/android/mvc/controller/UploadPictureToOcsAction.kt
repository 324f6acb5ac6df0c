/*
 * Performs the picture upload for an UploadUrlFetchAction and returns the status code that the
 * fetch action compares with 200.
 */
package com.heytap.unified.comment.android.mvc.controller

import kotlinx.coroutines.CoroutineScope

/**
 * 将图片上传到获取到的地址，返回上传结果码
 */
internal class UploadPictureToOcsAction(
    private val uploadUrl: String,
    private val action: UploadUrlFetchAction,
    private val scope: CoroutineScope
) {

    suspend fun run(): Int {
        with(action) {
            with(scope) {
                // Controller and picture path come from the fetch action; only the target URL is
                // this action's own.
                return action.controller.uploadPicture2OCS(action.pictureFilePath, uploadUrl)
            }
        }
    }
}
