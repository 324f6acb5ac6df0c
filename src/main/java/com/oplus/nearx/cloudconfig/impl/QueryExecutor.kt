/*
 * Runs a synchronous entity query for one config code against the provider the controller creates
 * for it. executeQuery picks a path by provider type, passes database rows through the entity
 * converter and hands the list to an IDataWrapper to shape. create returns the observable subclass
 * when async is true. Any exception during the query falls back to the wrapper's result for an
 * empty list.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.QueryConverter
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

open class QueryExecutor<T> protected constructor(cloudConfig: CloudConfigCtrl, configCode: String) {
  protected val logTag = "Observable[$configCode]"

  private val cloudConfig: CloudConfigCtrl = cloudConfig
  val configCode = configCode
  private val converted = AtomicBoolean(false)
  /**
   * Created once per executor, so every query reuses the same provider.
   */
  private val provider: EntityProvider<*> = cloudConfig.newEntityProvider(configCode, 0) as EntityProvider<Any>

  open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.default): R? {
    return executeQuery<R>(queryParams, adapter)
  }

  /**
   * Rewrites the map in place, so the query params themselves carry the converted entries. It is
   * skipped when the map is empty or the converter is not a QueryConverter.
   */
  private fun applyQueryConverter(queryConverter: Any?, queryMap: MutableMap<String, String>?) {
    if (!queryMap.isNullOrEmpty() && queryConverter is QueryConverter) {
      val newQueryMap = queryConverter.convertQuery(queryMap)
      queryMap.clear()
      queryMap.putAll(newQueryMap)
    }
  }

  private fun <T> getConverter(queryParams: EntityQueryParams, entityClass: Class<T>?): EntityConverter<T, Any>? {
    val converter = cloudConfig.getConverter<T>(entityClass, queryParams.converterType())
    if (!queryParams.queryMap().isNullOrEmpty() || !queryParams.selectorMap().isNullOrEmpty()) {
      // the query maps are converted only once per executor
      if (!converted.get()) {
        applyQueryConverter(converter, queryParams.queryMap())
        applyQueryConverter(converter, queryParams.selectorMap())
        converted.set(true)
      }
    }
    return converter
  }

  protected fun <R> executeQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
    var result: R? = null
    try {
      val queryList = when (val currentProvider = provider) {
        is EntityDBProvider -> {
          val converter = getConverter(queryParams, CoreEntity::class.java)
          // Null rows are dropped, and each row becomes the converter's output, or stays as it is
          // when there is no converter or it returns null.
          currentProvider.queryEntitiesByParams(queryParams).filterNotNull()
              .map { it -> converter?.convert(it) ?: it }
        }
        is EntityPluginFileProvider -> {
          currentProvider.queryEntities(queryParams)
        }
        is EntityFileProvider -> {
          currentProvider.queryEntities(queryParams)
        }
        else -> {
          // Providers of other types yield no data, so the wrapper falls back to the default
          // value.
          emptyList<Any>()
        }
      }
      cloudConfig.logger.debug("Query[$configCode]",
        "\n$queryParams, \nEntityProvider：${provider.javaClass.simpleName}, \nQueryResult：${queryList}")

      result = adapter.unwrapResult(queryParams, queryList as List<T>)
    } catch (e: Exception) {
      cloudConfig.logger.warn("Query[$configCode]", "query entities failed , reason is $e")
      // After a failure the wrapper sees an empty list, so a default value of 3 with a non-list
      // return type yields 3.
      result = adapter.unwrapResult(queryParams, emptyList<Any>())
    }
    return result
  }

  companion object {
    fun <T> create(cloudConfig: CloudConfigCtrl, configCode: String, async: Boolean = false): QueryExecutor<T> {
      return if (async) ObservableQueryExecutor<T>(cloudConfig, configCode) else QueryExecutor<T>(cloudConfig, configCode)
    }
  }
}
