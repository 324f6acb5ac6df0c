/*
 * Shows a short live room message in one of two ways, chosen by a global switch. Either the given
 * TextView shows the text and hides itself after a configured delay, or a system toast is used.
 * The single disposable holds the pending hide timer, so each new message cancels the previous
 * timer before starting its own.
 */
package com.heytap.store.business.livevideo.utils

import android.view.View
import android.widget.TextView
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveToastHelper(private val toastView: TextView) {

    private var disposable: Disposable? = null

    fun showToast(toastStr: String) {
        // Empty text is ignored, and any visible message and its timer are left untouched.
        if (toastStr.isEmpty()) {
            return
        }

        disposable?.run {
            this.dispose()
        }


        if(GlobalConfigViewModel.getSwitchConfig("LIVE_TOAST_CUSTOM", true)) {
            toastView.text = toastStr
            toastView.visibility = View.VISIBLE

            // The delay in milliseconds comes from live_room_config and defaults to 3000 when
            // unset. With 3000, the view hides three seconds after the latest call, because any
            // earlier timer was disposed above.
            val dealy = GlobalConfigViewModel.getIntConfig("live_room_config", "LIVE_TOAST_CUSTOM_TIME", 3000)
            disposable = Observable.just("")
                    .delay(dealy.toLong(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The view is hidden on the main thread because delay emits on a
                        // background scheduler.
                        toastView.visibility = View.GONE
                    }

        } else {
            ToastUtil.show(toastView.context, toastStr)
        }
    }

}
