/*
 * Bundles the two cached tables and the old-data pruning strategy, each nullable and changeable
 * after construction. The nested builder collects them through chained setters, and build passes
 * on whatever was set, leaving the other parts null.
 */
package com.heytap.unified.db

import com.heytap.unified.db.table.IThumbStatusInfoDB
import com.heytap.unified.db.table.IUnifiedCommentInfoDB

class UnifiedDBConfig(
    var thumbStatusInfoDB: IThumbStatusInfoDB?,
    var commentInfoDB: IUnifiedCommentInfoDB?,
    var oldDataRemoveStrategy: IUnifiedDBOldDataRemoveStrategy?
) {

    /**
     * Each with-method overwrites its field, so calling one twice keeps the last value, and build
     * may be called with nothing set.
     */
    class Builder {

        /**
         * 评论点赞表
         */
        private var thumbStatusInfoDB: IThumbStatusInfoDB? = null

        /**
         * 评论回复表
         */
        private var commentInfoDB: IUnifiedCommentInfoDB? = null

        /**
         * 数据清理策略
         */
        private var oldDataRemoveStrategy: IUnifiedDBOldDataRemoveStrategy? = null

        fun withThumbStatusInfoDB(thumbStatusInfoDB: IThumbStatusInfoDB): Builder {
            this.thumbStatusInfoDB = thumbStatusInfoDB
            return this
        }

        fun withCommentInfoDB(commentInfoDB: IUnifiedCommentInfoDB): Builder {
            this.commentInfoDB = commentInfoDB
            return this
        }

        fun withOldDataRemoveStrategy(strategy: IUnifiedDBOldDataRemoveStrategy): Builder {
            this.oldDataRemoveStrategy = strategy
            return this
        }

        /**
         * The builder's fields are not reset here, so later builds from the same builder reuse the
         * earlier values.
         */
        fun build(): UnifiedDBConfig  =
            UnifiedDBConfig(thumbStatusInfoDB, commentInfoDB, oldDataRemoveStrategy)
    }
}
