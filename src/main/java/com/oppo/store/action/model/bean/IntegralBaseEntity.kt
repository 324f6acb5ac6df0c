/*
 * Generic sealed result: Success carries nullable T data and Error a nullable exception, so a when
 * over it needs only these two branches.
 */
package com.oppo.store.action.model.bean

sealed class IntegralBaseEntity<T> {

    /**
     * 成功
     */
    data class Success<T>(var data: T? = null) : IntegralBaseEntity<T>()

    /**
     * 异常
     */
    data class Error<T>(var e: Exception? = null) : IntegralBaseEntity<T>()
}
