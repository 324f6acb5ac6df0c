/*
 * Wraps the tab data in the shared response base, which supplies a code and message.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class GoodsPackageTabResult(
    val data: GoodsPackageTabData?
) : LiveBaseResponseData()
