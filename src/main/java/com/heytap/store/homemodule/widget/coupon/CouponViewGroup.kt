/*
 * A ConstraintLayout subclass whose only addition is a mutable enableGray flag, which starts as
 * false.
 */
package com.heytap.store.homemodule.widget.coupon

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class CouponViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var enableGray = false
}
