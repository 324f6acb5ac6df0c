/*
 * Turns a config interface method's return type into an entity query. The companion factory picks
 * async mode when the return type is Observable and records the entity class. executeQuery then
 * fills EntityQueryParams through the method's parameter handlers and gives them to a
 * QueryExecutor, with this object acting as the wrapper that unwraps the results.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.util.getParameterType
import com.oplus.nearx.cloudconfig.util.getRawType
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Entity adapter that builds query parameters from a method call and runs the query
 * through [QueryExecutor].
 */
open class EntitiesAdapterImpl<T, R> protected constructor(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val returnType: Type,
    private val entityClass: Type,
    private val async: Boolean
) : EntityAdapter<T, R>,
    IDataWrapper {
    /**
     * For a List entity class, the element type is read from the return type, with one more level
     * unwrapped in async mode: Observable<List<Foo>> gives List<Foo>, then Foo, while a plain
     * List<Foo> gives Foo.
     */
    override fun entityType() = when (entityClass) {
        List::class.java -> {
            getParameterType(0, returnType as ParameterizedType).let { if (async) getParameterType(0, it as ParameterizedType) else it }.getRawType()
        }
        else -> {
            entityClass
        }
    }

    companion object {
        val factory: EntityAdapter.Factory = object :
            EntityAdapter.Factory {
            override fun create(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): EntityAdapter<*, *>? {

                val rawType = returnType.getRawType()
                // An unparameterized Observable throws, because the entity class is read from its
                // first type argument.
                return if (rawType == Observable::class.java) {
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                            "Observable" + " return type must be parameterized" + " as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>"
                        )
                    }

                    EntitiesAdapterImpl<Any, Any>(
                        cloudConfig,
                        returnType,
                        getParameterType(0, returnType).getRawType(),
                        true
                    )
                } else {
                    EntitiesAdapterImpl<Any, Any>(
                        cloudConfig,
                        returnType,
                        rawType,
                        false
                    )
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun executeQuery(configId: String?, methodParams: MethodParams, args: Array<Any?>): R? {
        // A non-null configId overrides the method's own configCode.
        val params = EntityQueryParams(
            configId ?: methodParams.configCode,
            returnTypes = listOf(
                returnType, entityClass, entityType()
            )
        )
        // Handlers and args are paired by position; args past the last handler are ignored.
        var p = 0
        // Each handler gets the arg at its position; null handlers skip theirs.
        methodParams.parameterHandlers?.forEach {
            val arg = args?.get(p++)
            it?.handle(params, arg)
        }

        // config_code is added after the handlers have run, taken from the params' configCode.
        params.addQueryParam("config_code", params.configCode)
        // The async flag selects the executor, and this adapter is passed as the IDataWrapper used
        // to unwrap the results.
        return QueryExecutor.factory.create(cloudConfigCtrl, configId ?: methodParams.configCode, async)
            .queryEntities(params, this)
    }

    override fun <ResultT, ReturnT> unwrapResult(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
        // Delegates to the default wrapper, with no adapter-specific unwrapping.
        return IDataWrapper.DEFAULT_WRAPPER.unwrapResult(queryParams, queryList)
    }
}
