/*
 * Defines the unit that runs one service interface method, along with its factory. create rejects
 * generic return types that contain type variables or wildcards, rejects void, builds MethodParams
 * from the method and hands off to ServiceMethodInvoker. The proxy handler then calls
 * invokeService with the config id and the argument array.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.util.containsTypeVariableOrWildcard

import java.io.IOException
import java.lang.reflect.Method

internal abstract class ServiceMethod<T> {

    companion object {

        fun <T> create(cloudConfig: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            val returnType = method.genericReturnType

            // A return type such as List<T> or List<?> fails here.
            if (containsTypeVariableOrWildcard(returnType)) {
                throw IllegalArgumentException(
                    "Method " + method
                            + " return type must not include a type variable or wildcard: "
                            + returnType
                )
            }
            if (returnType == Void.TYPE) {
                throw IllegalArgumentException("$method : Service methods cannot return void.")
            }

            val methodParams = MethodParams.create(cloudConfig, method)

            return ServiceMethodInvoker.create<Any, T>(cloudConfig, method, methodParams)
        }
    }

    @Throws(IOException::class)
    abstract fun invokeService(configId: String?, args: Array<Any>): T?
}
