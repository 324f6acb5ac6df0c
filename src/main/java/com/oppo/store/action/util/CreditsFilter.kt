/*
 * Keeps the sort bar's selection state in line with the chosen sort, and each View's selected flag
 * is the only state it uses. updateFilterViews handles a tap. It selects the tapped group and
 * clears the others. For price or ratio it calls toggleSortDirection, which reads the current
 * arrow state to flip the direction and returns the matching sort key. applySortSelection works
 * the other way and draws the bar from a given sort key, using setSortDirection to set the arrows
 * directly. Both look up the same seven view ids inside filterView.
 */
package com.oppo.store.action.util

import android.view.View
import com.oppo.store.action.R

/**
 * These codes are what updateFilterViews and toggleSortDirection branch on, and the price and
 * ratio codes also decide which sort keys toggleSortDirection returns.
 */
const val FILTER_DEFAULT = 0
const val FILTER_PRICE = 1
const val FILTER_INTEGRAL = 2
const val FILTER_INTEGRAL_RATIO = 3

/**
 * These sort keys are returned by updateFilterViews and toggleSortDirection, read back by
 * applySortSelection to draw the bar, and compared by trackSortClick to tell ascending from
 * descending.
 */
const val SORT_NORMAL = "normal"//综合排序传	normal
const val SORT_PRICE_ASC = "priceAsc"
const val SORT_PRICE_DESC = "priceDesc"
const val SORT_DISCNT_RATIO_ASC = "discntRatioAsc"
const val SORT_DISCNT_RATIO_DESC = "discntRatioDesc"

/**
 * 将当前选择的按钮恢复默认UI
 */
fun deselectIntegral(integral: View?, integralTop: View?, integralDown: View?) {
    //将被选择的积分比例按钮选择消除
    integral?.isSelected = false
    integralTop?.isSelected = false
    integralDown?.isSelected = false
}

/**
 * Like deselectIntegral, every argument may be null and a null view is simply skipped.
 */
fun deselectPrice(priceFilter: View?, priceTop: View?, priceDown: View?) {
    //将被选择的价格按钮选择消除
    priceFilter?.isSelected = false
    priceTop?.isSelected = false
    priceDown?.isSelected = false
}

/**
 *根据点击,更新筛选按钮UI样式
 */
fun updateFilterViews(filterType: Int, filterView: View): String {
    // This value is returned as it stands when filterType matches no branch, and in that case no
    // view is touched.
    var sort = SORT_NORMAL

    // Each lookup is assigned to a non-null View, so a filterView that lacks any of these seven
    // ids throws here before any selection state changes.
    val default_filter: View = filterView.findViewById(R.id.default_filter)//[综合排序 - 选择]
    val price_filter: View = filterView.findViewById(R.id.price_filter)//[价格 - 选择]
    val price_top: View = filterView.findViewById(R.id.price_top)//[价格 - 向上箭头
    val price_down: View = filterView.findViewById(R.id.price_down)//[价格 - 箭头向下
    val integral: View = filterView.findViewById(R.id.integral)//[积分比例 - 选择]
    val integral_top: View = filterView.findViewById(R.id.integral_top)//[积分比例 - 向上]
    val integral_down: View = filterView.findViewById(R.id.integral_down)//[积分比例 - 向下]

    // Every branch selects one group and clears the other two together with their arrows, so
    // afterwards exactly one of default, price and ratio is selected.
    when (filterType) {
        FILTER_DEFAULT -> {
            sort = SORT_NORMAL
            default_filter.isSelected = true//综合排序只显示文本。不显示箭头
            //将被选择的按钮选择消除
            deselectPrice(price_filter, price_top, price_down)
            //将被选择的按钮选择消除
            deselectIntegral(integral, integral_top, integral_down)

        }
        FILTER_PRICE -> {
            price_filter.isSelected = true//选择价格区间
            // The direction comes from the up arrow's current state. Arriving from another group,
            // the arrows were already cleared, so the first tap gives "priceAsc", the next gives
            // "priceDesc", and the third gives "priceAsc" again.
            sort = toggleSortDirection(price_top, price_down, FILTER_PRICE)
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectIntegral(integral, integral_top, integral_down)
        }
        FILTER_INTEGRAL -> {
            integral.isSelected = true//选择积分比例
            // This is the same toggle on the ratio arrows, giving "discntRatioAsc" and then
            // "discntRatioDesc" on repeated taps.
            sort = toggleSortDirection(integral_top, integral_down, FILTER_INTEGRAL)
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectPrice(price_filter, price_top, price_down)
        }
    }
    return sort
}

