/*
 * Adds a loading indicator and a status text to a COUIPreference row. onBindViewHolder captures
 * the indicator and the assignment text view. setLoadingVisibility and showLatestStatus act on
 * those captured views, so their view changes only take effect after the row has been bound;
 * before that, the null-checked calls do nothing.
 */
package com.heytap.store.business.personal.setting.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.progressbar.COUICompProgressIndicator
import com.heytap.store.business.personal.R

class LoadingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : COUIPreference(context, attrs, defStyleAttr) {
    private var loadingIndicator: COUICompProgressIndicator? = null
    private var rotateAnimation: RotateAnimation? = null

    private var statusText: TextView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.setBackgroundResource(R.drawable.own_preference_bg_bottom_selector)
        // The cast throws if the bound layout has no view with this id or it is of another type.
        loadingIndicator = holder.findViewById(R.id.loadingView) as COUICompProgressIndicator
        statusText =
            holder.findViewById(R.id.assignment) as TextView

        // INVISIBLE hides the divider but keeps its space in the layout.
        holder.findViewById(R.id.custom_preference_divider)?.visibility = View.INVISIBLE
    }

    /**
     * 设置加载动画的可见性
     */
    fun setLoadingVisibility(visibility: Int) {
        // Acts on the captured view directly rather than through notifyChanged.
        loadingIndicator?.visibility = visibility
    }

    /**
     * 展示最新的状态
     */
    fun showLatestStatus() {
        // The colour goes straight to the captured view and is skipped if no bind has happened
        // yet, while the assignment text is still set.
        statusText?.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_secondary))
        setAssignment("已是最新")
    }
}
