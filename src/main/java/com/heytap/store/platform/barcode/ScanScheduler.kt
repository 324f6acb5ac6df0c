package com.heytap.store.platform.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts the scan screen (CaptureActivity) and hands its result to the one callback set here.
 * Shared by every caller: setting a callback replaces the previous one.
 */
class ScanScheduler private constructor() {

    /** Callback as a function; the same slot as [setScanCallback] and [setScanResultListener]. */
    @set:JvmName("setScanCallbackFunction")
    var scanCallback: ((String?) -> Unit)? = null

    fun setScanCallback(callback: IScanCallback?) {
        scanCallback = callback?.let { cb -> { result: String? -> cb.onCall(result) } }
    }

    fun setScanResultListener(listener: ((String?) -> Unit)?) {
        scanCallback = listener
    }

    /**
     * Opens the scan screen over activity. The result (or null when the user backs out) goes to
     * the callback set at that time. Needs a FragmentActivity, which hosts the result.
     */
    fun startScan(activity: Activity) {
        if (activity !is FragmentActivity || activity.isFinishing) {
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .add(ScanResultFragment(), ScanResultFragment.TAG)
            .commitAllowingStateLoss()
    }

    internal fun dispatch(result: String?) {
        scanCallback?.invoke(result)
    }

    /** Invisible fragment that starts the scan screen and passes its result on. */
    class ScanResultFragment : Fragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                val intent = Intent().setClassName(requireContext(), CAPTURE_ACTIVITY)
                startActivityForResult(intent, REQUEST_CODE)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val result = if (resultCode == Activity.RESULT_OK) data?.getStringExtra(RESULT_EXTRA) else null
            getInstance().dispatch(result)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "ScanResultFragment"
            private const val REQUEST_CODE = 0x5ca
        }
    }

    companion object {
        private const val CAPTURE_ACTIVITY = "com.heytap.store.platform.barcode.CaptureActivity"

        /** The extra CaptureActivity puts the scanned text in (CaptureActivity.RESULT_EXTRA). */
        private const val RESULT_EXTRA = "SCAN_RESULT"

        private val sharedInstance by lazy { ScanScheduler() }

        @JvmStatic
        fun getInstance(): ScanScheduler = sharedInstance
    }
}
