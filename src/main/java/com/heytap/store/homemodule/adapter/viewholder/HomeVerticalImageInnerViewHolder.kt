package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.trackAdClickDetail
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One picture of the vertical image card (HomeVerticalImageHolder): shows the item's pic at full
 * width and opens its link on a tap, reporting the tap as an ad click of the card.
 *
 * @param weight the card's seq, sent with the click
 * @param recyclerView the list the picture sits in (null when unknown)
 * @param isNeedReportLoadTime whether this card is in the first screen whose image load is timed
 */
class HomeVerticalImageInnerViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String,
    private val weight: Int,
    private val recyclerView: RecyclerView?,
    private val isNeedReportLoadTime: Boolean = false
) : BaseRViewHolder<HomeItemDetail>(itemView) {

    private var itemPos = 0
    private var styleTag = ""
    private var titleTag = ""

    // The layout's root is the picture, or holds it as its first ImageView child.
    private val imageView: ImageView? = itemView as? ImageView ?: (itemView as? ViewGroup)?.let { group ->
        (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is ImageView } as? ImageView
    }

    /** The item's index in the card's list. */
    fun setPosition(position: Int) {
        itemPos = position
    }

    /** The card's title, used for the module name of the click report. */
    fun setStyleTag(tag: String) {
        styleTag = tag
    }

    /** The card's id, sent as the module code of the click report. */
    fun setTitleTag(tag: String) {
        titleTag = tag
    }

    private val clickListener = View.OnClickListener { view ->
        val item = data ?: return@OnClickListener
        val activity = view.context as? Activity ?: return@OnClickListener
        navigate(activity, item.link, if (item.isLogin) LoginInterceptor() else null) {
            trackAdClickDetail(
                module = StoreExposureUtils.getModuleName(view.context, tabName, styleTag),
                moduleCode = titleTag,
                adPosition = itemPos.toString(),
                adId = item.id.toString(),
                adName = item.title ?: "",
                page_url = item.link ?: "",
                omsId = omsId,
                weight = weight
            )
        }
    }

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)
        itemView.setOnClickListener(clickListener)
        imageView?.let { ImageLoader.load(data.pic, it) }
    }
}
