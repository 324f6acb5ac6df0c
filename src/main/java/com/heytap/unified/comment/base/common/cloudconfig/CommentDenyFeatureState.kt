/*
 * Holds a comment-deny state built from a cloud config integer read under the CommentSwitchStatus
 * key, and answers whether sending or all commenting is blocked. Values 0, 1 and 2 map to
 * TYPE_DEFAULT, TYPE_SHOWING and TYPE_DISABLE, and any other value falls back to TYPE_DEFAULT.
 */
package com.heytap.unified.comment.base.common.cloudconfig

class CommentDenyFeatureState (var state: CommentDenyFeature): ICommentFeatureState<CommentDenyFeature> {
    val isCommentTotallyDenied: Boolean
        get() = state === CommentDenyFeature.TYPE_DISABLE

    /**
     * True for both TYPE_SHOWING and TYPE_DISABLE, so only TYPE_DEFAULT lets a comment be sent.
     */
    fun isSendCommentDenied(): Boolean {
        return state !== CommentDenyFeature.TYPE_DEFAULT
    }

    /**
     * Changes state in place using the same mapping as fromValue; for example, 7 gives
     * TYPE_DEFAULT.
     */
    fun updateValue(value: Int) {
        state = when(value) {
            0 -> CommentDenyFeature.TYPE_DEFAULT
            1 -> CommentDenyFeature.TYPE_SHOWING
            2 -> CommentDenyFeature.TYPE_DISABLE
            else -> CommentDenyFeature.TYPE_DEFAULT
        }
    }

    companion object {

        // 对应评论功能开关的Key
        private var KEY_COMMENT_SWITCH_STATUS = "CommentSwitchStatus"

        fun key(): String {
            return KEY_COMMENT_SWITCH_STATUS
        }

        fun fromValue(value: Int): CommentDenyFeatureState {
            return CommentDenyFeatureState(
                when(value) {
                    0 -> CommentDenyFeature.TYPE_DEFAULT
                    1 -> CommentDenyFeature.TYPE_SHOWING
                    2 -> CommentDenyFeature.TYPE_DISABLE
                    else -> CommentDenyFeature.TYPE_DEFAULT
                }
            )
        }
    }
}
