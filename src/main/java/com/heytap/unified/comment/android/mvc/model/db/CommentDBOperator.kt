/*
 * Singleton comment database source. It plugs UnifiedCommentDBHandler.INSTANCE into the inherited
 * AbsUnifiedCommentDBSource. The handler is a var, so it can be replaced at runtime.
 */
package com.heytap.unified.comment.android.mvc.model.db

import com.heytap.unified.comment.base.common.db.AbsUnifiedCommentDBSource
import com.heytap.unified.comment.base.common.db.IUnifiedCommentDBHandler
import com.heytap.unified.comment.base.common.db.UnifiedCommentDBHandler

object CommentDBOperator : AbsUnifiedCommentDBSource() {
    override var unifiedCommentDBHandler: IUnifiedCommentDBHandler = UnifiedCommentDBHandler.INSTANCE
}
