/*
 * Ties the dialog's progress animation view to the dialog window's attach and detach events.
 */
package com.heytap.store.homemodule.utils

import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.heytap.store.home.R
import com.oplus.anim.EffectiveAnimationView

/**
 * 随对话框窗口的附加与分离控制进度动画
 */
fun AlertDialog?.attachProgressAnimation() {
    // If the dialog, its window or its decor view is null, no listener is registered. Each call
    // adds another listener.
    this?.window?.decorView?.let { decor ->
        val progressView = decor.findViewById<EffectiveAnimationView>(R.id.progress)
        decor.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                progressView?.D()
            }

            override fun onWindowDetached() {
                progressView.C()
            }
        })
    }
}
