/*
 * Keeps a list of recently used phone accounts, each a country code plus a phone number without
 * that code, and caps it at ten entries. The list is built from Gson JSON, from a Parcel or from a
 * given list. add2First puts an entry at the front and then trims the list. Lookups by index or by
 * number return null or an empty string when nothing matches.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * 最近登录的账号
 * MAX_COUNT = 十个手机号，多出来的不显示即可
 */
@Keep
public class AccountPhoneList implements Parcelable {
    private static final String TAG = "AccountPhoneList";
    /**
     * Cap used by add2First and getAccountList, which cut the stored list itself down to its first
     * ten entries rather than only hiding the rest.
     */
    private final int MAX_COUNT = 10;
    private List<AccountPhone> mAccountList = Lists.newArrayList();

    public AccountPhoneList(Parcel in) {
        // Reads entries in the order writeToParcel wrote them; no cap is applied here, so a longer
        // parcelled list stays long until a trim runs.
        mAccountList = in.createTypedArrayList(AccountPhone.CREATOR);
    }

    /**
     * Malformed JSON is logged and becomes a null result, so callers must check for null before
     * use.
     */
    public static AccountPhoneList fromJson(String json) {
        try {
            return new Gson().fromJson(json, AccountPhoneList.class);
        } catch (JsonSyntaxException e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return null;
    }

    public void add2First(AccountPhone account) {
        if (mAccountList.isEmpty()) {
            mAccountList.add(account);
        } else {
            // remove matches by equals, which AccountPhone does not override, so it takes out only
            // the same instance before that instance is re-inserted at index 0.
            mAccountList.remove(account);
            mAccountList.add(0, account);
        }
        // Example: ten entries plus a new one gives eleven, and subList(0, 10) keeps the first
        // ten, dropping the last and oldest; the result is a view over the previous list.
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
    }

    public AccountPhone get(int i) {
        // An index outside 0..size-1, or an empty list, yields null instead of an exception.
        if (!Lists.isNullOrEmpty(mAccountList) && i >= 0 && i < mAccountList.size()) {
            return mAccountList.get(i);
        }
        return null;
    }

    public List<AccountPhone> getAccountList() {
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
        return mAccountList;
    }

    public AccountPhoneList(List<AccountPhone> accountList) {
        this.mAccountList = accountList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountPhoneList> CREATOR = new Creator<AccountPhoneList>() {
        @Override
        public AccountPhoneList createFromParcel(Parcel in) {
            return new AccountPhoneList(in);
        }

        @Override
        public AccountPhoneList[] newArray(int size) {
            return new AccountPhoneList[size];
        }
    };

    /**
     * 返回手机号对应的区号
     *
     * @param phoneNum 手机号
     * @return 区号
     */
    public String getCallingCountryCodeOfPhoneNum(String phoneNum) {
        if (mAccountList != null && !TextUtils.isEmpty(phoneNum)) {
            for (AccountPhone accountPhone : mAccountList) {
                // The first entry whose non-empty number matches exactly wins; no match or empty
                // input returns an empty string.
                if (!TextUtils.isEmpty(accountPhone.getPhoneNum()) && phoneNum.equals(accountPhone.getPhoneNum())) {
                    return accountPhone.getCountryCode();
                }
            }
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAccountList);
    }


    @Keep
    public static class AccountPhone implements Parcelable {
        private String countryCode;//区号
        private String phoneNum;//不带区号的手机号

        public AccountPhone(String countryCode, String phoneNum) {
            this.countryCode = countryCode;
            this.phoneNum = phoneNum;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        @Override
        public String toString() {
            return "AccountPhone{" +
                    "countryCode='" + countryCode + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor below, which reads countryCode and
            // then phoneNum.
            dest.writeString(this.countryCode);
            dest.writeString(this.phoneNum);
        }

        protected AccountPhone(Parcel in) {
            this.countryCode = in.readString();
            this.phoneNum = in.readString();
        }

        public static final Creator<AccountPhone> CREATOR = new Creator<AccountPhone>() {
            @Override
            public AccountPhone createFromParcel(Parcel source) {
                return new AccountPhone(source);
            }

            @Override
            public AccountPhone[] newArray(int size) {
                return new AccountPhone[size];
            }
        };
    }
}
