/*
 * Callback for the RN bundle config step: logs under the main tag whether new bundles exist, then
 * marks the image report manager's RN callback as invoked.
 */
package com.oppo.store

import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.rn.config.download.RNDownloadConfigCenter
import com.heytap.store.platform.tools.LogUtils

private object RnDownloadAction : () -> Unit {
    override fun invoke() {
        LogUtils.log(
            BaseMainActivity.TAG_MAIN,
            "homeDataChangeCheck--step4--getRnBundleConfig--isNeedRnDown:${RNDownloadConfigCenter.getHasNewBundles()}"
        )
        ImageOptReportManager.setRnCallbackInvoked(true)
    }
}
