/*
 * Groups PhotoFile entries under one folder together with a cover URI and selected and hidden
 * flags. It is Parcelable, so a folder and all its photos can be passed between components in one
 * object. Two folders are equal when their folderPath strings match.
 */
package com.jalrovik.ocr.wallet.photo.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder implements Parcelable {
    public String folderName;
    public String folderPath;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with the list read back from
     * the parcel.
     */
    public List<PhotoFile> photoFiles = new ArrayList<>();
    public boolean selected;
    public Uri coverUri;
    public boolean hidden;

    public PhotoFolder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        // Each PhotoFile is written through its own writeToParcel and read back with
        // PhotoFile.CREATOR, so the field order here must match the constructor's reads.
        dest.writeTypedList(this.photoFiles);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coverUri, flags);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
    }

    protected PhotoFolder(Parcel in) {
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.photoFiles = in.createTypedArrayList(PhotoFile.CREATOR);
        this.selected = in.readByte() != 0;
        this.coverUri = in.readParcelable(Uri.class.getClassLoader());
        this.hidden = in.readByte() != 0;
    }

    public static final Creator<PhotoFolder> CREATOR = new Creator<PhotoFolder>() {
        @Override
        public PhotoFolder createFromParcel(Parcel source) {
            return new PhotoFolder(source);
        }

        @Override
        public PhotoFolder[] newArray(int size) {
            return new PhotoFolder[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // A match needs a non-null own folderPath; hashCode returns 0 for that case.
        if (obj == null || folderPath == null) {
            return false;
        }

        if (obj instanceof PhotoFolder) {
            String folderPath = ((PhotoFolder) obj).folderPath;
            return this.folderPath.equals(folderPath);
        } else {
            // Any other type falls back to identity, which is false for an object of a different
            // class.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return folderPath == null ? 0 : folderPath.hashCode();
    }
}
