/*
 * Models a request's state as a sealed hierarchy: Loading, Success with data, Fail with the
 * server's message and code, or Error with a thrown exception. The extension helpers read it
 * without a when. isSucceeded needs a Success with non-null data. The dataOrNull variants return
 * the data of any Success, even when that data is null, and null for every other state.
 */
package com.oppo.community.core.common.network

/**
 * 网络请求结果：加载中、成功（带数据）、业务失败（服务端返回的 msg/code）、异常（请求抛出的错误）
 */
sealed class Result<out R> {

    /** 请求成功，[data] 为接口返回的数据 */
    data class Success<out T>(val data: T) : Result<T>()

    /** 业务失败：接口有返回，但服务端给出失败的 code 和 msg */
    data class Fail<out T>(val message: String? = null, val code: Int? = null) : Result<T>()

    /** 请求异常：网络错误、解析错误等 */
    data class Error(val exception: Throwable) : Result<Nothing>() {
        /** 只有提示语和错误码时，包装成一个异常 */
        constructor(message: String?, code: Int?) : this(Exception(message ?: "error code: $code"))
    }

    /** 加载中 */
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Fail<*> -> "Fail[message=$message, code=$code]"
            is Error -> "Error[exception=$exception]"
            // Loading is an object, so it is matched by identity rather than with is.
            Loading -> "Loading"
        }
    }
}

/** 成功且有数据时为 true */
val Result<*>.isSucceeded: Boolean
    get() = this is Result.Success && data != null

/** 同 [isSucceeded]，函数形式 */
@JvmName("isSucceededAlias")
fun Result<*>.isSucceeded(): Boolean = this is Result.Success && data != null

/** 成功时返回数据，其余情况返回 null */
fun <T> Result<T>.getDataOrNull(): T? = (this as? Result.Success<T>)?.data

/** 同 [getDataOrNull] */
fun <T> Result<T>.dataOrNull(): T? = (this as? Result.Success<T>)?.data

/** 同 [getDataOrNull]，属性形式 */
val <T> Result<T>.dataOrNull: T?
    @JvmName("dataOrNullValue") get() = (this as? Result.Success<T>)?.data
