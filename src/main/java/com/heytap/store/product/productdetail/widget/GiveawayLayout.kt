/*
 * Builds a vertical list of gift rows, clearing the list first on each call. Timed entries
 * (timeType 1 or 2) each become a GiftItemsView with its own countdown, and plain entries
 * (timeType 0) are flattened into one GiftItemView per gift. Entries of any other type are
 * skipped.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.data.newdata.TimeGiftInfo

class GiveawayLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val inflater = LayoutInflater.from(context)

    var countDownFinishListener: (() -> Unit)? = null

    /**
     * Reads countDownFinishListener at the moment it is invoked, so a listener set after the rows
     * are built still receives every child's finish.
     */
    private val countDownFinish: () -> Unit = {
        countDownFinishListener?.invoke()
    }
    init {
        orientation = VERTICAL
    }

    fun addTimeGiftItems(timeGifts: List<TimeGiftInfo>?, isVip: Boolean = false) {
        removeAllViews()
        timeGifts?.forEachIndexed { index, timeGiftInfo ->
            if (timeGiftInfo.timeType == 1 || timeGiftInfo.timeType == 2) {   // 时间礼品
                addView(GiftItemsView(context).apply {
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    // index counts every entry, plain ones included, so the 5dp top margin applies
                    // only when a timed entry comes first in the list.
                    lp.topMargin = SizeUtils.instance.dp2px(if (index == 0) 5f else 12f)
                    layoutParams = lp
                    countDownFinishListener = this@GiveawayLayout.countDownFinish
                    bindTimeGiftInfo(timeGiftInfo, isVip, true)
                })
            } else if (timeGiftInfo.timeType == 0) {   //常规礼品
                timeGiftInfo.gifts?.forEach {
                    addView(GiftItemView(context).apply {
                        setData(it, isVip)
                    })
                }
            }
        }
    }

    fun addGiftItems(items: List<AdditionGoodsInfo>?, isVip: Boolean = false) {
        removeAllViews()
        items?.forEach {
            addView(GiftItemView(context).apply {
                setData(it, isVip)
            })
        }
    }
}
