/*
 * Parcelable event that carries the front and back picture URLs of an ID album selection, plus a
 * flag for a cancel done by the user.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.event;

import android.os.Parcel;
import android.os.Parcelable;

public class IdAlbumSelectUrlEvent implements Parcelable {

    public String frontPicUrl;          // 正面截图
    public String backPicUrl;           // 反面截图

    /**
     * Defaults to false. It is written to the parcel as a single byte, 1 or 0.
     */
    public boolean cancelSelectByUser = false;  // 此次取消是用户主动取消的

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

    /**
     * Fields are written front URL, back URL, then the flag byte. The parcel constructor reads
     * them in this same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.frontPicUrl);
        dest.writeString(this.backPicUrl);
        dest.writeByte(this.cancelSelectByUser ? (byte) 1 : (byte) 0);
    }

    /**
     * Reading a byte as not zero restores the boolean that writeToParcel stored as 1 or 0.
     */
    protected IdAlbumSelectUrlEvent(Parcel in) {
        this.frontPicUrl = in.readString();
        this.backPicUrl = in.readString();
        this.cancelSelectByUser = in.readByte() != 0;
    }

    /**
     * The Android Parcelable contract requires a public static CREATOR so the framework can
     * rebuild the event, and arrays of it, from a Parcel.
     */
    public static final Parcelable.Creator<IdAlbumSelectUrlEvent> CREATOR = new Parcelable.Creator<IdAlbumSelectUrlEvent>() {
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
