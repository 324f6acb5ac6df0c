/*
 * Keeps per-key network statistics as HubbleEntity rows in a local database and merges new samples
 * into them. A single HubbleDao is shared through getOrCreate, and init must supply the context
 * before the lazy database is first read, because the database is built from whatever context is
 * set at that moment. Batch writes, key lookups, full reads and clearing each catch exceptions and
 * only log them, so callers get no error and reads fall back to an empty list. updateHubbleEntity
 * merges a sample into the row with the same key, then hands control to HubbleDaoCheckStrategy,
 * which decides whether to send all rows and clear them.
 */
package com.heytap.okhttp.extension.hubble

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager

class HubbleDao(val logger: Logger) {

    companion object {
        const val DB_VERSION = 1
        const val DB_NAME = "hubble.db"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HubbleDao? = null

        /**
         * Closes the current instance's database and forgets the instance, so the next getOrCreate
         * builds a fresh DAO that needs init again before its database can exist.
         */
        fun release() {
            instance?.database?.close()
            instance = null
        }

        /**
         * Double-checked locking: only the first caller's logger is kept, and later calls return
         * the existing instance and ignore their logger argument.
         */
        fun getOrCreate(logger: Logger): HubbleDao? {
            if (instance == null) {
                synchronized(HubbleDao::class.java) {
                    if (instance == null) {
                        instance = HubbleDao(logger)
                    }
                }
            }
            return instance
        }
    }

    private var context: Context? = null
    private var statConfig: HttpStatConfig? = null
    private var heyCenter: HeyCenter? = null
    /**
     * Built once, on first access, from the context present at that time; if init has not run yet,
     * lazy stores null for good and every database call on this instance does nothing, with reads
     * returning an empty list.
     */
    val database: TapDatabase? by lazy {
        context?.let {
            TapDatabase(
                    it,
                    DbConfig(
                            DB_NAME,
                            DB_VERSION,
                            arrayOf(HubbleEntity::class.java)
                    )
            )
        }
    }
    /**
     * Holds its own last-check time, so push timing is tracked per DAO instance.
     */
    private val checkStrategy: IDaoCheckStrategy = HubbleDaoCheckStrategy(this)

    fun init(
            context: Context,
            heyCenter: HeyCenter,
            statConfig: HttpStatConfig
    ) {
        // The first context is kept, as its application context, so later init calls cannot swap
        // the context the lazy database depends on; heyCenter and statConfig are replaced on every
        // call.
        if (this.context == null) {
            this.context = context.applicationContext
        }
        this.heyCenter = heyCenter
        this.statConfig = statConfig
    }

