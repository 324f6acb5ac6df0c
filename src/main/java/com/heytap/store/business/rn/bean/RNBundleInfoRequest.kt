package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

/**
 * @description : ReactNative入参对象
 */
@Keep
data class RNBundleInfoRequest (
    val alreadyBundles : List<BundleVersionBean>?
)
