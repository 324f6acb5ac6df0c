/*
 * Gathers a config code, key-value conditions, extra conditions, an optional default value and the
 * wanted entity class, then passes them to QueryExecutor as an EntityQueryParams. Callers chain
 * addConditions, addExtraConditions and setDefaultValue, then end with one observe or query
 * method. That method records the entity class (and List for the list forms), logs any mismatch
 * with the default, and runs the query. resultType is never reset, so a list call leaves it set
 * for later calls on the same builder.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.impl.QueryExecutor
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.util.LogUtils
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class QueryBuilder private constructor(private val cloudConfig: CloudConfigCtrl,
                                       private val configCode: String) {

    private var resultType: Type? = null
    private var defaultValue: Any? = null
    private var entityClass: Class<*> = Any::class.java
    /**
     * Filled by addConditions through putAll, so a repeated key keeps the value from the latest
     * call.
     */
    private val conditions = ConcurrentHashMap<String, String>()
    private val extraConditions = ConcurrentHashMap<String, String>()

    companion object {
        fun newBuilder(cloudConfig: CloudConfigCtrl, configCode: String): QueryBuilder {
            return QueryBuilder(cloudConfig, configCode)
        }

    }

    private val tag = "QueryBuild"

    /**
     * Only logs and never throws or drops the default. With a result type set, the default must be
     * a List whose first element is a non-null entityClass instance; an empty list passes and
     * later elements are not checked. Without a result type, the default itself must be an
     * entityClass instance.
     */
    private fun checkDefaultValue() {
        defaultValue?.let {
            if (resultType != null) {
                if (it !is List<*>) LogUtils.logError(tag, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $resultType")
                // A non-List default was already logged above, so there is no element left to
                // check.
                val list = it as? List<*> ?: return
                val first = list.firstOrNull()
                if (list.isNotEmpty() && (first == null || !entityClass.isAssignableFrom(first.javaClass))) LogUtils.logError(tag, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityClass>")
            } else {
                if (!entityClass.isAssignableFrom(it.javaClass)) LogUtils.logError(tag, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityClass")
            }
        }
    }

    private fun <R> executeObservable(): Observable<R>? {
        // The executor is created with the extra true flag, and the result is cast unchecked to
        // Observable.
        return QueryExecutor.create(cloudConfig, configCode, true).executeQuery(
                EntityQueryParams(
                        configCode,
                        conditions,
                        extraConditions,
                        defaultValue,
                        null,
                        listOf(Observable.javaClass, resultType
                                ?: entityClass, entityClass))) as Observable<R>?
    }

    private fun <R> executeQuery(): R {
        return QueryExecutor.create(cloudConfig, configCode).executeQuery(EntityQueryParams(
                configCode,
                conditions,
                extraConditions,
                defaultValue,
                null,
                listOf(resultType ?: entityClass, resultType
                        ?: entityClass, entityClass))) as R
    }

    fun setDefaultValue(value: Any): QueryBuilder {
        this.defaultValue = value
        return this
    }


    fun <T : Any> observeOne(entityClass: Class<T>): Observable<T>? {
        this.entityClass = entityClass
        checkDefaultValue()
        return executeObservable()
    }

    fun <T : Any> observeList(entityClass: Class<T>): Observable<List<T>>? {
        this.resultType = List::class.java
        this.entityClass = entityClass
        checkDefaultValue()
        return executeObservable()
    }


    fun <T> queryOne(entityClass: Class<T>): T? {
        this.entityClass = entityClass
        checkDefaultValue()
        return executeQuery()
    }

    fun <T> queryList(entityClass: Class<T>): List<T>? {
        this.resultType = List::class.java
        this.entityClass = entityClass
        checkDefaultValue()
        return executeQuery()
    }

    fun addConditions(condition: Map<String, String>): QueryBuilder {
        conditions.putAll(condition)
        return this
    }

    fun addExtraConditions(condition: Map<String, String>): QueryBuilder {
        extraConditions.putAll(condition)
        return this
    }
}
