/*
 * Wraps the hot-comment request so that any Exception becomes a flag instead of propagating, which
 * leaves callers to type-check the Any result.
 */
package com.oppo.community.feature.post.data

import kotlin.jvm.internal.Ref

/**
 * 加载热门评论：成功时直接拿到 [BaseResponse]，失败时只置 [addEmptyCommentView] 为 true 并返回 Unit。
 */
internal suspend fun loadHotCommentsOrEmpty(
    repository: PostDetailRepositoryImpl,
    tid: Long,
    addEmptyCommentView: Ref.BooleanRef,
): Any {
    return try {
        repository.serviceOf().getHotComments(tid)
    } catch (e: Exception) {
        // The catch branch ends in an assignment, so it evaluates to Unit.
        addEmptyCommentView.element = true
    }
}
