/*
 * Walks a product list in fixed-size chunks and decides once per chunk whether any element passes
 * a test. It then hands every element, along with that chunk-wide flag, to a consumer.
 */
package com.heytap.store.product.category.utils

import android.util.Log

import androidx.core.util.Predicate

import com.heytap.store.apm.util.reportException
import com.heytap.store.product.common.data.ProductInfoBean

import io.reactivex.functions.BiConsumer

const val logTag = "ProductDataUtil"

/**
 * 按 trunkSize 将列表分块：块中任一元素满足 predicate 时整块标记为需要布局，
 * 再把该标记连同块内每个元素交给 consumer
 */
fun presetLayoutFlagsInTrunks(
    trunkSize: Int,
    list: List<ProductInfoBean>,
    predicate: Predicate<ProductInfoBean>,
    consumer: BiConsumer<ProductInfoBean, Boolean>
) {
    if (list.isEmpty()) return
    // trunkSize must be positive, because step rejects zero and negative values. For example, with
    // a list of size 7 and trunkSize 3, the chunks are 0-2, 3-5 and 6.
    for (trunkIdx in list.indices step trunkSize) {
        val trunkEndIdx = trunkIdx + trunkSize
        var needLayout = false
        for (trunk in trunkIdx until trunkEndIdx.coerceAtMost(list.size)) {
            // 查看当前chunk中的数据是否符合predicate的判断条件，如果有，就为这个当前chunk打上需要布局的标签
            if (predicate.test(list[trunk])) {
                needLayout = true
                break
            }
        }
        for (trunk in trunkIdx until trunkEndIdx.coerceAtMost(list.size)) {
            if (trunk > list.size) break
            // A consumer failure is reported and logged, and the loop moves on to the next
            // element.
            try {  // 对当前chunk中的每个元素进行操作
                consumer.accept(list[trunk], needLayout)
            } catch (e: Exception) {
                e.reportException()
                Log.d(logTag, "preSetIfNeedLayoutFlagVer: error = $e")
            }

        }
    }
}
