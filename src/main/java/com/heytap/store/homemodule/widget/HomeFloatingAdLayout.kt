/*
 * Shows a floating ad whose views come from a data binding attached in onFinishInflate; the two
 * listener properties hand their value straight to the ad image and the close button, so the
 * listeners, like setData, can only be set after inflation has finished.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.home.databinding.PfHomeFloatingAdLayoutBinding
import com.heytap.store.homemodule.data.FloatingAdData

class HomeFloatingAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {
    private lateinit var binding: PfHomeFloatingAdLayoutBinding

    var onClicked: View.OnClickListener? = null
        set(value) {
            field = value
            binding.adImage.setOnClickListener(value)
        }

    var onCloseClicked: View.OnClickListener? = null
        set(value) {
            field = value
            binding.closeButton.setOnClickListener(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.bind(this)!!
    }

    fun setData(data: FloatingAdData) {
        binding.setI(data)
        // Runs the pending binding at once instead of on the next frame, so the new ad is on
        // screen before the next layout pass.
        binding.executePendingBindings()
    }
}
