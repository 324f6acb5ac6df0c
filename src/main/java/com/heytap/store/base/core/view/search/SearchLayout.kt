/*
 * Wraps an inflated search bar. Clicks on three regions go to one OnSearchClickListener, and the
 * bar shows either a hint text or a RecyclerView of rotating hot words. The RecyclerView's
 * BannerLayoutManager and SearchHotWordAdapter are created 400 ms after the first non-empty
 * initHotRv call. Until then, getHotWordString returns an empty string, startFlipping,
 * stopFlipping and onDestroy do nothing, and updateSearchTextColor only recolors the hint. Later
 * initHotRv calls feed the existing adapter and manager directly, and the remaining public methods
 * restyle the bar's alpha, background and icon.
 */
package com.heytap.store.base.core.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.widget.recycler.BannerLayoutManager

class SearchLayout : FrameLayout {

    private var container: ConstraintLayout? = null
    private var tvQuickSearch: View? = null
    private var mainSearchIconView: ImageView? = null
    private var hotWordEmpty: TextView? = null
    private var hotWordRv: RecyclerView? = null
    private var hotWordRvParent: ConstraintLayout? = null
    private var searchClickLayout: View? = null
    private var mHotWordManager: BannerLayoutManager? = null
    private var mHotWordAdapter: SearchHotWordAdapter? = null
    private var mLatestHotWords: List<IconDetailsForms>? = null
    /**
     * Inflated and attached to this layout in a property initializer, which runs before each
     * constructor body, so the constructors' findViewById calls can use it.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.pf_core_base_search_layout, this, true)


    /**
     * Read at click time, so a listener set after construction still gets clicks. With none set,
     * clicks are ignored.
     */
    private var listener: OnSearchClickListener? = null

