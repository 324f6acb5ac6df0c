/*
 * Enumerates label bubbles; NEW uses type 0 and the new-label drawable.
 */
package com.heytap.store.product.common.const_

import com.heytap.store.product.R

enum class Bubble(var num: BubbleBean) {
    NEW(BubbleBean(0, "新品", R.drawable.pf_category_new_label))
}
