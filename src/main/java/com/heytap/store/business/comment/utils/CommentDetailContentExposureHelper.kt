/*
 * Reports an ElementExposure event for each comment card that stays visible in the list long
 * enough. The work is delegated to RecyclerViewDwellExposureHelper through callbacks. Only
 * CommentDetailContentViewHolder rows are tracked, and each comment is keyed by its id. A key can
 * be mapped back to its current adapter position, and a card counts as seen only through its
 * comment text view. The providers are read when an exposure is reported, so the tab, tag and
 * product ids reflect their values at that moment. The four public methods forward lifecycle calls
 * to start, stop, reset and requestScan.
 */
package com.heytap.store.business.comment.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.CommentDetailContentListAdapter
import com.heytap.store.business.comment.adapter.viewholder.CommentDetailContentViewHolder

/**
 * 详情页评价 Tab 列表：基于 [RecyclerViewDwellExposureHelper] 的停留曝光，上报 ElementExposure。
 *
 * 有效曝光要求：[ViewHolder.itemView] 子树内 [R.id.comment_content_text] 的 [View.getLocalVisibleRect] 宽高大于 0。
 */
class CommentDetailContentExposureHelper(
    recyclerView: RecyclerView,
    private val adapterProvider: () -> CommentDetailContentListAdapter?,
    private val goodsSkuIdProvider: () -> String,
    private val goodsSpuIdProvider: () -> String,
    private val exposureSpecialTabNameProvider: () -> String,
    private val exposureStatTagNameProvider: () -> String
) {

    private companion object {
        private const val PAGE_ID = "comment_page"
        private const val PAGE_NAME = "用户评价页"
        private const val ELEMENT_NAME = "评价卡片"

        /**
         * This value is passed to the delegate as dwellMs.
         */
        private const val DWELL_INTERVAL_MS = 1_000L

        /**
         * 返回评论正文 View；不可见或高度为 0 时返回 itemView。
         */
        fun findExposureTarget(itemView: View): View {
            val textView = itemView.findViewById<View?>(R.id.comment_content_text)
            // If the text view falls back to itemView here, the id check in isCommentTextVisible
            // rejects it, so a card with no shown text is never counted as exposed.
            if (textView != null && textView.isShown && textView.height > 0) {
                return textView
            }

            return itemView
        }

        /**
         * 最终切面：本地可见区 + 与列表视口全局相交（防越界）。
         */
        private fun isCommentTextVisible(anchor: View, recyclerView: RecyclerView): Boolean {
            if (anchor.id != R.id.comment_content_text) return false
            if (!anchor.isShown || anchor.visibility != View.VISIBLE) return false
            if (!anchor.isAttachedToWindow) return false
            if (anchor.width <= 0 || anchor.height <= 0) return false
            // The anchor must resolve to an item root of this RecyclerView, which rejects views
            // from other lists.
            if (RecyclerViewItemExposure.findItemRoot(anchor, recyclerView) == null) return false

            val localRect = Rect()
            if (!anchor.getLocalVisibleRect(localRect) || localRect.width() <= 0 || localRect.height() <= 0) {
                return false
            }

            val anchorRect = Rect()
            if (!anchor.getGlobalVisibleRect(anchorRect)) return false

            val recyclerRect = Rect()
            if (!recyclerView.getGlobalVisibleRect(recyclerRect)) return false

            val intersectRect = Rect()
            // Both rects are in window coordinates. For example, an anchor at top 900, bottom 1100
            // and a list at top 200, bottom 1000 intersect over 100 pixels of height, so the check
            // passes.
            if (!intersectRect.setIntersect(anchorRect, recyclerRect)) return false
            return intersectRect.width() > 0 && intersectRect.height() > 0
        }

    }

    private val dwellExposureHelper = RecyclerViewDwellExposureHelper(
        recyclerView = recyclerView,
        dwellMs = DWELL_INTERVAL_MS,
        isTargetHolder = { holder -> holder is CommentDetailContentViewHolder },
        stableKey = { _, adapterPos ->
            adapterProvider()?.let { adapter ->
                if (adapterPos !in 0 until adapter.data.size) null else adapter.getItem(adapterPos)?.id
            }
        },
        findPositionForKey = { exposureKey: Long ->
            val adapter = adapterProvider()
            if (adapter == null) {
                -1
            } else {
                (0 until adapter.data.size).firstOrNull { idx -> adapter.getItem(idx)?.id == exposureKey } ?: -1
            }
        },
        exposureAnchor = { findExposureTarget(it) },
        onExpose = { exposureKey: Long, adapterPos: Int ->
            val item = adapterProvider()?.getItem(adapterPos)
            if (item != null && item.id == exposureKey) {
                reportElementExposure(
                    pageId = PAGE_ID,
                    pageName = PAGE_NAME,
                    productIdSpu = goodsSpuIdProvider(),
                    productIdSku = goodsSkuIdProvider(),
                    moduleTabName = exposureSpecialTabNameProvider(),
                    elementName = ELEMENT_NAME,
                    positionOneBased = adapterPos + 1,
                    evaluateId = item.id.toString(),
                    evaluateTag = exposureStatTagNameProvider()
                )
            }
        },
        isExposed = { anchor, rv -> isCommentTextVisible(anchor, rv) }
    )

    fun startExposureTracking() {
        dwellExposureHelper.start()
    }

    fun stopExposureTracking() {
        dwellExposureHelper.stop()
    }

    fun pauseExposureTracking() {
        // Pausing maps to the delegate's reset rather than stop.
        dwellExposureHelper.reset()
    }

    fun resumeExposureTracking() {
        // Resuming asks the delegate for a new scan rather than calling start again.
        dwellExposureHelper.requestScan()
    }
}
