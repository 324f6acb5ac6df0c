/*
 * Implements the account provider interface with no account behaviour of its own: some methods
 * forward straight to AccountProviderDelegate with this instance as the first argument, and the
 * rest return fixed values or do nothing. The LiveData-returning methods build their result with
 * AbsentLiveData.create from a constant, not from real login or region data.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.observer.SelectCountryH5Observer;

import accountprovider.AccountProviderDelegate;

/**
 * 空实现的IAccountProvider
 */
public class EmptyAccountProvider implements IAccountProvider {
    @Override
    public void clearPreToken() {
        AccountProviderDelegate.clearPreToken(this);
    }

    @Override
    public void deleteBiometricBind(String appId, String pkgName) {
        AccountProviderDelegate.deleteBiometricBind(this, appId, pkgName);
    }

    @Override
    public void initAfterCTA() {
        AccountProviderDelegate.initAfterCTA(this);
    }

    /**
     * Ignores the context; nothing is stored for later calls.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void putExtra(AccountExtra accountExtra) {
        AccountProviderDelegate.putExtra(this, accountExtra);
    }

    /**
     * Saves nothing; the result is built from false, matching syncSaveLoginInfo.
     */
    @Override
    public LiveData<Boolean> saveLoginInfo(String source) {
        return AbsentLiveData.create(false);
    }

    @Override
    public boolean syncSaveLoginInfo(String source) {
        return false;
    }

    /**
     * Key and appId go to the delegate unchanged, and its array is returned as is.
     */
    @Override
    public String[] createEncryptInfo(byte[] key, String appId) {
        return AccountProviderDelegate.createEncryptInfo(this, key, appId);
    }

    @Override
    public void saveBiometricBind(String appId, byte[] bytes, String sessionId, String openId) {
        AccountProviderDelegate.saveBiometricBind(this, appId, bytes, sessionId, openId);
    }

    @Override
    public AccountAndSecondaryToken account() {
        return AccountProviderDelegate.account(this);
    }

    /**
     * Both needScreen and getUrl ignore localRegion and return LiveData built from the same
     * Empty.EMPTY value.
     */
    @Override
    public LiveData<Resource<String>> needScreen(String localRegion) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> getUrl(String localRegion) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public SelectCountryH5Observer getCountryObserver(FragmentActivity lifecycleOwner, Callback callback) {
        return AccountProviderDelegate.getCountryObserver(this, lifecycleOwner, callback);
    }

    @Override
    public AccountExtra extra() {
        return AccountProviderDelegate.extra(this);
    }

    /**
     * Wraps the fixed string "empty", not a token read from storage.
     */
    @Override
    public LiveData<String> getSecondaryToken() {
        return AbsentLiveData.create("empty");
    }

    /**
     * No-op, like init.
     */
    @Override
    public void runJsWhite() {
    }

    /**
     * The long comes from the delegate unchanged; this class adds no handling of updatePreToken.
     */
    @Override
    public long preToken(String token, boolean updatePreToken) {
        return AccountProviderDelegate.preToken(this, token, updatePreToken);
    }
}
