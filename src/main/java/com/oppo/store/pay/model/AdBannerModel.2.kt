package com.oppo.store.pay.model

/**
 * File-private constants, so nothing outside this file can refer to them.
 */
private const val fourthDialogPosId = "210016"
private const val floatBannerPosId = "210017"
private const val fourthDialogModelName = "FourthDialog FloatBannerModel"
