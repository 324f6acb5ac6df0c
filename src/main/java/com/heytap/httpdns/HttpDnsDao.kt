/*
 * Stores DNS lookup data on the device in one database: domain unit rows, a domain white list,
 * server host rows, per-IP rows and address rows, each mapped from its entity class. A single
 * shared instance comes from obtain and owns a lazily built TapDatabase whose file name depends on
 * the process flag; release closes that database and drops the instance. Writes build an
 * IDbTransactionCallback that passes SQL condition text and/or lists to insert, while reads build
 * a QueryParam with bound arguments. Each data method catches Exception, logs a message naming the
 * method, and returns an empty or null result instead of throwing.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context

import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.c
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity

import okhttp3.httpdns.IpInfo

/**
 * The private constructor leaves obtain as the only way to get an instance. processFlag is read
 * only when dbName is first built, so it picks the database file for the life of this instance.
 */
class HttpDnsDao private constructor(
    val context: Context,
    private val logger: Logger? = null,
    private var processFlag: String? = ""
) {
    companion object {
        /**
         * Passed to DbConfig together with the file name from dbName.
         */
        const val DB_VERSION = 1
        /**
         * Base of the database file name. dbName appends the process flag, if there is one, and
         * ".db".
         */
        const val DB_BASE_NAME = "net_okhttp_v3"
        const val LOG_TAG = "HttpDnsDao"

        /**
         * Volatile makes a thread that reads a non-null value also see the fully constructed
         * instance. This is what obtain's unlocked first check depends on.
         */
        @Volatile
        private var INSTANCE: HttpDnsDao? = null

        /**
         * Closes the current instance's database and clears the singleton. The next obtain then
         * builds a new instance, taking its context, logger and processFlag from that call.
         */
        fun release() {
            INSTANCE?.database?.close()
            INSTANCE = null
        }

        /**
         * Arguments only count on the call that creates the instance. Later calls return the
         * existing one unchanged, even if they pass a different context, logger or processFlag.
         */
        fun obtain(
            context: Context,
            logger: Logger? = null,
            processFlag: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            // This unlocked check skips the lock on every call after the first.
            if (INSTANCE == null) {
                synchronized(HttpDnsDao::class.java) {
                    // Checked again under the lock so that two threads that both passed the first
                    // check create only one instance.
                    if (INSTANCE == null) {
                        INSTANCE = HttpDnsDao(
                            context,
                            logger,
                            processFlag
                        )
                    }
                }
            }
            // At this point INSTANCE has been set, either by this thread or by the one that held
            // the lock.
            return INSTANCE!!
        }
    }


    /**
     * Kotlin's default lazy is synchronized, so the database object is built only once, on first
     * access, using dbName and the entity classes listed in DbConfig.
     */
    val database: TapDatabase by lazy {
        TapDatabase(
            context,
            DbConfig(
                dbName,
                DB_VERSION,
                DomainUnitEntity::class.java,
                DomainWhiteEntity::class.java,
                ServerHostInfo::class.java,
                IpInfo::class.java,
                DomainUnitEntity::class.java,
                AddressInfo::class.java
            )
        )
    }

    fun dropAllUnitData() {
        try {
            // Unlike clearDnUnitSet and dropDnUnit, no host or aug filter is put into the
            // condition text.
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", DomainUnitEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "dropAllUnitData sqlite error")
        }
    }

    fun getAllDnUnitSet(): List<DomainUnitEntity> {
        return try {
            database.k(QueryParam(), DomainUnitEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "getAllDnUnitSet sqlite error")
            emptyList()
        }

    }

    /**
     * Picks the condition from aug after c(). If that is empty, only host is matched. Otherwise
     * both are matched, e.g. host "a.com" and aug "x" give "host='a.com' and aug='x'". Quotes in
     * either value are doubled by escapeSql.
     */
    fun clearDnUnitSet(host: String, aug: String) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    val ret = if (aug.c().isEmpty()) {
                        db.a("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.a("host='${escapeSql(host)}' and aug='${escapeSql(aug)}'", DomainUnitEntity::class.java)
                    }
                    logger?.b(LOG_TAG, "updateDnUnitSet del $host: $ret")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "clearDnUnitSet sqlite error")
        }
    }

    /**
     * Builds the same host or host-and-aug condition as clearDnUnitSet, then inserts setInfo with
     * replace-on-conflict. Both steps run inside one callback.
     */
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    val ret = if (setInfo.aug.c().isEmpty()) {
                        db.a("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.a("host='${escapeSql(host)}' and aug='${escapeSql(setInfo.aug)}'", DomainUnitEntity::class.java)
                    }

                    // Only the first element of the returned list goes into the log line.
                    val ret2 = db.l(listOf(setInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.b(LOG_TAG, "updateDnUnitSet del $setInfo: $ret and insertRet:${ret2?.firstOrNull()}")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "updateDnUnitSet sqlite error")
        }
    }

    /**
     * aug may be null here. isNullOrEmpty sends both null and "" to the host-only condition,
     * without going through c().
     */
    fun dropDnUnit(host: String, aug: String?) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    if (aug.isNullOrEmpty()) {
                        db.a("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.a("host='${escapeSql(host)}' and aug='${escapeSql(aug)}'", DomainUnitEntity::class.java)
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "dropDnUnit sqlite error")
        }
    }

    /**
     * Binds host as a query argument and does not filter on aug, so every stored aug variant of
     * that host is returned. If k yields null or throws, the result is an empty list.
     */
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        return try {
            database.k(
                QueryParam(
                    selection = "host = ?",
                    selectionArgs = arrayOf(host)
                ), DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    /**
     * Both the table-wide condition call and the insert of dnList sit in one callback.
     * addWhiteList, by contrast, only inserts.
     */
    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", DomainWhiteEntity::class.java)
                    db.l(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "updateWhiteDomainList sqlite error")
        }
    }

    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            database.k(QueryParam(), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "getWhiteDomainList sqlite error")
            emptyList()
        }
    }

    /**
     * Only inserts. Rows that clash on the table's keys are handled by
     * TYPE_INSERT_REPLACE_ON_CONFLICT; the other stored rows are left as they are.
     */
    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.l(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "addWhiteList sqlite error")
        }
    }

    fun clearWhiteList() {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", DomainWhiteEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "clearWhiteList sqlite error")
        }
    }

    /**
     * Builds one condition per item from its host, carrier and dnsType, then inserts the whole
     * list in a single call. Example: two items for host "a.com" and carrier "c1" with the same
     * dnsType produce the same condition twice.
     */
    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    ipList.forEach {
                        db.a(
                            "host = '${escapeSql(it.host)}' AND carrier = '${escapeSql(it.carrier)}' AND dnsType = '${it.dnsType}'",
                            IpInfo::class.java
                        )
                    }
                    db.l(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "insertOrReplaceIpInfo sqlite error")
        }
    }

    /**
     * On an exception this returns null, not an empty list. queryAddressInfoList relies on that
     * null to keep an address's loaded ipList unchanged. dnsType is bound as text from value(),
     * e.g. a value of 1 becomes "1".
     */
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        return try {
            database.k(
                QueryParam(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                ), IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryIpInfoList sqlite error")
            null
        }
    }

    /**
     * Groups the matching rows by host and carrier joined with no separator. For example, host
     * "a.com" with carrier "c1" gives the key "a.comc1". The linked map keeps keys in the order
     * they are first seen.
     */
    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        return try {
            database.k(
                QueryParam(
                    selection = "dnsType = ?",
                    selectionArgs = arrayOf(dnsType.value().toString())
                ), IpInfo::class.java
            )?.run {
                // grouped by host followed by carrier
                val ipMap = linkedMapOf<String, MutableList<IpInfo>>()
                forEach { ipInfo ->
                    "${ipInfo.host}${ipInfo.carrier}"
                        .let { ipMap.getOrPut(it) { mutableListOf() } }
                        .add(ipInfo)
                }
                // Because run is inline, this return exits queryIpInfoByType itself. The emptyMap
                // after the elvis operator is used only when k yields null.
                return ipMap
            } ?: emptyMap()
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }

    /**
     * Sets only failCount, failTime and failMsg. Each row is matched on host, carrier, dnsType,
     * ip, port and the dn_unit_set column, which is filled from dnUnitSet. There is one call per
     * item, and each call's result is logged.
     */
    fun updateIpInfos(ipList: List<IpInfo>) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    ipList.forEach { ipInfo ->
                        val values = ContentValues().apply {
                            put("failCount", ipInfo.failCount)
                            put("failTime", ipInfo.failTime)
                            put("failMsg", ipInfo.failMsg)
                        }
                        db.c(
                            values,
                            "host = '${escapeSql(ipInfo.host)}' AND carrier = '${escapeSql(ipInfo.carrier)}' AND dnsType = '${ipInfo.dnsType}' AND ip = '${escapeSql(ipInfo.ip)}' AND port = '${ipInfo.port}' AND dn_unit_set = '${escapeSql(ipInfo.dnUnitSet)}'",
                            IpInfo::class.java
                        ).apply {
                            logger?.l(
                                LOG_TAG,
                                "updateIpInfo $ipInfo result $this"
                            )
                        }
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "updateIpInfo sqlite error")
        }
    }

    /**
     * Same shape as clearAddressInfoList and dropServerList, but for the IpInfo table.
     */
    fun clearIpInfoList() {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", IpInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "clearIpInfolist sqlite error")
        }

    }


    /**
     * Builds the same host, carrier and dnsType condition for the AddressInfo table and the IpInfo
     * table, then inserts the address and its ipList. This keeps an address row and its IP rows
     * under the same three values.
     */
    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a(
                        "host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}' AND dnsType = '${addressInfo.dnsType}'",
                        AddressInfo::class.java
                    )
                    db.l(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    db.a(
                        "host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}' AND dnsType = '${addressInfo.dnsType}'",
                        IpInfo::class.java
                    )
                    db.l(addressInfo.ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "updateAddressInfos sqlite error")
        }
    }

    /**
     * Like clearIpInfoList, this passes no filter text.
     */
    fun clearAddressInfoList() {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", AddressInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "clearAddressInfoList sqlite error")
        }
    }

    /**
     * Only the first matching address row is used. apply runs even when that row is null, so
     * queryIpInfoList is still called, and the safe call then skips the list update. If the IP
     * query returns null, ipList stays as loaded; otherwise its contents are replaced with the IP
     * rows.
     */
    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        return try {
            database.k(
                QueryParam(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                ), AddressInfo::class.java
            )?.firstOrNull().apply {
                queryIpInfoList(host, dnsType, carrier)?.let {
                    this?.ipList?.run {
                        clear()
                        addAll(it)
                    }
                }
            }
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryAddressInfoList sqlite error")
            null
        }
    }

    /**
     * Runs one IP query per address row, so N stored addresses mean N+1 queries. DnsType.fromValue
     * turns the stored dnsType back into the enum for the query. IP rows are appended to ipList
     * without clearing it first.
     */
    fun queryAddressInfoAll(): List<AddressInfo>? {
        return try {
            database.k(QueryParam(), AddressInfo::class.java)?.apply {
                forEach {
                    queryIpInfoList(it.host, DnsType.fromValue(it.dnsType), it.carrier)?.let { ipInfos ->
                        it.ipList.addAll(ipInfos)
                    }
                }
            }
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryAddressInfoAll sqlite error")
            null
        }
    }

    /**
     * Returns null on an exception, so callers can tell a failed read from a table with no rows.
     */
    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            database.k(QueryParam(), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryServerHostList sqlite error")
            null
        }
    }

    /**
     * Matches on the presetHost column, which is the same column updateServerHostList builds its
     * condition from.
     */
    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        return try {
            database.k(
                QueryParam(
                    selection = "presetHost = ?",
                    selectionArgs = arrayOf(host)
                ), ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "queryServerListByHost sqlite error")
            null
        }
    }

    /**
     * The condition covers presetHost only, not carrier. Before the insert, each item's carrier
     * field is set to carrier.c(), which changes the objects the caller passed in.
     */
    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("presetHost = '${escapeSql(presetHost)}'", ServerHostInfo::class.java)
                    list.forEach {
                        it.carrier = carrier.c()
                    }
                    db.l(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            }
            )
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "updateServerHostList sqlite error")
        }
    }

    /**
     * Same shape as the other clear methods, applied to ServerHostInfo.
     */
    fun dropServerList() {
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    db.a("", ServerHostInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.l(LOG_TAG, "dropServerList sqlite error")
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private fun escapeSql(value: String?): String = value.toString().replace("'", "''")

    /**
     * For example, a processFlag of "push" gives "net_okhttp_v3_push.db", while a null or empty
     * processFlag gives "net_okhttp_v3.db". This keeps each flagged process on its own file.
     */
    private val dbName: String by lazy {
        if (processFlag.isNullOrEmpty()) {
            "$DB_BASE_NAME.db"
        } else {
            "${DB_BASE_NAME}_$processFlag.db"
        }
    }
}
