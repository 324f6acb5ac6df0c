/*
 * Renders one home-feed block as a two-column grid inside a card, with its look set once at
 * construction from `type`. The init block attaches the grid layout manager and runs one setup
 * routine, which picks the adapter, spacing decoration, margins and rounded clipping. Each bind
 * clears the outer background and then loads a picture or a colour. It then fills the title views
 * that match the type and pushes the block's details into whichever adapter was created. Theme
 * callbacks go to ThemeHelper.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.oppo.store.home.adapter.MultiTypeBlockAdapter
import com.oppo.store.home.adapter.OneHalfCardAdapter
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.StringUtil
import com.oppo.widget.GridItemDecoration
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener
import com.oppo.widget.theme.ThemeHelper

/**
 * The constructor's `type` picks the adapter and decorations only once, in init. Binding reads the
 * mutable `type` property again, so a later change alters title handling and the adapter cast
 * branch but not the adapter itself.
 */
class MultiTypeBlockViewHolder(itemView: View, tabName: String, omsId: String, type: Int) :
    BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    companion object {
        private const val STYLE_TEXT = 1
        private const val STYLE_IMAGE = 2
    }

    /**
     * These two fields shadow the constructor parameters and are filled in init. tabName is passed
     * on to the adapters and to headerLayout.bind.
     */
    private var tabName = ""
    private var omsId = ""
    var type: Int = type
    /**
     * Starts at -1 and is read on every bindData, as lastId for MultiTypeBlockAdapter or extraId
     * for OneHalfCardAdapter, so it must be set before bind to take effect.
     */
    var itemDataId = -1L
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Each view lookup runs findViewById once, on first access, and is cached after that.
     */
    private val itemTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.item_title) }
    private val itemSecondTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.item_second_title) }
    private val headerLayout: HomeProductHeaderLayout by lazy { itemView.findViewById<HomeProductHeaderLayout>(R.id.multi_type_header) }
    private val itemList: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.item_list) }
    private val outerBg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.item_outer_bg) }
    /**
     * Two spans, so details lay out two per row.
     */
    val layoutManager: CrashCatchGridLayoutManager by lazy {
        CrashCatchGridLayoutManager(itemView.context, 2)
    }

    val resources: Resources by lazy {
        context.resources
    }

    /**
     * The layout manager goes on before setup runs, and the adapter is attached only after setup
     * has created it.
     */
    init {
        this.tabName = tabName
        this.omsId = omsId
        itemList.layoutManager = layoutManager
        // For example, type 835 gets OneHalfCardAdapter with GridItemDecoration, while 836 and any
        // unlisted value, such as 0, get the multi-block style.
        when (this.type) {
            814 -> {
                setupCardStyle()
            }
            835 -> {
                setupOneHalfCardStyle()
            }
            836 -> {
                setupMultiBlockStyle()
            }
            else -> {
                setupMultiBlockStyle()
            }
        }

        itemList.adapter = adapter
    }

    /**
     * Sets up the boxed card: the inner background view gets a drawable, horizontal margins and
     * rounded clipping, and the list gets equal horizontal and vertical item spacing and vertical
     * margins.
     */
    private fun setupCardStyle(){
        val itemInnerBg = itemView.findViewById<View>(R.id.item_inner_bg)
        itemInnerBg.background = ContextCompat.getDrawable(context, R.drawable.home_product_card_standard_bg)
        (itemInnerBg.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.marginStart = resources.getDimensionPixelSize(R.dimen.base_content_padding)
            it.marginEnd = resources.getDimensionPixelSize(R.dimen.base_content_padding)
        }

        adapter = MultiTypeBlockAdapter(tabName, type)
        itemList.addItemDecoration(
            GridSpaceItemDecoration(
                space = resources.getDimension(R.dimen.home_card_block_in_box_card_space).toInt(),
                spaceVerticalPortrait = resources.getDimension(R.dimen.home_card_block_in_box_card_space).toInt()
            )
        )
        (itemList.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // goneTopMargin takes effect only while the view that the list's top is constrained to
            // is GONE.
            it.goneTopMargin = resources.getDimension(R.dimen.base_item_content_padding_vertical).toInt()
            it.bottomMargin = resources.getDimension(R.dimen.base_item_content_padding_vertical).toInt()
        }

        // The outline is a rounded rectangle the size of the view with radius base_item_radius.
        // clipToOutline is switched on here, so clipping starts once the outline is first
        // computed.
        itemInnerBg.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    outline?.setRoundRect(
                        0,
                        0,
                        it.width,
                        it.height,
                        resources.getDimension(R.dimen.base_item_radius)
                    )

                    it.clipToOutline = true
                }
            }
        }

        itemList.isNestedScrollingEnabled = true
    }

    /**
     * The multi-block style adds only spacing and a gone-top margin. It has no inner background or
     * clipping.
     */
    private fun setupMultiBlockStyle(){
        adapter = MultiTypeBlockAdapter(tabName, type)
        itemList.addItemDecoration(
            GridSpaceItemDecoration(
                space = resources.getDimension(R.dimen.home_card_multi_block_card_space).toInt(),
                spaceVerticalPortrait = resources.getDimension(R.dimen.home_card_multi_block_card_space).toInt()
            )
        )

        (itemList.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.goneTopMargin =
                resources.getDimension(R.dimen.home_card_multi_block_card_space)
                    .toInt()
        }

        itemList.isNestedScrollingEnabled = true
    }

    /**
     * Unlike the card style, this style puts the margins and the rounded clipping on the list
     * itself rather than on an inner background view.
     */
    private fun setupOneHalfCardStyle(){
        adapter = OneHalfCardAdapter(tabName)
        itemList.addItemDecoration(
            GridItemDecoration(
                2,
                resources.getDimension(R.dimen.home_universal_card_spacing),
                false,
                false
            )
        )
        (itemList.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.marginStart = resources.getDimensionPixelSize(R.dimen.base_content_padding)
            it.marginEnd = resources.getDimensionPixelSize(R.dimen.base_content_padding)
        }

        itemList.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    outline?.setRoundRect(
                        0,
                        0,
                        it.width,
                        it.height,
                        resources.getDimension(R.dimen.base_item_radius)
                    )

                    it.clipToOutline = true
                }
            }
        }
    }

    /**
     * A null info hides the second title. Otherwise moreText is shown, and the arrow and click
     * handler are added only when moreLink is non-empty. In the other branch both are cleared, so
     * a recycled holder does not keep a previous item's arrow or link.
     */
    private fun bindSecondTitle(info: HomeItemHeaderInfo?) {
        if (info == null) {
            itemSecondTitle.visibility = View.GONE
            return
        }

        itemSecondTitle.visibility = View.VISIBLE
        itemSecondTitle.text = info.moreText
        if (info.moreLink.isNotEmpty()) {
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.home_more_arrow)?.mutate()
            drawable?.apply {
                // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size
                // is applied here.
                setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                setTint(
                    ContextCompat.getColor(
                        context,
                        R.color.home_header_more_text_color
                    )
                )
            }
            itemSecondTitle.setCompoundDrawables(null, null, drawable, null)
            itemSecondTitle.setOnClickListener {
                // Navigation needs an Activity context, so a click from any other context does
                // nothing. When moreIsLogin is true, a LoginInterceptor is passed so the link goes
                // through it.
                if (it.context is Activity && info.moreLink.isNotEmpty()) {
                    val deeplinkInterpreter = DeepLinkInterpreter(
                        info.moreLink,
                        if (info.moreIsLogin) LoginInterceptor() else null
                    )
                    deeplinkInterpreter.navigate(it.context as Activity, null)
                }
            }
        } else {
            itemSecondTitle.setCompoundDrawables(null, null, null, null)
            itemSecondTitle.setOnClickListener(null)
        }
    }

    /**
     * Types 836 and 814 use the plain title views and hide headerLayout. All other types use
     * headerLayout and hide both text views.
     */
    private fun bindTitles(bean: HomeDataBean?, type: Int) {
        when (type) {
            836, 814 -> {
                headerLayout.visibility = View.GONE
                // The text title appears only when titleStyle equals STYLE_TEXT (1) and the title
                // is non-empty. STYLE_IMAGE (2), for example, leaves it hidden and empty.
                if (bean?.headerInfo != null && bean.headerInfo?.titleStyle == STYLE_TEXT && bean.headerInfo?.title?.isNotEmpty()!!) {
                    itemTitle.text = bean.headerInfo?.title
                    itemTitle.visibility = View.VISIBLE
                } else {
                    itemTitle.text = ""
                    itemTitle.visibility = View.GONE
                }

                bindSecondTitle(bean?.headerInfo)
            }
            else -> {
                // With no headerInfo the header is hidden; otherwise headerLayout.bind receives
                // the whole bean plus tabName.
                if (bean == null || bean.headerInfo == null) {
                    headerLayout.visibility = View.GONE
                } else {
                    headerLayout.bind(bean, tabName)
                }
                itemTitle.visibility = View.GONE
                itemSecondTitle.visibility = View.GONE
            }
        }
    }

    /**
     * The base class bind runs first, then this holder's own binding.
     */
    override fun bind(data: HomeDataBean) {
        super.bind(data)
        bindData(data)
    }

    fun bindData(dataBean: HomeDataBean) {
        // The outer background is reset first. Clearing the Glide request stops an earlier item's
        // pending image from landing on this recycled view.
        Glide.with(context).clear(outerBg)
        outerBg.background = null
        outerBg.visibility = View.GONE
        dataBean.styleInfo?.let {
            // A background picture takes precedence over a colour. If both are empty, outerBg
            // stays GONE.
            if (it.backgroundPic.isNotEmpty()) {
                Glide.with(context).load(it.backgroundPic).into(outerBg)
                outerBg.visibility = View.VISIBLE
            } else if (it.backgroundColor.isNotEmpty()) {
                outerBg.setBackgroundColor(StringUtil.parseColor(it.backgroundColor))
                outerBg.visibility = View.VISIBLE
            }
        }

        bindTitles(dataBean, type)

        // Type 835 feeds OneHalfCardAdapter, passing itemDataId as extraId. Every other type feeds
        // MultiTypeBlockAdapter as lastId. A mismatched adapter makes the as? cast null, and the
        // data is skipped.
        when {
            type != 835 -> {
                (adapter as? MultiTypeBlockAdapter)?.apply {
                    moduleName = dataBean.title
                    lastId = itemDataId
                    moduleCode = dataBean.id.toString()
                    setDataList(dataBean.details)
                }
            }
            else -> {
                (adapter as? OneHalfCardAdapter)?.apply {
                    moduleName = dataBean.title
                    moduleCode = dataBean.id.toString()
                    extraId = itemDataId
                    setDataList(dataBean.details)
                }
            }
        }

    }

    /**
     * Theme id lookup is delegated to ThemeHelper with this holder.
     */
    override fun getThemeId(): String {
        return ThemeHelper.getThemeId(this)
    }

    override fun onThemeChanged(theme: String?) {
    }

    /**
     * Theme selection is forwarded to ThemeHelper together with this holder.
     */
    override fun onThemeSelected(theme: String) {
        ThemeHelper.onThemeSelected(this, theme)
    }
}
