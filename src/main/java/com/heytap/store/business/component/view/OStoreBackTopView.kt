/*
 * A rounded, shadowed back-to-top container: it inflates its layout into itself and exposes the
 * binding through IOStoreView. At construction it clips itself to 24dp corners and then sets up
 * its shadow through one of two paths.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberex.appcompat.uiutil.ShadowUtils
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetBackTopLayoutBinding
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.platform.tools.SizeUtils

class OStoreBackTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetBackTopLayoutBinding> {

    private val TAG = "OStoreBackTopView"

    private val binding: PfHeytapBusinessWidgetBackTopLayoutBinding? = PfHeytapBusinessWidgetBackTopLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    override val viewBinding: PfHeytapBusinessWidgetBackTopLayoutBinding?
        get() = binding

    init {
        clipToRoundRect(this, SizeUtils.dp2px(24f).toFloat())
        if(ShadowUtils.a() == true){
            ShadowUtils.e(this,2)
        }else{
            // Any ShadowUtils result other than true takes this path, a plain 3.33dp elevation.
            this.elevation = SizeUtils.dp2px(3.33f).toFloat()
        }
    }


}
