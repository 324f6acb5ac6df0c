/*
 * Jump-source codes; pager tabs are tagged with the home value.
 */
@file:JvmName("IntegralAdapterKt")
package com.oppo.store.action.adapter.integral

const val JUMP_SOURCE_HOME = -2

const val JUMP_SOURCE_OTHER = -3


private const val INVALID_ID = -1
