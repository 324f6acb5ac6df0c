/*
 * Main screen variant that, after normal creation, runs a deep link passed in its intent extras.
 * Any exception is reported instead of crashing.
 */
package com.oppo.store

import android.os.Bundle
import android.text.TextUtils
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter

class NoBgWindowMainActivity : BaseMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val deepLink = intent.getStringExtra("____deep_link")
            val outside = intent.getBooleanExtra("____deep_link_outside", false)
            val enterId = intent.getIntExtra("____deep_link_enterId", 0)
            // A missing or empty link skips handling, which also makes the !! below safe.
            if (!TextUtils.isEmpty(deepLink)) {
                DeepLinkInterpreter(
                    deepLink!!,
                    null,
                    outside,
                    enterId
                ).operate(this, null)
                // Blanked after handling so a recreated activity holding the same intent does not
                // run the link again.
                intent.putExtra("____deep_link", "")
            }

        } catch (e: Exception) {
            reportException(e)
        }
    }
}
