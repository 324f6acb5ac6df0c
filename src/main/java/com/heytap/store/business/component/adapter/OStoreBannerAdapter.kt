/*
 * Shows banner cards in a RecyclerView, either as a looping carousel when a BannerLayoutManager is
 * given or as a finite horizontal list otherwise. setData works out a shared bannerHeight from the
 * first item, replaces the list, primes the video managers and refreshes everything.
 * onBindViewHolder maps each adapter position onto the data, sizes and margins the card for the
 * active mode, loads its picture and passes the card to the video managers. The sizing fields
 * (fixedHeight, defaultHeight, itemHeight) are read inside setData, so they must be set before it
 * is called.
 */
package com.heytap.store.business.component.adapter

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.listener.IOStoreBannerVideoAction
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.business.component.utils.OStoreBannerVideoManager
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.SimpleRequestListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import java.lang.ref.WeakReference

/**
 * 通用轮播banner adapter
 */
class OStoreBannerAdapter(
    val itemCorner: Float,
    lmBanner: BannerLayoutManager? = null,
    oStoreBannerVideoAction: IOStoreBannerVideoAction? = null,
    lm: LinearLayoutManager? = null,
    val notReuse: Boolean? = false
) : RecyclerView.Adapter<OStoreBannerInnerViewHolder>() {

    /**
     * 卡片点击回调：type、id、position
     */
    var clickListener: ((Int, Long, Int) -> Unit)? = null

    /**
     * 卡片绑定监听
     */
    var bindListener: IOStoreBannerBindListener? = null

    private val dataList: MutableList<BannerDetail> = mutableListOf()

    /**
     * Non-null only when lmBanner is passed; it picks the carousel branch in onBindViewHolder, the
     * Int.MAX_VALUE count in getItemCount and lets applyScaleType act.
     */
    private val bannerAction = lmBanner?.run {
        OStoreBannerAction(lmBanner)
    }

    val bannerVideoManager = bannerAction?.let {
        OStoreBannerVideoManager(it, oStoreBannerVideoAction)
    }

    /**
     * Non-null only when lm is passed; both managers can exist at once, and each receives every
     * card shown.
     */
    private val lmAction = lm?.run {
        OStoreLmAction(lm)
    }

    val lmVideoManager =lmAction?.let {
        OStoreBannerVideoManager(it, oStoreBannerVideoAction)
    }

    /**
     * item宽度
     */
    var itemWidth = -1

    /**
     * item高度
     */
    var itemHeight = -1

    /**
     * 图片缩放类型
     */
    var scaleType = ImageView.ScaleType.FIT_XY

    /**
     * 是否启用图片上报
     */
    var reportEnabled = false

    /**
     * 监听开屏状态
     */
    init {
        // The splash helper holds only a WeakReference, so the registration alone does not keep
        // the manager's listener alive.
        bannerVideoManager?.run {
            SplashHelper.get().splashStatusListener.add(WeakReference(splashListener))
        }

        lmVideoManager?.run {
            SplashHelper.get().splashStatusListener.add(WeakReference(splashListener))
        }
    }

    /**
     * Set in setData from the first item; 0 means no height was worked out, and carousel mode then
     * keeps the incoming item height.
     */
    private var bannerHeight = 0

    var horizontalMargin:Int ?= null

    /**
     * 是否使用固定高度
     */
    var fixedHeight = false
    var defaultHeight = 0f

    var usePlaceholder = false

    fun getSnapListener() = bannerVideoManager?.onScrollListener

    fun getLmSnapListener() = lmVideoManager?.onLmScrollListener

    override fun onBindViewHolder(holder: OStoreBannerInnerViewHolder, position: Int) {
        // In carousel mode positions run far past the data, so they wrap: with 5 items, position
        // 12 maps to index 2.
        val index = position % dataList.size
        val item = dataList.getOrNull(index) ?: return
        val rootView = holder.itemView as VideoCardView
        // Fresh params on every bind, so margins and heights from an earlier position or mode
        // never carry over.
        val layoutManagerParam = ViewGroup.MarginLayoutParams(itemWidth, itemHeight)
        rootView.layoutParams = layoutManagerParam
        val standardPadding = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(rootView.context)
        if (bannerAction != null) {
            // The carousel uses the same margin on both sides: horizontalMargin when set,
            // otherwise the base content padding.
            layoutManagerParam.marginStart = if (horizontalMargin != null) {
                horizontalMargin!!
            } else {
                rootView.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
            }

            layoutManagerParam.marginEnd = if (horizontalMargin != null) {
                horizontalMargin!!
            } else {
                rootView.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
            }
            if (fixedHeight) {
                layoutManagerParam.height = bannerHeight
            } else if (itemHeight == -1) {
                if (bannerHeight != 0) {
                    layoutManagerParam.height = bannerHeight
                }
            }

            // Height order: fixedHeight uses bannerHeight; an itemHeight of -1 tries a per-picture
            // scaled height and keeps the earlier value if that is not positive; otherwise
            // itemHeight.
            if (fixedHeight) {
                rootView.layoutParams.height = bannerHeight
            } else if (itemHeight == -1) {
                item.pic?.let {
                    // Twice the content padding is what is passed to getScaleHeight here.
                    val screenHeight = rootView.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding) * 2
                    val scaleHeight = OStoreImageSizeUtil.getScaleHeight(it, screenHeight, holder.itemView.context)
                    if (scaleHeight > 0) {
                        rootView.layoutParams.height = scaleHeight
                    }
                }
            } else {
                rootView.layoutParams.height = itemHeight
            }
        } else {
            // List mode: the first card starts at the standard padding and later ones sit 8dp
            // apart; only the last card gets end padding.
            when (position) {
                0 -> {
                    layoutManagerParam.marginStart = standardPadding
                }

                else -> {
                    layoutManagerParam.marginStart = SizeUtils.dp2px(8f)

                }
            }
            when (position) {
                dataList.size - 1 -> {
                    layoutManagerParam.marginEnd = standardPadding
                }

                else -> {
                    layoutManagerParam.marginEnd = SizeUtils.dp2px(0f)

                }
            }
            // Fixed 328dp width with height kept to the picture's ratio: a 656×328 picture gives
            // half of 328dp.
            rootView.layoutParams.width = SizeUtils.dp2px(328f)
            item.pic?.let {
                val imageSize = OStoreImageSizeUtil.getImageSize(it)
                if (imageSize[0] > 0 && imageSize[1] > 0) {
                    rootView.layoutParams.height = (imageSize[1].toFloat() / imageSize[0] * SizeUtils.dp2px(328f)).toInt()
                }
            }
        }
        item.pic?.let {
            if (usePlaceholder) {
                //加载占位图
                rootView.imgView.setImageBitmap(null)
                // The placeholder is centred; the configured scaleType is applied only once a
                // non-null bitmap arrives.
                applyScaleType(rootView, ImageView.ScaleType.FIT_CENTER)
                ImageLoader.load(it)
                    .defaultImage(R.drawable.pf_heytap_business_widget_card_placeholder_image)
                    .loadWithListener(rootView.imgView, object : SimpleRequestListener() {
                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            applyScaleType(rootView, ImageView.ScaleType.FIT_CENTER)
                        }

                        override fun onReady(resource: Bitmap?) {
                            super.onReady(resource)
                            if (resource != null) {
                                applyScaleType(rootView, scaleType)
                                rootView.imgView.setImageBitmap(resource)
                            } else {
                                applyScaleType(rootView, ImageView.ScaleType.FIT_CENTER)
                            }
                        }
                    })
            } else {
                applyScaleType(rootView, scaleType)
                // Only data index 0 goes through the timing report; in carousel mode that is every
                // position wrapping to 0.
                if (reportEnabled && index == 0) {
                    ImageReportLoadUtil.loadImgForRecordTime(
                        it,
                        rootView.imgView,
                        "821",
                        "轮播"
                    )
                } else {
                    ImageLoader.load(it).loadInto(rootView.imgView)
                }
            }
        }

        // The managers get the raw adapter position, not the wrapped index.
        bannerVideoManager?.onCardShow(rootView, position)

        lmVideoManager?.onCardShow(rootView, position)

        holder.itemView.contentDescription = item.title
        holder.itemView.setOnClickListener {
            // Sends type 2, the adapter position as the Long id, and the wrapped data index.
            clickListener?.invoke(
                2,
                position.toLong(),
                index
            )
        }

        bindListener?.onBannerBind(holder, position, index)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OStoreBannerInnerViewHolder {
        val rootView = VideoCardView(parent.context, corner = itemCorner)
        bindListener?.onBannerViewAttached(rootView)
        return OStoreBannerInnerViewHolder(rootView)
    }

    fun setData(data: List<BannerDetail>) {
        // An empty list is ignored, so the old data and heights stay.
        if (data.isEmpty()) return
        if (fixedHeight) {
            data[0].pic?.let { url ->
                val size = ImageSizeUtil.getImageSize(url)
                if (size[1] > 0) {
                    // Example: viewWidth 1000 and a 500×250 picture give 1000 / 500 × 250 = 500; a
                    // picture with no height leaves the previous bannerHeight, and any
                    // non-positive result falls back to defaultHeight.
                    bannerHeight = if (data[0].viewWidth > 0 && size[0] > 0) {
                        (data[0].viewWidth.toFloat() / size[0] * size[1]).toInt()
                    } else {
                        0
                    }
                }
                if (bannerHeight <= 0) {
                    bannerHeight = defaultHeight.toInt()
                }
            }
        } else if (itemHeight == -1) {

            data[0].pic?.let {
                val screenHeight = ContextGetterUtils.getContext().resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding) * 2
                bannerHeight = ImageSizeUtil.getImageScaleHeight(it, screenHeight)
            }
        }
        dataList.clear()
        dataList.addAll(data)
        // itemCount is read after the list is refilled, so it reflects the new data.
        bannerVideoManager?.initVideoState(dataList, 3, itemCount)
        lmVideoManager?.initVideoState(dataList, 3, itemCount)
        notifyDataSetChanged()
    }

    /**
     * 仅在轮播布局下切换图片缩放类型
     */
    fun applyScaleType(rootView: VideoCardView, imageScaleType: ImageView.ScaleType) {
        // List mode never changes the scale type.
        if (bannerAction == null) return
        if (rootView.imgView.scaleType == imageScaleType) return
        rootView.imgView.scaleType = imageScaleType
    }

    fun setVideoVisible(visible: Boolean) {
        bannerVideoManager?.setBannerVisible(visible)
        lmVideoManager?.setBannerVisible(visible)
    }

    override fun getItemCount(): Int {
        val count = when {
            dataList.size <= 0 -> 0
            dataList.size == 1 -> 1
            bannerAction != null -> Int.MAX_VALUE //无限轮播
            else -> dataList.size
        }

        return count
    }

    override fun getItemViewType(position: Int): Int {
        // A distinct view type per position means RecyclerView never reuses a holder across
        // positions.
        if (notReuse == true) {
            return position
        }
        return super.getItemViewType(position)
    }
}
