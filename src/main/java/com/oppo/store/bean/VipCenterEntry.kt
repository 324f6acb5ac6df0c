package com.oppo.store.bean

/**
 * The old personal centre names its vip-centre entry by this package; it is the personal module's class.
 */
typealias VipCenterEntry = com.heytap.store.business.personal.own.data.entity.VipCenterEntry
