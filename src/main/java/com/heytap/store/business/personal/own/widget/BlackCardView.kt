/*
 * Shows a card bound from a BlackVipInfo. setData fills two images, a flipper of title texts and a
 * link label. It also stores the item on cardLayout's tag, which onClick later reads to route to
 * the item's link. Exposure is tracked once per view instance, and a click is tracked on each
 * click that passes the double-click filter.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalBlackCardViewBinding
import com.heytap.store.business.personal.own.adapter.BlackCardFlipperAdapter
import com.heytap.store.business.personal.own.data.entity.BlackVipInfo
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.imageloader.ImageLoader

class BlackCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalBlackCardViewBinding>(context, attrs, defStyleAttr) {

    /**
     * Set on the first non-null setData and never reset, so later calls don't report exposure
     * again.
     */
    private var exposed = false

    override fun getLayoutId(): Int = R.layout.pf_personal_black_card_view

    init {
        inflateBinding()
        // Hands this view to the layout's onclick binding variable, so the layout's click bindings
        // call onClick.
        binding.onclick = this
    }

    override fun onClick(v: View) {
        // Drops clicks that DoubleUtils judges too close to the last one, before any tracking or
        // routing happens.
        if (DoubleUtils.isFastDoubleClick()) return
        when (v.id) {
            R.id.ll_black_card_layout -> {
                // The safe cast gives null if setData has not stored a BlackVipInfo yet. The click
                // is still tracked, and navigation receives a null link.
                val item: BlackVipInfo? = binding.cardLayout.tag as? BlackVipInfo
                DataReortUtil.trackBlackCardClick(
                    DataReortUtil.buildMyPath("230001", "黑卡专区"),
                    "230001"
                )
                RouterUtil.navigation(context, item?.link)
            }
        }
    }

    fun setData(data: BlackVipInfo?) {
        // A null value hides the view and leaves the earlier tag, images and texts in place.
        if (data == null) {
            visibility = GONE
            return
        }

        visibility = VISIBLE
        // 曝光只上报一次
        if (!exposed) {
            exposed = true
            DataReortUtil.trackElementExposure(
                this@BlackCardView,
                DataReortUtil.buildMyPath("230001", "黑卡专区"),
                "230001"
            )
        }
        binding.cardLayout.tag = data
        ImageLoader.fromUrl(data.bgUrl ?: "").load(binding.headIcon)
        ImageLoader.fromUrl(data.titleUrl ?: "").load(binding.titleIcon)
        val titleTexts = data.titleTexts
        // A new adapter is created on each call and replaces the old one rather than updating it.
        val mBlackCardFlipperAdapter = BlackCardFlipperAdapter()
        binding.viewFlipper.adapter = mBlackCardFlipperAdapter
        mBlackCardFlipperAdapter.setItems(titleTexts)
        // The divider shows only when there is at least one title text.
        binding.cardLine.visibility = if (!titleTexts.isNullOrEmpty()) VISIBLE else GONE
        setTextOrHide(binding.extraText, data.linkButtonText)
    }

}
