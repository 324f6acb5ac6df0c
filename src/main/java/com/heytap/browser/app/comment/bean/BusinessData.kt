/*
 * Carries up to twenty-five optional string values as a Parcelable, so they can be passed in
 * Intents or Bundles, and as a Cloneable, so callers can take a copy. A Parcel stores no field
 * names, so the Parcel constructor and writeToParcel must handle the fields in exactly the same
 * order, value01 through value25. The CREATOR companion hands that constructor to Android when the
 * object is unparcelled.
 */
package com.heytap.browser.app.comment.bean

import android.os.Parcel
import android.os.Parcelable
import com.heytap.unified.log_kit.UnifiedLogKit

/**
 * 业务数据，全部使用String类型
 */
class BusinessData() : Parcelable, Cloneable {

    /**
     * Each of value01 to value25 is a nullable slot, and a null slot is written and read back as
     * null by the Parcel string calls.
     */
    var value01: String? = null

    var value02: String? = null

    var value03: String? = null

    var value04: String? = null

    var value05: String? = null

    var value06: String? = null

    var value07: String? = null

    var value08: String? = null

    var value09: String? = null

    var value10: String? = null

    var value11: String? = null

    var value12: String? = null

    var value13: String? = null

    var value14: String? = null

    var value15: String? = null

    var value16: String? = null

    var value17: String? = null

    var value18: String? = null

    var value19: String? = null

    var value20: String? = null

    var value21: String? = null

    var value22: String? = null

    var value23: String? = null

    var value24: String? = null

    var value25: String? = null

    /**
     * Reads the slots in the same order that writeToParcel wrote them. Adding, removing or
     * reordering a field here without the matching change there shifts every later value into the
     * wrong slot.
     */
    constructor(parcel: Parcel) : this() {
        value01 = parcel.readString()
        value02 = parcel.readString()
        value03 = parcel.readString()
        value04 = parcel.readString()
        value05 = parcel.readString()
        value06 = parcel.readString()
        value07 = parcel.readString()
        value08 = parcel.readString()
        value09 = parcel.readString()
        value10 = parcel.readString()
        value11 = parcel.readString()
        value12 = parcel.readString()
        value13 = parcel.readString()
        value14 = parcel.readString()
        value15 = parcel.readString()
        value16 = parcel.readString()
        value17 = parcel.readString()
        value18 = parcel.readString()
        value19 = parcel.readString()
        value20 = parcel.readString()
        value21 = parcel.readString()
        value22 = parcel.readString()
        value23 = parcel.readString()
        value24 = parcel.readString()
        value25 = parcel.readString()
    }

    /**
     * Object.clone makes a field-by-field copy. Every field is an immutable String, so the copy
     * shares no mutable state with the original.
     */
    public override fun clone(): BusinessData {
        return try {
            super.clone() as BusinessData
        } catch (e: Exception) {
            // If cloning throws, the message is logged, or an empty string if the exception has
            // none. The original instance is then returned instead of a copy, so changing the
            // result would also change the source.
            UnifiedLogKit.instance.logError("BusinessData", e.message ?: "")
            this
        }
    }

    /**
     * Writes all twenty-five slots in a fixed order and ignores flags, because none of them is a
     * nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value01)
        parcel.writeString(value02)
        parcel.writeString(value03)
        parcel.writeString(value04)
        parcel.writeString(value05)
        parcel.writeString(value06)
        parcel.writeString(value07)
        parcel.writeString(value08)
        parcel.writeString(value09)
        parcel.writeString(value10)
        parcel.writeString(value11)
        parcel.writeString(value12)
        parcel.writeString(value13)
        parcel.writeString(value14)
        parcel.writeString(value15)
        parcel.writeString(value16)
        parcel.writeString(value17)
        parcel.writeString(value18)
        parcel.writeString(value19)
        parcel.writeString(value20)
        parcel.writeString(value21)
        parcel.writeString(value22)
        parcel.writeString(value23)
        parcel.writeString(value24)
        parcel.writeString(value25)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessData> {
        override fun createFromParcel(parcel: Parcel): BusinessData {
            return BusinessData(parcel)
        }

        /**
         * Returns an array of the requested size with every element null, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<BusinessData?> {
            return arrayOfNulls(size)
        }
    }
}
