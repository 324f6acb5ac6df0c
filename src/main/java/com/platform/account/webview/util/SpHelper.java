/*
 * Wraps SharedPreferences with one cached helper per file name. The first getInstance call for a
 * name builds the helper from the application context. It opens an EncryptedSharedPreferences file
 * with an AES-256-GCM master key when encryption is requested, and a plain private file otherwise
 * or when that setup fails. When no preferences object is held, reads return the caller's default
 * and writes are skipped with an error log; writes use apply.
 */
package com.platform.account.webview.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences工具类
 */
public class SpHelper {

    private static final String TAG = "SpHelper";
    private SharedPreferences prefs;
    /**
     * Keyed by file name alone, so a later call with the same name gets the cached helper whatever
     * context or encryption flag it passes.
     */
    private static final Map<String, SpHelper> instances = new ConcurrentHashMap<>();

    private SpHelper(Context context, String filename, boolean isEncrypted) {
        if (isEncrypted) {
            try {
                MasterKey masterKey =
                        new MasterKey.Builder(context)
                                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();

                prefs = EncryptedSharedPreferences.create(
                        context,
                        filename,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException e) {
                AccountLogUtil.error(TAG, e.getMessage());
                // On a key or I/O failure the same file name is opened as ordinary preferences, so
                // values stored from then on are not encrypted.
                prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            }
        } else {
            prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取操作SharedPreferences类(单例)
     */
    public static SpHelper getInstance(Context context, String filename, boolean isEncrypted) {
        // A lock-free read comes first; the synchronized block checks again so two threads asking
        // for a new name at once build only one helper.
        SpHelper spHelper = instances.get(filename);
        if (spHelper == null) {
            synchronized (SpHelper.class) {
                spHelper = instances.get(filename);
                if (spHelper == null) {
                    // 不持有Activity Context，避免内存泄漏
                    Context applicationContext = context.getApplicationContext();
                    // Falls back to the given context when getApplicationContext returns null.
                    spHelper = new SpHelper(applicationContext != null ? applicationContext : context, filename, isEncrypted);
                    instances.put(filename, spHelper);
                }
            }
        }
        return spHelper;
    }

    @SuppressLint("ApplySharedPref")
    public void putString2(String key, String value) {
        if (prefs != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a disk failure is not reported to the caller.
            prefs.edit().putString(key, value).apply();
        } else {
            AccountLogUtil.error(TAG, "putString, mSp is null");
        }
    }

    public @Nullable
    String getString(String key, @Nullable String defValue) {
        if (prefs != null) {
            return prefs.getString(key, defValue);
        } else {
            AccountLogUtil.error(TAG, "getString, mSp is null");
            return defValue;
        }
    }

    public @Nullable
    Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        if (prefs != null) {
            return prefs.getStringSet(key, defValues);
        } else {
            AccountLogUtil.error(TAG, "getStringSet, mSp is null");
            return defValues;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getAll(){
        if(prefs != null){
            // The unchecked cast only changes the declared type; values keep whatever types were
            // stored.
            return (Map<String, Object>) prefs.getAll();
        }else {
            AccountLogUtil.error(TAG, "getAll, mSp is null");
            // Returns a new empty map instead of null when no preferences are held.
            return new HashMap<>();
        }
    }

    @SuppressLint("ApplySharedPref")
    public void putStringSet2(String key, Set<String> value) {
        if (prefs != null) {
            prefs.edit().putStringSet(key, value).apply();
        } else {
            AccountLogUtil.error(TAG, "putStringSet, mSp is null");
        }
    }

    @SuppressLint("ApplySharedPref")
    public void clear2() {
        if (prefs != null) {
            prefs.edit().clear().apply();
        } else {
            AccountLogUtil.error(TAG, "clear, mSp is null");
        }
    }

    @SuppressLint("ApplySharedPref")
    public void remove2(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        } else {
            AccountLogUtil.error(TAG, "remove, mSp is null");
        }
    }
}
