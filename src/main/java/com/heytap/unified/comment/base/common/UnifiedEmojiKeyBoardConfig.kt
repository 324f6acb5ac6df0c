/*
 * Holds optional emoji keyboard settings: whether it shows, a page size, three layout ids and a
 * spacing for page points. Every field is nullable and the Builder starts each at null, so a value
 * stays null unless its setter was called, and readers must treat null as not set. Setters return
 * the same Builder for chaining.
 */
package com.heytap.unified.comment.base.common

class UnifiedEmojiKeyBoardConfig(
    val showEmojiKeyBoard: Boolean?,
    val emojiPageSize: Int?,
    val emojiGridViewLayoutId: Int?,
    val emojiItemLayoutId: Int?,
    val emojiDeleteItemLayoutId: Int?,
    val emojiPagePointSpacing:Int?
) {
    class Builder {

        private var showEmojiKeyBoard: Boolean? = null

        private var emojiPageSize: Int? = null

        private var emojiGridViewLayoutId: Int? = null

        private var emojiItemLayoutId: Int? = null

        private var emojiDeleteItemLayoutId: Int? = null

        private var emojiPagePointSpacing: Int? = null

        fun setEmojiDeleteItemLayoutId(emojiDeleteItemLayoutId: Int): Builder {
            this.emojiDeleteItemLayoutId = emojiDeleteItemLayoutId
            return this
        }

        fun setEmojiGridViewLayoutId(emojiGridViewLayoutId: Int): Builder {
            this.emojiGridViewLayoutId = emojiGridViewLayoutId
            return this
        }

        /**
         * Fills emojiItemLayoutId even though the setter name drops the Id suffix.
         */
        fun setEmojiItemLayout(emojiItemLayoutId: Int): Builder {
            this.emojiItemLayoutId = emojiItemLayoutId
            return this
        }

        fun setEmojiPagePointsSpacing(emojiPagePointSpacing:Int): Builder {
            this.emojiPagePointSpacing = emojiPagePointSpacing
            return this
        }

        fun setEmojiPageSize(pageSize: Int): Builder {
            this.emojiPageSize = pageSize
            return this
        }


        fun setShowEmojiKeyBoard(isShow: Boolean): Builder {
            this.showEmojiKeyBoard = isShow
            return this
        }

        /**
         * Arguments go in by position in constructor order; five of them are Int, so a reordering
         * on one side would still compile but swap values.
         */
        fun build(): UnifiedEmojiKeyBoardConfig {
            return UnifiedEmojiKeyBoardConfig(
                showEmojiKeyBoard,
                emojiPageSize,
                emojiGridViewLayoutId,
                emojiItemLayoutId,
                emojiDeleteItemLayoutId,
                emojiPagePointSpacing
            )
        }
    }
}
