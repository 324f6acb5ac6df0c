/*
 * Returns a canned posting result: postComment ignores its map argument, and each call builds the
 * same response with 0, an empty message and comment c0, whose text is "a new comment".
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentResponse.DataBean
import com.heytap.unified.comment.android.response.CommentResponse.Owner

class MockCommentService {

    fun postComment(map: Map<String, Any>): CommentResponse {
        return CommentResponse(
            0, "",
            DataBean(
                "c0",
                Owner(
                    "owner1",
                    "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1959779733,683430928&fm=26&gp=0.jpg"
                ),
                "docId",
                "a new comment",
                arrayOf(""),
                1604630115,
                1604630115,
                "111"
            )
        )

    }

}
