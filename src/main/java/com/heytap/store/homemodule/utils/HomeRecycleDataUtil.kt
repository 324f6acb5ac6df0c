package com.heytap.store.homemodule.utils

import com.heytap.store.homemodule.data.HomeResponseData

/** Model code of the 旧机回收 (device recycle) module. */
private const val MODEL_CODE_DEVICE_RECYCLE = 834

/**
 * Whether the page holds the device recycle module, whose price comes from a second request.
 */
fun HomeResponseData.needLoadRecycleData(): Boolean =
    data?.any { it.modelCode == MODEL_CODE_DEVICE_RECYCLE } == true
