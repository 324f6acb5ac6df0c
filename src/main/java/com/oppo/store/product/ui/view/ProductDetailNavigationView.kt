/*
 * A LinearLayout subclass that adds no behavior; its overloaded constructors let XML layouts
 * create it.
 */
package com.oppo.store.product.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ProductDetailNavigationView : LinearLayout {

    @JvmOverloads
    constructor(ctx: Context, attr: AttributeSet? = null, def: Int = 0) : super(ctx, attr, def)

}
