/*
 * Displays one HomeDataBean as a news block in a recycled list row. The constructor gives the
 * HomeNewsLayout its tab name and lifecycle once. bindData then passes each new item and its title
 * to that layout, and draws the row background through Glide.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeNewsLayout
import com.oppo.store.util.StringUtil

class HomeNewsHolder(itemView: View, lifecycle: Lifecycle, tabName: String, private val omsId: String) : BaseRViewHolder<HomeDataBean>(itemView) {

    private var newsLayout: HomeNewsLayout = getView(R.id.home_news_layout)
    private var newsBackground: ImageView = getView(R.id.home_news_bg)

    init {
        newsLayout.setTabName(tabName)
        newsLayout.setLifecycle(lifecycle)
        // setForceDarkAllowed exists only from API 29, and turning it off keeps dark mode from
        // auto-darkening the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newsBackground.setForceDarkAllowed(false);
        }
    }

    override fun bindData(itemValue: HomeDataBean) {
        // This is an identity check, so a distinct but equal bean still rebinds, while the same
        // instance skips all work.
        if (data === itemValue) {
            return
        }

        super.bindData(itemValue)
        val title = data?.title ?:""
        newsLayout.bindNews(itemValue,title)
        val hasPic = itemValue.styleInfo?.backgroundPic?.isNotBlank()?:false
        val hasColor = itemValue.styleInfo?.backgroundColor?.isNotBlank()?:false
        // A background picture wins over a plain background color; with neither, the background is cleared
        if (hasPic){
            Glide.with(itemView.context).load(itemValue.styleInfo!!.backgroundPic).into(newsBackground)
        }else if (hasColor){
            // The 0 passed as default is a fully transparent ARGB color.
            Glide.with(itemView.context).load(ColorDrawable(StringUtil.parseColorOrDefault(itemValue.styleInfo!!.backgroundColor,0))).into(newsBackground)
        }else{
            // Clearing cancels any pending load and removes an image left from the row's previous
            // item.
            Glide.with(itemView.context).clear(newsBackground)
        }


    }
}
