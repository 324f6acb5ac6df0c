package com.oppo.store.entity

open class StoreBaseResponseData : IBean {
    // Deserializers may still write null into these fields
    var errorType: String = ""
        get() = field ?: ""
    var errorMessage: String = ""
        get() = field ?: ""
    /**
     * code stays 0 unless something assigns it, as with the empty-string defaults above.
     */
    var code: Int = 0
}
