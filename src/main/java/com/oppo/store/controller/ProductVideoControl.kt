/*
 * Shared string keys for video control: a control type and a result code.
 */
package com.oppo.store.controller

private const val TAG = "ProductVideoControl"
const val ITEM_GALLERY_TYPE = "ITEM_GALLERY" //详情轮播图
const val CONTROL_RESULT_CODE = "10002"//视频控制传值resultCode
