package com.oppo.community.core.common.network.interceptor

/**
 * 标在 Retrofit 接口方法上，指定请求发往的域名：[value] 是 [domains] 中登记的域名名称，
 * 或者直接是一个完整的 URL（以 http:// 或 https:// 开头）。由域名拦截器（[installDomainInterceptor]）处理。
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DomainName(val value: String)
