/*
 * Carries a topic id and an optional name between Android components by writing both into a Parcel
 * and reading them back in the same order.
 */
package com.oppo.community.core.service.data.topic

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 分类下推荐的话题（圈子）数据bean
 */
@Keep
data class CategorySimpleTopic(val topicId: Long, val topicName: String?) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; swapping the order would
     * misread the long and the string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(topicId)
        parcel.writeString(topicName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategorySimpleTopic> {
        override fun createFromParcel(parcel: Parcel): CategorySimpleTopic {
            return CategorySimpleTopic(parcel)
        }

        override fun newArray(size: Int): Array<CategorySimpleTopic?> {
            return arrayOfNulls(size)
        }
    }

}
