package com.heytap.unifiedcomment.webservice

/** Turns a value of type F (such as a response body) into a T. */
interface IUnifiedConverter<F, T> {
    fun convert(value: F): T
}
