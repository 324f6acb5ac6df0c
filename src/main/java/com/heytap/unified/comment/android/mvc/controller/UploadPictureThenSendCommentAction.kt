/*
 * Bundles the upload parameter, local picture path and event bundle, then hands them to
 * UploadUrlFetchAction inside the controller's coroutine context.
 */
package com.heytap.unified.comment.android.mvc.controller

import com.heytap.unified.comment.base.common.GetUploadUrlParam
import com.heytap.unifiedstatistic.UnifiedDataBundle
import kotlinx.coroutines.withContext

/**
 * 在控制器的协程上下文中获取上传地址，上传图片后发送评论
 */
internal class UploadPictureThenSendCommentAction(
    val controller: AbstractUnifiedCommentController,
    val param: GetUploadUrlParam,
    val pictureFilePath: String,
    val data: UnifiedDataBundle
) {
    suspend fun run() {
        // The controller scope's Job becomes the parent here, so cancelling that scope also stops
        // the fetch and the upload.
        withContext(controller.coroutineScope.coroutineContext) {
            UploadUrlFetchAction(this@UploadPictureThenSendCommentAction).run(this)
        }
    }
}
