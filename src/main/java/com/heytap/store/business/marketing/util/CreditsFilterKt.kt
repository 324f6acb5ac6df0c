/*
 * Keeps a sort bar's three filters (default, price, integral) in step with sort key strings, using
 * only the views' isSelected flags as state. selectFilter handles a tap: it selects the tapped
 * filter, clears the others and, for price or integral, calls toggleSort, which flips the up/down
 * arrows and returns the new sort key. applySort runs the other way, restoring the bar's view
 * state from a sort key that was stored earlier. Because no direction is stored anywhere else,
 * whichever arrow is selected right now decides the next direction.
 */
@file:JvmName("CreditsFilterKt")

package com.heytap.store.business.marketing.util

import android.view.View

import com.heytap.store.business.marketing.R

/**
 * These are the selectKey values that selectFilter and toggleSort accept. FILTER_OTHER has no
 * branch in either function, so selectFilter returns SORT_NORMAL for it and toggleSort returns an
 * empty string.
 */
const val FILTER_DEFAULT = 0  // 综合
const val FILTER_PRICE = 1    // 价格
const val FILTER_INTEGRAL = 2 // 积分
const val FILTER_OTHER = 3

/**
 * selectFilter and toggleSort return these keys, and applySort accepts them. The discount-ratio
 * pair is the one the integral filter maps to.
 */
const val SORT_NORMAL = "normal"
const val SORT_PRICE_ASC = "priceAsc"
const val SORT_PRICE_DESC = "priceDesc"
const val SORT_DISCNT_RATIO_ASC = "discntRatioAsc"
const val SORT_DISCNT_RATIO_DESC = "discntRatioDesc"

/**
 * 重置积分筛选器
 */
fun resetIntegralFilter(integral: View?, integralTop: View?, integralDown: View?) {
    integral?.isSelected = false
    integralTop?.isSelected = false
    integralDown?.isSelected = false
}

/**
 * 重置价格筛选器
 */
fun resetPriceFilter(priceFilter: View?, priceTop: View?, priceDown: View?) {
    priceFilter?.isSelected = false
    priceTop?.isSelected = false
    priceDown?.isSelected = false
}

/**
 * 封装筛选器
 * 通过选择tab选择筛选器
 */
fun selectFilter(selectKey: Int, filterView: View): String {

    // All seven views are looked up by id inside filterView, so this works on any layout that
    // reuses these ids.
    val default_filter = filterView.findViewById<View>(R.id.default_filter)

    // 找到对应的筛选器
    val price_filter = filterView.findViewById<View>(R.id.price_filter)
    val price_top = filterView.findViewById<View>(R.id.price_top)
    val price_down = filterView.findViewById<View>(R.id.price_down)
    val integral = filterView.findViewById<View>(R.id.integral)
    val integral_top = filterView.findViewById<View>(R.id.integral_top)
    val integral_down = filterView.findViewById<View>(R.id.integral_down)

    // 重置后赋值
    when (selectKey) {
        FILTER_DEFAULT -> {
            default_filter.isSelected = true
            resetPriceFilter(price_filter, price_top, price_down)
            resetIntegralFilter(integral, integral_top, integral_down)
            return SORT_NORMAL
        }

        // The price arrows are not reset here, because toggleSort reads them to choose a
        // direction. The first tap (both arrows off) returns priceAsc, the second returns
        // priceDesc, and the third returns priceAsc again.
        FILTER_PRICE -> {
            price_filter.isSelected = true
            default_filter.isSelected = false
            resetIntegralFilter(integral, integral_top, integral_down)
            return toggleSort(price_top, price_down, FILTER_PRICE)
        }

        FILTER_INTEGRAL -> {
            integral.isSelected = true
            default_filter.isSelected = false
            resetPriceFilter(price_filter, price_top, price_down)
            return toggleSort(integral_top, integral_down, FILTER_INTEGRAL)
        }
    }
    // This is reached for any other selectKey, such as FILTER_OTHER; in that case no view is
    // changed.
    return SORT_NORMAL
}

/**
 * 切换上升or下降箭头
 */
fun setSortArrows(top: View?, down: View?, isAsc: Boolean) {
    // Exactly one of the two arrows ends up selected; null views are skipped.
    if (isAsc) {
        top?.isSelected = true
        down?.isSelected = false
    } else {
        top?.isSelected = false
        down?.isSelected = true
    }
}

/**
 * 根据当前排序状态设置筛选器样式
 */
fun applySort(sort: String = SORT_NORMAL, filterView: View) {
    // Unlike selectFilter, this does not toggle anything: it sets the arrows directly from the
    // key. For example, priceDesc selects the price filter, turns on only the down arrow and
    // clears the integral group.
    val default_filter = filterView.findViewById<View>(R.id.default_filter)
    val price_filter = filterView.findViewById<View>(R.id.price_filter)
    val price_top = filterView.findViewById<View>(R.id.price_top)
    val price_down = filterView.findViewById<View>(R.id.price_down)
    val integral = filterView.findViewById<View>(R.id.integral)
    val integral_top = filterView.findViewById<View>(R.id.integral_top)
    val integral_down = filterView.findViewById<View>(R.id.integral_down)

    // A sort string that matches no branch, including an empty string, leaves every view as it
    // was.
    when (sort) {
        SORT_NORMAL -> {
            default_filter.isSelected = true
            resetPriceFilter(price_filter, price_top, price_down)
            resetIntegralFilter(integral, integral_top, integral_down)
        }

        SORT_PRICE_ASC -> {
            price_filter.isSelected = true
            default_filter.isSelected = false
            resetIntegralFilter(integral, integral_top, integral_down)
            setSortArrows(price_top, price_down, true)  // 上升状态
        }

        SORT_PRICE_DESC -> {
            price_filter.isSelected = true
            default_filter.isSelected = false
            resetIntegralFilter(integral, integral_top, integral_down)
            setSortArrows(price_top, price_down, false) // 下降状态
        }

        SORT_DISCNT_RATIO_ASC -> {
            integral.isSelected = true
            default_filter.isSelected = false
            resetPriceFilter(price_filter, price_top, price_down)
            setSortArrows(integral_top, integral_down, true) // 升序
        }

        SORT_DISCNT_RATIO_DESC -> {
            integral.isSelected = true
            default_filter.isSelected = false
            resetPriceFilter(price_filter, price_top, price_down)
            setSortArrows(integral_top, integral_down, false) // 降序
        }
    }
}

/**
 * 切换排序
 */
fun toggleSort(top: View?, down: View?, sortType: Int): String {
    // The direction depends only on the top arrow; because of the == true check, a null top counts
    // as not ascending, so the next key is the ascending one.
    val isAsc = top?.isSelected == true
    return if (isAsc) {
        top?.isSelected = false
        down?.isSelected = true
        // The arrows flip before sortType is checked, so a sortType other than price or integral
        // still flips them but returns an empty string.
        when (sortType) {
            FILTER_PRICE -> SORT_PRICE_DESC
            FILTER_INTEGRAL -> SORT_DISCNT_RATIO_DESC
            else -> ""
        }
    } else {
        top?.isSelected = true
        down?.isSelected = false
        when (sortType) {
            FILTER_PRICE -> SORT_PRICE_ASC
            FILTER_INTEGRAL -> SORT_DISCNT_RATIO_ASC
            else -> ""
        }
    }
}
