/*
 * Exposes the ids in the recovery table as LiveData. The invalidation tracker watches the recovery
 * table and reruns the query when the table changes while the LiveData is observed; false runs the
 * query outside a transaction. Each run reads the first column of every row as a Long, then closes
 * the cursor and returns the statement to Room's pool.
 */
package com.heytap.unified.db_impl.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * The code Room generates for [RecoveryDao]: a LiveData that the invalidation tracker refreshes
 * whenever the recovery table changes.
 */
class RecoveryDao_Impl(private val __db: RoomDatabase) : RecoveryDao {

    override fun getAllIds(): LiveData<List<Long>> {
        return __db.invalidationTracker.createLiveData(arrayOf("recovery"), false, Callable<List<Long>?> {
            val _statement = RoomSQLiteQuery.acquire("SELECT * FROM recovery", 0)
            val _cursor = query(__db, _statement, false, null)
            try {
                val _result = ArrayList<Long>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result.add(_cursor.getLong(0))
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }
}
