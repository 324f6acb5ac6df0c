/*
 * Shows category tabs, each as a text title or as optional normal and focused images, and tracks
 * the selected one. Each bound holder is registered under its position, so selectTab can switch
 * the old and new tab directly without a rebind, while onBindViewHolder reapplies the state on
 * every bind. setData resets the selection to position 0, which is drawn selected on its first
 * bind. A click reads the position from the item view's tag, selects that tab, reports a module
 * click using the names from setNameAndIdLists and passes the position to the IOnTabClickListener.
 */
package com.oppo.store.category.adapter

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.category.R
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.LoadImageView

class TabListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tabs: ArrayList<IconsDetailsBean> = ArrayList()
    private var selectedPosition: Int = 0
    private var tabClickListener: IOnTabClickListener? = null
    /**
     * Keyed by position; a holder sits under one key at most, because each bind removes its
     * earlier entry first. A position with no bound holder has no entry, and selectTab skips it.
     */
    private val itemSelectedListeners: SparseArray<IOnItemSelectedListener> = SparseArray()
    /**
     * Makes sure position 0 is drawn selected on its first bind after setData; later rebinds
     * follow the current selection.
     */
    private var initialSelectionDone = false
    /**
     * Whether the selected tab is drawn highlighted; selectTab(false, n) records n as selected but
     * leaves it unhighlighted.
     */
    private var selectedHighlighted = false
    /**
     * Pixel sizes, applied with COMPLEX_UNIT_PX so they are not scaled again.
     */
    private val selectedTextSize: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.tab_item_text_size_slected).toFloat()
    }
    private val unselectedTextSize: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.tab_item_text_size_unslected).toFloat()
    }
    private var names = SparseArray<String>()
    private var ids = SparseArray<String>()

    override fun getItemCount() = tabs.size

    private val clickListener = View.OnClickListener {
        onItemClick(it)
    }

    interface IOnItemSelectedListener {
        fun setSelectedState(selected: Boolean)
    }

    inner class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IOnItemSelectedListener {
        private val titleView: TextView = itemView.findViewById(R.id.category_tab_str_title)
        private val indicatorView: View = itemView.findViewById(R.id.category_tab_title_indicator)

        private val normalImage: LoadImageView =
            itemView.findViewById(R.id.category_tab_normal_img_title)
        private val focusedImage: LoadImageView =
            itemView.findViewById(R.id.category_tab_focused_img_title)
        private val backgroundView: View? = itemView.findViewById(R.id.category_tab_item_bg_view)
        private var hasNormalImage = false
        private var hasFocusedImage = false

        /**
         * When selected, the focused image replaces the title and indicator if one was loaded,
         * otherwise the title shows at the selected size with the indicator. When unselected, the
         * normal image shows if present, otherwise the plain title at the unselected size.
         */
        override fun setSelectedState(selected: Boolean) {
            backgroundView?.isSelected = selected
            //选中
            if (selected) {
                normalImage.visibility = View.INVISIBLE
                //选中图片是否存在
                focusedImage.visibility = if (hasFocusedImage) {
                    titleView.visibility = View.INVISIBLE
                    indicatorView.visibility = View.INVISIBLE
                    View.VISIBLE
                } else {
                    indicatorView.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                    View.INVISIBLE
                }
            } else {
                focusedImage.visibility = View.INVISIBLE
                normalImage.visibility = if (hasNormalImage) {
                    indicatorView.visibility = View.INVISIBLE
                    titleView.visibility = View.INVISIBLE
                    View.VISIBLE
                } else {
                    indicatorView.visibility = View.INVISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize)
                    View.INVISIBLE
                }
            }
        }

        fun bind(data: IconsDetailsBean) {
            // The holder is recycled, so the flags from the previous tab must be reset before this
            // tab's URLs are checked.
            hasNormalImage = false
            hasFocusedImage = false
            backgroundView?.isSelected = false
            // jsonUrl takes precedence over url, and both being empty leaves no normal image.
            val normalImageUrl = if (!TextUtils.isEmpty(data.jsonUrl)) {
                data.jsonUrl
            } else if (!TextUtils.isEmpty(data.url)) {
                data.url
            } else {
                ""
            }
            val focusImageUrl = if (!TextUtils.isEmpty(data.jsonClickUrl)) {
                data.jsonClickUrl
            } else if (!TextUtils.isEmpty(data.clickUrl)) {
                data.clickUrl
            } else {
                ""
            }
            if (!TextUtils.isEmpty(normalImageUrl)) {
                normalImage.setUrl(normalImageUrl).load()
                normalImage.visibility = View.VISIBLE
                //隐藏文字
                titleView.visibility = View.GONE
                hasNormalImage = true
            }
            if (!TextUtils.isEmpty(focusImageUrl)) {
                focusedImage.setUrl(focusImageUrl).load()
                // Loaded now but kept hidden until setSelectedState(true) reveals it.
                focusedImage.visibility = View.INVISIBLE
                hasFocusedImage = true
            }
            titleView.text = data.title
        }
    }

    private fun reportModuleClick(position: Int) {
        val sensorsBean = SensorsBean()
        // Gives null when no name was supplied for this position.
        sensorsBean.setValue("module", names[position])
        sensorsBean.setValue("toolid", "00000")
        StatisticsUtil.trackEvent("storeapp_module_clk", sensorsBean)
    }

    /**
     * Deselects the old tab and gives the new one the click flag; e.g. selectTab(false, 3) moves
     * the selection to 3 but draws it unhighlighted, and rebinds keep it that way. A module click
     * is reported even when click is false.
     */
    fun selectTab(click: Boolean, position: Int) {
        val selectedListener = itemSelectedListeners.get(selectedPosition)
        selectedListener?.setSelectedState(false)
        val newlySelectedListener = itemSelectedListeners.get(position)
        newlySelectedListener?.setSelectedState(click)
        selectedPosition = position
        selectedHighlighted = click
        reportModuleClick(position)

    }

    fun setNameAndIdLists(names: SparseArray<String>, ids: SparseArray<String>) {
        this.names = names
        this.ids = ids
    }

    private fun onItemClick(view: View) {
        // The tag holds the position assigned in onBindViewHolder.
        val position = view.tag as Int
        selectTab(true, position)
        tabClickListener?.onTabClick(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position returns before the holder is registered or tagged.
        if (NullObjectUtil.hasNoItemAt(tabs, position)) {
            return
        }
        (holder as TabItemViewHolder).bind(tabs[position])
        val selectedListener = holder as IOnItemSelectedListener
        // A recycled holder is still stored under its old position and is removed from there
        // first, or selectTab could restyle a holder now showing another tab.
        val oldIndex = itemSelectedListeners.indexOfValue(selectedListener)
        if (oldIndex >= 0) itemSelectedListeners.removeAt(oldIndex)
        itemSelectedListeners.put(position, selectedListener)
        holder.itemView.tag = position
        // The first bind of position 0 after setData marks it selected. Other binds reapply the
        // current selection state.
        if (!initialSelectionDone && position == 0) {
            selectedListener.setSelectedState(true)
            initialSelectionDone = true
            selectedHighlighted = true
        } else {
            // E.g. with selectedPosition 2 and selectedHighlighted true, only the holder bound at
            // 2 is drawn selected.
            selectedListener.setSelectedState(position == selectedPosition && selectedHighlighted)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TabItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.category_tab_item, parent, false
            )
        ).also {
            it.itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * Copies the entries into the adapter's own list and re-arms the first-bind selection of
     * position 0. Registered holders stay in itemSelectedListeners until they rebind under new
     * positions.
     */
    fun setData(dataList: List<IconsDetailsBean>) {
        tabs.clear()
        tabs.addAll(dataList)
        selectedPosition = 0
        initialSelectionDone = false
        notifyDataSetChanged()
    }

    interface IOnTabClickListener {
        fun onTabClick(position: Int)
    }

    fun setOnTabClickListener(listener: IOnTabClickListener) {
        this.tabClickListener = listener
    }
}
