/*
 * A switch preference whose row reports taps to an optional item listener and draws its pressed
 * background on an inner layout instead of on the row itself. Binding lets the base class bind
 * first, and in the red theme it centres the inner layout's children vertically. It then replaces
 * the row's click listener with one that calls dispatchItemClick and moves the background from the
 * row to the inner view.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * NearUI MultilevelSwitchPreference
 */
open class NearMultilevelSwitchPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearMultilevelSwitchPreferenceStyle
) : NearSwitchPreference(context, attrs, defStyleAttr) {
    /**
     * 条目点击事件
     */
    private var itemClickListener: OnPreferenceItemClickListener? = null

    /**
     * 偏好条目点击事件回调接口
     *
     */
    interface OnPreferenceItemClickListener {
        /**
         * 偏好条目点击事件回调
         *
         * @param view 偏好条目布局对象
         */
        fun onItemClick(view: View?)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val bindView = holder.findViewById(R.id.nx_preference)
        val paddingStart = bindView.paddingStart
        val paddingEnd = bindView.paddingEnd
        val paddingTop = bindView.paddingTop
        val paddingBottom = bindView.paddingBottom

        super.onBindViewHolder(holder)

        val bgView = holder.findViewById(R.id.nx_multilevel_preference_layout_bg)
        // The cast expects the background view to be a LinearLayout whenever the red theme is on.
        if (NearManager.isRedTheme()) {
            (bgView as LinearLayout).gravity = Gravity.CENTER_VERTICAL
        }

        holder.itemView.setOnClickListener {
            dispatchItemClick(this@NearMultilevelSwitchPreference, it)
        }

        // Clearing the row background means that only the inner view shows the
        // nx_preference_bg_selector drawable.
        holder.itemView.background = null
        bgView.setBackgroundResource(R.drawable.nx_preference_bg_selector)
    }

    /**
     * 分发偏好条目点击事件
     *
     * @param view    偏好条目布局对象
     */
    @SensorsDataInstrumented
    private fun dispatchItemClick(nearMultilevelSwitchPreference: NearMultilevelSwitchPreference, view: View) {
        // The listener is read at click time; without a listener, the click is still tracked by
        // the analytics helper.
        if (nearMultilevelSwitchPreference.itemClickListener != null){
            nearMultilevelSwitchPreference.itemClickListener!!.onItemClick(view)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 设置 Preference 条目点击事件监听器
     *
     * @param listener
     */
    fun setOnPreferenceItemClickListener(listener: OnPreferenceItemClickListener) {
        itemClickListener = listener
    }
}
