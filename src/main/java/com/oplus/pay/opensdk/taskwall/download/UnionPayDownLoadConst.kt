package com.oplus.pay.opensdk.taskwall.download

import com.oplus.pay.opensdk.taskwall.util.DigestHelper
import kotlin.jvm.JvmField

/**
 * Const values are copied into callers at compile time, so only DIGEST_KEY needs this object
 * initialized.
 */
object UnionPayDownLoadConst {
    const val CLASS_TAG = "UnionPayDownLoadConst"
    /**
     * Kept as a string so the leading zero survives.
     */
    const val RESULT_OK = "00"
    const val TOOLKIT_KEY = "toolkit_zl"
    const val SCENE_CODE = "2/1/1"
    const val TRACE_ID_KEY = "trace_id_zl"
    const val EXT_KEY = "zl_ext"
    const val EXT_VALUE_KEY = "zl_ext_value"

    // Resolved once from an encoded literal when the object is initialized
    @JvmField
    val DIGEST_KEY: String = DigestHelper.decode("kge&gxxg&egjil")
}
