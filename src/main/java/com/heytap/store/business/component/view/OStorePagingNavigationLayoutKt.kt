/*
 * Shared constants for this view package, plus a global mutable map from an integer code to a Long
 * timestamp.
 */
package com.heytap.store.business.component.view

//宫格每列最多个数
const val gridColumnMaxCount =1
//大图，单张图，多张图的类型
const val picType =1
//内容为空时组件高度
const val emptyContentHeight =5
// 两个热区之间的和边距
const val hotAreaSpacing =2

//传进来的数据会按照多张图的type进行处理
const val defaultPicType =5

private const val TAG = "OStorePagingNavigationLayout"

val timestampByCode: MutableMap<Int, Long> = mutableMapOf()
