/*
 * Describes one selectable stream definition that can be passed through a Parcel, with unparcelled
 * flags for the current selection and a time-limited toast state.
 */
package com.heytap.store.business.livevideo.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DefinitionBean(
    var pullUrl: String?,
    var templateName: String?,
    var fps: Int?,
    var codeRate: Int?
) : Parcelable {
    @IgnoredOnParcel
    var isChoice = false //是否是当前码率
    @IgnoredOnParcel
    var definitionChangeAction = false //码率切换
    @IgnoredOnParcel
    private var toastFlagTime: Long = 0L //最后一次吐司的时间
    @IgnoredOnParcel
    private var toasting = false

    val definitionChangeIntervalTime: Long
        get() = System.currentTimeMillis() - toastFlagTime

    /**
     * Reads false once more than 10000 ms have passed since the last true write. Writing false
     * clears the flag but keeps the timestamp, so definitionChangeIntervalTime still counts from
     * that write.
     */
    var isToasting: Boolean
        get() = if (System.currentTimeMillis() - toastFlagTime > 10000) {
            //超过 10s 后不再视为吐司中
            false
        } else toasting
        set(toasting) {
            if (toasting) {
                toastFlagTime = System.currentTimeMillis()
            }
            this.toasting = toasting
        }
}
