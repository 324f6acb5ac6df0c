/*
 * Room DAO for thumb_status. Rows are found and deleted by uid, commentId and replyId, replaced on
 * an _id conflict when inserted, and trimmed one at a time from either end of the _id range.
 */
package com.heytap.unified.db_impl.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.heytap.unified.db_impl.bean.ThumbStatusInfoRoomBean

@Dao
interface ThumbStatusDao {

    @Query("SELECT * FROM thumb_status WHERE uid = :uid AND commentId = :commentId AND replyId = :replyId")
    suspend fun findByKey(uid: String, commentId: String, replyId: String): ThumbStatusInfoRoomBean?

    @Query("SELECT * FROM thumb_status")
    fun getAll(): List<ThumbStatusInfoRoomBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(status: ThumbStatusInfoRoomBean)

    /**
     * Generated _id values grow with each insert, so MIN(_id) picks the oldest row. On an empty
     * table the subquery yields NULL and nothing is deleted.
     */
    @Query("DELETE FROM thumb_status WHERE _id = (SELECT MIN(_id) FROM thumb_status)")
    fun deleteFirst()

    @Query("DELETE FROM thumb_status")
    fun deleteAll()

    @Query("DELETE FROM thumb_status WHERE uid = :uid AND commentId = :commentId AND replyId = :replyId")
    suspend fun deleteByKey(uid: String, commentId: String, replyId: String)

    @Query("DELETE FROM thumb_status WHERE uid = :uid AND replyId = :replyId")
    suspend fun deleteByUidAndReplyId(uid: String, replyId: String)

    @Query("DELETE FROM thumb_status WHERE _id = (SELECT MAX(_id) FROM thumb_status)")
    fun deleteLast()

    /**
     * Room matches the row to update by _id alone, so the bean must carry the _id of an existing
     * row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(status: ThumbStatusInfoRoomBean)

    @Query("SELECT COUNT(_id) FROM thumb_status")
    fun getCount(): Int
}
