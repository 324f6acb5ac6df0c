/*
 * Implements ServiceMethod by pairing the method's MethodParams with an EntityAdapter, which
 * CloudConfigCtrl picks from the method's generic return type and annotations. create looks up the
 * adapter once per method. On every call, invokeService passes the config id, params and arguments
 * to adapter.adapt and returns its result.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.util.LogUtils

import java.io.IOException
import java.lang.reflect.Method

internal class ServiceMethodInvoker<ResultT, ReturnT>
private constructor(
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val params: MethodParams
) : ServiceMethod<ReturnT>() {

    companion object {
        private const val TAG = "ServiceMethodInvoker"

        @Suppress("UNCHECKED_CAST")
        private fun <ResultT, ReturnT> createAdapter(
            cloudConfig: CloudConfigCtrl,
            method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            // A failed adapter lookup is logged with its exception and rethrown, so it propagates
            // through ServiceMethod.create and resolveServiceMethod, and nothing is cached.
            try {

                val returnType = method.genericReturnType
                val annotations = method.annotations
                // Because of erasure the cast is unchecked and cannot fail at this point.
                return cloudConfig.getEntityAdapter(
                    returnType, annotations
                ) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                LogUtils.logDebug(
                    TAG,
                    "createCallAdapter Error is ${e.message}",
                    e
                )
                throw e
            }
        }


        fun <ResultT, ReturnT> create(
            ccfit: CloudConfigCtrl,
            method: Method,
            params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            val adapter = createAdapter<ResultT, ReturnT>(ccfit, method)
            return ServiceMethodInvoker(adapter, params)
        }
    }

    @Throws(IOException::class)
    override fun invokeService(configId: String?, args: Array<Any>): ReturnT? {
        return adapter.adapt(configId, params, args)
    }

}
