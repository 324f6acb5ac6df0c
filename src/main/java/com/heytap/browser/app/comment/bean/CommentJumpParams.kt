/*
 * Bundles an int, three optional strings and an optional BusinessData into one Parcelable, nesting
 * the BusinessData through its own writeToParcel and CREATOR.
 */
package com.heytap.browser.app.comment.bean

import android.os.Parcel
import android.os.Parcelable

class CommentJumpParams() : Parcelable {

    var number: Int = 0

    var text1: String? = null
        get() = field

    var text3: String? = null

    var text2: String? = null

    var businessData: BusinessData? = null

    /**
     * Reads text1, text2, text3, number and then businessData, matching the order in writeToParcel
     * rather than the declaration order, where text3 comes before text2. The BusinessData class
     * loader lets the nested object be found when it is unparcelled.
     */
    public constructor(parcel: Parcel) : this() {
        text1 = parcel.readString()
        text2 = parcel.readString()
        text3 = parcel.readString()
        number = parcel.readInt()
        businessData = parcel.readParcelable(BusinessData::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text1)
        parcel.writeString(text2)
        parcel.writeString(text3)
        parcel.writeInt(number)
        // A null businessData is written as a null marker and comes back as null.
        parcel.writeParcelable(businessData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentJumpParams> {
        override fun createFromParcel(parcel: Parcel): CommentJumpParams {
            return CommentJumpParams(parcel)
        }

        override fun newArray(size: Int): Array<CommentJumpParams?> {
            return arrayOfNulls(size)
        }
    }
}
