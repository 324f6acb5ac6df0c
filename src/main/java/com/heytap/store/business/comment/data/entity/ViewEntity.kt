/*
 * Extends BaseViewEntity with a nullable InfoEntity and a volume-switch flag that starts true.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity

@Keep
class ViewEntity: BaseViewEntity() {
    var infoEntity: InfoEntity? = null
    var isShowVideoVolumeSwitch:Boolean = true
}
