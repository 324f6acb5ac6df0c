/*
 * Renders product blocks in a RecyclerView as either one full-width image or a pair of images,
 * picking the row type from each bean's type field. The caller hands over the list through
 * setItems and the reporting labels through setModuleInfo, and each bind reports an exposure with
 * those labels. Binding stores the view type, the position and, for pairs, the slot index as view
 * tags. One shared click listener reads those tags back in onItemClick to find the clicked bean,
 * follow its deep link and track a click event.
 */
package com.oppo.store.category.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.oppo.store.category.R
import com.oppo.store.category.utils.CategoryReportUtil
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtils
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class MultiBlockAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held as Any, but every read casts the entry to ProductInfosBean, so any other element type
     * throws ClassCastException on bind or click.
     */
    private var items = arrayListOf<Any>()
    private var moduleName = ""
    private var moduleId = ""
    private var attachName = ""
    /**
     * Three quarters of the screen width minus two padding_12 margins, truncated; e.g. a 1080 px
     * screen with 36 px padding gives 810 - 72 = 738 px, used for every image load in both
     * holders.
     */
    private val imageWidth =
        (DisplayUtil.getScreenWidth(context) * 0.75 - context.resources.getDimensionPixelSize(R.dimen.padding_12) * 2).toInt()
    private val spacing = DisplayUtil.dip2px(6f)
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.shop_card_corner)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An out-of-range position falls back to the pair type instead of throwing; otherwise type 2
     * selects the pair layout and any other value the single image.
     */
    override fun getItemViewType(position: Int): Int {
        return if (NullObjectUtil.isIndexOutOfRange(items, position)) {
            TYPE_TWO_ITEM
        } else {
            val bean = items[position] as ProductInfosBean
            if (bean.type == 2) {
                TYPE_TWO_ITEM
            } else {
                TYPE_ONE_ITEM
            }
        }
    }

    /**
     * Keeps the caller's list reference and does not notify, so the caller must trigger a refresh
     * itself.
     */
    fun setItems(items: ArrayList<Any>) {
        this.items = items
    }

    /**
     * These labels are read on every bind for exposure and on every click for tracking, so they
     * should be set before the list is shown.
     */
    fun setModuleInfo(moduleName: String, moduleId: String, attachName: String) {
        this.moduleName = moduleName
        this.moduleId = moduleId
        this.attachName = attachName
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position] as ProductInfosBean
        if (holder is OneItemViewHolder) {
            holder.bind(position, bean)
        } else if (holder is TwoItemViewHolder) {
            holder.bind(position, bean)
        }
        // The position is reported as a string, and a missing sku id or label name is passed on as
        // null.
        CategoryReportUtil.reportExposure(
            holder.itemView, moduleName,
            position.toString(), bean.skuId?.toString(), bean.labels?.firstOrNull()?.name,
            bean.title, attachName
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (TYPE_ONE_ITEM == viewType) {
            // A single block is a bare ImageView sized wrap_content, with no inflated layout.
            OneItemViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )
            })
        } else {
            TwoItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.multi_block_of_two_item, parent, false
                )
            )
        }
    }

    inner class OneItemViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        /**
         * itemClickListener is assigned while the adapter is constructed, so it already exists
         * when any holder is created.
         */
        init {
            imageView.setOnClickListener(itemClickListener)
        }

        @SuppressLint("CheckResult")
        fun bind(position: Int, item: ProductInfosBean?) {
            // With no URL the image and tags are cleared, so a recycled view shows nothing and
            // onItemClick ignores clicks on it because the type tag is null.
            if (TextUtils.isEmpty(item?.url)) {
                imageView.setImageDrawable(null)
                imageView.setTag(R.id.key_tag_type, null)
                imageView.setTag(R.id.key_tag_position, null)
                return
            }
            imageView.contentDescription = item?.title
            imageView.setTag(R.id.key_tag_type, TYPE_ONE_ITEM)
            imageView.setTag(R.id.key_tag_position, position)
            GlideUtils.loadImage(
                imageView,
                item!!.url,
                imageWidth,
                1,
                spacing,
                cornerRadius,
                R.drawable.shop_grid_blocks_bg
            )
        }
    }

    inner class TwoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val firstImage: ImageView = itemView.findViewById(R.id.item_first)
        private val secondImage: ImageView = itemView.findViewById(R.id.item_second)

        init {
            firstImage.setOnClickListener(itemClickListener)
            secondImage.setOnClickListener(itemClickListener)
        }

        /**
         * Resetting every tag, including the slot index, makes onItemClick return early for a
         * blanked pair.
         */
        private fun clear() {
            for (image in arrayOf(firstImage, secondImage)) {
                image.setImageDrawable(null)
                image.setTag(R.id.key_tag_type, null)
                image.setTag(R.id.key_tag_position, null)
                image.setTag(R.id.key_tag_location, null)
            }
        }

        @SuppressLint("CheckResult")
        fun bind(position: Int, item: ProductInfosBean?) {
            val products = item?.productInfosBean
            // both images are read below, so two entries are needed
            if ((products?.size ?: 0) < 2) {
                clear()
                return
            }
            // Both URLs must be non-empty, so one missing URL blanks both halves of the row.
            val firstUrl = products!![0].url
            val secondUrl = products[1].url
            if (TextUtils.isEmpty(firstUrl) || TextUtils.isEmpty(secondUrl)) {
                clear()
                return
            }
            val option = RequestOptions().y0(R.drawable.shop_grid_blocks_bg)
            firstImage.contentDescription = products[0].title
            firstImage.setTag(R.id.key_tag_type, TYPE_TWO_ITEM)
            firstImage.setTag(R.id.key_tag_position, position)
            // The slot index, 0 here and 1 below, tells onItemClick which nested product was
            // tapped.
            firstImage.setTag(R.id.key_tag_location, 0)
            GlideUtils.loadImage(
                firstImage,
                firstUrl,
                imageWidth,
                2,
                spacing,
                cornerRadius,
                R.drawable.category_card_holder
            )
            secondImage.contentDescription = products[1].title
            secondImage.setTag(R.id.key_tag_type, TYPE_TWO_ITEM)
            secondImage.setTag(R.id.key_tag_position, position)
            secondImage.setTag(R.id.key_tag_location, 1)
            GlideUtils.loadImage(
                secondImage,
                secondUrl,
                imageWidth,
                2,
                spacing,
                cornerRadius,
                R.drawable.category_card_holder
            )
        }
    }

    private fun onItemClick(view: View) {
        // A view cleared by either holder has no tags, so the click stops here.
        val type = view.getTag(R.id.key_tag_type) as? Int ?: return
        val position = view.getTag(R.id.key_tag_position) as? Int ?: return
        // Guards against a position stored before the list was replaced with a shorter one.
        if (!NullObjectUtil.isIndexInRange(items, position)) {
            return
        }
        val info: ProductInfosBean? = if (TYPE_ONE_ITEM == type) {
            items[position] as ProductInfosBean
        } else {
            val location = view.getTag(R.id.key_tag_location) as Int
            val productInfos = items[position] as ProductInfosBean
            // The nested list can be shorter than the stored slot after a data change, so the slot
            // is checked again here.
            if (!NullObjectUtil.isIndexInRange(productInfos.productInfosBean, location)) {
                return
            }
            productInfos.productInfosBean?.get(location)
        }
        // Navigation only happens with a non-empty link, and a LoginInterceptor is attached only
        // when isLogin is true.
        if (!TextUtils.isEmpty(info?.link)) {
            val deepLinkInterpreter = DeepLinkInterpreter(
                info?.link,
                if (info?.isLogin == true) LoginInterceptor() else null
            )
            // Requires the view's context to be an Activity, or the cast throws.
            deepLinkInterpreter.navigate(view.context as Activity, null)
        }
        // The click is tracked even when there is no link; a null position or sku id becomes the
        // text "null" through toString.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", moduleName)
        sensorsBean.setValue("toolid", "00000")
        sensorsBean.setValue("adPosition", info?.homeCubePosition.toString())
        sensorsBean.setValue("adId", info?.skuId.toString())
        sensorsBean.setValue("addetail", info?.labels?.firstOrNull()?.name)
        sensorsBean.setValue("adName", info?.title)
        sensorsBean.setValue("attach", attachName)
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
    }

    companion object {
        /**
         * View type values returned by getItemViewType and stored in the key_tag_type tag.
         */
        const val TYPE_ONE_ITEM = 10000
        const val TYPE_TWO_ITEM = 10001
    }

    private val itemClickListener = View.OnClickListener {
        onItemClick(it)
    }

}
