/*
 * Checks a reflected service method and builds the object that runs it; subclasses take the call's
 * arguments and return the method's result.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.impl.ServiceMethodInvoker
import com.heytap.nearx.cloudconfig.util.hasTypeVariable
import java.lang.reflect.Method
import java.lang.reflect.Type

internal abstract class ServiceMethod<T> {

    abstract fun invoke(args: Array<Any?>): T?

    companion object {
        fun <T> create(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {

            val returnType: Type = method.genericReturnType
            // A return type holding a type variable or wildcard, such as List<T>, is rejected
            // before any parameter parsing happens.
            if (hasTypeVariable(returnType)) {
                throw IllegalArgumentException(
                    "Method $method return type must not include a type variable or wildcard: $returnType"
                )
            }

            if (returnType === Void.TYPE) {
                throw IllegalArgumentException("$method : Service methods cannot return void.")
            }

            // Parameters are parsed only after both return type checks pass, and the parsed
            // handlers go to the invoker.
            val params = MethodParams.create(cloudConfigCtrl, method)

            return ServiceMethodInvoker.create(cloudConfigCtrl, method, params)
        }
    }
}
