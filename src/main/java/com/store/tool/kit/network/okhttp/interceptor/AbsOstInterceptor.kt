package com.store.tool.kit.network.okhttp.interceptor

import okhttp3.Interceptor

/**
 * 所有自定义的interceptor需要继承该抽象类
 */
abstract class AbsOstInterceptor : Interceptor
