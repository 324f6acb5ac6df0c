/*
 * WorkManager worker that clears the stored marketing popup rules through the shared view model of
 * MarketingPopupManager2, logs it and reports success; any exception returns Result.retry(), so
 * WorkManager runs it again later.
 */
package com.heytap.store.business.marketingpopup.impl.repository

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.heytap.store.business.marketingpopup.impl.MarketingPopupManager2
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.platform.tools.LogUtils

class MarketingPopupCleanupWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        return try {
            MarketingPopupManager2.viewModel.clearRepositoryRules()
            LogUtils.log(MarketingPopupConstant.tag, "deleteOldRecords")
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
