package com.heytap.store.base.widget.flexbox

import android.content.Context
import android.util.AttributeSet

/**
 * Flex (wrapping row) layout of the base widgets: Google's flexbox layout under the package the
 * store's layouts name.
 */
open class FlexboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.flexbox.FlexboxLayout(context, attrs, defStyleAttr)
