/*
 * Room database over LocalMsgEntity rows, reached through MsgDao and shared as one lazily built
 * instance.
 */
package com.oppo.community.feature.chat.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LocalMsgEntity::class], version = 1, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {

    abstract fun getMsgDao(): MsgDao

    companion object {

        @Volatile
        private var INSTANCE: ChatDatabase? = null

        /**
         * The volatile read skips the lock once the database exists. The second check inside
         * synchronized stops two threads from each building a database.
         */
        fun getDatabase(context: Context): ChatDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context, ChatDatabase::class.java, "chat_database").build()
                    .also { INSTANCE = it }
            }
        }
    }
}
