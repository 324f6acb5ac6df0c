/*
 * Holds three upper-case source tags as compile-time constants in a companion object, read as
 * ScriptType.ASSET_TYPE.
 */
package com.heytap.store.business.rn.common

class ScriptType {

    companion object {
        /**
         * assets读取，FILE读取，NETWORK网络获取
         */
        const val ASSET_TYPE = "ASSET"
        const val FILE_TYPE = "FILE"
        const val NETWORK_TYPE = "NETWORK"
    }
}
