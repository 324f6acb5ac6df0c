/*
 * A TwoLevelHeader that holds the two-level refresh tip texts and forwards them to the wrapped
 * header when it is an OStoreRefreshHeader. The texts default to string resources, with the
 * secondary and loading texts empty, and setTips replaces only the two release texts. onMoving
 * swallows any exception the parent throws while dragging.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.util.AttributeSet
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.home.R
import com.scwang.smartrefresh.layout.header.TwoLevelHeader

class OStoreTwoLevelRefreshHeader @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : TwoLevelHeader(context, attributeSet) {

    private var pullDownTxt: String =
        context.getString(R.string.refresh_tips_pull_down_to_refresh_two_level)
    /**
     * Set to empty in init, like loadingTxt, and changed by no method here.
     */
    private var secondaryTxt: String
    private var releaseToRefreshTxt: String =
        context.getString(R.string.refresh_tips_release_to_refresh_two_level)
    private var releaseToTwoLevelTxt: String =
        context.getString(R.string.refresh_tips_release_to_two_level)
    private var refreshingTxt: String =
        context.getString(R.string.refresh_tips_refreshing_two_level)
    private var loadingTxt: String

    init {
        secondaryTxt = ""
        loadingTxt = ""
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        try {
            super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        } catch (e: Exception) {
            // 忽略父类拖动过程中抛出的异常
        }
    }

    fun setTips(
        releaseToRefreshTxt: String = context.getString(R.string.refresh_tips_release_to_refresh_two_level),
        releaseToTwoLevelTxt: String = context.getString(R.string.refresh_tips_release_to_two_level)
    ) {
        // An empty argument keeps the stored text, while an omitted one falls back to the resource
        // default; for example, passing "" for releaseToRefreshTxt changes only the two-level
        // text.
        if (releaseToRefreshTxt.length > 0) {
            this.releaseToRefreshTxt = releaseToRefreshTxt
        }
        if (releaseToTwoLevelTxt.length > 0) {
            this.releaseToTwoLevelTxt = releaseToTwoLevelTxt
        }

        (mRefreshHeader as? OStoreRefreshHeader)?.setTips(
            pullDownTxt, secondaryTxt, this.releaseToRefreshTxt, refreshingTxt, loadingTxt,
            this.releaseToTwoLevelTxt
        )
    }
}
