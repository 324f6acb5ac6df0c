/*
 * Runs as a WorkManager background job that deletes old dialog-control records and asks for a
 * retry if that deletion throws.
 */
package com.heytap.store.dialogmanager.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.viewmodel.DialogControlViewModel
import com.heytap.store.platform.tools.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DialogCleanupWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        return try {
            runBlocking(Dispatchers.IO) {
                DialogControlViewModel.deleteOldRecords()
                LogUtils.d(DialogControlManager.TAG, "deleteOldRecords")
            }
            // Success is reported only after deleteOldRecords completes on the IO dispatcher;
            // errors it throws reach the catch below.
            Result.success()
        } catch (e: Exception) {
            // Any Exception from the delete or the log call leads to a retry request rather than a
            // failure result, so the job stays scheduled.
            Result.retry()
        }
    }
}
