package com.heytap.store.product.productdetail.utils

/**
 * Null and empty values are dropped. A repeated key keeps the last non-empty value.
 */
fun toNonEmptyMap(vararg pairs: Pair<String, String?>): HashMap<String, String> {
    return HashMap<String, String>().apply {
        for ((key,value) in pairs){
            if (!value.isNullOrEmpty()){
                this[key] = value
            }
        }
    }
}
