/*
 * Shows a home-feed card with a news broadcast view over a background image. The constructor
 * passes the tab name, oms id and lifecycle to the news layout once. After that, bindData hands
 * each new bean and its title to that layout and picks the background: a picture URL first, then a
 * parsed colour drawn through Glide, otherwise an empty view. The companion builds holders from
 * the shared HomeEnvironment.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.view.HomeNewsLayout
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 一个卡片，里面包含一个新闻广播
 */

class HomeNewsHolder(
    itemView: View,
    lifecycle: Lifecycle,
    tabName: String,
    omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView) {

    private var newsLayout: HomeNewsLayout = getView<View>(R.id.home_news_layout) as HomeNewsLayout
    private var backgroundView: ImageView = getView<View>(R.id.home_news_bg) as ImageView

    init {
        newsLayout.setTabName(tabName)
        newsLayout.setOmsId(omsId)
        newsLayout.setLifecycle(lifecycle)
        // Force dark only exists from API 29. Turning it off stops the system from recolouring the
        // background image in dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundView.isForceDarkAllowed = false
        }
    }

    override fun bindData(itemValue: HomeDataBean) {
        // This is an identity check, not equality. Passing the same instance again does nothing,
        // so the layout and image are not reloaded, but a new bean with equal content still
        // rebinds.
        if (this.data === itemValue) {
            return
        }
        super.bindData(itemValue)
        val title = this.data?.title ?: ""
        newsLayout.bindData(itemValue, title)

        // Blank strings count as absent, so a picture of only spaces falls through to the colour
        // branch.
        val hasBgImg = !itemValue.styleInfo?.backgroundPic.isNullOrBlank()
        val hasBgColor = !itemValue.styleInfo?.backgroundColor.isNullOrBlank()
        if (hasBgImg) {
            itemValue.styleInfo?.backgroundPic?.let { ImageLoader.loadImage(it, backgroundView) }
        } else if (hasBgColor) {
            // A colour that fails to parse becomes transparent. Loading it through Glide replaces
            // any image request still pending on this view.
            Glide.with(itemView.context).load(ColorDrawable(ThemeUtils.parseColorWithDefault(itemValue.styleInfo!!.backgroundColor, Color.TRANSPARENT))).into(backgroundView)
        } else {
            // Clearing removes a picture left over from a bean bound earlier to this recycled
            // view.
            Glide.with(itemView.context).clear(backgroundView)
        }
    }

    companion object : HolderCreator {
        override fun createHolder(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            val view = inflate(R.layout.pf_home_store_item_news_layout, parent)
            return HomeNewsHolder(
                view,
                homeEnvironment.lifecycle,
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }
    }
}
