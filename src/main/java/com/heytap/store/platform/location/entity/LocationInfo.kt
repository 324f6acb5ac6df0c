package com.heytap.store.platform.location.entity

/**
 * The located point of the older location interface; the same class as the base module's.
 */
typealias LocationInfo = com.heytap.store.platform.location.base.entity.LocationInfo
