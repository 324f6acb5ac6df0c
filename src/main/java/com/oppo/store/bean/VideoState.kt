package com.oppo.store.bean

/**
 * The old store widgets name the video card's play state by this package; it is the component module's class.
 */
typealias VideoState = com.heytap.store.business.component.data.VideoState
