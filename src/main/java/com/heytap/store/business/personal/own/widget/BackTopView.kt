/*
 * Builds a raised container with rounded corners that inflates its own binding layout into itself.
 * The binding is created in the property initializer, which runs before the init block, so the
 * layout already exists when the block clips and raises the view.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberex.appcompat.uiutil.ShadowUtils
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetBackTopLayoutBinding
import com.heytap.store.platform.tools.SizeUtils

/**
 * 返回顶部View
 */
class BackTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetBackTopLayoutBinding> {
    private val tag = "BackTopView"
    override val viewBinding: PfHeytapBusinessWidgetBackTopLayoutBinding? =
        PfHeytapBusinessWidgetBackTopLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The 24dp radius is converted to pixels, so the corner size scales with screen density.
        this.clipToRoundRect(SizeUtils.dp2px(24f))
        this.apply {
            if (ShadowUtils.a()) {
                ShadowUtils.e(this, 2)
            } else {
                // Fallback branch when ShadowUtils.a() is false: elevation takes pixels as a
                // Float, so the converted 3.33dp value is turned into a float.
                this.elevation = SizeUtils.dp2px(3.33f).toFloat()
            }
        }
    }
}