/**
 * 切换升序降序
 */
fun toggleSortDirection(upView: View?, downView: View?, filterType: Int): String {
    // The result stays empty when filterType is neither FILTER_PRICE nor FILTER_INTEGRAL, even
    // though the arrows below are still flipped.
    var sort: String = ""
    // A null upView counts as unselected, so it falls to the ascending branch.
    if (upView?.isSelected == true) {
        upView.isSelected = false
        downView?.isSelected = true
        if (filterType == FILTER_PRICE) {
            sort = SORT_PRICE_DESC
        } else if (filterType == FILTER_INTEGRAL) {
            sort = SORT_DISCNT_RATIO_DESC
        }
    } else {
        upView?.isSelected = true
        downView?.isSelected = false
        if (filterType == FILTER_PRICE) {
            sort = SORT_PRICE_ASC
        } else if (filterType == FILTER_INTEGRAL) {
            sort = SORT_DISCNT_RATIO_ASC
        }
    }
    return sort
}

/**
 *根据箭头,选择升序还是降序
 */
fun setSortDirection(upView: View?, downView: View?, isAsc: Boolean) {
    // Unlike toggleSortDirection, this ignores the current arrow state and always leaves exactly
    // one of the non-null arrows selected.
    if (isAsc) {
        upView?.isSelected = true
        downView?.isSelected = false
    } else {
        upView?.isSelected = false
        downView?.isSelected = true
    }
}

/**
 *根据接口返回的排序,设置筛选条件对应的UI显示
 */
fun applySortSelection(sort: String = SORT_NORMAL, filterView: View) {

    // These are the same seven lookups as in updateFilterViews, with the same need for every id to
    // exist in filterView.
    val default_filter: View = filterView.findViewById(R.id.default_filter)//[综合排序 - 选择]
    val price_filter: View = filterView.findViewById(R.id.price_filter)//[价格 - 选择]
    val price_top: View = filterView.findViewById(R.id.price_top)//[价格 - 向上箭头
    val price_down: View = filterView.findViewById(R.id.price_down)//[价格 - 箭头向下
    val integral: View = filterView.findViewById(R.id.integral)//[积分比例 - 选择]
    val integral_top: View = filterView.findViewById(R.id.integral_top)//[积分比例 - 向上]
    val integral_down: View = filterView.findViewById(R.id.integral_down)//[积分比例 - 向下]

    // A key that matches no branch, such as an empty string, leaves every view as it was. Each
    // matching branch selects one group, sets or clears its arrows, and clears the other two
    // groups.
    when (sort) {
        SORT_PRICE_DESC -> {
            price_filter.isSelected = true//选择价格区间
            setSortDirection(price_top, price_down, false)//价格降序
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectIntegral(integral, integral_top, integral_down)
        }
        SORT_PRICE_ASC -> {
            price_filter.isSelected = true//选择价格区间
            setSortDirection(price_top, price_down, true)//价格升序
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectIntegral(integral, integral_top, integral_down)
        }
        SORT_NORMAL -> {
            default_filter.isSelected = true//综合排序只显示文本。不显示箭头
            //将被选择的按钮选择消除
            deselectPrice(price_filter, price_top, price_down)
            //将被选择的按钮选择消除
            deselectIntegral(integral, integral_top, integral_down)
        }
        SORT_DISCNT_RATIO_DESC -> {
            integral.isSelected = true//选择积分比例
            setSortDirection(integral_top, integral_down, false)//积分比例降序
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectPrice(price_filter, price_top, price_down)
        }
        SORT_DISCNT_RATIO_ASC -> {
            integral.isSelected = true//选择积分比例
            setSortDirection(integral_top, integral_down, true)//积分比例升序
            //将被选择的按钮选择消除
            default_filter.isSelected = false
            //将被选择的按钮选择消除
            deselectPrice(price_filter, price_top, price_down)
        }
    }

}
