/*
 * Holds process-wide state shared by every ConfigViewModel instance: the parsed group maps by
 * name, the last-request times by joined name list, and the database service.
 */
package com.heytap.store.business.config.viewmodel

import com.heytap.store.business.configservice.LocalConfigDbService
import java.util.concurrent.ConcurrentHashMap

object LocalConfigHandler {
    private var dbService: LocalConfigDbService? = null
    private val memoryCache = ConcurrentHashMap<String, Map<String, String>>()
    private val memoryTimestamps = ConcurrentHashMap<String, Long>()

    fun getMemoryCache(): ConcurrentHashMap<String, Map<String, String>> = memoryCache

    fun getTimestamps(): ConcurrentHashMap<String, Long> = memoryTimestamps

    fun setDbService(service: LocalConfigDbService?) {
        dbService = service
    }

    /**
     * Null until setDbService is given a service, and the view model's database saves do nothing
     * while it is null.
     */
    fun getDbService() = dbService
}
