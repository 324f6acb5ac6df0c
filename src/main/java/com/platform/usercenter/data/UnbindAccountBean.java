/*
 * Carries the found account between screens as a Parcelable. writeToParcel writes the eight string
 * fields and the Parcel constructor reads them back in the same order. The platform rebuilds the
 * bean through CREATOR. equals and hashCode cover the same eight fields, so a restored bean equals
 * the one that was sent. The fields are public and mutable as well as exposed through getters.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The account already bound to a mobile number that a new registration found, handed to the
 * unbind-account screen: who it is (name, avatar, account name, register time), the number and its
 * calling code, the process token of the registration, and the page to go to afterwards.
 */
public class UnbindAccountBean implements Parcelable {

    /**
     * Any field may be null; writeString and readString carry null across the round trip.
     */
    public String userName;
    public String registerTime;
    public String countryCallingCode;
    public String processToken;
    public String avatar;
    public String accountName;
    public String redirectUrl;
    public String mobile;

    public UnbindAccountBean() {
    }

    /**
     * The read order must match writeToParcel field for field; since all are strings, swapping two
     * reads, say avatar and accountName, raises no error and silently mixes the values.
     */
    protected UnbindAccountBean(Parcel in) {
        userName = in.readString();
        registerTime = in.readString();
        countryCallingCode = in.readString();
        processToken = in.readString();
        avatar = in.readString();
        accountName = in.readString();
        redirectUrl = in.readString();
        mobile = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * A new field must be written here, read in the Parcel constructor at the same position, and
     * added to equals and hashCode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(registerTime);
        dest.writeString(countryCallingCode);
        dest.writeString(processToken);
        dest.writeString(avatar);
        dest.writeString(accountName);
        dest.writeString(redirectUrl);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    public static final Creator<UnbindAccountBean> CREATOR = new Creator<UnbindAccountBean>() {
        @Override
        public UnbindAccountBean createFromParcel(Parcel in) {
            return new UnbindAccountBean(in);
        }

        @Override
        public UnbindAccountBean[] newArray(int size) {
            // Gives an array of nulls of the requested size for the platform to fill.
            return new UnbindAccountBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same eight values
        // compares equal.
        if (!(o instanceof UnbindAccountBean)) {
            return false;
        }
        UnbindAccountBean that = (UnbindAccountBean) o;
        // java.util.Objects.equals is null-safe, so two null fields count as equal.
        return Objects.equals(userName, that.userName)
                && Objects.equals(registerTime, that.registerTime)
                && Objects.equals(countryCallingCode, that.countryCallingCode)
                && Objects.equals(processToken, that.processToken)
                && Objects.equals(avatar, that.avatar)
                && Objects.equals(accountName, that.accountName)
                && Objects.equals(redirectUrl, that.redirectUrl)
                && Objects.equals(mobile, that.mobile);
    }

    @Override
    public int hashCode() {
        // Hashing the same eight fields keeps hashCode consistent with equals; changing a field
        // after the bean is put in a HashSet or used as a map key changes its hash and the entry
        // is no longer found.
        return Objects.hash(userName, registerTime, countryCallingCode, processToken, avatar, accountName, redirectUrl, mobile);
    }
}
