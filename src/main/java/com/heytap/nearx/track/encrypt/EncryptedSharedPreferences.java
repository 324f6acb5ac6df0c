/*
 * Stores strings and longs in a private SharedPreferences file, encrypting each value with
 * EncryptUtil on write and decrypting it on read. The constructor calls EncryptUtil.init, so the
 * key pair exists before any get or put. Every accessor is synchronized on the instance. Longs are
 * saved as their decimal text and encrypted like any other string.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * A Class Using To Encrypt And Decrypt By  Sensitive Data
 */
public class EncryptedSharedPreferences {

    private SharedPreferences preferences;

    /**
     * construction function
     *
     * @param preferenceName sharedpreferences file name
     * @param context        context
     */
    public EncryptedSharedPreferences(String preferenceName, Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        EncryptUtil.getInstance().init(context);
    }

    /**
     * 通过key获取一个解密的 long 类型的数据，如果没有，默认值返回
     */
    public synchronized long getLong(@NonNull String key, @NonNull long defValues) {
        String encryptedInfo = preferences.getString(key, "");
        String result = EncryptUtil.getInstance().decrypt(encryptedInfo);

        // A missing key reads as empty, which decrypt turns into null, so the default is returned.
        // Decrypted text that is not a decimal number makes parseLong throw.
        return TextUtils.isEmpty(result) ? defValues : Long.parseLong(result);
    }

    public synchronized String getString(@NonNull String key, @NonNull String defValues) {
        String string = preferences.getString(key, "");
        if (TextUtils.isEmpty(string)) {
            return defValues;
        } else {
            // A stored value that fails to decrypt comes back as null, not as the default.
            return EncryptUtil.getInstance().decrypt(string);
        }
    }

    public synchronized void putLong(@NonNull String key, @NonNull long value) {
        SharedPreferences.Editor edit = preferences.edit();
        String valueStr = String.valueOf(value);
        edit.putString(key, EncryptUtil.getInstance().encrypt(valueStr)).apply();
    }

    /**
     * put data by key
     */
    public synchronized void putString(@NonNull String key, @NonNull String value) {
        preferences.edit().putString(key, EncryptUtil.getInstance().encrypt(value)).apply();
    }
}
