/*
 * Draws a home-page block card: an optional background picture or colour, a header, and a
 * two-column grid filled by MultiTypeBlockAdapter. The constructor binds the data-binding layout
 * once and sets up the inner RecyclerView by viewType. Type 814 gets a card background,
 * content-padding margins and the in-box spacing. Type 836 gets a top margin for when the header
 * is gone and nested scrolling instead of rounded clipping. Every other type gets rounded
 * clipping. Each bindData resets margins and background, rebinds the header, and pushes the bean's
 * fields plus bindSeq into the adapter.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.res.Resources
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeStoreItemCommonLayoutBinding
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.MultiTypeBlockAdapter
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.ThemeUtils

private const val CARD_TYPE_ONE: Int = 1
private const val CARD_TYPE_TWO: Int = 2

class HomePageMultiTypeBlockHolder(view: View, private var tabName: String, private var omsId: String, private val viewType: Int) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {
    /**
     * This stays null when the view is not a data-binding root; then every setup and bind step
     * below is skipped.
     */
    private val binding: PfHomeStoreItemCommonLayoutBinding?
    var bindSeq: Long = -1L

    /**
     * This is first read during init, by the margin setup and createItemDecoration.
     */
    val res: Resources by lazy { context.resources }

    /**
     * The adapter is first used at the end of init, so it keeps the tabName, viewType and omsId
     * given to the constructor.
     */
    private val mAdapter by lazy { MultiTypeBlockAdapter(tabName, viewType, omsId) }

    init {
        binding = DataBindingUtil.bind(view)

        binding?.run {
            if (viewType == 814) {
                placeholderView.background = ContextCompat.getDrawable(context, R.drawable.pf_home_product_card_standard_bg)
            }

            recyclerView.layoutManager = CrashCatchGridLayoutManager(view.context, 2)
            recyclerView.addItemDecoration(createItemDecoration())

            (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                when (viewType) {
                    814 -> {
                        marginStart = res.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
                        marginEnd = res.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
                    }
                    // ConstraintLayout applies goneTopMargin only while the view the list is
                    // constrained to is GONE.
                    836 -> {
                        // 设置recyclerview与分类文字等title间距 HeadInfo隐藏
                        goneTopMargin = res.getDimension(R.dimen.pf_home_card_multi_block_card_space).toInt()
                    }
                }
            }

            // Type 836 gets no outline, so its items are not clipped to rounded corners.
            if (viewType != 836) {
                recyclerView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (view != null) {
                            // The outline follows the list's current size each time it is queried,
                            // and clipping is switched on at that point.
                            outline?.setRoundRect(0, 0, view.width, view.height, res.getDimension(R.dimen.pf_home_base_item_radius))
                            view.clipToOutline = true
                        }
                    }
                }
            } else {
                recyclerView.setNestedScrollingEnabled(true)
            }

            recyclerView.adapter = mAdapter
        }
    }

    /**
     * Type 814 uses the in-box card space for both spacing arguments. Every other type, 836
     * included, uses the multi-block card space, and the four zeros are passed unchanged.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration = when (viewType) {
        814 -> GridSpaceItemDecoration(0, 0, 0, 0,
                res.getDimension(R.dimen.pf_home_card_block_in_box_card_space).toInt(),
                res.getDimension(R.dimen.pf_home_card_block_in_box_card_space).toInt())

        else -> GridSpaceItemDecoration(0, 0, 0, 0,
                res.getDimension(R.dimen.pf_home_card_multi_block_card_space).toInt(),
                res.getDimension(R.dimen.pf_home_card_multi_block_card_space).toInt())
    }

    private fun bindContent(dataBean: HomeDataBean?) {
        dataBean?.let {
            binding?.run {

                // The header view is reused across beans, so its margins are reset before
                // rebinding.
                headerBinding.headerLayout.resetMargins()

                (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // This replaces, on every bind, the start and end margins that init set for
                    // type 814.
                    val n = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
                    marginStart = n
                    marginEnd = n
                    // Assigning the params back makes the list lay out again with the new margins.
                    recyclerView.layoutParams = this
                }

                // The image is cleared and hidden first so that nothing from the previous bean
                // lingers. A bean with neither a picture nor a colour leaves it gone.
                Glide.with(context).clear(imageView)
                imageView.background = null
                imageView.visibility = View.GONE

                dataBean.styleInfo?.run {
                    // A picture takes priority over a colour. Both are read without null checks,
                    // so they must be non-null once styleInfo exists.
                    if (backgroundPic.isNotEmpty()) {
                        Glide.with(context).load(backgroundPic).into(imageView)
                        imageView.visibility = View.VISIBLE
                    } else if (backgroundColor.isNotEmpty()) {
                        imageView.setBackgroundColor(ThemeUtils.parseColor(backgroundColor))
                        imageView.visibility = View.VISIBLE
                    }
                }

                bindHeader(dataBean)

                mAdapter.apply {
                    weight = dataBean.seq
                    setModuleName(dataBean.title)
                    // bindSeq stays -1 unless a caller sets it before binding.
                    itemSpacing = bindSeq
                    pageCode = dataBean.id.toString()
                    setDataList(dataBean.details)
                }
            }
        }
    }

    private fun bindHeader(homeDataBean: HomeDataBean?) {
        binding?.run {
            // The header appears only when headerInfo exists, while the title and subtitle texts
            // are always hidden.
            if (homeDataBean?.headerInfo != null) {
                headerBinding.headerLayout.bind(homeDataBean, tabName)
            } else {
                headerBinding.headerLayout.visibility = View.GONE
            }
            subtitleText.visibility = View.GONE
            titleText.visibility = View.GONE
        }
    }

    /**
     * There is no identity check here, so every call rebinds. A null bean leaves the views as they
     * were.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        bindContent(data)
    }

    companion object : HolderCreator {
        override fun createHolder(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean> {
            // The view is not attached to the parent here, since RecyclerView attaches it itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pf_home_store_item_common_layout, parent, false)
            return HomePageMultiTypeBlockHolder(view, homeEnvironment.tabName, homeEnvironment.omsId, viewType)
        }

    }
}
