/*
 * Shows the first recommended product of an article as a compact row. A tap either opens that
 * product or lists all of them in a bottom sheet. bindProducts copies the list into products,
 * hides the view when it is null or empty, and picks a right arrow for one product or an up arrow
 * for several. onClick reads the same list: with one product it routes to the product link built
 * with relationArticle; with more it fills a RecProductListView, shows it in a BottomSheetPanel
 * and posts panel_show and panel_hide on RxBus.
 */
package com.heytap.store.content.widget

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.content.R
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.Product
import com.heytap.store.content.databinding.PfContentRecProductItemViewBinding
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.RouterUtil
import com.heytap.store.content.util.reportFloatingLayerOpen
import com.heytap.store.content.util.reportProductClick
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecProductItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfContentRecProductItemViewBinding>(context, attrs, defStyleAttr) {
    /**
     * Article the products belong to; passed to URL building and click reporting, and may be null.
     */
    var relationArticle: ArticlesDetail? = null
    override fun getLayoutId() = R.layout.pf_content_rec_product_item_view
    /**
     * Own list filled by bindProducts, so later changes to the caller's list do not change what a
     * click acts on.
     */
    private var products: MutableList<Product> = ArrayList()

    init {
        init()
    }

    private fun init() {
        //生成Binding
        inflateBinding()
        //使用Binding 绑定点击事件
        binding.onclick = this
    }

    /**
     * Pairs with the panel_show event posted in onClick; the dismiss listener fires however the
     * sheet is closed.
     */
    private fun onPanelDismissed(dialog: DialogInterface) {
        RxBus.get().post(RxBus.Event("panel_hide", null))
    }

    fun bindProducts(res: List<Product>?, isDark: Boolean = false) {
        // A null or empty list hides the row but leaves products and the previously bound image
        // and title untouched.
        if (res == null || res.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        products.clear()
        products.addAll(res)
        // Only the first product's image and name are shown, even when several are bound.
        val product = products[0]
        ImageLoader.load(product.url ?: "")
            .cornerRadius(DisplayUtil.dip2px(6f).toFloat())
            .loadInto(binding.tvRecProductIcon)
        binding.recProductTitle.text = product.name
        val px = DisplayUtil.dip2px(20f)

        // The arrow signals what a tap does: right for one product (opens it), up for several
        // (opens the sheet); isDark picks the dark variants.
        val drawable = if (isDark) {
            ResourcesUtils.getDrawable(if (products.size == 1) R.drawable.pf_content_arrow_right_icon_dark else R.drawable.pf_content_arrow_up_icon_dark)
        } else {
            ResourcesUtils.getDrawable(if (products.size == 1) R.drawable.pf_content_arrow_right_icon else R.drawable.pf_content_arrow_up_icon)
        }


        // setCompoundDrawables draws nothing useful without bounds, so the icon is sized to a 20
        // dp square here.
        drawable?.setBounds(
            0, 0,
            px, px
        )


        binding.recProductTitle.setCompoundDrawables(null, null, drawable, null)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Uses the same size check as bindProducts' arrow choice, so the icon matches the action.
        if (products.size == 1) {
            RouterUtil.openUrl(
                context,
                ContentUtils.buildArticleUrl(
                    products[0].link,
                    relationArticle
                )
            )
            reportProductClick(relationArticle, products, "内容页商品")
        } else {
            val listView = RecProductListView(context)
            listView.setProducts(products, relationArticle)
            // The title carries the count, so three products give 全部商品（3）.
            val panel = BottomSheetPanel.Builder(context)
                .setTitle("全部商品（${products.size}）")
                .setContentView(listView)
                .setIsShowClose(true)
                .setMaxContentViewHeight(SizeUtils.dp2px(468f))
                .create()
            // Closes the sheet once the list view has opened a chosen product.
            listView.callback = object : RecProductListView.Callback {
                override fun onProductSelected() {
                    panel.closeDialog()
                }
            }
            panel.mNearButton.visibility = View.GONE
            panel.show()
            // The dismiss listener is attached to the panel's dialog after show and posts
            // panel_hide through onPanelDismissed.
            panel.dialog
                .setOnDismissListener { dialog -> onPanelDismissed(dialog) }
            reportFloatingLayerOpen(relationArticle, products)
            RxBus.get().post(RxBus.Event("panel_show", null))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
