/*
 * Saves a successful login result and spreads it to the rest of the app. writeToDatabase is the
 * entry point: it checks the result, updates the system account, wipes earlier account and login
 * rows through clearOldData, records login history, builds the new account and login rows, and
 * rewrites per-package secondary tokens through notifyRefreshResult. It then backs up, broadcasts
 * and informs other components. setCountryCode stores a code on the shared singleton that
 * writeToDatabase reads later, so it must be called first for a phone number to be saved with its
 * code.
 */
package com.platform.usercenter.dao;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.ui.api.ILoginResultProxy;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.ComponentException;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.data.AccountPhoneList;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.DeviceIdUtil;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.MessageBoxHelper;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.utils.PatternUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginResultHelper implements ILoginResultProxy {

    /**
     * A login name containing this text is added to neither history list.
     */
    private static final String PHONE_FORMAT = "***";

    /**
     * Eagerly created singleton; mCountryCode lives on it, so every caller shares one country
     * code.
     */
    private static final LoginResultHelper INSTANCE = new LoginResultHelper();

    /**
     * Read only when the login name matches the simple mobile pattern; null or empty means no
     * phone-history entry is made.
     */
    private String mCountryCode;

    public static LoginResultHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 清除之前存的数据
     */
    private static void clearOldData(Context context, LoginResult loginResult) {
        // A null result leaves everything untouched, including the notification.
        if (loginResult == null) {
            return;
        }
        DBBackUpAndRestorHelper.getInstance().clearBackupInCurThread();
        // Becomes true only when account rows existed, so the logout broadcasts go out only when
        // an account was actually removed.
        boolean isLogout = false;
        List<NewDBAccountEntity> dbAccountList = NewDBHandlerHelper.queryAllAccount(false);
        // 清除所有用户信息
        if (!Lists.isNullOrEmpty(dbAccountList)) {
            // Both the old and the new account tables are cleared, though only the new table was
            // queried.
            NewDBHandlerHelper.clearTable(DBAccountEntity.class.getSimpleName());
            NewDBHandlerHelper.clearTable(NewDBAccountEntity.class.getSimpleName());
            isLogout = true;
        }
        // 清除登录状态
        List<DBLoginEntity> dbLoginEntityList = NewDBHandlerHelper.queryAllLoginApp();
        if (!Lists.isNullOrEmpty(dbLoginEntityList)) {
            NewDBHandlerHelper.clearTable(DBLoginEntity.class.getSimpleName());
        }
        // 退出账号广播
        if (isLogout) {
            // The new broadcast goes to the passed context, the legacy one through the global
            // client context.
            BroadcastHelper.sendLogoutBroadcast(context);
            // 兼容旧的广播。
            BroadcastHelper.SendOldLogoutActionToPkg(HtClient.get().getContext());
        }
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(20010);
    }

    /**
     * For each package in secondaryTokenMap, builds one secondary-token row and one login row,
     * then replaces both tables in bulk. Example: a map of two packages yields two token rows and
     * two login rows, and all earlier rows in both tables give way to them.
     */
    private void notifyRefreshResult(LoginResult refreshResult, AppInfo appInfo) {
        // 保存当前已上报的包
        PackageUtil.saveCurrentUploadPackages();
        Map<String, String> secondaryTokenMap = refreshResult.secondaryTokenMap;
        // With a null or empty map neither table is touched.
        if (secondaryTokenMap != null && secondaryTokenMap.size() > 0) {
            Iterator<String> iterator = secondaryTokenMap.keySet().iterator();
            // 多包通知
            List<DBSecondaryTokenEntity> secondaryTokenEntities = new ArrayList<>();
            List<DBLoginEntity> dbLoginEntities = new ArrayList<>();
            while (iterator.hasNext()) {
                String packageName = iterator.next();
                String secondaryToken = secondaryTokenMap.get(packageName);

                DBSecondaryTokenEntity secondaryTokenEntity = new DBSecondaryTokenEntity();
                secondaryTokenEntity.pkgName = packageName;
                secondaryTokenEntity.secondaryToken = secondaryToken;
                // Null or empty ssoid and deviceId are stored as empty strings; accountName takes
                // userName while showUserName takes accountName, matching the account row.
                secondaryTokenEntity.ssoid = TextUtils.isEmpty(refreshResult.ssoid) ? "" : refreshResult.ssoid;
                secondaryTokenEntity.accountName = refreshResult.userName;
                secondaryTokenEntity.showUserName = refreshResult.accountName;
                // The auth token holds the same value as the secondary token.
                secondaryTokenEntity.authToken = secondaryToken;
                secondaryTokenEntity.deviceId = TextUtils.isEmpty(refreshResult.deviceId) ? "" : refreshResult.deviceId;
                secondaryTokenEntities.add(secondaryTokenEntity);

                DBLoginEntity loginEntity = new DBLoginEntity();
                loginEntity.accountName = refreshResult.userName;
                // Only the package name comes from the map, so the app code is stored empty.
                loginEntity.loginAppCode = "";
                loginEntity.loginPackageName = packageName;
                dbLoginEntities.add(loginEntity);
            }
            // 覆盖旧普账号模式的secondaryToken
            NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(secondaryTokenEntities);
            NewDBHandlerHelper.clearTableAndInsertDBLoginEntity(dbLoginEntities);
        }
    }

    /**
     * Never cleared, so a later login reuses the last code set.
     */
    @Override
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    @Override
    public void writeToDatabase(Context context, LoginResult loginResult, AppInfo reqAppInfo) {
        // Without a refresh ticket or a user name nothing is written, not even the system account.
        if (loginResult == null || TextUtils.isEmpty(loginResult.refreshTicket)
                || TextUtils.isEmpty(loginResult.userName)) {
            return;
        }

        // 更新系统管理账号
        AccountManagerHelper.updateAccount(context, null, null, null,
                loginResult.primaryToken);

        // Falls back to the globally tracked requesting app, whose app code and package name fill
        // the login row below.
        if (reqAppInfo == null) {
            reqAppInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        }

        // 清除之前数据
        clearOldData(context, loginResult);

        // 更新登录的历史账号
        String beforeLogoutAccount = loginResult.loginUsername;
        // History changes only for a non-empty name without the marker; a name containing three
        // asterisks skips this whole block.
        if (!TextUtils.isEmpty(beforeLogoutAccount) && !beforeLogoutAccount.contains(PHONE_FORMAT)) {
            AccountList accountList = SPAccountHelper.getAccountList(context);
            accountList.add2First(beforeLogoutAccount);
            SPAccountHelper.setAccountList(context, accountList);

            //加入历史账号（map存储，带区号）
            String countryCode = mCountryCode;
            // A phone entry also needs the code from setCountryCode; a non-mobile name or missing
            // code skips it while the plain list above is still updated.
            if (PatternUtils.matchMobileSimple(beforeLogoutAccount)
                    && !TextUtils.isEmpty(countryCode)) {
                AccountPhoneList.AccountPhone accountPhone = new AccountPhoneList.AccountPhone(countryCode, beforeLogoutAccount);
                AccountPhoneList phoneList =
                        AccountSpHelper.getInstance(context).getAccountPhoneList();
                // With no stored list yet, a new empty one is started so the first phone entry can
                // be saved.
                if (null == phoneList) {
                    phoneList = new AccountPhoneList(new ArrayList<>());
                }
                phoneList.add2First(accountPhone);
                AccountSpHelper.getInstance(context).setAccountPhoneList(phoneList);
            }
        }
        //设置ssoid
        StatisticsHelper.setSSOID(loginResult.ssoid);
        //更新dbAccount
        NewDBAccountEntity accountEntity = new NewDBAccountEntity();
        accountEntity.ssoid = loginResult.ssoid;
        accountEntity.accountName = loginResult.userName;
        // Both authToken and refreshTicket take the refresh ticket, and the expiration field is
        // stamped with the current time in milliseconds.
        accountEntity.authToken = loginResult.refreshTicket;
        accountEntity.primaryToken = loginResult.primaryToken;
        accountEntity.refreshTicket = loginResult.refreshTicket;
        accountEntity.autoTokenExpirationTime = System.currentTimeMillis();
        accountEntity.isDefault = 0;
        accountEntity.isNeed2Bind = PrototypeUtil.value(loginResult.isNeedBind);
        // While binding is still needed no bound mobile is stored; otherwise the display account
        // name is recorded as the bound mobile.
        accountEntity.boundMobile = loginResult.isNeedBind ? "" : loginResult.accountName;
        accountEntity.isNameModified = loginResult.isNameModified ? 1 : 0;
        accountEntity.showUserName = loginResult.accountName;
        accountEntity.country=loginResult.country;
        accountEntity.avatar=loginResult.avatarUrl;
        //更新DBlogin
        DBLoginEntity loginEntity = new DBLoginEntity();
        loginEntity.accountName = loginResult.userName;
        // Uses reqAppInfo after the fallback above, so the login row names the requesting app.
        loginEntity.loginAppCode = reqAppInfo.getAppCode();
        loginEntity.loginPackageName = reqAppInfo.getPackageName();
        //更新多包
        notifyRefreshResult(loginResult, reqAppInfo);
        // Runs after the per-package rows are written, so the account row and the requesting app's
        // login row are stored last.
        NewDBHandlerHelper.addAccountWithAppCode(accountEntity, loginEntity);
        //通知差分模块账号状态
        try {
            // A failure to reach the diff component is only logged, so backup and broadcasts still
            // run.
            HtClient.get().getComponentService().getProvider(IDiffProvider.class).updateAccountStatus(true);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        // 备份
        DBBackUpAndRestorHelper.getInstance().backup();
        // 广播通知
        // 广播通知升级控件和SDK，刷新成功
        SendBroadCastHelper.sendComponentSafeLoginSuccess(JsonUtils.toJson(loginResult));
        //刷新成功广播
        SendBroadCastHelper.sendAccountRefreshSuccess();
        // Avatar download and the member notice share one catch; if the avatar step throws
        // ComponentException, the member module is not told of the login.
        try {
            // 请求并下载头像
            if(!TextUtils.isEmpty(loginResult.avatarUrl)){
                HtClient.get().getComponentService().getProvider(IUserInfoProvider.class)
                        .checkAndDownloadAvatar(loginResult.avatarUrl);
            }
            // 通知会员模块登录成功
            HtClient.get().getComponentService().getProvider(IVipProvider.class).loginSuccess();
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        // 删除消息盒子中的登录邀请
        MessageBoxHelper.deleteLoginInviteFromMessageBox(HtClient.get().getContext());

        // The device id is saved only when the server sent one, so an empty value leaves the
        // stored id alone.
        if(!TextUtils.isEmpty(loginResult.deviceId)){
            //拿到服务端的deviceId保存下
            DeviceIdUtil.saveDeviceId(context, loginResult.deviceId);
        }
    }
}
