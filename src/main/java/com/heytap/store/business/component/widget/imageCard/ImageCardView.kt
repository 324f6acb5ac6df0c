/*
 * Shows a grid card of image entries. setData takes a list and an optional ImageCardConfig and
 * checks the list size against config.showCount. If the list is too short it calls the error
 * callback; otherwise it hands the first showCount entries to a quick adapter. The RecyclerView,
 * its grid layout, spacing decoration and adapter are built on the first accepted setData call,
 * and later calls only swap the data. Each item's background comes from bindItemBackground, which
 * uses either a Glide-loaded image or a GradientDrawable drawn from the entry and the shared
 * config. The adapter's convert binds the title, subtitle and icon.
 */
package com.heytap.store.business.component.widget.imageCard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetCardImageBinding
import com.heytap.store.business.component.entity.ImageCardConfig
import com.heytap.store.business.component.entity.ImageCardEntity
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.LoadStep
import com.heytap.store.platform.tools.SizeUtils

/**
 * 主掌配置类卡片
 */
class ImageCardView : ConstraintLayout, IOStoreView<PfHeytapBusinessWidgetCardImageBinding> {

    /**
     * Inflated in initView, which every constructor calls, so viewBinding can be read as soon as
     * construction ends.
     */
    private lateinit var binding: PfHeytapBusinessWidgetCardImageBinding
    /**
     * Shared settings for column count, corner radius, border color and gradient orientation. It
     * is replaced only when setData receives a non-null config.
     */
    private var config: ImageCardConfig = ImageCardConfig()
    /**
     * The adapter's click listener reads this at click time, so each setData call also replaces
     * the handler for items already shown.
     */
    private var onItemClickListener: ((position: Int, data: ImageCardEntity) -> Unit)? = null
    private var errorCallback: (() -> Unit)? = null
    private var adapter: BaseQuickAdapter<ImageCardEntity, BaseViewHolder>? = null
    /**
     * Set by initRecyclerView so the layout manager, decoration and adapter are created only once.
     * Creating them again would add another spacing decoration on top of the first one.
     */
    private var isInitListSuccess: Boolean = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    override val viewBinding: PfHeytapBusinessWidgetCardImageBinding
        get() = binding

    private fun initView() {
        binding = PfHeytapBusinessWidgetCardImageBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun initRecyclerView() {
        isInitListSuccess = true
        val recyclerView: RecyclerView = binding.recyclerView
        // The column count is taken from config at the moment of this first call. For example,
        // showCount 4 with exactly four items gives one row of four columns.
        recyclerView.layoutManager =
            GridLayoutManager(context, config.showCount)
        // Adds 8dp horizontal gaps between columns only, with no outer margins and no gaps between
        // rows.
        recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                start = 0,
                end = 0,
                top = 0,
                bottom = 0,
                horizontalSpacing = SizeUtils.dp2px(8),
                verticalSpacing = 0
            )
        )
        adapter = object :
            BaseQuickAdapter<ImageCardEntity, BaseViewHolder>(
                R.layout.pf_heytap_business_widget_item_card_image,
                null
            ) {
            // Runs for each bound row in this order: background, then the two texts, then the icon
            // loaded through the platform ImageLoader into iv_icon.
            override fun convert(helper: BaseViewHolder, data: ImageCardEntity) {
                bindItemBackground(data, helper)
                helper.setText(R.id.tv_title, data.title)
                helper.setText(R.id.tv_sub_title, data.subTitle)
                val requestBuilder1: LoadStep = ImageLoader.load(data.iconImage)
                requestBuilder1.loadWithListener(helper.getView<ImageView>(R.id.iv_icon))
            }
        }
        recyclerView.adapter = adapter
        // position indexes the adapter's current data. The click is ignored when setData was given
        // no click handler.
        adapter?.setOnItemClickListener { baseAdapter, _, position ->
            onItemClickListener?.let {
                it(position, baseAdapter.data[position] as ImageCardEntity)
            }
        }
    }

    /**
     * A non-empty bgImage takes priority over the colors. It is loaded as a bitmap with
     * GlideRoundTransform, which is given the corner radius in px, config.borderColor and a 1dp
     * width. Otherwise a GradientDrawable is drawn with the same radius and a 1dp border.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun bindItemBackground(
        item: ImageCardEntity,
        helper: BaseViewHolder
    ) {
        if (item.bgImage.isNotEmpty()) {
            Glide.with(context)
                .asBitmap()
                .load(item.bgImage)
                .apply(
                    RequestOptions().transform(
                        GlideRoundTransform(
                            SizeUtils.dp2px(
                                config.bgRadius
                            ), config.borderColor, SizeUtils.dp2px(1)
                        )
                    )
                )
                .into(helper.getView<ImageView>(R.id.iv_bg))
        } else {
            val drawable = GradientDrawable()
            drawable.setCornerRadius(SizeUtils.dp2px(config.bgRadius).toFloat())
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // borderColor and the item colors must be valid color strings.
            drawable.setStroke(
                SizeUtils.dp2px(1),
                Color.parseColor(config.borderColor)
            )
            // The fill is chosen from the two colors. Only startColor gives a solid fill, and both
            // colors give a linear gradient along config.orientation. Neither color gives
            // transparent. With only endColor set, no branch matches and only the stroke is set.
            if (item.startColor.isNotEmpty() && item.endColor.isEmpty()) {
                drawable.setColor(Color.parseColor(item.startColor))
            } else if (item.startColor
                    .isNotEmpty() && item.endColor.isNotEmpty()
            ) {
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                drawable.orientation = config.orientation
                drawable.colors = intArrayOf(
                    Color.parseColor(item.startColor),
                    Color.parseColor(item.endColor)
                )
            } else if(item.startColor.isEmpty() && item.endColor.isEmpty()) {
                drawable.setColor(Color.TRANSPARENT)
            }
            // The drawable is set as the image content of iv_bg, not as the view's background.
            helper.getView<AppCompatImageView>(R.id.iv_bg).setImageDrawable(drawable)
        }
    }

    /**
     *  setData 设置数据
     *  数据为空或数量不足配置的展示数量时回调 error，
     *  超过展示数量时只截取前面展示数量的项。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        dataList: List<ImageCardEntity>,
        config: ImageCardConfig? = null,
        click: ((position: Int, data: ImageCardEntity) -> Unit)?,
        error: (() -> Unit)?
    ) {
        // A null config keeps the one set earlier, which is the ImageCardConfig() default if none
        // was ever passed.
        config?.let {
            this@ImageCardView.config = config
        }
        onItemClickListener = click
        errorCallback = error
        // 数据为空或者数不够展示的数量时，就不显示内容
        if (dataList.isEmpty() || dataList.size < this@ImageCardView.config.showCount) {
            // This path does not touch the adapter, so any list set by an earlier call stays in
            // it.
            error?.let { it() }
            return
        } else {
            var realList: List<ImageCardEntity> = emptyList()
            // Longer lists are cut to showCount. For example, with showCount 3 and 5 items,
            // entries 0 to 2 are shown. subList returns a view backed by dataList.
            if (dataList.size > this@ImageCardView.config.showCount) {
                realList = dataList.subList(0, this@ImageCardView.config.showCount)
            } else {
                realList = dataList
            }
            // The list is built only by the first accepted call. If every call so far took the
            // error path, the RecyclerView has no adapter.
            if (!isInitListSuccess) {
                initRecyclerView()
            }
            adapter?.setNewData(realList)
            // notifyDataSetChanged redraws every item after setNewData swaps in the new list.
            adapter?.notifyDataSetChanged()
        }
    }
}
