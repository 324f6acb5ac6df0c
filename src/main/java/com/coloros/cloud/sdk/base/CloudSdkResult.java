/*
 * A parcelable reply holding a request code, a success flag, a result message and an error code.
 * The helper keys its map by requestCode and records a failure when isSuccess is false.
 * writeToParcel and the Parcel constructor keep the same order: request code, flag, message, error
 * code. The public constructor takes the error code before the message, but it assigns each field
 * by name, so the two orders do not conflict.
 */
package com.coloros.cloud.sdk.base;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudSdkResult implements Parcelable {

    /**
     * Used by the helper as the key of its module entry.
     */
    public String requestCode;

    public boolean isSuccess;

    public String resultMessage;

    public String errorCode;

    /**
     * Arguments go in the order code, flag, error code, message, which differs from the order in
     * the parcel.
     */
    public CloudSdkResult(String requestCode, boolean isSuccess, String errorCode, String resultMessage) {
        this.requestCode = requestCode;
        this.isSuccess = isSuccess;
        this.resultMessage = resultMessage;
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UCVerifyResultEntity{" + "requestCode='" + requestCode + '\'' + ", isSuccess="
                + isSuccess + ", resultMessage='" + resultMessage + '\'' + ", errorCode='"
                + errorCode + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestCode);
        // A Parcel has no boolean write here, so the flag is sent as byte 1 or 0. Any nonzero byte
        // reads back as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.resultMessage);
        dest.writeString(this.errorCode);
    }

    /**
     * Must read in exactly the order that writeToParcel writes.
     */
    protected CloudSdkResult(Parcel in) {
        this.requestCode = in.readString();
        this.isSuccess = in.readByte() != 0;
        this.resultMessage = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * The framework uses this to rebuild results, as the helper's getParcelable does.
     */
    public static final Creator<CloudSdkResult> CREATOR =
            new Creator<CloudSdkResult>() {

                @Override
                public CloudSdkResult createFromParcel(Parcel source) {
                    return new CloudSdkResult(source);
                }

                @Override
                public CloudSdkResult[] newArray(int size) {
                    return new CloudSdkResult[size];
                }
            };
}
