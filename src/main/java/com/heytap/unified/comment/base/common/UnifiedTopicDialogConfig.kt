/*
 * Carries an optional topic list dialog wrapper. The Builder leaves it null unless setDialog is
 * called, and dialogWrapper stays a var on the built config.
 */
package com.heytap.unified.comment.base.common

import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListDialogWrapper

class UnifiedTopicDialogConfig(
    var dialogWrapper: IUnifiedTopicListDialogWrapper?
) {
    class Builder{

        private var dialogWrapper: IUnifiedTopicListDialogWrapper? = null

        fun setDialog(dialogWrapper: IUnifiedTopicListDialogWrapper):Builder {
            this.dialogWrapper = dialogWrapper
            return this
        }

        fun build(): UnifiedTopicDialogConfig {
            return UnifiedTopicDialogConfig(dialogWrapper)
        }

    }
}
