package com.heytap.store.product.productdetail.data.newdata

/**
 * 拼购
 */
const val FISSION_PINGOU: String = "FISSION_PINGOU"
/**
 * 秒杀
 */
const val FLASH_SALE: String = "FLASH_SALE"
/**
 * 众筹
 */
const val CROWN_FUNDING: String = "CROWN_FUNDING"
/**
 * 定金
 */
const val DEPOSIT_SALE: String = "DEPOSIT_SALE"
/**
 * 满减
 */
const val REDUCE: String = "REDUCE"

/**
 * 全款
 */
const val FULL_PRE_SALE: String = "FULL_PRE_SALE"
