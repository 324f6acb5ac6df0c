/*
 * Connects a routed IConfigService to a local database table of config strings, each row keyed by
 * tab name. register() looks up the service once, caches it and hands it dbService. The read
 * methods wrap their queries in Observable.create, so they run on whatever thread the subscriber
 * chooses. The write methods subscribe themselves on Schedulers.io().
 */
package com.oppo.store.util

import android.os.Looper
import com.google.gson.JsonObject
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.LocalConfigDbService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.ConfigBean
import com.oppo.store.db.entity.dao.ConfigBeanDao
import com.oppo.store.db.manager.DaoManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

object ConfigRegisterHelper {
    /**
     * Stays null if the router returns no service, so a later register() call tries the lookup
     * again.
     */
    private var configService : IConfigService? = null

    private val dbService = object : LocalConfigDbService {

        override fun getLocalConfig(tabName: String): Observable<String?> {
            // Nothing is queried until someone subscribes, and the query then runs on the
            // subscribing thread.
            return Observable.create<String?> { emmiter ->
                queryLocalConfig(tabName, emmiter)
            }
        }

        private fun queryLocalConfig(tabName: String, emmiter: ObservableEmitter<String?>) {
            LogUtils.logMessage("configSDK 发送数据的执行线程 tabName is $tabName is Main：${Looper.getMainLooper() == Looper.myLooper()}")
            val configBeansList = DaoManager.getDaoSession(ContextGetter.getContext()).configBeanDao
                .queryBuilder()
                .where(ConfigBeanDao.Properties.ConfigTabName.eq(tabName))
                .build()
                .list()
            // Only the first matching row is used; any others are ignored.
            val bean = configBeansList.getOrNull(0)
            if (bean == null) {
                // A missing row ends the stream with an error, and the onComplete that follows has
                // no effect after that terminal event. A found row emits one value and then
                // completes.
                emmiter.tryOnError(Exception("local db config is empty"))
            } else {
                emmiter.onNext(bean.config)
            }
            emmiter.onComplete()
        }

        override fun getLocalMultiConfig(tabNames: List<String>): Observable<Map<String?, String?>?> {
            return Observable.create<Map<String?, String?>?>{ emitter ->
                queryLocalMultiConfig(tabNames, emitter)
            }
        }

        private fun queryLocalMultiConfig(
            tabNames: List<String>,
            emitter: ObservableEmitter<Map<String?, String?>?>
        ) {
            val result = mutableMapOf<String?, String?>()
            LogUtils.logMessage("configSDK getLocalMultiConfig tabNames: $tabNames")
            // Empty names get no entry in the map. Every other name gets one.
            for (item in tabNames) {
                if (item.isNullOrEmpty()) {
                    continue
                }
                // Each name is queried in its own try, so a failing query gives "" for that name
                // only. A missing row gives "" as well, so this stream emits one map and never
                // errors.
                try {
                    val bean = DaoManager.getDaoSession(ContextGetter.getContext()).configBeanDao
                        .queryBuilder()
                        .where(ConfigBeanDao.Properties.ConfigTabName.eq(item))
                        .build()
                        .list()
                        .getOrElse(0) { null }
                    LogUtils.logMessage("configSDK getLocalMultiConfig item $item, config: ${bean?.config}, configTabName: ${bean?.configTabName}")
                    result[item] = bean?.config ?: ""
                } catch (e: Exception) {
                    result[item] = ""
                }
            }
            emitter.onNext(result)
            emitter.onComplete()
        }

        // The write runs on the Schedulers.io() scheduler, and the subscription is not kept, so it
        // cannot be cancelled or observed.
        override fun onSaveListToDb(configNames: List<String>, dataListStr: String?) {
            Observable.create<Unit> { emitter ->
                saveListToDbInBackground(configNames, dataListStr, emitter)
            }.subscribeOn(Schedulers.io())
                .subscribe()
        }

        override fun onSaveToDb(tabName: String, data: String?) {
            Observable.create<Unit> { emitter ->
                saveToDbInBackground(tabName, data, emitter)
            }.subscribeOn(Schedulers.io())
                .subscribe()
        }


        // Parses dataListStr as a JSON object and writes one row per top-level key, with the key
        // as tab name and the value's JSON text as config. configNames is only logged. If parsing
        // yields null, nothing is written.
        private fun saveListToDbInBackground(
            configNames: List<String>,
            dataListStr: String?,
            emitter: ObservableEmitter<Unit>
        ) {
            LogUtils.logMessage("configSDK 存储数据库 tab all name is $configNames is Main：${Looper.getMainLooper() == Looper.myLooper()}")
            val configMap =
                GsonUtils.jsonToObject(dataListStr, JsonObject::class.java)
            val configBeanDao = DaoManager.getDaoSession(ContextGetter.getContext()).configBeanDao
            configMap?.keySet()?.forEach { key ->
                try {
                    // A value that is not a JSON object makes asJsonObject throw. The catch skips
                    // that key, so {"a":{"x":1},"b":2} stores only "a".
                    val item = configMap.get(key)?.asJsonObject

                    val config = ConfigBean(key, item?.toString())
                    LogUtils.logMessage("configSDK 存储数据库 onSaveListToDb $configNames tab name is ${config.configTabName}， data: ${config.config}")
                    configBeanDao.insertOrReplace(config)
                } catch (e: Exception) {}
            }
        }

        // Stores data as given, null included, under tabName.
        private fun saveToDbInBackground(tabName: String, data: String?, emitter: ObservableEmitter<Unit>) {
            LogUtils.logMessage("configSDK 存储数据库 tab name is $tabName is Main：${Looper.getMainLooper() == Looper.myLooper()}")
            val config = ConfigBean(tabName, data)
            DaoManager.getDaoSession(ContextGetter.getContext()).configBeanDao
                .insertOrReplace(config)
        }

    }

    /**
     * Every call registers the same dbService instance again with the cached service.
     */
    fun register(){
        if(configService == null){
            configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
        }
        configService?.registerLocalDbService(dbService)
    }

}
