/*
 * Shows a guide text from a data-binding layout inflated into this view, with an optional text
 * color given as a string.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeTwoLevelGudieLayoutBinding

class TwoLevelGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: PfHomeTwoLevelGudieLayoutBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_home_two_level_gudie_layout,
            this,
            true
        )
    }

    /**
     * A null or empty guide leaves the earlier text as it was. The returns inside the inline let
     * blocks exit setGuide itself.
     */
    fun setGuide(guide: String?, color: String?) {
        guide?.let {
            if (it.isEmpty())
                return
            binding.guideText.text = it

            color?.let { c ->
                if (c.isEmpty())
                    return
                // parseColor throws on a malformed string such as one missing the leading '#'.
                // That exception is swallowed here, so the previous color stays.
                try {
                    binding.guideText.setTextColor(Color.parseColor(c))
                } catch (e: Exception) {
                    //ignore
                }

            }

        }
    }


}
