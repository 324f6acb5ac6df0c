/*
 * Orders IAppLike instances by ascending priority: priorities 1 and 5 give -4, so 1 sorts first.
 */
package com.heytap.store.platform.applike.core

import com.heytap.store.platform.applike.template.IAppLike
import java.util.Comparator

class AppLikeComparator : Comparator<IAppLike> {
    override fun compare(o1: IAppLike, o2: IAppLike): Int {
       return o1.getPriority()-o2.getPriority()
    }
}
