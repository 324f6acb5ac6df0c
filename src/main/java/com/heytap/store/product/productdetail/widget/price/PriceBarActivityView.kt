/*
 * A FrameLayout that inflates the activity-bar price layout through data binding and hands a
 * PriceBarModel to its two child views. Each constructor does the same setup: it inflates the
 * layout attached to this view, gives the view itself to the binding, uses the context as
 * lifecycle owner when it is one, and sends the activity layout's refresh callback through
 * refreshProductDetail. bindPrice then stores the model in the LiveData, passes it to the activity
 * layout and the price layout, and sets the container height.
 */
package com.heytap.store.product.productdetail.widget.price

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductViewPriceActivityBarBinding

/**
 * PF 价格条搞活动专用
 */
class PriceBarActivityView : FrameLayout {
    /**
     * The child's callback reads this property each time it runs, so assigning it after
     * construction still takes effect.
     */
    var refreshProductDetail: () -> Unit = {}
    private lateinit var binding: PfProductViewPriceActivityBarBinding
    /**
     * Holds the last model given to bindPrice.
     */
    val priceBarModel = MutableLiveData<PriceBarModel>()

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_view_price_activity_bar,
            this,
            true
        )
        binding.priceBarActivityView = this
        // If the context is not a LifecycleOwner, the binding gets null.
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.activityLayout.refreshProductDetail = { refreshProductDetail() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_view_price_activity_bar,
            this,
            true
        )
        binding.priceBarActivityView = this
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.activityLayout.refreshProductDetail = { refreshProductDetail() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_view_price_activity_bar,
            this,
            true
        )
        binding.priceBarActivityView = this
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.activityLayout.refreshProductDetail = { refreshProductDetail() }
    }

    fun bindPrice(price: PriceBarModel, isSmallProductDetail: Boolean = false) {
        // LiveData.setValue must be called on the main thread.
        priceBarModel.value = price
        binding.activityLayout.bindPrice(price, isSmallProductDetail)
        binding.priceBarLayout.setPrice(price)
        // containerHeight is written straight into the container's current layout params.
        binding.activityBarContainer.layoutParams.height = price.containerHeight
    }
}
