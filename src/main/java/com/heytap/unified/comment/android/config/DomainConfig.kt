/*
 * Keeps host URLs as const values, since Kotlin annotation arguments such as the BaseUrl arrays in
 * CommentDomains must be compile-time constants.
 */
package com.heytap.unified.comment.android.config

/**
 * Production hosts come in https and http pairs.
 */
object DomainConfig {
    //评论开发域名
    const val devCommentUrl = "http://comment-dev.example"

    //评论测试域名
    const val testCommentUrl = "http://comment-test.example/"

    //评论生产域名
    const val mainCommentUrl = "https://comment.example"

    //评论生产域名http
    const val mainCommentUrlHttp = "http://comment.example"

    //评论本地
    const val localCommentUrl = "http://comment-local.example"

    //话题生产域名
    const val mainTopicUrl = "https://topic.example"

    //话题生产域名http
    const val mainTopicUrlHttp = "http://topic.example"
}
