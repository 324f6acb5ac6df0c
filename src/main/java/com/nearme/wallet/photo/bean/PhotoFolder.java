/*
 * Holds one photo folder for a picker: its name and path, the files inside it, a selection flag,
 * the first file's Uri and an all-video flag. It travels between Android components as a
 * Parcelable. Identity rests on folderPath alone, so two instances with the same path are equal
 * and hash alike whatever files they hold. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.nearme.wallet.photo.bean;

import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder implements Parcelable {
    /**
     * 文件夹名称
     */
    public String folderName;
    /**
     * 文件夹地址
     */
    public String folderPath;

    public List<PhotoFile> fileData = new ArrayList<>();

    public boolean isCheck;

    public Uri firstFileUri;

    public boolean isAllVideo;

    public PhotoFolder() {
    }

    /**
     * A folder with a null path equals nothing, not even itself, while an object that is not a
     * PhotoFolder falls back to Object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || folderPath == null) {
            return false;
        }
        if (obj instanceof PhotoFolder) {
            return folderPath.equals(((PhotoFolder) obj).folderPath);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return folderPath == null ? 0 : folderPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        dest.writeTypedList(this.fileData);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.firstFileUri, flags);
        dest.writeByte(this.isAllVideo ? (byte) 1 : (byte) 0);
    }

    /**
     * Must mirror writeToParcel field by field; reordering either side misreads every later value.
     */
    protected PhotoFolder(Parcel in) {
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.fileData = in.createTypedArrayList(PhotoFile.CREATOR);
        this.isCheck = in.readByte() != 0;
        this.firstFileUri = in.readParcelable(Uri.class.getClassLoader());
        this.isAllVideo = in.readByte() != 0;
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
}
