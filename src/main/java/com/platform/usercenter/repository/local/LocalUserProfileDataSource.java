/*
 * Stores user profiles through a UserProfileDao with five personal fields encrypted, and reads
 * them back as LiveData with those fields decrypted. insertOrUpdate encrypts userName, realName,
 * firstName, lastName and birthday before writing. Each query wraps the DAO's LiveData in a
 * Transformations.map that decrypts the same five fields. On API 23 and above the cipher key comes
 * from getSecretKey, which caches it in shared preferences; older devices use the AESUtilTest
 * overloads that take no key.
 */
package com.platform.usercenter.repository.local;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.dao.UserProfileDao;
import com.platform.usercenter.data.db.UserProfileInfo;
import com.platform.usercenter.support.security.AESUtilTest;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

public class LocalUserProfileDataSource {

    private static final String TAG = "LocalDataSource";
    private final UserProfileDao mDao;

    public LocalUserProfileDataSource(UserProfileDao dao) {
        this.mDao = dao;
    }

    /**
     * Empty input is returned as is. If decryption throws, the input is also returned unchanged,
     * so an undecryptable value reaches the caller exactly as stored.
     */
    private String decrypt(String input, String mSsoId) {
        if (StringUtil.isEmpty(input)) {
            return input;
        }

        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                return AESUtilTest.decrypt(input);
            } else {
                return AESUtilTest.decrypt(input, getSecretKey(mSsoId));
            }

        } catch (Exception e) {
            UCLogUtil.e("data is error1");
            return input;
        }
    }

    /**
     * Mirrors decrypt: empty input passes through, and if encryption throws, the original plain
     * value is returned and is written to the database in that form.
     */
    private String encrypt(String input, String mSsoId) {
        if (StringUtil.isEmpty(input)) {
            return input;
        }

        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                return AESUtilTest.encrypt(input);
            } else {
                return AESUtilTest.encrypt(input, getSecretKey(mSsoId));
            }

        } catch (Exception e) {
            UCLogUtil.e("data is error0");
            return input;
        }
    }

    /**
     * The key is read from the preference named skey and is derived only when that entry is
     * absent. Once it is saved, the same key is returned for every ssoId.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static String getSecretKey(String ssoId) throws Exception {

        //sp中是否存了key
        Context context = HtClient.get().getContext();

        String key = SPreferenceCommonHelper.getString(context, "skey", "");
        if (TextUtils.isEmpty(key)) {
            //KeyStore中用ssoId加密后取前16位，不足16位用'a'补齐
            key = AESUtilTest.encryptByKeyStore(ssoId);

            if (!TextUtils.isEmpty(key)) {
                // Normalises the keystore output to exactly 16 characters. A longer result is cut
                // to its first 16 characters and a shorter one is padded with 'a', so abc123
                // becomes abc123aaaaaaaaaa.
                if (key.length() > 16) {
                    key = key.substring(0, 16);
                } else if (key.length() < 16) {
                    char[] chars = key.toCharArray();
                    char[] newChar = new char[16];
                    for (int i = 0; i < newChar.length; i++) {
                        newChar[i] = 'a';
                    }
                    // Copies the derived characters over the front of the all-'a' array, so the
                    // padding remains only in the tail.
                    System.arraycopy(chars, 0, newChar, 0, chars.length);
                    key = String.valueOf(newChar);
                }
            }

            //更新sp
            SPreferenceCommonHelper.setString(context, "skey", key);
        }

        return key;
    }

    /**
     * Encrypts in place, so after the call the caller's object holds the encrypted values. Every
     * field is keyed by the record's own ssoid.
     */
    public void insertOrUpdate(UserProfileInfo userProfileInfo) {
        userProfileInfo.setUserName(encrypt(userProfileInfo.getUserName(), userProfileInfo.getSsoid()));
        userProfileInfo.setRealName(encrypt(userProfileInfo.getRealName(), userProfileInfo.getSsoid()));
        userProfileInfo.setFirstName(encrypt(userProfileInfo.getFirstName(), userProfileInfo.getSsoid()));
        userProfileInfo.setLastName(encrypt(userProfileInfo.getLastName(), userProfileInfo.getSsoid()));
        userProfileInfo.setBirthday(encrypt(userProfileInfo.getBirthday(), userProfileInfo.getSsoid()));
        mDao.insertOrUpdate(userProfileInfo);
    }

    public LiveData<UserProfileInfo> query() {
        LiveData<UserProfileInfo> userProfileInfoLiveData = mDao.query();
        // The mapping runs on every emission from the DAO and changes the emitted object directly.
        // A null row passes through as null.
        LiveData<UserProfileInfo> result = Transformations.map(userProfileInfoLiveData, input -> {
            if (input != null) {
                input.setUserName(decrypt(input.getUserName(), input.getSsoid()));
                input.setRealName(decrypt(input.getRealName(), input.getSsoid()));
                input.setFirstName(decrypt(input.getFirstName(), input.getSsoid()));
                input.setLastName(decrypt(input.getLastName(), input.getSsoid()));
                input.setBirthday(decrypt(input.getBirthday(), input.getSsoid()));
            }
            return input;
        });
        return result;
    }

    /**
     * Looks up a profile by account name and decrypts it the same way query does.
     */
    public LiveData<UserProfileInfo> queryById(String accountName) {
        LiveData<UserProfileInfo> userProfileInfoLiveData = mDao.queryByAccountName(accountName);
        LiveData<UserProfileInfo> result = Transformations.map(userProfileInfoLiveData, input -> {
            if (input != null) {
                input.setUserName(decrypt(input.getUserName(), input.getSsoid()));
                input.setRealName(decrypt(input.getRealName(), input.getSsoid()));
                input.setFirstName(decrypt(input.getFirstName(), input.getSsoid()));
                input.setLastName(decrypt(input.getLastName(), input.getSsoid()));
                input.setBirthday(decrypt(input.getBirthday(), input.getSsoid()));
            }
            return input;
        });
        return result;
    }

    /**
     * Performs the same account-name lookup and decryption as queryById.
     */
    public LiveData<UserProfileInfo> queryUserInfoByAccountName(String accountName) {
        LiveData<UserProfileInfo> userProfileInfoLiveData = mDao.queryByAccountName(accountName);
        LiveData<UserProfileInfo> result = Transformations.map(userProfileInfoLiveData, input -> {
            if (input != null) {
                input.setUserName(decrypt(input.getUserName(), input.getSsoid()));
                input.setRealName(decrypt(input.getRealName(), input.getSsoid()));
                input.setFirstName(decrypt(input.getFirstName(), input.getSsoid()));
                input.setLastName(decrypt(input.getLastName(), input.getSsoid()));
                input.setBirthday(decrypt(input.getBirthday(), input.getSsoid()));

            }
            return input;
        });

        return result;
    }
}
