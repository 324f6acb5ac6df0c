/*
 * Drives the left tab column of the product list: each row shows a Lottie animation, an image or a
 * text title, in that order of preference, with selected and unselected variants. Bound holders
 * are kept per position so selectTab can restyle the old and new rows directly, while the select
 * flag on each IconDetailsBean keeps the state for rows bound later. A row click selects that tab,
 * reports it as a click and then informs the IOnTabClickListener.
 */
package com.heytap.store.product.category.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.category.utils.trackLeftNavClick
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.databinding.PfProductCategoryTabItemBinding

/**
 * 产品列表页，左侧边栏 TabAdapter
 */
class TabListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the clicked position after the adapter has updated selection and tracking.
     */
    interface IOnTabClickListener {
        fun onTabSelected(position: Int)
    }

    /**
     * Starts at 0, so the first row is drawn selected on its first bind.
     */
    private var selectedPosition = 0
    private var onTabClickListener: IOnTabClickListener? = null
    private val iconDetails = mutableListOf<IconDetailsBean>()
    /**
     * Maps position to bound holder, filled in onBindViewHolder; selectTab uses it to restyle rows
     * without rebinding.
     */
    private val itemSelectedListeners = SparseArray<IOnItemSelectedListener>()
    /**
     * The dimension is read once on first use and applied in pixels via COMPLEX_UNIT_PX.
     */
    private val tabTextSizeSelected = lazy { context.resources.getDimensionPixelSize(R.dimen.pf_product_category_tab_item_text_size_selected).toFloat() }
    private val tabTextSizeUnselected = lazy { context.resources.getDimensionPixelSize(R.dimen.pf_product_category_tab_item_text_size_unselected).toFloat() }
    private fun getSelectedTextSize() = tabTextSizeSelected.value
    private fun getUnselectedTextSize() = tabTextSizeUnselected.value

    private var tabNames = SparseArray<String>()

    /**
     * 产品列表页，Tab Item 点击回调方法
     * 选中点击的Tab，上报埋点并通知监听器
     */
    private val itemClickListener = View.OnClickListener {
        // The tag is the position written in onBindViewHolder.
        val position = it.tag as Int
        // isClick is true so the report counts as a click; the listener is called only after the
        // state has changed.
        selectTab(true, position, true)
        onTabClickListener?.onTabSelected(position)
    }

    /**
     * @param position 位置坐标
     * @param isClick 是否点击
     */
    private fun reportTab(position: Int, isClick: Boolean) {
        // Out-of-range positions report nothing.
        iconDetails.getOrNull(position)?.apply {
            trackLeftNavClick(position, this, isClick)
        }
    }

    override fun getItemCount(): Int = iconDetails.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        iconDetails.getOrNull(position)?.apply {
            // Only sets the flag; clearing it for the old row is done in selectTab.
            if (position == selectedPosition) {
                select = true
            }
            (holder as TabItemViewHolder).bind(this)
            // Drops the entry kept for this holder's earlier position, then replaces any holder
            // stored earlier for this position.
            val oldIndex = itemSelectedListeners.indexOfValue(holder)
            if (oldIndex >= 0) itemSelectedListeners.removeAt(oldIndex)
            itemSelectedListeners.put(position, holder)
            // Read back by itemClickListener to find the clicked position.
            holder.itemView.tag = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PfProductCategoryTabItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TabItemViewHolder(binding).apply {
            // Every holder shares one listener, which tells rows apart by the tag.
            itemView.setOnClickListener(itemClickListener)
        }
    }

    fun setOnTabClickListener(listener: IOnTabClickListener) {
        this.onTabClickListener = listener
    }

    /**
     * selectedPosition is kept; row states come from the new beans' select flags, apart from
     * selectedPosition being forced on at bind.
     */
    fun setIconDetails(dataList: List<IconDetailsBean>) {
        iconDetails.clear()
        iconDetails.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * @param isSelected 是否选中
     * @param position 位置
     * @param isClick  是否点击事件
     */
    fun selectTab(isSelected: Boolean, position: Int, isClick: Boolean = false) {
        // Deselect comes before select, so reselecting the current tab still ends selected.
        // Example: with 2 selected, selecting 5 turns holder 2 off and holder 5 on, updates both
        // beans and sets selectedPosition to 5; rows with no stored holder change only their bean.
        itemSelectedListeners[selectedPosition]?.onItemSelected(false)  //让上一个Item去掉选中状态
        itemSelectedListeners[position]?.onItemSelected(isSelected)     //让位置Item添加选中状态
        // The size checks avoid index errors when the list is shorter than a stored position.
        if (selectedPosition < iconDetails.size) iconDetails[selectedPosition].select =
            false  //设置原始Item未选中
        if (position < iconDetails.size) iconDetails[position].select =
            isSelected //设置当前Item选中状态
        this.selectedPosition = position
        // Also reported when isClick is false, marked as not a click.
        reportTab(position, isClick)
    }

    fun setTabNames(nameList: SparseArray<String>) {
        this.tabNames = nameList
    }

    /**
     * 产品列表页，左侧边栏 Item ViewHolder
     */
    inner class TabItemViewHolder(binding: PfProductCategoryTabItemBinding) :
        RecyclerView.ViewHolder(binding.root), IOnItemSelectedListener {
        private val title: TextView = binding.textTitle
        private val icon: ImageView = binding.imgTitle
        private val animation: LottieAnimationView = binding.animTitle
        private val itemBackground: LinearLayout = binding.itemBgView //Item点击背景框
        /**
         * The four URLs are kept from bind so onItemSelected can switch media without the bean.
         */
        private var url = "" //普通状态下icon图标
        private var jsonUrl = "" //普通状态下lottie图标
        private var clickUrl = "" //点击状态下icon图标
        private var jsonClickUrl = "" //点击状态下lottie图标

        /**
         * Animation wins over image, and image over text: an empty animUrl with a set imgUrl shows
         * only the icon, and both empty show only the title.
         */
        private fun bindMedia(animUrl: String, imgUrl: String) {
            when {
                animUrl.isNotEmpty() -> {
                    with(animation) {
                        setFailureListener { onAnimationFailure(it) }
                        // Loops without end.
                        repeatCount = ValueAnimator.INFINITE
                        setAnimationFromUrl(animUrl)
                        playAnimation()
                        visibility = View.VISIBLE
                    }
                    icon.visibility = View.GONE
                    title.visibility = View.GONE
                }
                imgUrl.isNotEmpty() -> {
                    ImageLoader.loadImage(imgUrl, icon)
                    icon.visibility = View.VISIBLE
                    animation.visibility = View.GONE
                    title.visibility = View.GONE
                }
                else -> {
                    icon.visibility = View.GONE
                    animation.visibility = View.GONE
                    title.visibility = View.VISIBLE
                }
            }
        }

        private fun onAnimationFailure(e: Throwable) {
            // 动画加载失败时忽略
        }

        /**
         * Same styling as bind, driven by selectTab instead of the bean flag.
         */
        override fun onItemSelected(isSelected: Boolean) {
            itemBackground.isSelected = isSelected
            if (isSelected) {
                bindMedia(jsonClickUrl, clickUrl)
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getSelectedTextSize()
                )
                title.paint.isFakeBoldText = true

            } else {
                bindMedia(jsonUrl, url)
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getUnselectedTextSize()
                )
                title.paint.isFakeBoldText = false
            }
        }

        /**
         * Copies the URLs first, since bindMedia in onItemSelected later relies on them.
         */
        fun bind(data: IconDetailsBean) {
            url = data.url
            jsonUrl = data.jsonUrl
            clickUrl = data.clickUrl
            jsonClickUrl = data.jsonClickUrl
            title.text = data.title
            if (data.select) {
                bindMedia(jsonClickUrl, clickUrl)
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getSelectedTextSize()
                )
                title.paint.isFakeBoldText = true
            } else {
                bindMedia(jsonUrl, url)
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getUnselectedTextSize()
                )
                title.paint.isFakeBoldText = false
            }
            itemBackground.isSelected = data.select
        }
    }

    /**
     * Implemented by TabItemViewHolder; lets selectTab restyle a row through the stored map.
     */
    interface IOnItemSelectedListener {
        fun onItemSelected(isSelected: Boolean)
    }
}
