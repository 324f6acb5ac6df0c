/*
 * Feeds a live-video goods RecyclerView that can start with a single ad row followed by goods
 * rows. When the ad list is non-empty, adapter position 0 is the ad flipper and every goods row
 * sits one position later; otherwise goods fill every position. Goods and ads are appended through
 * their own methods, each followed by a full refresh. Row clicks go through one shared listener
 * that reads a goods index stored as a view tag during binding, while gift, secondary and bound
 * events go to the function-typed listeners. The companion builds price strings from a goods bean.
 */
package com.heytap.store.business.livevideo.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.GoodsPackageAdData
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.widget.GoodsListItemCard
import com.heytap.store.business.livevideo.widget.StoreAdapterViewFlipper
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

private const val VIEW_TYPE_ITEM = 1

private const val VIEW_TYPE_AD = 2

class GoodsListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called at the end of each goods bind with the bean, its index in the goods list (not the
     * adapter position) and the row view.
     */
    var onGoodsBoundListener: ((LiveGoodData, Int, View) -> Unit)? = null

    var onSecondaryClickListener: ((String, LiveGoodData) -> Unit)? = null
    /**
     * Set on the gift area during binding, replacing the shared row listener there, but only for
     * goods whose gift info list is non-null.
     */
    var onGoodsClickListener: ((LiveGoodData) -> Unit)? = null
    /**
     * Handed to a new flipper adapter on every ad bind, so a listener assigned later reaches only
     * rows bound after that.
     */
    var onAdClickListener: ((String?, Boolean, View) -> Unit)? = null

    private val goods = ArrayList<LiveGoodData>().apply {
        clear()
    }

    private val ads = ArrayList<GoodsPackageAdData>()
    private var adsFragment: Fragment? = null

    /**
     * The tag holds the goods index set in bindGoodsViewHolder, so no ad offset is subtracted
     * here. A row with no tag, or whose index is out of range, is ignored.
     */
    private val viewClickListener = View.OnClickListener { v ->
        val positionTag = v.getTag(R.id.key_tag_position) ?: return@OnClickListener
        val position = positionTag as Int
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(goods, position)) {
            return@OnClickListener
        }
        val item = goods[position]
        mOnItemClick?.onItemClick(v, position, item)
    }

    interface OnItemClick {
        fun onItemClick(view: View, position: Int, liveGoodsInfoVT: LiveGoodData?)
    }

    private var mOnItemClick: OnItemClick? = null

    fun setOnItemClickListener(mOnItemClick: OnItemClick?) {
        this.mOnItemClick = mOnItemClick
    }

    /**
     * Appends without removing duplicates and refreshes the whole list.
     */
    fun addGoods(goods: List<LiveGoodData>) {
        this.goods.addAll(goods)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The ad row counts as one extra item no matter how many ads there are: 5 goods with ads
        // gives 6.
        return if (ads.isNotEmpty()) (goods.size + 1) else goods.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the ad row, and only while ads exist.
        return if (position == 0 && ads.isNotEmpty()) VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdItemHolder -> {
                onBindAdViewHolder(holder, position)
            }

            is GoodsListHolder -> {
                // 有广告时第 0 项为广告，商品下标需减一
                val index = if (ads.isEmpty()) position else {
                    // With ads, position 3 binds goods[2]. A negative result is clamped to 0.
                    val tmp = position - 1
                    if (tmp < 0) 0 else tmp
                }
                bindGoodsViewHolder(holder, index)
            }

        }
    }

    /**
     * The shared click listener is attached once, when the holder is created, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            AdItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_livevideo_dialog_goods_ad_pagers, parent, false)
            )
        } else {
            GoodsListHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_livevideo_dialog_goods_list_item, parent, false)
            ).apply {
                setOnClickListener(viewClickListener)
            }
        }
    }

    fun isGoodsEmpty(): Boolean {
        return goods.isEmpty()
    }

    /**
     * Ads are kept, so with ads present the count drops to 1 and the ad row stays.
     */
    fun clearGoods() {
        goods.clear()
        notifyDataSetChanged()
    }

    private fun bindGoodsViewHolder(
        holder: GoodsListHolder,
        position: Int
    ) {
        // Only an empty list is guarded; the index itself is trusted to be in range.
        if (goods.isEmpty()) return
        val bean = goods[position]
        holder.card.bindData(
            bean, viewClickListener,
            onSecondaryClickListener
        )
        // Both tags carry the goods index that viewClickListener later reads back.
        holder.card.setPositionTag(R.id.key_tag_position, position)
        holder.itemView.setTag(R.id.key_tag_position, position)
        // A non-null but empty gift list still sets the texts and loads an image, with the gift
        // area hidden.
        bean.liveGiftInfoShow?.liveGiftInfos?.let { list ->
            var url: String? = ""
            list.getOrNull(0)?.let {
                url = it.url
                holder.giftBg.visibility = View.VISIBLE
            } ?: run {
                holder.giftBg.visibility = View.GONE
            }
            holder.typeView.text = bean.liveGiftInfoShow?.liveGiftShowPrefix ?: ""
            holder.titleView.text = bean.liveGiftInfoShow?.liveGiftShowExpandThePreviousHeading
            holder.subTitleView.text =
                bean.liveGiftInfoShow?.liveGiftShowExpandThePreviousCopy
            // The subtitle is hidden when the copy is null or has no characters.
            holder.subTitleView.visibility =
                if ((bean.liveGiftInfoShow?.liveGiftShowExpandThePreviousCopy?.length
                        ?: 0) > 0
                ) View.VISIBLE else View.GONE
            ImageLoader
                .load(url ?: "")
                .cornerRadius(SizeUtils.dp2px(6))
                .loadWithListener(holder.picView)
            // The count label appears only for two or more gifts and shows the full list size.
            if (list.size > 1) {
                holder.countView.visibility = View.VISIBLE
                holder.countView.text = String.format(
                    context.resources.getString(
                        R.string.pf_livevideo_dialog_goods_list_item_gift_count
                    ), list.size
                )
            } else {
                holder.countView.visibility = View.GONE
            }
            holder.giftBg.setOnClickListener {
                onGoodsClickListener?.invoke(bean)
            }
        } ?: run {
            holder.giftBg.visibility = View.GONE
        }
        onGoodsBoundListener?.invoke(bean, position, holder.itemView)
    }

    private fun onBindAdViewHolder(holder: AdItemHolder, position: Int) {
        // A new flipper adapter over the shared ads list is built on every bind of the ad row.
        val adapter = ViewFlipperAdapter(context, ads)
        adapter.setOnAdClickListener(onAdClickListener)
        holder.flipper?.adapter = adapter

        // If the layout has no flipper, the adapter step above is skipped and nothing else is set
        // up.
        val flipper = holder.flipper ?: return
        // Only the first ad's image decides the flipper height.
        val adData = ads.getOrNull(0)
        val url = adData?.topUrl

        // Waits for layout so the flipper width is known. The listener removes itself, so each
        // bind resizes once, but every bind registers a fresh listener.
        flipper.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除全局布局监听器以避免多次调用
                flipper.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // 获取 ViewFlipper 的宽度
                val flipperWidth = flipper.width
                // 获取 ViewFlipper 的布局参数
                val layoutParams = flipper.layoutParams
                // 默认高度为 40dp，图片尺寸可用时按宽高比计算
                var height =
                    SizeUtils.dp2px(40).toFloat()
                val width = ImageSizeUtil.getImageOriginalWight(url)
                val imageHeight = ImageSizeUtil.getImageOriginalHeight(url)
                if (imageHeight > 0 && width > 0) {
                    // Keeps the image aspect ratio: a 1080px-wide flipper showing a 750x150 image
                    // gets 1080 / 750 * 150 = 216px. Without positive image sizes the height stays
                    // 40dp.
                    height = (flipperWidth / width.toFloat()) * imageHeight.toFloat()
                }
                layoutParams.height = height.toInt()
                flipper.layoutParams = layoutParams

                // The incoming view fades in over 300ms while rising from one height plus 10dp
                // below to its place.
                val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                val translationHolder = PropertyValuesHolder.ofFloat(
                    "translationY",
                    height + SizeUtils.dp2px(10f),
                    0f
                )
                val animator =
                    ObjectAnimator.ofPropertyValuesHolder(flipper, alphaHolder, translationHolder)
                animator.duration = 300
                flipper.setInAnimation(animator)

                // The outgoing view fades out over 300ms while moving up by the same distance.
                val alphaHolder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                val translationHolder2 = PropertyValuesHolder.ofFloat(
                    "translationY",
                    0f,
                    -(height + SizeUtils.dp2px(10f))
                )
                val animator2 =
                    ObjectAnimator.ofPropertyValuesHolder(flipper, alphaHolder2, translationHolder2)
                animator2.duration = 300
                flipper.setOutAnimation(animator2)
            }
        })


    }

    /**
     * A null list is ignored. New ads are appended to those already held, and the list is
     * refreshed.
     */
    fun addAdsWithFragment(ads: ArrayList<GoodsPackageAdData>?, fragment: Fragment) {
        ads ?: return
        this.ads.addAll(ads)
        this.adsFragment = fragment
        notifyDataSetChanged()
    }

    /**
     * Looks up every row view once per holder. The background drawable is picked for dark or light
     * mode only at creation.
     */
    class GoodsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: View
        var card: GoodsListItemCard

        var giftBg: ConstraintLayout
        var typeView: TextView
        var picView: ImageView
        var titleView: TextView
        var subTitleView: TextView
        var countView: TextView

        init {
            background = itemView.findViewById(R.id.dialog_goods_item_background)
            card = itemView.findViewById(R.id.card_container)
            giftBg = itemView.findViewById(R.id.gift_bg)
            typeView = itemView.findViewById(R.id.tv_gift_type)
            picView = itemView.findViewById(R.id.iv_gift_pic)
            titleView = itemView.findViewById(R.id.tv_gift_title)
            subTitleView = itemView.findViewById(R.id.tv_gift_sub_title)
            countView = itemView.findViewById(R.id.tv_gift_count)

            background.setBackground(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (COUIDarkModeUtil.b(itemView.context)) R.drawable.pf_livevideo_dialog_item_round_bg_night
                    else R.drawable.pf_livevideo_dialog_item_round_bg
                )
            )

        }

        /**
         * The whole row and the gift area share one listener until binding replaces the gift
         * area's listener.
         */
        fun setOnClickListener(onClickListener: View.OnClickListener?) {
            itemView.setOnClickListener(onClickListener)
            giftBg.setOnClickListener(onClickListener)
        }
    }

    class AdItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var flipper: StoreAdapterViewFlipper? = null

        init {
            flipper = itemView.findViewById(R.id.adapter_view_flipper)
            // The flipper's context must be an AppCompatActivity, or this cast throws.
            flipper?.bindLifecycle(flipper?.context as AppCompatActivity)
        }
    }

    companion object {

        const val ITEM_TYPE_GOODS = 1

        /**
         * Returns "¥" when the market price is empty or contains an ASCII or full-width question
         * mark, and an empty string otherwise.
         */
        fun getPriceSymbol(bean: LiveGoodData): String {
            return if (TextUtils.isEmpty(bean.marketPrice) || bean.marketPrice!!
                    .contains("?") || bean.marketPrice!!.contains("？")
            ) {
                "¥"
            } else {
                ""
            }
        }

        /**
         * A non-empty market price is shown as it is; otherwise the numeric price is formatted.
         */
        fun getPriceText(bean: LiveGoodData): String {
            return if (!TextUtils.isEmpty(bean.marketPrice)) {
                bean.marketPrice ?: ""
            } else {
                DecimalFormatUtils.priceFormat(bean.price, false)
            }
        }

        /**
         * The original price is shown only when there is no market price and an original price
         * exists.
         */
        fun getOriginPriceText(bean: LiveGoodData): String {
            return if (TextUtils.isEmpty(bean.marketPrice) && !TextUtils.isEmpty(bean.originPrice)) {
                bean.originPrice ?: ""
            } else {
                ""
            }
        }
    }

    /** Number of goods the room announces (the list may not hold them all yet). */
    var totalCount: Int = 0
}
