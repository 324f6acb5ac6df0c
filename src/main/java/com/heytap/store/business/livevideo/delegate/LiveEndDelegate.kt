package com.heytap.store.business.livevideo.delegate

/**
 * File-private key string used within this file.
 */
private const val productRecommendContent = "ProductRecommendContent"
