/*
 * A checkbox preference that hands its styling to a shared preference delegate. The constructor
 * has the delegate read the XML attributes, and setHorizontalInset passes start and end padding
 * values to it. On each bind the base class fills the row first, then the delegate applies its
 * part, and finally the row gets a card background chosen by the preference's position in its
 * group.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceDelegate
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper

/**
 * NearUI CheckBoxPreference
 */
open class NearCheckboxPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearCheckBoxPreferenceStyle
) : CheckBoxPreference(context, attrs, defStyleAttr) {
    private val preferenceDelegate: NearPreferenceDelegate

    init {
        preferenceDelegate = Delegates.preferenceDelegate() as NearPreferenceDelegate
        preferenceDelegate.applyAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * Sets the left and right inset of the content area through the preference delegate
     *
     * @param left  left padding
     * @param right right padding
     */
    fun setHorizontalInset(left: Int, right: Int) {
        preferenceDelegate.setPaddings(left, right)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // This runs after super so that the delegate works on views the base class has already
        // bound.
        preferenceDelegate.bindViewHolder(this, holder)
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(this))
    }
}
