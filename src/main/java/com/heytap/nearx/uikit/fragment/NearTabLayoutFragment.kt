/*
 * Hosts a tab bar above a ViewPager2 and links the two. After inflation, onViewCreated finds both
 * views and takes the TableItemData given through setTableItemData, or restored from the saved
 * state. It then builds the page adapter from that data and styles the tab bar. A
 * NearTabLayoutMediator calls configureTab for each tab position to fill in its icon or text,
 * enabled state and red point. The data is saved under DATA_KEY so a recreated fragment can
 * rebuild its pages, and the view cache is emptied when the view goes away.
 */
package com.heytap.nearx.uikit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter
import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter.TableItemData
import com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator
import com.heytap.nearx.uikit.widget.NearTabLayout

/**
 * 包含tabLayout和viewPager的Fragment
 **/
open class NearTabLayoutFragment : Fragment() {

    var viewPager: ViewPager2? = null

    /**
     * 当前Fragment对应的tabBar
     */
    var tabLayout: NearTabLayout? = null

    /**
     * tableLayout与viewPager之间的中介者，可以联动显示
     */
    var tabLayoutMediator: NearTabLayoutMediator? = null

    /**
     * 真实的数据数据
     */
    private var itemData: TableItemData? = null

    /**
     * 保存缓存的view数据
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Reads the entry for position from this fragment's tabNames, so position must be a valid
     * index into that array; nothing happens when itemData, tabNames or that entry is null.
     */
    private fun configureTab(
        fragment: NearTabLayoutFragment,
        tab: NearTabLayout.Tab,
        position: Int
    ) {
        fragment.itemData?.tabNames?.let { arrays ->
            arrays[position]?.apply {
                // 如果资源Id如果对应的有效，直接设置资源Id就可以了
                if (resourceId > 0) {
                    tab.setIcon(this.resourceId)
                    // An icon tab gets empty text instead of its name.
                    tab.setText("")
                } else {
                    tab.setText(this.name)
                }

                // The background drawable is applied whether the tab shows an icon or text.
                this.icon?.let { tab.getView().background = it }

                tab.setEnabled(fragment.itemData?.enabled!!)

                // The sign of pointNum picks the red point mode: zero gives mode 1, negative
                // gives mode 0, positive gives mode 2 with the number shown.
                if (this.pointNum == 0) {
                    tab.getRedPoint()?.setPointMode(1)
                } else if (this.pointNum < 0) {
                    tab.getRedPoint()?.setPointMode(0)
                } else if (this.pointNum > 0) {
                    tab.getRedPoint()?.setPointMode(2)
                    tab.getRedPoint()?.setPointNumber(this.pointNum)
                }

                // Refreshes the tab view once all of its properties have been set.
                tab.updateView()
            }
        }
    }

    fun setTableItemData(item: TableItemData) {
        itemData = item
    }

    fun obtainTabLayout(): NearTabLayout? {
        return tabLayout
    }

    /**
     * 根据需求，来清除缓存的view数据
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up in the current fragment view and caches it on a hit;
     * a miss is not cached, and null is returned while the fragment has no view.
     */
    open fun getCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.nx_multi_tab_layout_item, container, false)
    }

    /**
     * Data is written only when set, so a fragment that never received data saves nothing under
     * DATA_KEY.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        itemData?.let {
            outState.putParcelable(DATA_KEY, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)

        viewPager?.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            // Data passed through setTableItemData wins; the saved copy is read only when none was
            // given, as after recreation.
            if (itemData == null) {
                itemData = savedInstanceState?.getParcelable(DATA_KEY)
            }

            itemData?.let {
                adapter = NearMultiTabAdapter(this@NearTabLayoutFragment, it)

                view.setPadding(
                    it.itemCount,  //left
                    it.selectedIndex,//top
                    it.viewHeight,//right
                    it.pageIndex//bottom
                )

                // A value of -1 here, and in tabWidth below, means not set, so the tab bar keeps
                // its own styling.
                if (it.tabIndex != -1 && it.tabOffset != -1) {
                    tabLayout?.setTabTextColors(it.tabIndex, it.tabOffset)
                }

                it.icon?.let { background ->
                    tabLayout?.background = background
                }

                if (it.tabWidth != -1) {
                    tabLayout?.setSelectedTabIndicatorColor(it.tabWidth)
                }

                // A negative tabScale leaves the text size alone, while zero is still applied.
                if (it.tabScale >= 0) {
                    tabLayout?.setTabTextSize(it.tabScale)
                }
            }
        }

        // The !! calls require both views to exist in the inflated layout.
        tabLayoutMediator = NearTabLayoutMediator(
            tabLayout!!,
            viewPager!!
        ) { tab, position -> configureTab(this@NearTabLayoutFragment, tab, position) }

        tabLayoutMediator?.apply {
            // Without item data no adapter was set, so the mediator is created but left detached.
            if (viewPager?.adapter != null) {
                attach()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; getCachedView refills the cache from the
        // next view.
        clearViewCache()
    }

    companion object {

        const val DATA_KEY = "data"
    }
}