    fun addHubbleList(hubbleList: List<HubbleEntity>) {
        try {
            // Rows are written with TYPE_INSERT_REPLACE_ON_CONFLICT inside the callback passed to
            // database.i; an exception is only logged, so the caller never learns that the batch
            // was not stored.
            database?.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.l(hubbleList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.d("HubbleLog", "HubbleDao: addHubbleList sqlite error")
        }
    }

    fun dropAllHubbleData() {
        try {
            database?.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", HubbleEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.d("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error")
        }
    }

    /**
     * Reads every row with a default QueryParam; a missing database or any exception gives an
     * empty list, so callers cannot tell an empty table from a failure.
     */
    fun getAllHubbleList(): List<HubbleEntity> {
        return try {
            database?.k(
                    QueryParam(),
                    HubbleEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger.d("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            return emptyList()
        }
    }

    /**
     * The key is bound as a ? argument instead of being spliced into the selection; no match, a
     * missing database or an error all return an empty list.
     */
    fun getHubbleEntityByKey(key: String): List<HubbleEntity> {
        return try {
            database?.k(
                    QueryParam(false, null, "key = ?", arrayOf(key)),
                    HubbleEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger.d("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            return emptyList()
        }
    }

    fun updateHubbleEntity(newEntity: HubbleEntity) {
        // Skips the update only when l() returns false; if WeakNetDetectManager.a returns null,
        // the comparison is false and the update goes ahead.
        if (WeakNetDetectManager.a(logger)?.l() == false) {
            return
        }
        logger.b("HubbleLog", "HubbleDao: updateHubbleEntity")
        try {
            val key: String = newEntity.key
            database?.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    val matchEntityList: List<HubbleEntity> = getHubbleEntityByKey(key)
                    if (matchEntityList.isEmpty()) {
                        // 如果表中没有该key的实体，则插入
                        db.l(
                                listOf(newEntity),
                                ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                        )
                    } else {
                        // 如果表中已经有该key的实体了，则需要进行per-dn-unit的统计数据的累加
                        db.a("key = '${key.replace("'", "''")}'", HubbleEntity::class.java)
                        // The old row was deleted just above by a selection built from the key
                        // text, with each single quote doubled so it stays inside the SQL literal;
                        // only the first matching row serves as the merge base.
                        val currentEntity: HubbleEntity = matchEntityList[0]
                        // 进行统计数据的累加
                        currentEntity.dns_cnt += newEntity.dns_cnt
                        currentEntity.dns_fail_cnt += newEntity.dns_fail_cnt
                        currentEntity.dns_suc_cnt += newEntity.dns_suc_cnt
                        currentEntity.dns_tm += newEntity.dns_tm
                        // Counts and total times add up, the max fields keep the larger value and
                        // the min fields the smaller; e.g. dns_min_tm 40 against a new 25 leaves
                        // 25, while dns_tm 100 plus 30 becomes 130.
                        if (currentEntity.dns_max_tm < newEntity.dns_max_tm) {
                            currentEntity.dns_max_tm = newEntity.dns_max_tm
                        }
                        if (currentEntity.dns_min_tm > newEntity.dns_min_tm) {
                            currentEntity.dns_min_tm = newEntity.dns_min_tm
                        }
                        currentEntity.connect_cnt += newEntity.connect_cnt
                        currentEntity.connect_fail_cnt += newEntity.connect_fail_cnt
                        currentEntity.connect_suc_cnt += newEntity.connect_suc_cnt
                        currentEntity.connect_session_cnt += newEntity.connect_session_cnt
                        currentEntity.connect_tm += newEntity.connect_tm
                        if (currentEntity.connect_max_tm < newEntity.connect_max_tm) {
                            currentEntity.connect_max_tm = newEntity.connect_max_tm
                        }
                        if (currentEntity.connect_min_tm > newEntity.connect_min_tm) {
                            currentEntity.connect_min_tm = newEntity.connect_min_tm
                        }
                        currentEntity.connect_300ms_cnt += newEntity.connect_300ms_cnt
                        currentEntity.connect_500ms_cnt += newEntity.connect_500ms_cnt
                        currentEntity.connect_1s_cnt += newEntity.connect_1s_cnt
                        currentEntity.connect_3s_cnt += newEntity.connect_3s_cnt
                        currentEntity.header_cnt += newEntity.header_cnt
                        currentEntity.header_suc_cnt += newEntity.header_suc_cnt
                        currentEntity.header_tm += newEntity.header_tm
                        currentEntity.call_cnt += newEntity.call_cnt
                        currentEntity.call_suc_cnt += newEntity.call_suc_cnt
                        currentEntity.call_tm += newEntity.call_tm
                        currentEntity.call_300ms_cnt += newEntity.call_300ms_cnt
                        currentEntity.call_500ms_cnt += newEntity.call_500ms_cnt
                        currentEntity.call_1s_cnt += newEntity.call_1s_cnt
                        currentEntity.call_3s_cnt += newEntity.call_3s_cnt
                        // Writes the merged row back after the old one was deleted, so the key
                        // ends up with a single combined row.
                        db.l(
                                listOf(currentEntity),
                                ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                        )
                    }
                    // 检测是否需要推送
                    checkStrategy.check(context, heyCenter, statConfig, logger)
                    // The push check runs on every update, inside this callback, after the row is
                    // written; it may read all rows and clear them before the callback returns.
                    return true
                }
            })
        } catch (e: Exception) {
            logger.d("HubbleLog", "HubbleDao: updateDnUnitSet sqlite error")
        }
    }

}
