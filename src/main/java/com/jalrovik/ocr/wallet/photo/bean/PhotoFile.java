/*
 * Holds one image's file name, path, URI, byte size, pixel dimensions and selection flags, and
 * carries them between components as a Parcelable. fromFile fills the fields from a File on disk.
 * writeToParcel and the Parcel constructor must keep the same field order. Equality and hashing go
 * by filePath and fall back to identity when a path is null, so instances can be deduplicated by
 * path in sets and lists.
 */
package com.jalrovik.ocr.wallet.photo.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.ocr.util.FileUtils;

import java.io.File;

public class PhotoFile implements Parcelable {

    public String fileName;
    public String filePath;
    public Uri uri;
    public int fileSize;
    public int width;
    public int height;
    public String mimeType;
    public String extension;
    public boolean selected;
    public boolean deleted;
    public boolean cropped;
    public long timestamp;

    public PhotoFile() {
    }

    public static PhotoFile fromFile(@NonNull File file, Uri uri) {
        PhotoFile ocrFile = new PhotoFile();
        ocrFile.fileName = file.getName();
        ocrFile.filePath = file.getAbsolutePath();
        ocrFile.uri = uri;
        // The cast truncates the long length to int, so a file of exactly 2^31 bytes becomes
        // -2147483648 and one of 2^32 bytes becomes 0, and both then fail isValid.
        ocrFile.fileSize = (int) file.length();
        ocrFile.width = FileUtils.getImageWidth(file.getAbsolutePath());
        ocrFile.height = FileUtils.getImageHeight(file.getAbsolutePath());
        ocrFile.mimeType = FileUtils.getParentDirectoryName(file.getAbsolutePath());
        ocrFile.extension = FileUtils.getParentDirectoryPath(file.getAbsolutePath());
        // A new entry starts selected, while deleted, cropped and timestamp keep their defaults of
        // false and 0.
        ocrFile.selected = true;
        return ocrFile;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing with null falls back to Object.equals, which returns false.
        if (obj == null) {
            return super.equals(obj);
        }

        if (obj instanceof PhotoFile) {
            String filePath = ((PhotoFile) obj).filePath;
            // If either path is null, the comparison drops to identity, so two path-less objects
            // match only when they are the same instance; hashCode makes the same fallback.
            if (filePath != null && this.filePath != null) {
                return filePath.equals(this.filePath);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: objects with equal non-null paths share a hash code.
        return filePath != null ? filePath.hashCode() : super.hashCode();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Requires every text field to have non-whitespace content, positive size and dimensions, and
     * a URI; for example, a fileName of "  " has a trimmed length of 0 and gives false. The flags
     * and timestamp are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(fileName) && TextUtils.getTrimmedLength(fileName) > 0
                && !TextUtils.isEmpty(filePath) && TextUtils.getTrimmedLength(filePath) > 0
                && fileSize > 0
                && width > 0
                && height > 0
                && uri != null
                && !TextUtils.isEmpty(mimeType) && TextUtils.getTrimmedLength(mimeType) > 0
                && !TextUtils.isEmpty(extension) && TextUtils.getTrimmedLength(extension) > 0;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, with uri
        // last; reordering either side misreads every later field.
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeString(this.extension);
        // Each boolean takes one byte, and the constructor reads it back with != 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cropped ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.uri, flags);
    }

    protected PhotoFile(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.extension = in.readString();
        this.selected = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.cropped = in.readByte() != 0;
        this.timestamp = in.readLong();
        // Passes Uri's class loader so readParcelable can rebuild the Uri.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<PhotoFile> CREATOR = new Creator<PhotoFile>() {
        @Override
        public PhotoFile createFromParcel(Parcel source) {
            return new PhotoFile(source);
        }

        @Override
        public PhotoFile[] newArray(int size) {
            return new PhotoFile[size];
        }
    };
}
