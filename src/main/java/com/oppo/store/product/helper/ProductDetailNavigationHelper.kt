/*
 * Fills a three-slot row of links on the product detail page from a list of NavigationDetail
 * entries, and opens an entry's deep link when its title is tapped. updateData is the entry point.
 * For a null or empty list it hides the whole row. Otherwise it stores the SKU and SPU ids, hides
 * all six child views, and binds the first three entries by position through bindItem. A tap goes
 * to openDeepLink, which reports the click with the ids stored by the latest updateData call.
 */
package com.oppo.store.product.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.LoadStep
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.NavigationDetail
import com.oppo.store.product.R
import com.oppo.store.product.util.reportElementClick

/**
 * Positions in the items list that map to the three slots. Entries past index 2 are ignored, and a
 * list of two entries leaves the guide slot hidden.
 */
private const val INDEX_COMPARISON = 0
private const val INDEX_GALLERY = 1
private const val INDEX_GUIDE = 2

class ProductDetailNavigationHelper(private val navigationView: View) {

    private val navComparisonTv: TextView by lazy {
        navigationView.findViewById(R.id.navigation_comparison_txt)
    }

    private val navComparisonImg: ImageView by lazy {
        navigationView.findViewById(R.id.navigation_comparison_img)
    }

    private val navGalleryTv: TextView by lazy {
        navigationView.findViewById(R.id.navigation_gallery_txt)
    }

    private val navGalleryImg: ImageView by lazy {
        navigationView.findViewById(R.id.navigation_gallery_img)
    }

    private val navGuideTv: TextView by lazy {
        navigationView.findViewById(R.id.navigation_guide_txt)
    }

    private val navGuideImg: ImageView by lazy {
        navigationView.findViewById(R.id.navigation_guide_img)
    }

    /**
     * Resolved on the first image bind, so the facade is queried only once an entry is actually
     * shown.
     */
    private val imageLoader: ImageLoader by lazy {
        HTStoreFacade.getInstance().imageLoaderProxy
    }

    /**
     * Set by updateData before any listener is attached, and read at click time by
     * reportButtonClick. They stay empty until the first non-empty update.
     */
    private var skuId: String = ""
    private var spuId: String = ""

    /**
     * 埋点
     * 3002001
     */
    private fun reportButtonClick(
        buttonName: String
    ) {
        // Each click builds a fresh list, so parameters do not pile up across repeated clicks.
        val reportParams = mutableListOf<Pair<String, String>>()
        reportParams.add(Pair("button_name", buttonName))
        reportParams.add(Pair("sku_id", skuId))
        reportParams.add(Pair("spu_id", spuId))
        reportElementClick(
            "300",
            "商品详情页",
            "20",
            "商详灯笼位",
            "01",
            "3002001",
            "点击商详灯笼位",
            reportParams
        )
    }

    /**
     * A null link skips navigation, but the click is still reported. The context is cast to
     * Activity, so these views must sit in an Activity-based context.
     */
    private fun openDeepLink(deepLink: String?, context: Context?, buttonName: String) {
        if (deepLink != null) {
            DeepLinkInterpreter(deepLink).open(context as Activity, null)
        }
        reportButtonClick(buttonName)
    }

    private fun bindItem(
        pic: String,
        title: String,
        iconRes: Int,
        textView: TextView,
        imageView: ImageView
    ) {
        // Showing both views here undoes the GONE set in updateData, so only slots with a matching
        // entry become visible.
        textView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE

        textView.text = title
        imageLoader.m(pic).e(iconRes).l(imageView)
    }

    fun updateData(items: List<NavigationDetail>?, skuId: String, spuId: String) {
        if (items.isNullOrEmpty()) {
            navigationView.visibility = View.GONE
            return
        }
        this.skuId = skuId
        this.spuId = spuId
        navigationView.visibility = View.VISIBLE
        // Every slot is reset first so that a shorter list after a longer one leaves no stale slot
        // visible. For example, two items show comparison and gallery and keep guide hidden.
        navComparisonTv.visibility = View.GONE
        navComparisonImg.visibility = View.GONE
        navGalleryTv.visibility = View.GONE
        navGalleryImg.visibility = View.GONE
        navGuideTv.visibility = View.GONE
        navGuideImg.visibility = View.GONE

        items.getOrNull(INDEX_COMPARISON)?.let {
            // When NearDarkModeUtil.b returns true, darkPic is used if it is non-null, otherwise
            // pic. A null result becomes an empty string, and a null title also falls back to
            // empty.
            val pic = if (NearDarkModeUtil.b(navComparisonTv.context)) (it.darkPic
                ?: it.pic) else it.pic
            bindItem(pic.orEmpty(), it.title ?: "", R.drawable.navigation_default_icon, navComparisonTv, navComparisonImg)
            // Only the text view gets a listener. It captures this entry, so a later update
            // replaces it with the new entry's link and title.
            navComparisonTv.setOnClickListener { _ ->
                openDeepLink(it.link, navComparisonTv.context, it.title ?: "")
            }
        }

        items.getOrNull(INDEX_GALLERY)?.let {
            val pic = if (NearDarkModeUtil.b(navGalleryTv.context)) (it.darkPic
                ?: it.pic) else it.pic
            bindItem(pic.orEmpty(), it.title ?: "", R.drawable.navigation_default_icon, navGalleryTv, navGalleryImg)
            navGalleryTv.setOnClickListener { _ ->
                openDeepLink(it.link, navGalleryTv.context, it.title ?: "")
            }
        }

        items.getOrNull(INDEX_GUIDE)?.let {
            val pic = if (NearDarkModeUtil.b(navGuideImg.context)) (it.darkPic
                ?: it.pic) else it.pic
            bindItem(pic.orEmpty(), it.title ?: "", R.drawable.navigation_default_icon, navGuideTv, navGuideImg)
            navGuideTv.setOnClickListener { _ ->
                openDeepLink(it.link, navGuideTv.context, it.title ?: "")
            }
        }
    }
}
