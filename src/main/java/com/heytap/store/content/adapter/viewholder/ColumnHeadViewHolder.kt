/*
 * Holds and fills the header view of a column screen. create inflates the layout detached from any
 * parent. bind copies a ColumnData into the title, the description and the banner. getHeaderHeight
 * reports the laid-out height. The nested ColumnBannerAdapter turns each banner entry into a
 * full-size, centre-cropped image page.
 */
package com.heytap.store.content.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.content.R
import com.heytap.store.content.bean.ColumnData
import com.heytap.store.content.util.RouterUtil
import com.heytap.store.content.widget.FixBanner
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * Header of a column list: the column's banner pictures (a tap opens the picture's link), its
 * name and its description. ColumnFragment shows the column name in the action bar once the
 * list has scrolled past this header's height.
 */
class ColumnHeadViewHolder(val itemView: View) {

    private val bannerView: FixBanner = itemView.findViewById(R.id.banner_view)
    private val titleTv: TextView = itemView.findViewById(R.id.title_tv)
    private val descTv: TextView = itemView.findViewById(R.id.desc_tv)

    companion object {
        fun create(context: Context): ColumnHeadViewHolder {
            // Inflated with a null parent, so the header's root has no parent layout params until
            // whoever adds it supplies them.
            val view = LayoutInflater.from(context).inflate(R.layout.content_evaluation_head, null, false)
            return ColumnHeadViewHolder(view)
        }
    }

    fun bind(column: ColumnData) {
        titleTv.text = column.columnName ?: ""
        descTv.text = column.columnInfo ?: ""
        // A null or empty description hides the view entirely instead of leaving an empty gap.
        descTv.visibility = if (column.columnInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null list and null entries both drop out; for example [a, null, b] gives two pages.
        val banners = column.picInfo?.filterNotNull() ?: emptyList()
        // With no pictures the banner is hidden, and no adapter or click listener is set on this
        // call.
        if (banners.isEmpty()) {
            bannerView.visibility = View.GONE
            return
        }
        bannerView.visibility = View.VISIBLE
        // FixBanner is used through its generic Banner type; the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val banner = bannerView as com.heytap.store.base.widget.banner.Banner<ColumnData.Banner, ColumnBannerAdapter>
        // A new adapter is built on every bind from the current list.
        banner.setAdapter(ColumnBannerAdapter(banners))
        banner.setOnBannerListener { data, _ ->
            RouterUtil.openUrl(itemView.context, data?.bannerLink)
        }
    }

    /**
     * getHeight is 0 until the view has been laid out.
     */
    fun getHeaderHeight(): Int = itemView.height

    class ColumnBannerAdapter(banners: List<ColumnData.Banner>) :
        BannerAdapter<ColumnData.Banner, ColumnBannerAdapter.ImageHolder>(banners) {

        class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return ImageHolder(imageView)
        }

        override fun onBindView(holder: ImageHolder, data: ColumnData.Banner?, position: Int, size: Int) {
            // The picture URL is read from picLick; a null entry hands a null URL to the loader.
            ImageLoader.load(data?.picLick).into(holder.imageView)
        }
    }
}
