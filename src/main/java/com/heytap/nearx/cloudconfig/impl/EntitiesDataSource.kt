/*
 * Serves one config code's entities to service methods, either as a direct query result or as an
 * observable stream that re-runs the query when the config state calls for it. Each sync call
 * registers this object on the config trace as a state listener. Every state change goes through
 * onConfigStateChanged, which may emit an event, and every emitted event drives a fresh query on
 * the io scheduler. Subscribing may emit at once, depending on the current state, and disposing
 * the observable removes the listener. Query failures are logged and give an empty wrapped result.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.bean.isFailedState
import com.heytap.nearx.cloudconfig.bean.isInitState
import com.heytap.nearx.cloudconfig.bean.isLoadedState
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNCHECKED_CAST")
internal class EntitiesDataSource<T>(
    private val ccfit: CloudConfigCtrl,
    private val methodParams: MethodParams,
    private val entityConverter: EntityConverter<CoreEntity, T>
) :
    IDataSource<T>, (Int) -> Unit, OnErrorSubscriber {
    private val trace = ccfit.trace(methodParams.configCode())
    private val tag = "Observable[${trace.configCode()}]"
    /**
     * Becomes true after any emit; once it is set, loaded or failed states under local results no
     * longer fire a first event.
     */
    private val firstEventFired = AtomicBoolean(false)

    private val provider = ccfit.entityProvider(
        methodParams.configCode(),
        trace.configType()
    ) as EntityProvider<Any>

    /**
     * Built on first use, so one observable is shared by every sync call on this data source.
     */
    private val observable: Lazy<Observable<String>> = lazy {
        Observable.create<String>(object : OnSubscribe<String> {
            override fun subscribe(subscriber: (String) -> Unit) {
                val trace = trace
                val state = trace.state()
                // With local results, subscribing emits only for a loaded or failed state;
                // otherwise it emits for an init or failed state and waits in any other state.
                when {
                    ccfit.useLocalResult() -> {
                        if (isLoadedState(state) || isFailedState(state)) {
                            emitEvent("onConfigSubscribed, fireEvent user localResult ${trace.stateDescription()}")
                        }
                    }
                    isInitState(state) || isFailedState(state) -> {
                        emitEvent("onConfigSubscribed, fireEvent with netResult $state")
                    }
                    else -> ccfit.logger().debug(
                        tag,
                        "onConfigSubscribed, wait for Init ..."
                    )
                }
            }
        }, {
            // Disposal removes this object from the trace, which ends state callbacks into
            // onConfigStateChanged.
            trace.unregisterObserver(this@EntitiesDataSource)
            ccfit.logger().debug(
                tag,
                "onDisposed, unregister current observable ... "
            )
        })
    }

    private fun getObservable() = observable.value


    /**
     * When the converter is a QueryConverter, the queries map and the fields map are each replaced
     * in place by its converted output; an empty map, or any other converter, leaves them
     * untouched.
     */
    private fun applyQueryConverters(params: EntityQueryParams) {
        if (!params.queries().isNullOrEmpty()) {
            if (entityConverter is QueryConverter<*, *>) {
                val newQueries = (entityConverter as QueryConverter<Map<String, String>, Map<String, String>>)
                    .convertQuery(params.queries())
                params.queries().clear()
                params.queries().putAll(newQueries)
            }
        }

        if (!params.fields().isNullOrEmpty()) {
            if (entityConverter is QueryConverter<*, *>) {
                val newFields = (entityConverter as QueryConverter<Map<String, String>, Map<String, String>>)
                    .convertQuery(params.fields())
                params.fields().clear()
                params.fields().putAll(newFields)
            }
        }

    }

    private fun emitEvent(msg: String) {
        getObservable().emit("")
        // Set after emitting, so any emit, including one from subscribe, counts as the first
        // event.
        firstEventFired.set(true)
        ccfit.logger().info(
            tag,
            msg
        )
    }

    private fun <R> queryEntities(
        entityType: Type,
        params: Array<Any?>?,
        dataWrapper: IDataWrapper
    ): R {
        var queryType: Type? = null
        if (methodParams != null) {
            try {
                val queryParams = EntityQueryParams(entityType = entityType)
                // each argument goes to the handler at its position; null handlers skip theirs
                var index = 0
                // The index advances even for a null handler, so with args [a, b] and handlers
                // [null, h], h receives b.
                methodParams.parameterHandlers()?.forEach { handler ->
                    val arg = params?.get(index++)
                    handler?.handle(queryParams, arg)
                }

                // config_code is added after the handlers run, so it is present whatever arguments
                // the method received.
                queryParams.addParam("config_code", trace.configCode())

                applyQueryConverters(queryParams)

                // Read after the handlers and converters have run, so the wrapped result uses the
                // entity type held at this point.
                queryType = queryParams.entityType()

                ccfit.logger().debug(
                    "Query[${trace.configCode()}]",
                    "$queryParams, EntityProvider：${provider.javaClass.simpleName}"
                )


                // Only database results pass through the entity converter, each as a CoreEntity;
                // file and plugin file providers return their results unconverted, and any other
                // provider yields an empty list.
                val entities = when (provider) {
                    is EntityDBProvider -> provider.query(queryParams)
                        .toList()
                        .map {
                            entityConverter.convert(it as CoreEntity)!!
                        }
                    is EntityPluginFileProvider -> provider.query(queryParams)
                    is EntityFileProvider -> provider.query(queryParams)
                    else -> emptyList()
                }

                return dataWrapper.wrap(
                    entities,
                    queryType,
                    queryParams.extraParams()
                ) as R
            } catch (exception: Exception) {
                // After a failure, the code below wraps an empty list with the query type captured
                // so far, which is null if the failure came before that type was read.
                ccfit.logger().error(
                    "Query[${trace.configCode()}]",
                    "query entities failed , reason is $exception"
                )
            }
        }
        return dataWrapper.wrap(
            emptyList<T>(),
            queryType,
            emptyMap<String, String>()
        ) as R
    }

    override fun <R> getData(
        sync: Boolean,
        entityType: Type,
        args: Array<Any?>,
        adapter: IDataWrapper
    ): R? {
        // When sync is true the caller gets the observable itself, typed as R, and each event runs
        // a fresh query on the io scheduler; otherwise the query runs once on the calling thread.
        return if (sync) {
            trace.registerObserver(this)
            val observable =
                getObservable()
                    .observeOn(Scheduler.io())
                    .map<R?> {
                        val result = queryEntities<R>(entityType, args, adapter)
                        // A null wrapped result is reported through onError and passed on as null
                        // instead of a value.
                        if (result == null) {
                            this@EntitiesDataSource.onError(IllegalStateException(trace.stateDescription()))
                            null
                        } else {
                            result
                        }
                    }
            observable as R
        } else {
            queryEntities<R>(entityType, args, adapter)
        }
    }

    fun onConfigStateChanged(state: Int) {
        when {
            // Init and changed states always emit; the local-result branch below handles other
            // states only until some event has fired.
            isInitState(state) || trace.isChangedState(state) -> {
                emitEvent("onConfigChanged, fireEvent with state: ${trace.stateDescription()}...")

            }
            ccfit.useLocalResult() && !firstEventFired.get() -> {
                when {
                    // A loaded state emits only when skipLoadedEvent is false; a failed state
                    // always emits in this branch.
                    isLoadedState(state) && !ccfit.skipLoadedEvent() -> {
                        emitEvent("onConfigLoaded, fireEvent for first time, state: ${trace.stateDescription()}")
                    }
                    isFailedState(state) -> {
                        emitEvent("onConfigFailed, fireEvent for first time, state: ${trace.stateDescription()}")
                    }
                    else -> {
                        ccfit.logger().debug(
                            tag,
                            "onConfigStateChanged,  need not fireEvent, state: ${trace.stateDescription()}"
                        )
                    }
                }
            }

            else -> {
                ccfit.logger().debug(
                    tag,
                    "onConfigStateChanged,  needn't fireEvent, state: ${trace.stateDescription()}"
                )
            }
        }
    }

    /**
     * As an (Int) -> Unit, this object takes a state value directly and applies the same event
     * rules as onConfigStateChanged.
     */
    override fun invoke(state: Int) {
        onConfigStateChanged(state)
    }

    /**
     * Errors are passed to the subscribers of the shared observable.
     */
    override fun onError(e: Throwable) {
        getObservable().emitError(e)
    }

}
