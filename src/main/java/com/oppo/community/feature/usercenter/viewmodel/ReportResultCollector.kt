package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result

/**
 * State never changes here, whether the report succeeded or failed.
 */
internal suspend fun UserCenterViewModel.collectReportResult(result: Result<Boolean>) {
    // The report result is ignored.
}
