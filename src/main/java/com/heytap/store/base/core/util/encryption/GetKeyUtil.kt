package com.heytap.store.base.core.util.encryption

/**
 * The device AES key, as the encryption callers reach it; the key itself lives in
 * [com.heytap.store.base.core.util.GetKeyUtil], so both names see the same value.
 */
object GetKeyUtil {

    @JvmStatic
    var key: String?
        get() = com.heytap.store.base.core.util.GetKeyUtil.key
        set(value) {
            com.heytap.store.base.core.util.GetKeyUtil.key = value
        }

    /** Generates a new AES-256 key into [key]; a failure leaves the previous key. */
    @JvmStatic
    fun getRsaAndAesImei() {
        com.heytap.store.base.core.util.GetKeyUtil.getRsaAndAesImei()
    }
}
