package com.oppo.store.entity

/**
 * The old start pages name the splash ad data by this package; it is the base module's class.
 */
typealias SplashAdData = com.heytap.store.base.core.data.SplashAdData
