/*
 * Fades the tabs of a NearTabLayout in or out with a 300 ms ValueAnimator and switches the layout
 * background between transparent and a white card color. setTabsVisible starts an animation only
 * when the requested state differs from the stored visible flag, so repeated calls with the same
 * value do nothing. Alpha updates reach only tab views that are FlexibleTabView instances.
 */
package com.oppo.store.action.widget

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.oppo.store.action.R
import com.oppo.store.widget.tab.FlexibleTabView

class ActionNestedScrollHelper(var tabLayout: NearTabLayout?) {
	var visible = true
	val duration : Long = 300

	private fun setTabsAlpha(alpha: Float, isShow: Boolean) {
		// A null tab layout gives a count of 0, so no tab is touched.
		val count = tabLayout?.getTabCount() ?: 0
		for (i in 0 until count) {
			val v  = tabLayout?.R(i)?.b()
			if (v is FlexibleTabView) {
				v.updateAlpha(alpha, isShow)
			}
		}
	}

	private fun animateAlpha(isShow: Boolean) {
		// Showing animates 0 to 1 and hiding animates 1 to 0, and each frame passes the current
		// value to every matching tab.
		val start = if (isShow) 0f else 1f
		val end = if (isShow) 1f else 0f
		val va = ValueAnimator.ofFloat(start, end).setDuration(duration)
		va.addUpdateListener {
			val v = it.animatedValue as Float
			setTabsAlpha(v, isShow)
		}
		va.start()
	}

	fun setTabsVisible(visible: Boolean) {
		if (!this.visible && visible) {
			animateAlpha(true)
			tabLayout?.setBackgroundColor(Color.TRANSPARENT)
		} else if (this.visible && !visible) {
			animateAlpha(false)
			// The !! is evaluated only when the safe call has already found tabLayout non-null.
			tabLayout?.setBackgroundColor(ContextCompat.getColor(tabLayout!!.context, R.color.base_white_card_background))
		}
		this.visible = visible
	}
}
