/*
 * Collects the settings for a comment input dialog: which extras it shows (fast comments, GIF
 * button, drag bar, topic button, picture selection), its type, length limits, style ids, an
 * optional emoji keyboard config and sending-rate settings. The nested Builder holds a default for
 * every field, so build succeeds even when no setter is called. Each setter overwrites one field
 * and returns the same Builder for chaining, and build passes all seventeen values into the
 * constructor. Only inputDialogStyle is a var on the built config, so it alone can change after
 * building.
 */
package com.heytap.unified.comment.base.common

class UnifiedInputDialogConfig(
    val showFastComments: Boolean,
    val showGifBtn: Boolean,
    val dialogType: UnifiedInputDialogType,
    val hintMaxLength: Int,
    val enableSyncInput2FakeOnDismiss: Boolean,
    val inputDialogCharLimit: Int,
    val emojiKeyBoardConfig: UnifiedEmojiKeyBoardConfig?,
    val customStyleId: Int?,
    val customDarkModeStyleId: Int?,
    /**
     * 是否展现弹窗上部的拖拽条
     */
    val showDragBar: Boolean,
    /**
     * 是否启用输入框中的Topic按钮
     */
    val enableTopicBtn: Boolean,

    /**
     * 是否启用选择插图功能
     */
    val enableSelectPicture: Boolean,

    /**
     * 是否允许发送空内容
     */
    val enableSendButtonWithEmptyText: Boolean,
    /**
     * 是否自动隐藏弹窗当软键盘收起时
     */
    val autoDismissWhenSoftKeyboardHide: Boolean,
    /**
     * 发言间隔时长
     */
    val sendCommentInterval: Int,
    /**
     * 发言频繁提示文案
     */
    val sendCommentFrequentHint: String,
    var inputDialogStyle: Int?
) {
    /**
     * Defaults: fast comments and GIF button on, MINI type, hint length 30, char limit 200, send
     * interval 1, every other flag off, and the nullable fields null.
     */
    class Builder {

        private var showFastComments: Boolean = true

        private var showGifBtn: Boolean = true

        /**
         * The type is inferred as UnifiedInputDialogType from this MINI default.
         */
        private var dialogType = UnifiedInputDialogType.MINI

        private var hintMaxLength: Int = 30

        private var enableSyncInput2FakeOnDismiss: Boolean = false

        private var inputDialogCharLimit: Int = 200

        /**
         * Stays null unless setEmojiKeyBoardConfig is called; the setter takes a non-null config,
         * so once set it cannot be cleared through this Builder.
         */
        private var emojiKeyBoardConfig: UnifiedEmojiKeyBoardConfig? = null

        private var customStyleId: Int? = null

        private var customDarkModeStyleId: Int? = null
        /**
         * Passed to the constructor as showDragBar despite the different field name.
         */
        private var isShowDragBar:Boolean = false
        private var enableTopicBtn:Boolean = false
        private var enableSelectPicture:Boolean = false
        private var enableSendButtonWithEmptyText: Boolean = false
        private var autoDismissWhenSoftKeyboardHide: Boolean = false
        private var sendCommentInterval: Int = 1
        private var sendCommentFrequentHint: String = ""
        /**
         * Like the other nullable fields, this one can only move from null to a value, since its
         * setter takes a non-null Int.
         */
        private var inputDialogStyle: Int? = null

        fun setInputDialogStyle(inputDialogStyle: Int): Builder {
            this.inputDialogStyle = inputDialogStyle
            return this
        }

        fun setCustomDarkModeStyleId(customDarkModeStyleId: Int): Builder {
            this.customDarkModeStyleId = customDarkModeStyleId
            return this
        }

        fun setCustomStyleId(customStyleId: Int): Builder {
            this.customStyleId = customStyleId
            return this
        }

        fun setEmojiKeyBoardConfig(config: UnifiedEmojiKeyBoardConfig): Builder {
            this.emojiKeyBoardConfig = config

            return this
        }

        /**
         * No setter checks its value, so zero or negative numbers here and in the char limit and
         * interval pass straight into the config.
         */
        fun setHintMaxLength(length: Int): Builder {
            this.hintMaxLength = length

            return this
        }

        fun setDialogType(type: UnifiedInputDialogType): Builder {
            this.dialogType = type

            return this
        }

        fun setShowFastComments(showFastComments: Boolean): Builder {
            this.showFastComments = showFastComments

            return this
        }

        fun setShowGifBtn(showGifBtn: Boolean): Builder {
            this.showGifBtn = showGifBtn

            return this
        }

        fun setEnableSyncInput2FakeOnDismiss(flag: Boolean): Builder {
            this.enableSyncInput2FakeOnDismiss = flag

            return this
        }

        fun setInputDialogCharLimit(limit: Int): Builder {
            this.inputDialogCharLimit = limit

            return this
        }

        fun setShowDragBar(isShowDragBar:Boolean): Builder {
            this.isShowDragBar = isShowDragBar
            return this
        }

        fun setEnableTopicBtn(enable:Boolean): Builder {
            this.enableTopicBtn = enable
            return this
        }

        fun setEnableSelectPicture(enable:Boolean): Builder {
            this.enableSelectPicture = enable
            return this
        }

        /**
         * Unlike the other setters, this one has no set prefix.
         */
        fun enableSendButtonWithEmptyText(enable: Boolean): Builder {
            this.enableSendButtonWithEmptyText = enable
            return this
        }

        fun setAutoDismissWhenSoftKeyboardHide(autoDismiss: Boolean):Builder {
            this.autoDismissWhenSoftKeyboardHide = autoDismiss
            return this
        }

        fun setSendCommentInterval(interval: Int):Builder {
            this.sendCommentInterval = interval
            return this
        }

        fun setSendCommentFrequentHint(hint: String): Builder {
            this.sendCommentFrequentHint = hint
            return this
        }

        /**
         * Values go in by position; the Boolean flags sit side by side, so swapping two of them,
         * such as isShowDragBar and enableTopicBtn, would still compile but exchange their
         * meaning.
         */
        fun build(): UnifiedInputDialogConfig {
            return UnifiedInputDialogConfig(
                showFastComments,
                showGifBtn,
                dialogType,
                hintMaxLength,
                enableSyncInput2FakeOnDismiss,
                inputDialogCharLimit,
                emojiKeyBoardConfig,
                customStyleId,
                customDarkModeStyleId,
                isShowDragBar,
                enableTopicBtn,
                enableSelectPicture,
                enableSendButtonWithEmptyText,
                autoDismissWhenSoftKeyboardHide,
                sendCommentInterval,
                sendCommentFrequentHint,
                inputDialogStyle
            )
        }
    }
}
