/*
 * Runs the two network steps of the picture flow and turns their outcome into one bus event. It
 * awaits the controller's getUploadUrl and keeps the response in a field. For a code-0 response
 * with data, it uploads the picture through UploadPictureToOcsAction. A 200 upload records the
 * file name and posts a reply or comment send event chosen by actionType, while a failed fetch or
 * any other upload code posts the upload-failed event. Each event goes to the group keyed by
 * mPrivateBusKey and carries the same UnifiedDataBundle.
 */
package com.heytap.unified.comment.android.mvc.controller

import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unified.comment.android.util.UriUtils
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 获取上传地址并上传图片，成功后按 actionType 发送评论或回复事件，失败则发送上传失败事件
 */
internal class UploadUrlFetchAction(val action: UploadPictureThenSendCommentAction) {

    /**
     * Written once per run before it is read, so it only holds this action's own fetch result.
     */
    private var uploadUrlResponse: UploadUrlResponse? = null

    suspend fun run(scope: CoroutineScope) {
        with(action) {
            // Awaiting right after async makes the step sequential; an exception from getUploadUrl
            // propagates out of run, so no event is posted for it.
            uploadUrlResponse = scope.async {
                action.controller.getUploadUrl(action.param)
            }.await()

            // A null response, a non-zero code or null data posts the failure event, as does a
            // finished upload that did not return 200.
            val response = uploadUrlResponse
            if (response == null || response.code != 0 || response.data == null) {
                UnifiedLiveDataBus.getInstance()
                    .getGroupLiveData(
                        action.controller.mPrivateBusKey,
                        "event_upload_pictures_to_ocs_failed"
                    )
                    .postValue(data)
                return
            }
            // The guard above already returned unless code is 0 and data is set, so this block and
            // its check pass whenever they are reached.
            uploadUrlResponse?.let {
                if (it.code == 0 && it.data != null) {
                    // The data object supplies uploadUrl, the upload target, and postUrl, whose
                    // file name is recorded after success.
                    val uploadUrl = it.data!!
                    UnifiedLogKit.instance.logInfo(
                        action.controller.getLogTag(),
                        "uploadUrl = $uploadUrl"
                    )

                    UnifiedLogKit.instance.logInfo(
                        action.controller.getLogTag(),
                        "filePath = $pictureFilePath"
                    )

                    // The action receives this instance so it can reach the controller and
                    // pictureFilePath through it.
                    val uploadResult = scope.async {
                        UploadPictureToOcsAction(uploadUrl.uploadUrl, this@UploadUrlFetchAction, scope).run()
                    }.await()

                    UnifiedLogKit.instance.logInfo(
                        action.controller.getLogTag(),
                        "uploadResult = $uploadResult"
                    )

                    // Only exactly 200 counts as success; a 201 or 204 takes the failure branch.
                    if (uploadResult == 200) {
                        // If the bundle holds no RawCommentData under key_input_comment, nothing
                        // is written but the send event still posts; otherwise the image list
                        // becomes a single file name.
                        data.getValue<RawCommentData>("key_input_comment")?.imageList =
                            arrayOf(UriUtils.extractFileNameFromUrl(uploadUrl.postUrl))

                        // A null bundle gives a null actionType, which matches neither reply
                        // constant and so sends a comment.
                        val actionType = data.bundle?.getInt("actionType")
                        when (actionType) {
                            // Both reply actions post the same event_send_reply_action with the
                            // same bundle.
                            CommentContextMenu.ACTION_REPLY_COMMENT -> {
                                with(action) {
                                    UnifiedLiveDataBus.getInstance()
                                        .getGroupLiveData(
                                            action.controller.mPrivateBusKey,
                                            "event_send_reply_action"
                                        ).postValue(data)
                                }
                            }

                            CommentContextMenu.ACTION_REPLY_REPLY -> {
                                with(action) {
                                    UnifiedLiveDataBus.getInstance()
                                        .getGroupLiveData(
                                            action.controller.mPrivateBusKey,
                                            "event_send_reply_action"
                                        ).postValue(data)
                                }
                            }

                            else -> {
                                with(action) {
                                    UnifiedLiveDataBus.getInstance()
                                        .getGroupLiveData(
                                            action.controller.mPrivateBusKey,
                                            "event_send_comment_action"
                                        ).postValue(data)
                                }
                            }
                        }
                    } else {
                        // This is the same event a failed URL fetch posts, so a listener cannot
                        // tell the two failures apart from the event alone.
                        with(action) {
                            UnifiedLiveDataBus.getInstance()
                                .getGroupLiveData(
                                    action.controller.mPrivateBusKey,
                                    "event_upload_pictures_to_ocs_failed"
                                )
                                .postValue(data)
                        }
                    }
                }
            }
        }
    }
}
