package com.heytap.network.http

/**
 * Format of the body a Retrofit method receives: "json" (Gson) or "pb" (protobuf).
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseFormat(val value: String = "json")
