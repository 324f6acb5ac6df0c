/*
 * Pairs an identity-code asset with an asset list; both are nullable and have no defaults.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class UserExtraInfoVO(
    var identityCodeVO: AssetInfoVO?,
    var assetList: List<AssetInfoVO>?
)
