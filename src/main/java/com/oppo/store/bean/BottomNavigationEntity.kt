/*
 * Fixes BaseResponseData's type argument to BottomNavigationNetBean for bottom navigation
 * responses.
 */
package com.oppo.store.bean

import androidx.annotation.Keep
import com.oppo.store.entity.BaseResponseData

@Keep
class BottomNavigationEntity : BaseResponseData<BottomNavigationNetBean>()
