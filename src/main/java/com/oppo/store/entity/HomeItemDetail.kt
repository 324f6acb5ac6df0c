package com.oppo.store.entity

/**
 * The old store pages name the home module's item by this package; it is the home module's class.
 */
typealias HomeItemDetail = com.heytap.store.homemodule.data.HomeItemDetail
