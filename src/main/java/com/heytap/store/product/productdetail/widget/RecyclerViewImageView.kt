/*
 * An image view whose setImageDrawable sets a flag around the superclass call. While the flag is
 * set, requestLayout drops the request if the view is already laid out and its layout params fix
 * both sides.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 列表项里的图片：图片改变时如果自身尺寸不变就不再请求重新布局，避免列表滚动中因加载图片而整体重排。
 */
class RecyclerViewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var settingDrawable = false

    /**
     * The picture's address; setting it loads the picture into this view through the app's image
     * loader.
     */
    var url: String = ""
        set(value) {
            field = value
            ImageLoader.loadImage(value, this)
        }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        settingDrawable = true
        super.setImageDrawable(drawable)
        // The flag is cleared at once, so later layout requests, such as from size changes, go
        // through.
        settingDrawable = false
    }

    override fun requestLayout() {
        // Both sizes must be exact values above 0. MATCH_PARENT and WRAP_CONTENT are negative, and
        // with them the new picture could change the size, so it still gets a layout pass.
        if (settingDrawable && width > 0 && height > 0 &&
            layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0
        ) {
            return
        }
        super.requestLayout()
    }
}
