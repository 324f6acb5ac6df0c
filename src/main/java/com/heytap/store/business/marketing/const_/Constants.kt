/*
 * Shared constants: a refresh tag and result codes, namely 200, 201, 202, 404 and -2 for unknown.
 */
package com.heytap.store.business.marketing.const_

const val refreshTag = "ms_refresh"

/**
 * 未知
 */
const val noCode = -2

/**
 * 网络请求返回 404
 */
const val notFoundCode = 404

/**
 * 网络请求返回 200
 */
const val okCode = 200

/**
 * 添加数据成功
 */
const val createdCode = 201

/**
 * 流程正在处理中
 */
const val acceptedCode = 202
