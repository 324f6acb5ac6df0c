package com.oppo.store.entity

/**
 * The old store pages name the home module's special-card entry by this package; it is the home
 * module's class.
 */
typealias BusinessDetail = com.heytap.store.homemodule.data.BusinessDetail
