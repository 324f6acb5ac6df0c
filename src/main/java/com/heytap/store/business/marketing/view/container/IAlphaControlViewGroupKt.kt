/*
 * Default alpha above which alpha-controlled view groups accept touches.
 */
@file:JvmName("IAlphaControlViewGroupKt")

package com.heytap.store.business.marketing.view.container

const val DEFAULT_ALPHA_THRESHOLD = 0.8f
