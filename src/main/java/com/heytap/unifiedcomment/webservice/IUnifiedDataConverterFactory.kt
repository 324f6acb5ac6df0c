/*
 * Makes converters that turn an OkHttp ResponseBody into the requested type.
 */
package com.heytap.unifiedcomment.webservice

import okhttp3.ResponseBody

interface IUnifiedDataConverterFactory {
    fun <T> createConverter(type: Class<T>): IUnifiedConverter<ResponseBody, T>;
}
