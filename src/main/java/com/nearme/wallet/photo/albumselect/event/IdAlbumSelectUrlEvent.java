/*
 * Carries front and back picture URLs and a user-cancel flag, and can be written to and rebuilt
 * from an Android Parcel.
 */
package com.nearme.wallet.photo.albumselect.event;

import android.os.Parcel;
import android.os.Parcelable;

public class IdAlbumSelectUrlEvent implements Parcelable {
    public String frontPicUrl;
    public String backPicUrl;
    public boolean cancelSelectByUser = false;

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
        // The write order here must match the read order in the Parcel constructor; reordering one
        // side alone would swap the two URLs.
        dest.writeString(this.frontPicUrl);
        dest.writeString(this.backPicUrl);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.cancelSelectByUser ? (byte) 1 : (byte) 0);
    }

    public IdAlbumSelectUrlEvent() {
    }

    protected IdAlbumSelectUrlEvent(Parcel in) {
        this.frontPicUrl = in.readString();
        this.backPicUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.cancelSelectByUser = in.readByte() != 0;
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to size arrays of them.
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
