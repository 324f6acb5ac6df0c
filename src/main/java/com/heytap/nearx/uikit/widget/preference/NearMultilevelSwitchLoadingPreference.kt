/*
 * A switch loading preference whose whole row reports taps to an optional item listener. Each bind
 * replaces the row's click listener with one that calls dispatchItemClick, which invokes the
 * listener if one is set and then records the click with the analytics helper.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * NearUI MultilevelSwitchLoadingPreference
 */
open class NearMultilevelSwitchLoadingPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearMultilevelSwitchLoadingPreferenceStyle
) : NearSwitchLoadingPreference(context, attrs, defStyleAttr) {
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

    /**
     * 分发偏好条目点击事件
     *
     * @param view    偏好条目布局对象
     */
    @SensorsDataInstrumented
    private fun dispatchItemClick(nearMultilevelSwitchLoadingPreference: NearMultilevelSwitchLoadingPreference, view: View) {
        // The listener is read at click time, so one set after binding still receives clicks;
        // without a listener, the click is only tracked.
        if (nearMultilevelSwitchLoadingPreference.itemClickListener != null){
            nearMultilevelSwitchLoadingPreference.itemClickListener!!.onItemClick(view)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // This is set after super, so it replaces any click listener the base classes put on the
        // row view during their binding.
        holder.itemView.setOnClickListener {
            dispatchItemClick(this@NearMultilevelSwitchLoadingPreference, it)
        }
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
