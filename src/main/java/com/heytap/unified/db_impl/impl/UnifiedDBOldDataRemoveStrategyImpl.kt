/*
 * Trimming strategy run against the stores passed in. A null thumb status store makes it a no-op,
 * and the comment store argument is never read.
 */
package com.heytap.unified.db_impl.impl

import android.content.Context

import com.heytap.unified.db.IUnifiedDBOldDataRemoveStrategy
import com.heytap.unified.db.table.IThumbStatusInfoDB
import com.heytap.unified.db.table.IUnifiedCommentInfoDB

class UnifiedDBOldDataRemoveStrategyImpl(context: Context) : UnifiedBaseCommentInfoDBImpl(context), IUnifiedDBOldDataRemoveStrategy {
    // Drops the oldest thumb status row once the table holds more than 100 entries.
    override suspend fun removeOldData(thumbStatusDb: IThumbStatusInfoDB?, commentDb: IUnifiedCommentInfoDB?) {
        if (thumbStatusDb != null) {
            // Only one row goes per call, so a table at 105 rows needs five calls to reach 100.
            if (thumbStatusDb.size() > 100) {
                thumbStatusDb.clearOldThumbStatus()
            }
        }
    }
}
