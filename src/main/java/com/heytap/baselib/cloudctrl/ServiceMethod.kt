/*
 * Validates a reflected service method's return type, then has MethodParams parse its parameters
 * and returns a ServiceMethodInvoker built from both.
 */
package com.heytap.baselib.cloudctrl

import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.impl.ServiceMethodInvoker
import com.heytap.baselib.cloudctrl.util.hasUnresolvableType

import java.lang.reflect.Method

internal abstract class ServiceMethod<T> {

    /**
     * The result is nullable, so callers must handle a null even when T itself is non-null.
     */
    abstract operator fun invoke(args: Array<Any>): T?

    companion object {

        // Both checks throw IllegalArgumentException before any parameter parsing, so a bad method
        // fails when its ServiceMethod is built rather than later inside invoke.
        fun <T> create(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            val returnType = method.genericReturnType
            if (returnType.hasUnresolvableType()) {
                throw IllegalArgumentException(
                    "Method " + method + " return type must not include a type variable or wildcard: " + returnType
                )
            }
            // Void.TYPE is the primitive void class, so this rejects only methods declared to
            // return void.
            if (returnType == Void.TYPE) {
                throw IllegalArgumentException("$method : Service methods cannot return void.")
            }
            val methodParams = MethodParams.parse(cloudConfigCtrl, method)
            val methodInvoker = ServiceMethodInvoker.create(cloudConfigCtrl, method, methodParams)
            return methodInvoker
        }
    }
}
