/*
 * Room DAO for comment_info. Lookups by reply id or by document id list rows newest first by
 * createTime, and inserts replace on an _id conflict. deleteAll and getCount are plain blocking
 * calls rather than suspend ones.
 */
package com.heytap.unified.db_impl.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.heytap.unified.db_impl.bean.CommentReplyInfoRoomBean

@Dao
interface CommentReplyDao {

    /**
     * Returns null when no row matches. If several rows share the id, the query sets no order for
     * which one comes back.
     */
    @Query("SELECT * FROM comment_info WHERE id = :id")
    suspend fun findById(id: String?): CommentReplyInfoRoomBean?

    @Query("SELECT * FROM comment_info WHERE docId = :docId ORDER BY createTime DESC")
    suspend fun findByDocId(docId: String): List<CommentReplyInfoRoomBean>

    @Query("SELECT * FROM comment_info WHERE type = :type AND docId = :docId ORDER BY createTime DESC")
    suspend fun findByDocIdAndType(type: String, docId: String): List<CommentReplyInfoRoomBean>

    /**
     * REPLACE fires only on a clash of _id. New beans carry _id 0, so callers keep reply ids
     * unique by deleting before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(comment: CommentReplyInfoRoomBean)

    @Query("DELETE FROM comment_info WHERE id = :deleteId")
    suspend fun deleteById(deleteId: String?)

    @Query("DELETE FROM comment_info")
    fun deleteAll()

    @Query("SELECT COUNT(_id) FROM comment_info")
    fun getCount(): Int
}
