/*
 * Carries a front photo address, a back photo address and a user-cancel flag as a Parcelable, so
 * the object can be passed between Android components through a Parcel. writeToParcel flattens the
 * three fields, the protected constructor rebuilds them, and CREATOR is the entry point Android
 * uses to recreate instances and arrays.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.event;

import android.os.Parcel;
import android.os.Parcelable;

public class IdAlbumSelectUrlEvent implements Parcelable {
    /**
     * 正面照地址
     */
    public String frontPicUrl;
    /**
     * 反面照地址
     */
    public String backPicUrl;

    public boolean cancelSelectByUser = false;

    public IdAlbumSelectUrlEvent() {
    }

    @Override
    public String toString() {
        return "IdAlbumSelectUrlEvent{" +
                "frontPicUrl='" + frontPicUrl + '\'' +
                ", backPicUrl='" + backPicUrl + '\'' +
                ", cancelSelectByUser=" + cancelSelectByUser +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.frontPicUrl);
        dest.writeString(this.backPicUrl);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.cancelSelectByUser ? (byte) 1 : (byte) 0);
    }


    /**
     * Reads in the same order writeToParcel wrote: front, back, then the flag byte, where any
     * nonzero byte means true; changing one order without the other mixes up the fields.
     */
    protected IdAlbumSelectUrlEvent(Parcel in) {
        this.frontPicUrl = in.readString();
        this.backPicUrl = in.readString();
        this.cancelSelectByUser = in.readByte() != 0;
    }

    public static final Creator<IdAlbumSelectUrlEvent> CREATOR = new Creator<IdAlbumSelectUrlEvent>() {
        @Override
        public IdAlbumSelectUrlEvent createFromParcel(Parcel source) {
            return new IdAlbumSelectUrlEvent(source);
        }

        @Override
        public IdAlbumSelectUrlEvent[] newArray(int size) {
            return new IdAlbumSelectUrlEvent[size];
        }
    };
}
