package com.oppo.store.entity

/**
 * The old store pages name the home module's header info by this package; it is the home
 * module's class.
 */
typealias HomeItemHeaderInfo = com.heytap.store.homemodule.data.HomeItemHeaderInfo
