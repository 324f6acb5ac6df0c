/*
 * Turns a reflected service method into a callable handler. The adapter is looked up from the
 * method's generic return type and annotations. A converter from CoreEntity to the adapter's
 * entityType() is then looked up, so the adapter lookup must run first. The converter, the
 * controller and the method params are wrapped in an EntitiesDataSource. Each call to invoke hands
 * that data source and the raw arguments to the adapter, which produces the result.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.ServiceMethod
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.util.methodError
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Invokes a service method by handing its arguments and an [EntitiesDataSource]
 * to the [EntityAdapter] found for the method's return type.
 *
 * @param<ResultT> the type provided by the data source.
 * @param<ReturnT> the type returned from the service method.
 */
class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val dataSource: EntitiesDataSource<ResultT>
) : ServiceMethod<ReturnT>() {


    companion object {

        private fun <ResultT, ReturnT> loadAdapter(
            ctrl: CloudConfigCtrl,
            method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            // Any RuntimeException from the lookup is rethrown through methodError, naming the
            // method's generic return type. The cast to the caller's type parameters is unchecked.
            try {
                return ctrl.findEntityAdapter(
                    method.genericReturnType,
                    method.annotations
                ) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw method.methodError(
                    e,
                    "Unable to just call adapter for %s",
                    method.genericReturnType
                )
            }
        }

        private fun <EntityT> loadConverter(
            ctrl: CloudConfigCtrl,
            method: Method, type: Type
        ): EntityConverter<CoreEntity, EntityT> {
            // A null lookup result is turned into a NullPointerException, so it passes through the
            // same catch and is reported through methodError like any other lookup failure.
            try {
                return ctrl.findEntityConverter(type, method.annotations)
                    ?: throw NullPointerException()
            } catch (e: RuntimeException) {
                throw method.methodError(
                    e,
                    "Unable to just converter for %s", type
                )
            }

        }

        fun <ResultT, ReturnT> create(
            ccfit: CloudConfigCtrl,
            method: Method, params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            val responseType: EntityAdapter<ResultT, ReturnT> = loadAdapter(ccfit, method)

            // The converter's target type comes from the adapter, so the converter's output
            // matches what the data source hands the adapter.
            val caclImpl: EntityConverter<CoreEntity, ResultT> =
                loadConverter(ccfit, method, responseType.entityType())

            return ServiceMethodInvoker(
                responseType, EntitiesDataSource(
                    ccfit, params,
                    caclImpl
                )
            )
        }

    }

    /**
     * The result is whatever the adapter yields for these arguments, which may be null.
     */
    override fun invoke(args: Array<Any?>): ReturnT? {
        return adapter.adapt(dataSource, args)
    }

}
