/*
 * Derives one shared boolean per group of items in a flat list shown trunkSize items per row, and
 * hands it to every member through layoutFlagModify. A group is either every trunkSize-th item
 * from each start index (by step, by column) or a consecutive run of trunkSize items (by chunk).
 * In each group the predicate is tested only until its first match, then every member gets the
 * result. Exceptions from layoutFlagModify are reported and logged per item so the remaining items
 * still get flags; predicate exceptions are not caught. An empty list returns at once.
 */
package com.heytap.store.homemodule.utils

import androidx.core.util.Predicate
import com.heytap.store.apm.util.reportException
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.functions.BiConsumer
import kotlin.math.min

object DataUtil {

    const val TAG = "DataUtil"

    fun setLayoutFlagsByStep(
        trunkSize: Int,
        list: List<HomeItemDetail>,
        needLayoutPredicate: Predicate<HomeItemDetail>,
        layoutFlagModify: BiConsumer<HomeItemDetail, Boolean>
    ) {
        if (list.isEmpty()) {
            return
        }
        // With trunkSize 2 and 5 items, the groups are indices 0, 2, 4 and 1, 3. A start at or
        // past the list size gives an empty group, and a trunkSize of zero or less runs no groups.
        for (start in 0 until trunkSize) {
            //按步长取出的同一组中，任意1个满足条件，则整组都设置为需要布局
            var needLayout = false
            for (i in (start until list.size).step(trunkSize)) {
                if (needLayoutPredicate.test(list[i])) {
                    needLayout = true
                    break
                }
            }
            for (i in (start until list.size).step(trunkSize)) {
                try {
                    layoutFlagModify.accept(list[i], needLayout)
                } catch (e: Exception) {
                    reportException(e)
                    LogUtils.e(TAG, "preSetIfNeedLayoutFlag error = $e")
                }
            }
        }
    }


    /**
     * 根据行列判断
     */
    fun setLayoutFlagsByColumn(
        trunkSize: Int,
        list: List<HomeItemDetail>,
        isBgNeedLayout: Predicate<HomeItemDetail?>,
        layoutFlagModify: BiConsumer<HomeItemDetail?, Boolean>
    ) {
        if (list.isEmpty()) {
            return
        }
        // Rounded up. With trunkSize 3 and 7 items, rows is 3, so index 6 is tested and flagged
        // with column 0.
        val rows: Int = (list.size + trunkSize - 1) / trunkSize
        // These groups are the same ones setLayoutFlagsByStep forms, found here by row and column
        // arithmetic.
        for (column in 0 until trunkSize) {
            //该列中任意1个满足条件，则整列都设置为需要布局
            var showColumnBg = false
            for (row in 0 until rows) {
                val index = row * trunkSize + column
                // The last row may be partial, so indices past the end are skipped in both passes.
                if (index < list.size) {
                    showColumnBg = isBgNeedLayout.test(list[index])
                    if (showColumnBg) {
                        break
                    }
                }
            }
            for (row in 0 until rows) {
                val index = row * trunkSize + column
                try {
                    if (index < list.size) {
                        layoutFlagModify.accept(list[index], showColumnBg)
                    }
                } catch (e: Exception) {
                    reportException(e)
                    LogUtils.e(TAG, "preSetIfNeedLayoutFlag error = $e")
                }
            }
        }
    }


    /**
     * 按块判断，每 trunkSize 个元素为一行
     */
    fun setLayoutFlagsByChunk(
        trunkSize: Int,
        list: List<HomeItemDetail>,
        isBgShow: Predicate<HomeItemDetail>,
        layoutFlagModify: BiConsumer<HomeItemDetail?, Boolean?>
    ) {
        if (list.isEmpty()) {
            return
        }
        // With trunkSize 3 and 7 items, the rows are 0 to 2, 3 to 5 and 6 alone; step requires a
        // positive trunkSize.
        for (start in 0..list.lastIndex step trunkSize) {
            var showRowBg = false
            //同一行中，任意1个满足条件，则整行都设置为需要布局
            for (i in start until min(start + trunkSize, list.size)) {
                showRowBg = isBgShow.test(list[i])
                if (showRowBg) {
                    break
                }
            }
            for (i in start until min(start + trunkSize, list.size)) {
                try {
                    if (i <= list.size) {
                        layoutFlagModify.accept(list[i], showRowBg)
                    }
                } catch (e: Exception) {
                    reportException(e)
                    LogUtils.e(TAG, "preSetIfNeedLayoutFlag error = $e")
                }
            }
        }
    }

}
