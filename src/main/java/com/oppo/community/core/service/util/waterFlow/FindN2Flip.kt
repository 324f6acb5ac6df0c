/*
 * Reports true only when Build.MODEL exactly equals one of the two hard-coded model strings,
 * compared case-sensitively.
 */
package com.oppo.community.core.service.util.waterFlow

import android.os.Build

object FindN2Flip : Columns {

    private const val pgt110Model = "PGT110"
    private const val cph2437Model = "CPH2437"

    override fun state(): Boolean {
        return Build.MODEL == pgt110Model || Build.MODEL == cph2437Model
    }

}
