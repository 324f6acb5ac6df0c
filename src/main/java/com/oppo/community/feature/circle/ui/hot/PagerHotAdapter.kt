/*
 * Binds hot-circle cards for a horizontal pager-style list, with an optional loop mode. In loop
 * mode with more than one item, getItemCount adds one sentinel position at each end, and getItem
 * maps every adapter position back to a data index through getRealPosition. convert fills each
 * card: exposure tracking, a cover image, a gradient mask tinted by the cover's dominant colour,
 * text, server-supplied colours over defaults, overlapping avatars, click handling that opens
 * circle detail, and an optional nested post list. startAuto and stopAuto share
 * autoScrollDisposable and basePosition to drive a one-second smooth-scroll timer.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.colorOf
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.createGradientDrawable
import com.oppo.community.core.service.extractDominantColor
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.widget.RoundCornerItemDecoration
import com.oppo.community.core.service.widget.ScrollSpeedLinearLayoutManager
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPagerBinding
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PagerHotAdapter(
    private val moduleCode: Long,
    private val loopEnabled: Boolean = false
) : BaseQuickAdapter<HotCircleWrapBean, BaseViewHolder>(R.layout.circle_item_hot_pager) {

    /**
     * Subscription of the auto-scroll timer, shared by startAuto and stopAuto.
     */
    private var autoScrollDisposable: Disposable? = null

    /**
     * Offset added to each timer tick to form the scroll target position.
     */
    private var basePosition: Long = 0L

    /**
     * Builds the tracking bean used for both exposure and click reports: fixed module labels, this
     * adapter's moduleCode, the given position and the circle's id and name (empty when hotCircle
     * or its name is null); the remaining fields are empty strings.
     */
    private fun buildExposureBean(position: Int, circle: HotCircleWrapBean): ItemExposureBean {
        val bean = ItemExposureBean()
        bean.module = "社区-圈子-热议圈子"
        bean.moduleType = "社区"
        bean.moduleCode = moduleCode.toString()
        bean.experimentID = ""
        bean.adPosition = position.toString()
        bean.adID = circle.circleId.toString()
        bean.adName = circle.hotCircle?.circleName ?: ""
        bean.adStatus = ""
        bean.adDetail = ""
        bean.contentTransparent = ""
        return bean
    }

    private fun startAuto(recyclerView: RecyclerView?) {
        if (autoScrollDisposable != null && autoScrollDisposable!!.isDisposed) {
            autoScrollDisposable!!.dispose()
        }
        // Each second the interval emits 0, 1, 2 and so on, so the target position grows by one
        // per tick starting at basePosition.
        autoScrollDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribe {
                recyclerView?.let { rv ->
                    if (rv.visibility == View.VISIBLE)
                        // Scrolls only while the list is visible; hidden ticks are skipped, but
                        // the count keeps rising.
                        rv.smoothScrollToPosition((basePosition + it).toInt())
                }
            }
    }

    private fun stopAuto() {
        if (autoScrollDisposable != null && autoScrollDisposable!!.isDisposed) {
            autoScrollDisposable!!.dispose()
            autoScrollDisposable = null
        }
    }

    /**
     * Maps an adapter position to a data index. With three items in loop mode, positions 0..4 map
     * to 2, 0, 1, 2, 0, so each sentinel shows the item from the opposite end.
     */
    private fun getRealPosition(position: Int): Int {
        if (!loopEnabled) return position
        return when (position) {
            0 -> data.lastIndex
            data.size + 1 -> 0
            else -> position - 1 // 普通区域映射
        }
    }

    /**
     * Every lookup goes through the mapping, so callers can pass adapter positions directly; an
     * index outside data throws.
     */
    override fun getItem(position: Int): HotCircleWrapBean? {
        val realPosition = getRealPosition(position)
        return data[realPosition]
    }

    /**
     * With loop mode on and three items this returns 5; a single item gets no sentinels, so it
     * never loops.
     */
    override fun getItemCount(): Int {
        return if (data.size > 1 && loopEnabled) {
            data.size + 2 // 循环模式增加前后哨兵项
        } else {
            data.size
        }
    }

    override fun convert(helper: BaseViewHolder, item: HotCircleWrapBean) {
        // Keeps this holder out of the recycled-view pool, so RecyclerView won't hand it to
        // another position.
        helper.setIsRecyclable(false) // 禁用复用回收
        // Takes the first stack frame not filtered by isIgnorable and logs its class name at error
        // priority on every bind.
        val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.ERROR.priority, caller?.simpleClassName() ?: "", "卡顿测试", null)
        // Uses the adapter position, so in loop mode the reported position includes the sentinel
        // offset rather than the data index.
        ReportManager.attachAdExposure(
            helper.itemView,
            buildExposureBean(helper.bindingAdapterPosition, item)
        )
        val binding = CircleItemHotPagerBinding.bind(helper.itemView)
        var bitmap: Bitmap? = null
        // PAD场景适配
        if (mContext.isMediumOrExpandedScreen()) {
            val layoutParams = binding.root.layoutParams
            layoutParams.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 316f, android.content.res.Resources.getSystem().displayMetrics
            ).toInt()
            layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 316f, android.content.res.Resources.getSystem().displayMetrics
            ).toInt()
            binding.root.layoutParams = layoutParams
        }
        ImageLoader.load(item.imgUrl ?: "")
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, android.content.res.Resources.getSystem().displayMetrics
                )
            )
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .loadWithListener(binding.ivCircleCover)
        // A second load of the same URL as a raw bitmap, used only to derive the mask colour, not
        // to display it.
        Glide.with(mContext).asBitmap().load(item.imgUrl ?: "").into(object :
            CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource
                // The mask gets a fully opaque gradient in the dominant colour with 16dp top
                // corners, matching the cover's 16dp radius.
                resource.extractDominantColor(mContext) {
                    val drawable = createGradientDrawable(
                        color = it,
                        startAlpha = 255,
                        topLeft = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        ),
                        topRight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        )
                    )
                    binding.viewMask.background = drawable
                }
            }
        })
        binding.tvCircleName.text = item.hotCircle?.circleName
        // A null joinerNumber is shown as 0 after formatCount.
        binding.tvMemberSum.text =
            mContext.getString(
                R.string.circle_member_of_circle_format,
                (item.hotCircle?.joinerNumber ?: 0L).toLong().formatCount()
            )
        binding.btnWatch.text = item.buttonDescribe

        // 卡片背景色
        // 容错处理
        item.cardBackground?.let {
            // Color.parseColor throws on unrecognised strings; the exception is swallowed, so the
            // card keeps its layout background.
            if (it.isNotBlank()) {
                try {
                    val bgColor = Color.parseColor(it)
                    binding.root.setCardBackgroundColor(bgColor)
                } catch (e: Exception) { /* ignore */
                }
            }
        }
        // Defaults are applied first on every bind, so a null, blank or unparsable server colour
        // leaves the button white-30 with primary-white text.
        with(binding.btnWatch) {
            // 默认值
            setDrawableColor(mContext.colorOf(com.oppo.community.core.service.R.color.community_color_ffffff_30))
            setTextColor(mContext.colorOf(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
            // 按钮填充色
            item.buttonColorValue?.let {
                if (it.isNotBlank()) {
                    try {
                        val bgColor = Color.parseColor(it)
                        binding.btnWatch.setDrawableColor(bgColor)
                    } catch (e: Exception) { /* ignore */
                    }
                }
            }
            // 文案颜色
            item.buttonDescribeColorValue?.let {
                if (it.isNotBlank()) {
                    try {
                        val bgColor = Color.parseColor(it)
                        binding.btnWatch.setTextColor(bgColor)
                    } catch (e: Exception) { /* ignore */
                    }
                }
            }
        }
        // Clears avatars from any earlier bind before adding new ones, so they don't accumulate.
        binding.flAvatarContain.removeAllViews()
        if (!item.hotCircle?.joinerAvatar.isNullOrEmpty()) {
            item.hotCircle?.joinerAvatar?.forEachIndexed { index, avatar ->
                val imageView = ImageView(mContext)
                val params = LinearLayout.LayoutParams(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                    ).toInt()
                ).apply {
                    // Each 20dp avatar starts 12dp further along than the previous one, so
                    // neighbours overlap by 8dp; index 2 starts at 24dp.
                    marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f * index,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    gravity = Gravity.NO_GRAVITY
                }
                ImageLoader.load(avatar).asCircle().loadWithListener(imageView)
                binding.flAvatarContain.addView(imageView, params)
            }
        }

        // The button and the whole card do the same thing: open circle detail by id and report a
        // click, with the position read when the click happens.
        binding.btnWatch.setOnClickListener {
            CircleDetailActivity.start(mContext, item.circleId.toString(), "", "")
            ReportManager.reportAdClick(
                buildExposureBean(
                    helper.bindingAdapterPosition,
                    item
                )
            )
        }
        binding.root.setOnClickListener {
            CircleDetailActivity.start(mContext, item.circleId.toString(), "", "")
            ReportManager.reportAdClick(
                buildExposureBean(
                    helper.bindingAdapterPosition,
                    item
                )
            )
        }

        var posts = item.hotCircle?.circleThreadList ?: emptyList()
        // && binds tighter than ||, so showRoll is true when isScrolling is 0, or when it is 1 and
        // showFrontNum is at most 3. With isScrolling 1 and showFrontNum 5, showRoll is false.
        val showRoll = item.isScrolling == 1 && item.showFrontNum?.let { it <= 3 } == true ||
                item.isScrolling == 0
        val showFrontNum = item.showFrontNum
        if (showFrontNum != null) {
            // Truncation happens before the branch and does not depend on showRoll; a null
            // showFrontNum keeps every post.
            posts = posts.take(showFrontNum)
        }
        // The nested post list is set up only when showRoll is false; otherwise loopPost keeps
        // whatever state the layout gives it.
        if (!showRoll) {
            val postAdapter = HotPostAdapter(mContext, posts)
            val layoutManager = ScrollSpeedLinearLayoutManager(mContext)
            binding.loopPost.apply {
                visibility = View.VISIBLE
                this.layoutManager = layoutManager
                adapter = postAdapter
                // A new decoration is added each time this branch runs on the same view.
                addItemDecoration(RoundCornerItemDecoration())
                start()
            }
        }
    }


}
