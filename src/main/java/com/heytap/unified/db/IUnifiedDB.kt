/*
 * Shared contract for clearing a database, counting its entries and naming it.
 */
package com.heytap.unified.db

interface IUnifiedDB {

    /**
     * 清空数据库内容
     */
    fun deleteAll()

    /**
     * 获取数据库条目数量
     */
    fun size(): Int

    /**
     * 数据库名称
     */
    fun getDatabaseName(): String
}
