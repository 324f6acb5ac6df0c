/*
 * Exposes the account database and the user-center login screens to other modules as a routed
 * provider. Read methods fetch entities from NewDBHandlerHelper and return them as JSON strings,
 * giving null rather than an empty array when nothing is found. Jump methods build an Intent whose
 * action depends on UCHeyTapConstantProvider.isGreen(), add request extras and start the matching
 * activity. init must run before getStorage, because the saved context is the only state the class
 * keeps.
 */
package com.platform.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.accountbase.api.provider.IAccountStorage;
import com.platform.usercenter.constant.CommonConstants;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 账号核心层对外接口
 */
@Route(path = "/account_core/account_base_main", name = "帐号核心层对外接口")
public class AccountCoreProvider implements IAccountCoreProvider {

    /**
     * Set by init and read only by getStorage; it stays null until init has run.
     */
    private Context mContext;

    @Override
    public boolean checkHasAccount() {
        return NewDBHandlerHelper.checkHasAccount();
    }

    /**
     * Returns the login records for the given account name as a JSON array, or null when the
     * helper yields null or an empty list.
     */
    @Override
    public String getAllAppCodeByName(String accountName) {
        List<DBLoginEntity> dbLoginEntities = NewDBHandlerHelper.getAllAppCodeByName(accountName);
        if (!Lists.isNullOrEmpty(dbLoginEntities)) {
            return JsonUtils.toJson(dbLoginEntities);
        } else {
            return null;
        }
    }

    @Override
    public String getBindInfo() {
        // Unlike the other readers, this passes the helper's result straight to JsonUtils with no
        // null check, so JsonUtils alone decides what a missing bind record becomes.
        return JsonUtils.toJson(NewDBHandlerHelper.getBindInfo());
    }

    @Override
    public String getDefaultAccount() {
        NewDBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null) {
            return JsonUtils.toJson(defaultAccount);
        } else {
            return null;
        }

    }

    /**
     * Returns only the ssoid field of the default account row, or null when no default account
     * exists.
     */
    @Override
    public String getSSOID() {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null) {
            return defaultAccount.ssoid;
        } else {
            return null;
        }
    }

    @Override
    public String getSecondaryToken(@NonNull Context context) {
        return NewDBHandlerHelper.getSecondaryToken(context);
    }

    @Override
    public String getSecondaryTokenEntity(@NonNull Context context) {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(context);
        if (dbSecondaryTokenEntity != null) {
            return JsonUtils.toJson(dbSecondaryTokenEntity);
        } else {
            return null;
        }

    }

    @Override
    @NotNull
    public IAccountStorage getStorage() {
        // Builds the storage from the context saved by init.
        return AccountStorage.Companion.getStorage(mContext);
    }

    @Override
    public void init(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isUserLogin(String ssoid) {
        return NewDBHandlerHelper.isUserLogin(ssoid);
    }

    /**
     * Opens the same screen with the same request type as jumpToReqLogin. The one-key extra is the
     * only difference, and it lets the target screen choose the one-key path.
     */
    @Override
    public void jumpToOneKeyLogin(@NonNull Context context) {
        Intent intent = new Intent();
        // Green builds use the constant action, and all other builds use the literal action
        // string.
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.open.interface");
        }
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 43690);
        intent.putExtra("extra_login_type_oneKey_key", true);
        // Android throws when an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Delegates to the three-argument overload with the loading view shown and no result handler.
     */
    @Override
    public void jumpToReSign(@NonNull Context context, String ssoid) {
        jumpToReSign(context, false, null);
    }

    @Override
    public void jumpToReqLogin(@NonNull Context context) {
        Intent intent = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.open.interface");
        }
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 43690);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void jumpToUserSettingActivity(@NonNull Context context) {
        Intent intent = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_USERCENTER_FUC_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.functionnavigation");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void jumpToVipLogin(@NonNull Context context, String layout) {
        Intent intent = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.vip.login");
        }
        // The layout string is forwarded unchanged as the next-step extra read by the VIP login
        // screen.
        intent.putExtra("extra_action_vip_login_next_key", layout);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the stored accounts as a JSON array, or null when the list is null or empty.
     */
    @Override
    public String queryAllAccount(boolean isCache) {
        List<NewDBAccountEntity> accountEntities = NewDBHandlerHelper.queryAllAccount(true);
        if (!Lists.isNullOrEmpty(accountEntities)) {
            return JsonUtils.toJson(accountEntities);
        } else {
            return null;
        }
    }

    @Override
    public String queryAllLoginApp() {
        List<DBLoginEntity> dbLoginEntities = NewDBHandlerHelper.queryAllLoginApp();
        if (!Lists.isNullOrEmpty(dbLoginEntities)) {
            return JsonUtils.toJson(dbLoginEntities);
        } else {
            return null;
        }
    }

    @Override
    public String queryAllSecondaryToken(String ssoid) {
        List<DBSecondaryTokenEntity> dbSecondaryTokenEntities = NewDBHandlerHelper.queryAllSecondrayToken();
        if (!Lists.isNullOrEmpty(dbSecondaryTokenEntities)) {
            return JsonUtils.toJson(dbSecondaryTokenEntities);
        } else {
            return null;
        }
    }

    @Override
    public void jumpToReSign(@NonNull Context context, String ssoid, Handler reSignHandler) {
        jumpToReSign(context, false, reSignHandler);
    }

    /**
     * Looks up the secondary token row by ssoid rather than by context, returning its JSON or
     * null.
     */
    @Override
    public String getSecondaryTokenEntity(String ssoid) {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.querySecondaryTokenEntity(ssoid);
        if (dbSecondaryTokenEntity != null) {
            return JsonUtils.toJson(dbSecondaryTokenEntity);
        } else {
            return null;
        }
    }

    /**
     * The other two re-sign overloads funnel into this launcher. It uses its own request type and
     * carries isHideLoading so the screen can suppress its loading view.
     */
    @Override
    public void jumpToReSign(@NonNull Context context, boolean isHideLoading, Handler reSignHandler) {
        UCLogUtil.e("jumpToReSignin:start!!!");
        Intent intent = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.open.interface");
        }
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 48059);
        intent.putExtra("extra_is_hide_loading", isHideLoading);
        // A Messenger wraps the handler so the launched screen can post messages back to it, even
        // from another process. Without a handler, no reply channel is attached.
        if (reSignHandler != null) {
            Messenger messenger = new Messenger(reSignHandler);
            intent.putExtra("extra_request_type_validate_messenger_key", messenger);
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is reused
        // and receives the intent, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Follows the same JSON-or-null rule as the boolean overload but uses the helper's no-argument
     * query.
     */
    @Override
    public String queryAllAccount() {
        List<NewDBAccountEntity> accountEntities = NewDBHandlerHelper.queryAllAccount();
        if (!Lists.isNullOrEmpty(accountEntities)) {
            return JsonUtils.toJson(accountEntities);
        } else {
            return null;
        }
    }
}
