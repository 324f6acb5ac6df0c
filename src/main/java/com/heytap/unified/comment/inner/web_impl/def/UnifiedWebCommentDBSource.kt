/*
 * Stores a user's thumb status for a comment or reply through the shared UnifiedCommentDBHandler,
 * updating an existing record instead of always inserting a new one.
 */
package com.heytap.unified.comment.inner.web_impl.def

import com.heytap.unified.comment.base.common.db.AbsUnifiedCommentDBSource
import com.heytap.unified.comment.base.common.db.IUnifiedCommentDBHandler
import com.heytap.unified.comment.base.common.db.UnifiedCommentDBHandler
import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db.bean.ThumbStatusInfo

class UnifiedWebCommentDBSource : AbsUnifiedCommentDBSource() {

    override var unifiedCommentDBHandler: IUnifiedCommentDBHandler = UnifiedCommentDBHandler.INSTANCE

    override suspend fun insertThumb(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo) {
        // The lookup uses uid, commentId and replyId. If a record is found, only its status is
        // replaced and written back; otherwise info is inserted as given.
        getThumbStatusInfoById(dbConfig, info.uid, info.commentId, info.replyId)?.apply {
            status = info.status
            unifiedCommentDBHandler.updateThumbStatusInfoById(dbConfig, this)
        } ?: unifiedCommentDBHandler.insertThumb(dbConfig, info)
    }
}
