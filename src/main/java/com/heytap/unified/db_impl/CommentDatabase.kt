/*
 * Room database with three tables, handed out as a lazily built process-wide singleton once
 * setAppContext has supplied a context. The first build also starts a one-time recovery check. On
 * the main thread it observes the recovery ids, and on each emission it posts true to needRecovery
 * if a file named comment_db exists. If attaching that observer throws IllegalStateException, the
 * file is deleted and the database is rebuilt under dbLock.
 */
package com.heytap.unified.db_impl

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.heytap.unified.db_impl.bean.CommentReplyInfoRoomBean
import com.heytap.unified.db_impl.bean.RecoveryBean
import com.heytap.unified.db_impl.bean.ThumbStatusInfoRoomBean
import com.heytap.unified.db_impl.dao.CommentReplyDao
import com.heytap.unified.db_impl.dao.RecoveryDao
import com.heytap.unified.db_impl.dao.ThumbStatusDao
import com.heytap.unified.db_impl.impl.RecoveryDBImpl
import com.heytap.unified.log_kit.UnifiedLogKit
import java.io.File
import java.util.concurrent.locks.ReentrantLock

/**
 * Raising the version without a migration drops all tables, because the builder falls back to
 * destructive migration.
 */
@Database(
    entities = [CommentReplyInfoRoomBean::class, RecoveryBean::class, ThumbStatusInfoRoomBean::class],
    version = 5
)
abstract class CommentDatabase : RoomDatabase() {

    /**
     * Written only through postValue, so it can be flagged from a background thread; it holds no
     * value until first flagged.
     */
    private val needRecovery: MutableLiveData<Boolean> = MutableLiveData()

    open fun getNeedRecovery(): LiveData<Boolean>? = needRecovery

    abstract fun commentReplyDao(): CommentReplyDao
    abstract fun recoveryDao(): RecoveryDao

    abstract fun thumbStatusDao(): ThumbStatusDao


    /**
     * 消息通知，通知数据库文件有异常，需要进行处理
     */
    private fun notifyDatabaseIsPanic() {
        needRecovery.postValue(true)
    }


    private fun checkOldDB(context: Context) {
        val comment = context.getDatabasePath("comment_db")
        if (comment.exists()) {
            notifyDatabaseIsPanic()
        }
    }

    companion object {

        const val LOG_TAG = "CommentDatabase"

        /**
         * Must be set before the first getInstance call, because getInstance throws while this is
         * null.
         */
        private var appContext: Context? = null

        fun getAppContext(): Context? = appContext

        fun setAppContext(context: Context?) {
            appContext = context
        }

        const val DB_NAME = "comment_db"

        @Volatile
        private var INSTANCE: CommentDatabase? = null

        /**
         * Keeps recoverDB from attaching the observer more than once while it stays true,
         * including across a rebuild.
         */
        var checkRecovery: Boolean = false

        /**
         * Double-checked lazy init under both the class monitor and dbLock. setAppContext must run
         * first; otherwise the exception is logged and rethrown to the caller.
         */
        fun getInstance(): CommentDatabase {
            if (INSTANCE == null) {
                synchronized(CommentDatabase::class.java) {
                    try {
                        dbLock.lock()
                        if (INSTANCE == null) {
                            // The throw goes through the catch below, which logs and rethrows it;
                            // INSTANCE stays null, so a later call tries again.
                            val appContext = appContext ?: throw IllegalStateException("CommentDatabase appContext is not set")
                            INSTANCE = buildDatabase(appContext)
                            // Recovery starts only after INSTANCE is assigned, because the posted
                            // observer dereferences INSTANCE.
                            recoverDB(appContext)
                            // Returning inside try still runs the finally block, so dbLock is
                            // released.
                            return INSTANCE!!
                        }
                    } catch (exception: Exception) {
                        UnifiedLogKit.instance.logError(LOG_TAG, "database error ${exception.message}")
                        throw exception
                    } finally {
                        dbLock.unlock()
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * 用来对数据库操作做同步
         */
        var dbLock = ReentrantLock()

        private fun deleteDB(context: Context): Boolean {
            // Closes the open instance before deleting its file; INSTANCE still refers to the
            // closed database until it is reassigned.
            INSTANCE?.close()
            // Resolves the path from dataDir and deletes only the main file, returning false if
            // the file was missing or could not be removed.
            val dbFile = File("${context.applicationInfo.dataDir}/databases")
            val database = File(dbFile, DB_NAME)
            return database.delete()
        }

        private fun buildDatabase(context: Context): CommentDatabase {
            // Multi-instance invalidation passes table changes between instances opened on the
            // same file, including across processes.
            return Room.databaseBuilder(context, CommentDatabase::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .build()
        }

        @SuppressLint("CheckResult")
        private fun recoverDB(context: Context) {
            if (!checkRecovery) {
                checkRecovery = true
                val recoveryDBImpl = RecoveryDBImpl()
                // observeForever 需要在主线程调用
                val handler = Handler(Looper.getMainLooper())
                // post returns at once and the observer attaches later on the main thread,
                // where the catch below also runs.
                handler.post {
                    try {
                        val recoveryRX = recoveryDBImpl.getRecoveryIds()
                        // Every emission re-runs the file check, so the flag can be posted again
                        // and again; observeForever has no owner that would detach it.
                        recoveryRX.observeForever {
                            INSTANCE!!.checkOldDB(context)
                        }

                    } catch (exception: Throwable) {
                        UnifiedLogKit.instance.logError(LOG_TAG, "database has error ${exception.message}")
                        // Only IllegalStateException leads to delete and rebuild; other errors are
                        // just logged.
                        if (exception is IllegalStateException) {
                            try {
                                dbLock.lock()
                                val status = deleteDB(context)
                                // A fresh instance is built only after the file is removed, and
                                // its file check then runs once without a new observer.
                                if (status) {
                                    INSTANCE = buildDatabase(context)
                                    INSTANCE!!.checkOldDB(context)
                                }
                            } catch (e: Exception) {
                                UnifiedLogKit.instance.logError(LOG_TAG, "database deal fail ${e.message}")
                            } finally {
                                dbLock.unlock()
                            }
                        }
                    }
                }
            }
        }

    }
}
