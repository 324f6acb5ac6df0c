/*
 * Card-tier key strings and a plain nickname-and-comment holder kept from shrinking.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

const val GOLD_CARD = "goldcard"

const val COMMON_CARD = "commoncard"

const val SILVER_CARD = "silvercard"

const val DIAMOND_CARD = "diamondcard"

@Keep
class Comment(var nickName: String?, var comment: String?)
