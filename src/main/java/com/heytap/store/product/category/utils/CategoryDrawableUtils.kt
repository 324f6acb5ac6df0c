/*
 * Sets the corner rounding and top and bottom margin flags of a grid item from its subPosition,
 * the total itemCount and the per-row count horizontalNum, and turns a rounding type into a
 * background drawable. resolveRoundType writes roundType, hasTopMargin, hasBottomMargin and
 * isOneCardFirst into the ProductInfoBean it receives and returns that same instance.
 * getRoundTypeDrawable takes a CategoryItemRoundType and loads the matching resource. The class
 * holds no state, so neither method depends on earlier calls.
 */
package com.heytap.store.product.category.utils

import android.content.ContextWrapper
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.heytap.store.base.core.R
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.category.const_.CategoryItemRoundType
import com.heytap.store.product.common.data.ProductInfoBean

class CategoryDrawableUtils {
    /**
     * The first horizontalNum positions form the top row and get a top margin. The last
     * horizontalNum positions, counted back from itemCount, form the bottom row and get a bottom
     * margin. The outer corners of both rows are rounded. When itemCount is no more than
     * horizontalNum, all items sit in one row and every item gets both margins. A horizontalNum
     * outside 1 to 4, such as 0 or 5, falls through to ROUND_TRANSPARENT with no margins.
     */
    fun resolveRoundType(productInfoBean: ProductInfoBean, itemCount: Int, horizontalNum: Int): ProductInfoBean {
        // Positions are compared as zero-based indices, and a value outside 0 until itemCount
        // falls into an else branch.
        val position = productInfoBean.subPosition
        when (horizontalNum) {
            // A single column rounds every item on all corners with no margins. Only this branch
            // can set isOneCardFirst to true, and only for position 0.
            1 -> {
                productInfoBean.roundType = CategoryItemRoundType.ROUND_ALL
                productInfoBean.isOneCardFirst = position ==0
                productInfoBean.hasTopMargin = false
                productInfoBean.hasBottomMargin = false
                return productInfoBean
            }

            2 -> {
                // More than two items means at least two rows. For example, with itemCount 6,
                // positions 0 and 1 take TOP_LEFT and TOP_RIGHT, positions 4 and 5 take
                // BOTTOM_LEFT and BOTTOM_RIGHT, and positions 2 and 3 get ROUND_NONE with no
                // margins.
                if (itemCount -1  >=2) {
                    // Branches are tried top to bottom, so the fixed top-row positions win over
                    // the itemCount-based ones. With itemCount 3, position 1 matches 1 before
                    // itemCount - 2 and stays TOP_RIGHT.
                    when (position) {
                        0 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_LEFT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_RIGHT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        itemCount - 2 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_LEFT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount -1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_RIGHT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        else -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = false
                        }
                    }
                }else{
                    // One or two items fill a single row: position 0 is rounded on its left side
                    // and any other position on its right side, both with top and bottom margins.
                    productInfoBean.roundType = if (position==0) CategoryItemRoundType.ROUND_TOP_BOTTOM_LEFT else CategoryItemRoundType.ROUND_TOP_BOTTOM_RIGHT
                    productInfoBean.hasTopMargin = true
                    productInfoBean.hasBottomMargin = true
                }

                // Every multi-column branch clears the flag, so a true value never survives from
                // an earlier call on the same bean.
                productInfoBean.isOneCardFirst = false
                return productInfoBean
            }
            3 -> {
                // Three columns need at least four items to span two rows. For example, with
                // itemCount 7, positions 0, 1 and 2 form the top row (TOP_LEFT, NONE, TOP_RIGHT),
                // positions 4, 5 and 6 form the bottom row (BOTTOM_LEFT, NONE, BOTTOM_RIGHT), and
                // position 3 gets ROUND_NONE with no margins.
                if(itemCount - 1 >=3) {
                    when (position) {
                        0 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_LEFT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        2 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_RIGHT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        // With itemCount 4, itemCount - 3 equals 1, which the branch above already
                        // catches, so position 1 keeps the top-row ROUND_NONE and its top margin.
                        itemCount - 3 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_LEFT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount - 2 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount - 1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_RIGHT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        else -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = false
                        }
                    }
                } else{
                    // In a single row of up to three items, position 0 is the left end and
                    // position 1 is the middle; any higher position is treated as the right end.
                    productInfoBean.roundType = when(position){
                        0-> CategoryItemRoundType.ROUND_TOP_BOTTOM_LEFT
                        1-> CategoryItemRoundType.ROUND_NONE
                        else -> CategoryItemRoundType.ROUND_TOP_BOTTOM_RIGHT
                    }
                    productInfoBean.hasTopMargin = true
                    productInfoBean.hasBottomMargin = true
                }


                productInfoBean.isOneCardFirst = false
                return productInfoBean
            }
            4 -> {
                // Four columns need five or more items for a second row. With itemCount 8,
                // positions 4 to 7 form the bottom row and no position reaches the else branch.
                if(itemCount - 1 >=4) {
                    when (position) {
                        0 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_LEFT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        2 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }
                        3 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_TOP_RIGHT
                            productInfoBean.hasTopMargin = true
                            productInfoBean.hasBottomMargin = false
                        }

                        // With itemCount 5, itemCount - 4 through itemCount - 2 are 1 to 3, which
                        // the top-row branches already match. Only position 4 reaches this bottom
                        // group, as BOTTOM_RIGHT.
                        itemCount - 4 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_LEFT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount - 3 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount - 2 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        itemCount - 1 -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_BOTTOM_RIGHT
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = true
                        }
                        else -> {
                            productInfoBean.roundType = CategoryItemRoundType.ROUND_NONE
                            productInfoBean.hasTopMargin = false
                            productInfoBean.hasBottomMargin = false
                        }
                    }
                } else{
                    // Position 0 takes the left-hand corners and position 3 the right-hand ones;
                    // every other position is ROUND_NONE, and all items get both margins.
                    productInfoBean.roundType = when(position){
                        0-> CategoryItemRoundType.ROUND_TOP_BOTTOM_LEFT
                        3-> CategoryItemRoundType.ROUND_TOP_BOTTOM_RIGHT
                        else -> CategoryItemRoundType.ROUND_NONE
                    }
                    productInfoBean.hasTopMargin = true
                    productInfoBean.hasBottomMargin = true
                }


                productInfoBean.isOneCardFirst = false

                return productInfoBean
            }

                else -> {
                    productInfoBean.roundType = CategoryItemRoundType.ROUND_TRANSPARENT
                    productInfoBean.isOneCardFirst = false
                    productInfoBean.hasTopMargin = false
                    productInfoBean.hasBottomMargin = false
                    return productInfoBean
                }
        }
    }

    /**
     * The when is an expression without else, so it must cover every CategoryItemRoundType
     * constant, and a new constant will not compile until it gets a branch here. The result is
     * nullable because ContextCompat.getDrawable is.
     */
    fun getRoundTypeDrawable(type: CategoryItemRoundType): Drawable?{
        // The top activity is used when there is one, so theme-dependent resources resolve with
        // its theme; otherwise the application context is used.
        val currentActivity: ContextWrapper =
            ActivityCollectionManager.getInstance().topActivity ?: ContextGetterUtils.app
        return when (type) {
            // This branch and ROUND_NONE pass color resources, which getDrawable returns as plain
            // ColorDrawables; the other branches load drawable resources.
            CategoryItemRoundType.ROUND_TRANSPARENT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    R.color.oui_color_container0
                )
            }
            CategoryItemRoundType.ROUND_NONE -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    R.color.oui_color_container_card
                )
            }
            CategoryItemRoundType.ROUND_ALL -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_card_corner_bg
                )
            }
            CategoryItemRoundType.ROUND_TOP_LEFT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_top_left_bg
                )
            }
            CategoryItemRoundType.ROUND_TOP_RIGHT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_top_right_bg
                )
            }
            CategoryItemRoundType.ROUND_TOP_BOTTOM_LEFT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_top_bottom_left_bg
                )
            }
            CategoryItemRoundType.ROUND_BOTTOM_LEFT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_bottom_left_bg
                )
            }
            CategoryItemRoundType.ROUND_BOTTOM_RIGHT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_bottom_right_bg
                )
            }
            CategoryItemRoundType.ROUND_TOP_BOTTOM_RIGHT -> {
                ContextCompat.getDrawable(
                    currentActivity,
                    com.heytap.store.product.R.drawable.pf_product_category_grid_blocks_top_bottom_right_bg
                )
            }
        }
    }
}
