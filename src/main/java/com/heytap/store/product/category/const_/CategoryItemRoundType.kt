/*
 * Picks which corners of a category item get rounded: none, one, both on one side, or all.
 */
package com.heytap.store.product.category.const_

enum class CategoryItemRoundType{
    /** 四个角透明  */
    ROUND_TRANSPARENT,
    ROUND_NONE,
    ROUND_TOP_LEFT,
    ROUND_TOP_RIGHT,
    ROUND_BOTTOM_LEFT,
    ROUND_BOTTOM_RIGHT,
    ROUND_TOP_BOTTOM_LEFT,
    ROUND_TOP_BOTTOM_RIGHT,
    ROUND_ALL
}
