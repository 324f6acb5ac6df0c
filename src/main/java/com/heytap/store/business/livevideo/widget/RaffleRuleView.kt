/*
 * Shows a list of raffle rule titles that cycle one at a time inside a ViewFlipper, whose
 * auto-cycling follows a LifecycleOwner. populateRules rebuilds the flipper's children from the
 * data. It flips every 3 seconds only when there are two or more titles. After bindLifecycle,
 * pause stops flipping and resume restarts it under the same two-child condition. Destroy
 * unregisters the observer; without bindLifecycle, only populateRules controls flipping.
 */
package com.heytap.store.business.livevideo.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.RafflePageConfigData
import com.heytap.store.business.livevideo.bean.RaffleRuleInfo
import com.heytap.store.business.livevideo.utils.parseCssColor

class RaffleRuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    private var viewFlipper: ViewFlipper? = null
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        // Inflating with this as root attaches the layout to this view. If view_flip is absent,
        // viewFlipper stays null and every flipper call below does nothing.
        viewFlipper =
            LayoutInflater.from(context).inflate(R.layout.pf_livevideo_raffle_rule_view, this)
                .findViewById(R.id.view_flip)
    }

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
        // A null flipper yields null, not false, so nothing starts; with one rule (childCount 1)
        // it also stays still.
        if (viewFlipper?.isFlipping == false && (viewFlipper?.childCount ?: 0) > 1) {
            viewFlipper?.startFlipping()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After this, the owner no longer sends events to this view.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        viewFlipper?.stopFlipping()
    }

    fun populateRules(data: List<RaffleRuleInfo>, uiData: RafflePageConfigData?) {
        // Clearing first makes repeated calls replace the items instead of appending to them.
        viewFlipper?.removeAllViews()
        data.forEach {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.pf_livevideo_raffle_rule_item, this, false)
            val title = itemView.findViewById<TextView>(R.id.raffle_rule_title)
            title.text = it.title
            val styleInfo = uiData?.styleInfo
            // If parseCssColor yields null, the title keeps its layout color; otherwise the result
            // must be a string Color.parseColor accepts.
            styleInfo?.tipsTextColor?.let { parseCssColor(it) }?.let {
                title.setTextColor(Color.parseColor(it))
            }
            viewFlipper?.addView(itemView)
        }
        viewFlipper?.apply {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.pf_livevideo_anim_slide_in_bottom)
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.pf_livevideo_anim_slide_out_top)
            // For example, 3 rules give childCount 3, so flipping starts at 3000 ms; 0 or 1 rules
            // stop it.
            if (childCount > 1) {
                flipInterval = 3000
                startFlipping()
            } else {
                stopFlipping()
            }

        }

    }
}
