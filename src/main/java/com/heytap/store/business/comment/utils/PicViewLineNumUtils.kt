/*
 * Returns how many pictures fit on a line: 9 on expanded screens, 6 on medium screens, and 3
 * otherwise, including when the context is null.
 */
package com.heytap.store.business.comment.utils

import android.content.Context
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil

    fun getPicViewLineNum(context: Context?):Int{
        return if (context != null && OStoreScreenAdapterUtil.isExpandedScreen(context)){
            9
        } else if(context != null && OStoreScreenAdapterUtil.isMediumScreen(context)){
            6
        } else {
            3
        }
    }
