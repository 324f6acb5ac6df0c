/*
 * Returns two columns when OStoreScreenAdapterUtil judges the screen small and three otherwise,
 * asking again on every call.
 */
package com.oppo.community.core.service.util.waterFlow

import android.content.Context
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil

object WaterFlowFactory {

    fun getColumnCount(context: Context): Int {
        val small = OStoreScreenAdapterUtil.isSmallScreen(context)
        return if (small) 2 else 3
    }
}
