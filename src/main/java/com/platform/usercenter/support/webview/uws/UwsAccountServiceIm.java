/*
 * Supplies the web layer with account data and login navigation, reading the current account from
 * UcAccountApiProvider on every call. getUserEntity packs ssoid, authToken, secondaryToken,
 * accountName and country into a JSON response delivered through LiveData. The two jump methods
 * hand off to the account base provider to open the login or re-sign screen. No state is kept
 * between calls.
 */
package com.platform.usercenter.support.webview.uws;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.accountUtil.UcAccountEntity;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 账户信息相关的服务
 */
public class UwsAccountServiceIm implements IUwsAccountService {

    @Override
    public LiveData<UwsCommonResponse<JSONObject>> getUserEntity(Context context) {
        // postValue is used below, so observers receive the response on the main thread after this
        // method returns, not synchronously.
        MutableLiveData<UwsCommonResponse<JSONObject>> liveData = new MutableLiveData<>();
        UcAccountEntity ucAccountEntity = UcAccountApiProvider.getAccountEntity();
        // With no signed-in account every field falls back to an empty string, so the JSON keeps
        // the same keys either way.
        String ssoid = ucAccountEntity == null ? "" : ucAccountEntity.ssoid;
        String authToken = ucAccountEntity == null ? "" : ucAccountEntity.authToken;
        String secondaryToken;
        String accountName = ucAccountEntity == null ? "" : ucAccountEntity.accountName;
        String country = ucAccountEntity == null ? "" : ucAccountEntity.country;
        JSONObject jsonObject = new JSONObject();
        UwsCommonResponse<JSONObject> inputs;
        try {
            jsonObject.put("ssoid", ssoid);
            jsonObject.put("authToken", authToken);
            // The secondary token is read with the application context from BaseApp, not the
            // caller's context.
            secondaryToken = UcAccountApiProvider.getSecondaryToken(BaseApp.mContext);
            jsonObject.put("secondaryToken", secondaryToken);
            jsonObject.put("accountName", accountName);
            jsonObject.put("country", country);
            inputs = UwsCommonResponse.successCreate(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // A put failure yields a failed response carrying the exception message instead of a
            // partial object.
            inputs = UwsCommonResponse.fail(e.getMessage());
        }
        liveData.postValue(inputs);
        return liveData;
    }

    @Override
    public void jump2LoginPage(Context context) {
        UcAccountApiProvider.getAccountBaseProvider().jumpToReqLogin(context);
    }

    @Override
    public void jump2ReSignPage(Context context) {
        UcAccountEntity ucAccountEntity = UcAccountApiProvider.getAccountEntity();
        // With no account, accountName is passed to jumpToReSign as an empty string.
        String accountName = ucAccountEntity == null ? "" : ucAccountEntity.accountName;
        UcAccountApiProvider.getAccountBaseProvider().jumpToReSign(context, accountName);
    }

}
