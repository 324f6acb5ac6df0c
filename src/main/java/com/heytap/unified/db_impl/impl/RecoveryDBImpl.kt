/*
 * Returns the recovery ids LiveData from the recovery DAO of the shared CommentDatabase instance.
 */
package com.heytap.unified.db_impl.impl

import androidx.lifecycle.LiveData

import com.heytap.unified.db_impl.CommentDatabase

class RecoveryDBImpl {

    fun getRecoveryIds() : LiveData<List<Long>> {
      return CommentDatabase.getInstance().recoveryDao().getAllIds()
    }
}
