/*
 * Turns request flows into Result flows. The first four functions only choose Dispatchers.Default
 * for asResult, asNormalResult and asProtoBufResult. asResponseResultFlow builds its own chain and
 * keeps the whole response as the success data.
 */
package com.oppo.community.core.service

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.IMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * 网络请求转 [Result] 的默认写法：在 Dispatchers.Default 上执行，带重试，先发 Loading。
 * 分别对应 [asResult]、[asNormalResult]、[asProtoBufResult]。
 */
fun <T : Any> Flow<BaseResponse<T>>.asResultDefault(): Flow<Result<T>> = asResult(Dispatchers.Default)

fun <T : Any> Flow<T>.asNormalResultDefault(): Flow<Result<T>> = asNormalResult(Dispatchers.Default)

fun <T : IMessage> Flow<T>.asProtoBufResultDefault(): Flow<Result<T>> = asProtoBufResult(Dispatchers.Default)

/** 同 [asProtoBufResultDefault]：按消息体里的 code 判断成功与否 */
fun <T : IMessage> Flow<T>.asResultFlow(): Flow<Result<T>> = asProtoBufResult(Dispatchers.Default)

/**
 * 按 [BaseResponse.succeeded] 判断成功与否，成功时数据为整个响应体（而不是其中的 data）。
 */
fun <R : BaseResponse<*>> Flow<R>.asResponseResultFlow(): Flow<Result<R>> =
    map<R, Result<R>> {
        // A response that does not succeed becomes Fail, carrying its msg and code, rather than an
        // exception.
        if (it.succeeded) Result.Success(it) else Result.Fail(it.msg, it.code)
    }
        .onStart { emit(Result.Loading) }
        .withRetry()
        .catch { throwable ->
            log(LogLevel.errorLevel.value,
                Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.simpleClassName() ?: "",
                throwable,
                null)
            // Errors that get past withRetry are logged with the class name of the first stack
            // frame that isn't ignorable, or an empty string, and are then emitted as Error, so
            // the flow completes instead of throwing.
            emit(Result.Error(throwable))
        }
        .flowOn(Dispatchers.Default)
