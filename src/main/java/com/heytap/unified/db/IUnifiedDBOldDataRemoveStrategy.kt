/*
 * Hook that prunes old cached rows; it receives both tables, and either one may be null.
 */
package com.heytap.unified.db

import com.heytap.unified.db.table.IThumbStatusInfoDB
import com.heytap.unified.db.table.IUnifiedCommentInfoDB

interface IUnifiedDBOldDataRemoveStrategy {

    /**
     * 删除旧数据的策略
     */
    suspend fun removeOldData(thumbStatusDB: IThumbStatusInfoDB?, commentReplyDB: IUnifiedCommentInfoDB?)
}
