/*
 * Copies one LoadingPageData into observable fields that the layout binds to. Missing values fall
 * back to defaults: the built-in loading string, the secondary text colour, and no skeleton when
 * skeletonRes is 0.
 */
package com.heytap.store.base.core.vm

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.LoadingPageData
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * View model of the loading page layout (pf_core_loading_view_layout), filled from a
 * [LoadingPageData].
 */
open class LoadingPageVModel : BaseViewModel() {

    val showSkeleton = ObservableField(false)
    val loadingText = ObservableField<String>()
    val skeletonDrawable = ObservableField<Drawable>()
    val loadingTextColor = ObservableField<Int>()

    fun init(context: Context, data: LoadingPageData) {
        val drawable = if (data.skeletonRes != 0) ContextCompat.getDrawable(context, data.skeletonRes) else null
        // The skeleton shows only if it was asked for and its drawable resolved. So skeletonRes 0,
        // or a resource that yields no drawable, keeps it hidden even when showSkeleton is true.
        showSkeleton.set(data.showSkeleton && drawable != null)
        skeletonDrawable.set(drawable)
        loadingText.set(data.loadingText ?: context.getString(R.string.pf_core_base_loading))
        loadingTextColor.set(data.loadingTextColor ?: ContextCompat.getColor(context, R.color.oui_color_text_secondary))
    }
}
