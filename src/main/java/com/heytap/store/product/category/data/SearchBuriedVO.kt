/*
 * Immutable holder of four nullable search-related strings, with data-class equality and copy.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinkers from renaming fields that reflection-based serializers read by name.
 */
@Keep
data class SearchBuriedVO(val searchId: String?, val searchTransparent: String?, val transparent: String?, val addetail: String?)