    /**
     * All three constructors do the same binding, so a change to one must be copied to the others.
     */
    constructor(context: Context) : super(context){
        container = view.findViewById(R.id.container)
        searchClickLayout = view.findViewById(R.id.searchClickLayout)
        tvQuickSearch = view.findViewById(R.id.tvQuickSearch)
        mainSearchIconView = view.findViewById(R.id.mainSearchIconView)
        hotWordEmpty = view.findViewById(R.id.hotWordEmpty)
        hotWordRv = view.findViewById(R.id.hotWordRv)
        hotWordRvParent = view.findViewById(R.id.hotWordRvParent)
        // Each region maps to one callback: container to onContainerClick, searchClickLayout to
        // onHotWordClick, and tvQuickSearch to onQuickClick.
        container?.setOnClickListener {
            listener?.onContainerClick()
        }
        searchClickLayout?.setOnClickListener {
            listener?.onHotWordClick()
        }
        tvQuickSearch?.setOnClickListener {
            listener?.onQuickClick()
        }
        //暗黑模式下使用暗色搜索图标
        if (COUIDarkModeUtil.b(context)){
            mainSearchIconView?.setImageResource(R.drawable.pf_core_icon_search_dark)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        container = view.findViewById(R.id.container)
        searchClickLayout = view.findViewById(R.id.searchClickLayout)
        tvQuickSearch = view.findViewById(R.id.tvQuickSearch)
        mainSearchIconView = view.findViewById(R.id.mainSearchIconView)
        hotWordEmpty = view.findViewById(R.id.hotWordEmpty)
        hotWordRv = view.findViewById(R.id.hotWordRv)
        hotWordRvParent = view.findViewById(R.id.hotWordRvParent)
        container?.setOnClickListener {
            listener?.onContainerClick()
        }
        searchClickLayout?.setOnClickListener {
            listener?.onHotWordClick()
        }
        tvQuickSearch?.setOnClickListener {
            listener?.onQuickClick()
        }
        if (COUIDarkModeUtil.b(context)){
            mainSearchIconView?.setImageResource(R.drawable.pf_core_icon_search_dark)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        container = view.findViewById(R.id.container)
        searchClickLayout = view.findViewById(R.id.searchClickLayout)
        tvQuickSearch = view.findViewById(R.id.tvQuickSearch)
        mainSearchIconView = view.findViewById(R.id.mainSearchIconView)
        hotWordEmpty = view.findViewById(R.id.hotWordEmpty)
        hotWordRv = view.findViewById(R.id.hotWordRv)
        hotWordRvParent = view.findViewById(R.id.hotWordRvParent)
        container?.setOnClickListener {
            listener?.onContainerClick()
        }
        searchClickLayout?.setOnClickListener {
            listener?.onHotWordClick()
        }
        tvQuickSearch?.setOnClickListener {
            listener?.onQuickClick()
        }
        if (COUIDarkModeUtil.b(context)){
            mainSearchIconView?.setImageResource(R.drawable.pf_core_icon_search_dark)
        }
    }

    /**
     * True only when the RecyclerView exists and has no child views attached. It is false if the
     * view was not found, and true before the delayed setup has given it an adapter.
     */
    fun noHotWords(): Boolean {
        return hotWordRv != null && (hotWordRv?.childCount ?: 0) <= 0
    }

    fun setOnSearchClickListener(listener: OnSearchClickListener) {
        this.listener = listener
    }

    fun setQuickSearchVisible(isVisible: Boolean) {
        tvQuickSearch?.isVisible = isVisible
    }

    fun setHotWordDefaultHint(hint: String) {
        hotWordEmpty?.text = hint
    }

    /**
     * A null or empty list shows the hint and hides the list, but leaves any existing adapter data
     * in place.
     */
    fun initHotRv(list: List<IconDetailsForms>?) {
        val hotWordCount = list?.size ?: 0
        if (hotWordCount <= 0) {
            hotWordEmpty?.isVisible = true
            hotWordRv?.isVisible = false
            return
        }
        // On later calls, the adapter and manager already exist and get the new list and count at
        // once. On the first call both are null, so these lines do nothing and the list waits in
        // mLatestHotWords for the delayed block.
        hotWordEmpty?.isVisible = false
        hotWordRv?.isVisible = true
        mLatestHotWords = list
        mHotWordAdapter?.setList(list)
        mHotWordManager?.setRealCount(hotWordCount)
        hotWordRv?.isNestedScrollingEnabled = false
        // Every call posts its own block, which runs 400 ms later through the RecyclerView's
        // handler.
        hotWordRv?.postDelayed({
            // The null check makes only the first delayed block build the manager and adapter.
            // Later blocks do nothing. It builds them with the most recent list passed in.
            if (mHotWordAdapter == null) {
                val latestList = mLatestHotWords
                mHotWordManager = BannerLayoutManager(context, hotWordRv!!, latestList?.size ?: 0, 1, 0)
                mHotWordManager?.setTimeSmooth(250f)
                hotWordRv?.layoutManager = mHotWordManager
                hotWordRv?.itemAnimator = null
                mHotWordAdapter = SearchHotWordAdapter()
                mHotWordAdapter?.setList(latestList)
                hotWordRv?.adapter = mHotWordAdapter
            }
        }, 400)
    }

    fun updateSearchLayoutAlpha(alpha: Float) {
        container?.alpha = alpha
        mainSearchIconView?.alpha = alpha
        hotWordRv?.alpha = alpha
        hotWordEmpty?.alpha = alpha
        tvQuickSearch?.alpha = alpha
        hotWordRvParent?.alpha = alpha
    }

    /**
     * Posted to the UI thread. colorId is a color resource id, not a color value. If the adapter
     * does not exist yet, only the hint takes the color.
     */
    fun updateSearchTextColor(colorId: Int) {
        runOnUiThread {
            hotWordEmpty?.setTextColor(context.resources.getColor(colorId))
            mHotWordAdapter?.notifyTextColor(colorId)
        }
    }

    fun updateSearchViews(@DrawableRes itemsBackground: Int) {
        container?.background = ContextCompat.getDrawable(context, itemsBackground)
    }

    fun updateSearchIcon(@DrawableRes icon: Int) {
        mainSearchIconView?.setImageResource(icon)
    }

    /**
     * Returns the title at the manager's current position. It returns an empty string when the
     * manager has not been built or no item exists at that position.
     */
    fun getHotWordString(): String {
        return if (mHotWordManager != null) {
            val position = mHotWordManager!!.getCurrentPosition()
            mHotWordAdapter?.getItemData(position)?.title ?: ""
        } else {
            ""
        }
    }

    /**
     * Resumes or pauses the manager's rotation. Like onDestroy, these have no effect until the
     * delayed setup has created the manager.
     */
    fun startFlipping(){
        mHotWordManager?.onResume()
    }

    fun stopFlipping(){
        mHotWordManager?.onPause()
    }

    fun onDestroy() {
        mHotWordManager?.onDestroy()
    }

    /**
     * The host implements this to receive events from the three click regions.
     */
    interface OnSearchClickListener {
        fun onContainerClick()
        fun onHotWordClick()
        fun onQuickClick()
    }

}
