/*
 * Describes one folder of photo files and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Folders are identified by path alone.
 */
package com.jalrovik.tzhliving.bean;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder implements Parcelable {
    public String folderName;
    public String folderPath;
    public List<PhotoFile> fileData = new ArrayList<>();
    public boolean isCheck;
    public Uri firstFileUri;
    public boolean isAllVideo;

    public PhotoFolder() {

    }

    @Override
    public boolean equals(Object obj) {
        // Equal paths mean equal folders whatever the name, files or flags differ, so lists and
        // sets treat them as one entry; other types fall back to identity.
        if (obj == null || folderPath == null) return false;
        if (obj instanceof PhotoFolder) {
            return folderPath.equals(((PhotoFolder) obj).folderPath);
        } else {
            return super.equals(obj);
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same path that equals compares, which keeps equal folders in the same hash
        // bucket.
        return folderPath != null ? folderPath.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        // Field order here must match the constructor below exactly; each boolean travels as one
        // byte, 1 or 0.
        dest.writeTypedList(this.fileData);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.firstFileUri, flags);
        dest.writeByte(this.isAllVideo ? (byte) 1 : (byte) 0);
    }

    protected PhotoFolder(Parcel in) {
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.fileData = in.createTypedArrayList(PhotoFile.CREATOR);
        this.isCheck = in.readByte() != 0;
        this.firstFileUri = in.readParcelable(Uri.class.getClassLoader());
        this.isAllVideo = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhotoFolder> CREATOR = new Parcelable.Creator<PhotoFolder>() {
        @Override
        public PhotoFolder createFromParcel(Parcel source) {
            return new PhotoFolder(source);
        }

        @Override
        public PhotoFolder[] newArray(int size) {
            return new PhotoFolder[size];
        }
    };
}
