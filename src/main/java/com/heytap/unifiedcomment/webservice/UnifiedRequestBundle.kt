package com.heytap.unifiedcomment.webservice

/**
 * @description:请求封装：环境、协议、定义类型
 */
class UnifiedRequestBundle<D>(var env: Int = 0, var useHttps: Boolean = true,var domainClass: Class<D>)
