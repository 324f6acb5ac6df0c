/*
 * A preference category header that can show an optional end text and report taps on it to a
 * listener. The text is read from the nxEndText attribute at construction. Binding resets the
 * row's start and end padding to a fixed dimension and keeps its top and bottom padding. It then
 * finds the end_text view and wires its click to dispatchEndClick, which calls the listener if one
 * is set and then records the click with the analytics helper.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * NearUI GroupPreferenceCategory
 */
open class NearGroupPreferenceCategory @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearGroupPreferenceCategoryStyle
) : NearPreferenceCategory(context, attrs, defStyleAttr) {
    /**
     * Text displayed at the end of the category item
     */
    private var endText: String? = null
    /**
     * Callback for clicks on the end text
     */
    private var endClickListener: OnPreferenceEndClickListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearGroupPreferenceCategory, defStyleAttr, 0)
        endText = typedArray.getString(R.styleable.NearGroupPreferenceCategory_nxEndText)
        typedArray.recycle()
    }

    /**
     * End text click event callback
     */
    interface OnPreferenceEndClickListener {
        fun onEndClick(view: View?)
    }

    @SensorsDataInstrumented
    private fun dispatchEndClick(nearGroupPreferenceCategory: NearGroupPreferenceCategory, view: View) {
        // The listener is read at click time, so one set after binding is still used; with none
        // set, the click is only tracked.
        val endClickListener = nearGroupPreferenceCategory.endClickListener
        endClickListener?.onEndClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView
        itemView.setPaddingRelative(context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding),
                itemView.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding),
                itemView.paddingBottom)
        val end = holder.findViewById(R.id.end_text)
        // If the layout has no end_text view, or that view is not a TextView, the end text and its
        // click handler are skipped without error.
        if (end is TextView) {
            end.setOnClickListener {
                dispatchEndClick(this@NearGroupPreferenceCategory, it)
            }
            // Null and empty strings both hide the view with GONE, so it takes no space in the
            // row.
            if (!TextUtils.isEmpty(endText)) {
                end.visibility = View.VISIBLE
                end.text = endText
            } else {
                end.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the callback that will be called when
     * the end text of this category has been clicked.
     */
    fun setOnPreferenceEndClickListener(listener: OnPreferenceEndClickListener) {
        endClickListener = listener
    }

}
