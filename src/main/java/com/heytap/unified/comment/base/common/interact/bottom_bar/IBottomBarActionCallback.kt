package com.heytap.unified.comment.base.common.interact.bottom_bar

import com.heytap.unified.comment.base.common.interact.OnPermissionGrantedCallBack
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * 底部留言操作回调接口
 */
interface IBottomBarActionCallback {
    /**
     * 发送评论
     */
    fun onSendComment(data: UnifiedDataBundle)

    /**
     * 是否拥有评论权限
     */
    fun isCommentPermissionGranted(
        scene: CommentPermissionScene,
        callback: OnPermissionGrantedCallBack
    ): Boolean
}
