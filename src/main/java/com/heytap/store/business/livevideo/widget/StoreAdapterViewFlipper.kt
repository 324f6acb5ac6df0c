/*
 * An AdapterViewFlipper whose auto-flipping pauses and resumes with a bound LifecycleOwner and
 * which claims every touch it receives. Unlike RaffleRuleView, resume restarts flipping whatever
 * the item count.
 */
package com.heytap.store.business.livevideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterViewFlipper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class StoreAdapterViewFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdapterViewFlipper(context, attrs, defStyleAttr), LifecycleObserver {
    private var lifecycleOwner: LifecycleOwner? = null

    fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // There is no item-count check here, so flipping restarts even with zero or one item.
        if (!isFlipping) {
            startFlipping()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopFlipping()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true regardless of super's result keeps the rest of each gesture after
        // ACTION_DOWN coming to this view.
        super.onTouchEvent(ev)
        return true
    }

}
