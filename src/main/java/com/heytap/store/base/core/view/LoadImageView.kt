package com.heytap.store.base.core.view

import android.content.Context
import android.util.AttributeSet

/**
 * The loading image view of the base pages; same as
 * [com.heytap.store.base.widget.view.LoadImageView].
 */
open class LoadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.heytap.store.base.widget.view.LoadImageView(context, attrs, defStyleAttr)
