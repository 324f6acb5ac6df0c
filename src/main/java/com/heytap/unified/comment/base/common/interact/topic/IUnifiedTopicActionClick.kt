/*
 * Declares callbacks for topic actions: sharing a topic by its url, title, summary and image url,
 * where the web view may be null, and handling the more action, which needs a container and a
 * non-null web view.
 */
package com.heytap.unified.comment.base.common.interact.topic

import android.app.Activity
import android.widget.FrameLayout
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

interface IUnifiedTopicActionClick {
    /**
     * 分享话题
     */
    fun topicShareActionClick(
        activity: Activity,
        webView: IUnifiedCommentWebView?,
        url: String,
        title: String,
        summary: String,
        imgUrl: String,
    )

    /**
     * 处理话题的更多action点击，toast or dialog
     */
    fun moreActionClick(
        activity: Activity,
        container: FrameLayout,
        webView: IUnifiedCommentWebView,
    )
}
