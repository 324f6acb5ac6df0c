/*
 * Sends a token refresh request and, on a usable reply, stores the new account data.
 * sendRequestByJson records the caller's AppInfo before handing the request to SecurityProtocol.
 * parseData decodes the JSON into mResult, which getParserResult returns. A reply counts only if
 * it succeeds and carries both a refresh ticket and a user name; error code 3005 also logs the
 * user out and records a statistic. On success, writeToDatabase updates the account manager and
 * local database, stores per-package secondary tokens, and broadcasts the outcome to the
 * requesting package. RefreshTokenProtocolParam builds and signs the request body.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.ComponentException;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.DeviceIdUtil;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class RefreshTokenProtocol extends SecurityProtocol<CommonResponse<LoginResult>> {
    /**
     * Overwritten by each parseData call and read by getParserResult, so it holds the latest parse
     * on this instance.
     */
    protected CommonResponse<LoginResult> mResult;
    /**
     * The caller app whose login status and broadcasts are updated; when it is null,
     * backupAndNotify skips those steps.
     */
    protected AppInfo mAppInfo;

    public void sendRequestByJson(int requestCode, INetParam param, AppInfo appInfo, INetResult<CommonResponse<LoginResult>> iNetResult) {
        // Stored before the request is sent so parseData, which handles the reply, can read it.
        mAppInfo = appInfo;
        super.sendRequestByJson(requestCode, param, iNetResult);
    }

    @Override
    protected void parseData(String data) {
        // The anonymous TypeToken subclass keeps the generic LoginResult type so Gson can decode
        // the nested data.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<LoginResult>>() {
        }.getType());
        if (mResult != null) {
            LoginResult loginResult = mResult.data;
            CommonResponse.ErrorResp error = mResult.error;
            // A reply marked success but with an empty refreshTicket or userName is treated like a
            // failure: nothing is written.
            if (!mResult.isSuccess() || loginResult == null
                    || TextUtils.isEmpty(loginResult.refreshTicket)
                    || TextUtils.isEmpty(loginResult.userName)) {
                // Only error 3005 triggers logout-and-clear and the failure statistic. Any other
                // failure returns with mResult still set for the caller to read.
                if (error != null && 3005 == error.code) {
                    Context context = HtClient.get().getContext();
                    try {
                        IDiffProvider provider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
                        // If the provider lookup throws, the exception is logged and the statistic
                        // below is still recorded.
                        provider.logoutAndClear(context, false);
                    } catch (ComponentException e) {
                        UCLogUtil.e(e);
                    }

                    StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder();
                    statBuilder.logTag("106").eventId("10607100001")
                            .putInfo("protocol", "RefreshTokenProtocol")
                            .putInfo(StatisticsHelper.K_REQPKG, StatisticsHelper.getReqPkgName())
                            .putInfo("param", mParam != null ? mParam.toString() : "")
                            .putInfo("response", data).putInfo(StatisticsHelper.K_RESULT,
                            StatisticsHelper.V_FAIL).statistics();
                }
                return;
            }
            // Writes with the HtClient context, not a context from the caller.
            writeToDatabase(HtClient.get().getContext(), loginResult);
        }
    }

    @Override
    protected CommonResponse<LoginResult> getParserResult() {
        return mResult;
    }

    /**
     * 保存到本地数据库
     */
    public void writeToDatabase(Context context, LoginResult loginResult) {
        // A null result writes nothing: no account update, no backup and no broadcasts.
        if (loginResult == null) {
            return;
        }
        // 更新主token
        AccountManagerHelper.updateAccount(context, null, null, null, loginResult.primaryToken);

        // A new entity is built on every refresh, so keBi and isDefault are reset to 0 each time.
        NewDBAccountEntity dbAccountEntity = new NewDBAccountEntity();
        dbAccountEntity.ssoid = loginResult.ssoid;
        dbAccountEntity.accountName = loginResult.userName;
        dbAccountEntity.keBi = 0f;

        // 刷票换票返回的token统一存为刷票
        dbAccountEntity.refreshTicket = loginResult.refreshTicket;
        dbAccountEntity.authToken = loginResult.refreshTicket;
        dbAccountEntity.primaryToken = loginResult.primaryToken;

        // The current time of the refresh is stored here, not a future deadline.
        dbAccountEntity.autoTokenExpirationTime = System.currentTimeMillis();
        dbAccountEntity.isDefault = 0;
        dbAccountEntity.isNeed2Bind = PrototypeUtil.value(loginResult.isNeedBind);
        // boundMobile holds accountName only when no binding is needed; for example, isNeedBind
        // true stores an empty string.
        dbAccountEntity.boundMobile = !loginResult.isNeedBind ? loginResult.accountName : "";
        dbAccountEntity.isNameModified = (loginResult.isNameModified ? 1 : 0);
        dbAccountEntity.showUserName = loginResult.accountName;
        NewDBHandlerHelper.addAccount(dbAccountEntity);
        // The device id is saved only when the server sends a non-empty one, so an empty value
        // leaves the stored id alone.
        if (!TextUtils.isEmpty(loginResult.deviceId)) {
            DeviceIdUtil.saveDeviceId(context, loginResult.deviceId);
        }
        // Runs after addAccount, so backup and token storage follow the new account row.
        backupAndNotify(context, loginResult);

        try {
            IDiffProvider provider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            // A failure here is logged and does not stop the refresh-success broadcast below.
            provider.updateAccountStatus(true);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        SendBroadCastHelper.sendAccountRefreshSuccess();
    }

    private void backupAndNotify(Context context, LoginResult loginResult) {
        PackageUtil.saveCurrentUploadPackages();
        DBBackUpAndRestorHelper.getInstance().backup();
        if (mAppInfo != null) {
            NewDBHandlerHelper.updateLoginStatus(loginResult.userName, mAppInfo.getPackageName(), mAppInfo.getAppCode());
        }

        // 刷票，授权数据存储到数据库
        Map<String, String> secondaryTokenMap = loginResult.secondaryTokenMap;
        // A null map leaves the stored secondary tokens untouched. An empty map still passes an
        // empty list to the clear-and-insert call.
        if (secondaryTokenMap != null) {
            Iterator<String> iterator = secondaryTokenMap.keySet().iterator();
            ArrayList<DBSecondaryTokenEntity> secondaryTokenEntities = new ArrayList<>();
            while (iterator.hasNext()) {
                String pkn = iterator.next();
                String token = secondaryTokenMap.get(pkn);
                DBSecondaryTokenEntity secondaryTokenEntity = new DBSecondaryTokenEntity();
                secondaryTokenEntity.pkgName = pkn;
                secondaryTokenEntity.secondaryToken = token;
                // A null or empty ssoid is stored as an empty string on every token row.
                secondaryTokenEntity.ssoid = TextUtils.isEmpty(loginResult.ssoid) ? "" : loginResult.ssoid;
                secondaryTokenEntity.accountName = loginResult.userName;
                secondaryTokenEntity.showUserName = loginResult.accountName;
                // Each package's secondary token is also stored as that row's authToken.
                secondaryTokenEntity.authToken = token;
                secondaryTokenEntity.deviceId = loginResult.deviceId;
                secondaryTokenEntities.add(secondaryTokenEntity);
            }

            // 先清空数据库，在重新插入刷票
            NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(secondaryTokenEntities);
        }

        if (mAppInfo != null) {
            // The caller's token is looked up by its package name. For example, a map of
            // {"a.b":"t1"} with package "a.b" gives a success entity carrying t1; a missing key or
            // a null map gives code 30001007, "failed".
            String secondaryToken = secondaryTokenMap != null ? secondaryTokenMap.get(mAppInfo.packageName) : null;
            UserEntity entity;
            if (TextUtils.isEmpty(secondaryToken)) {
                entity = new UserEntity(30001007, "failed", null, null);
            } else {
                entity = new UserEntity(30001001, "success", loginResult.userName, secondaryToken);
            }
            UCLogUtil.i("RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + entity.toString());
            // The login broadcast uses the HtClient context, while the cloud-app call below uses
            // the context passed in.
            SendBroadCastHelper.sendLoginResultBroadcast(HtClient.get().getContext(), mAppInfo.packageName, entity);

            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(context, mAppInfo.getPackageName(), entity);
        }
    }

    @Keep
    public static class RefreshTokenProtocolParam extends INetParam {

        @NoSign
        public DeviceContext context = DeviceContext.getInstance(HtClient.get().getContext());

        /**
         * Captured when the object is built, so a param reused later still sends its creation
         * time.
         */
        public long timestamp = System.currentTimeMillis();
        public String refreshTicket;
        public String primaryToken;
        public String userName;
        public String appPackage;
        public String password;
        public String[] packages;

        public String business;

        @NoSign
        public String sign;

        public String ssoid;

        @Override
        protected int getOpID() {
            // The operation id also picks the request URL in getUrl.
            return 3000095;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        public RefreshTokenProtocolParam(String ssoid, String refreshTicket, String primaryToken, String userName,
                                         String password, boolean upgrade) {
            this.ssoid = ssoid;
            this.refreshTicket = refreshTicket;
            // A null or empty password is sent as an empty string; otherwise only its MD5 hex is
            // sent.
            this.password = TextUtils.isEmpty(password) ? "" : MD5Util.md5Hex(password);
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            this.userName = userName;
            this.primaryToken = primaryToken;
            // business is set only for an upgrade and is null otherwise.
            this.business = upgrade ? "UPGRADE" : null;
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            // Field initialisers and every assignment above run before this line, so the signature
            // covers their final values. sign is assigned last, as the MD5 hex of the string
            // returned here.
            String signData = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signData);
        }

        // 票据、令牌和密码不输出明文
        @Override
        public String toString() {
            // An empty secret prints as '' and a present one as ***, so a log shows whether a
            // value was there without revealing it.
            return "RefreshTokenProtocolParam{" +
                    "timestamp=" + timestamp +
                    ", refreshTicket='" + (TextUtils.isEmpty(refreshTicket) ? "" : "***") + '\'' +
                    ", primaryToken='" + (TextUtils.isEmpty(primaryToken) ? "" : "***") + '\'' +
                    ", userName='" + userName + '\'' +
                    ", appPackage='" + appPackage + '\'' +
                    ", password='" + (TextUtils.isEmpty(password) ? "" : "***") + '\'' +
                    ", packages=" + Arrays.toString(packages) +
                    ", business='" + business + '\'' +
                    ", sign='" + sign + '\'' +
                    ", context=" + context +
                    '}';
        }
    }
}
