/*
 * A parcelable request that carries a reply Messenger, a module name and a package name, sent as a
 * broadcast extra. writeToParcel and the Parcel constructor must keep the same field order
 * (Messenger, module name, package name), or the receiver reads fields into the wrong slots.
 */
package com.coloros.cloud.sdk.base;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public class CloudSdkRequest implements Parcelable {

    /**
     * The channel the receiver replies through. A Messenger is parcelable, so it can cross to
     * another process.
     */
    public Messenger replyTo;
    public String moduleName;
    public String packageName;

    public CloudSdkRequest(Messenger replyTo, String moduleName, String packageName) {
        this.replyTo = replyTo;
        this.moduleName = moduleName;
        this.packageName = packageName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(replyTo, flags);
        dest.writeString(moduleName);
        dest.writeString(packageName);
    }

    protected CloudSdkRequest(Parcel in) {
        // Messenger's class loader is used to rebuild the parcelable written first by
        // writeToParcel.
        this.replyTo = in.readParcelable(Messenger.class.getClassLoader());
        this.moduleName = in.readString();
        this.packageName = in.readString();
    }

    /**
     * The Parcelable framework looks up this field by name to rebuild requests and arrays of them.
     */
    public static final Creator<CloudSdkRequest> CREATOR =
            new Creator<CloudSdkRequest>() {

                @Override
                public CloudSdkRequest createFromParcel(Parcel source) {
                    return new CloudSdkRequest(source);
                }

                @Override
                public CloudSdkRequest[] newArray(int size) {
                    return new CloudSdkRequest[size];
                }
            };
}
