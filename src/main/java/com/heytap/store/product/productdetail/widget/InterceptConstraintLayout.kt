package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The live button's root under the product detail package: the same layout as the store's
 * [com.oppo.store.product.ui.live.InterceptConstraintLayout], which asks its parent not to
 * intercept touches.
 */
class InterceptConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.oppo.store.product.ui.live.InterceptConstraintLayout(context, attrs, defStyleAttr)
