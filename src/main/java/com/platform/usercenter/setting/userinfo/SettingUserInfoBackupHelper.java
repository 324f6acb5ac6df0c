/*
 * Applies nickname and full-name changes to the local account database on the disk IO executor,
 * then backs the database up, so both public entry points return before any work is done. The
 * nickname path updates login rows and rewrites the account name on every secondary-token row. It
 * then broadcasts the change, runs the backup, and finally sends a pair of broadcasts for each
 * non-null login entity the update reported as changed.
 */
package com.platform.usercenter.setting.userinfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.util.List;

public class SettingUserInfoBackupHelper {
    public static void backupByModifyNickName(Context context,
            final String oldNickName, @NonNull final String accountName, SettingUpdateUserNickNameBean.PersonalModifyUserNameResult mModifyPersonalResult) {
        // The context and result object are captured by the lambda and used later on the executor
        // thread.
        AppExecutors.getInstance().diskIO().execute(() -> backupNickName(context, oldNickName, accountName, mModifyPersonalResult));

    }

    public static void backupDataByModifyFullName(
            @NonNull final String accountName, SettingUpdateUserFullNameBean.ModifyFullNameResult mFullNameResult) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            // The full name is written before backup() so the backup holds the new value.
            NewDBHandlerHelper.updateFullName(mFullNameResult.getRealName(), accountName);
            DBBackUpAndRestorHelper.getInstance().backup();
        });
    }

    private static void backupNickName(@NonNull Context context, @NonNull String oldNickName, @NonNull final String accountName, SettingUpdateUserNickNameBean.PersonalModifyUserNameResult mModifyPersonalResult) {

        // The returned list of changed login entities is used only at the end, to decide how many
        // broadcast pairs go out.
        List<DBLoginEntity> alterLoginList = NewDBHandlerHelper.updateUserName(oldNickName, accountName, mModifyPersonalResult.getAccountName());

        //更新二级缓存昵称
        List<DBSecondaryTokenEntity> allEntitiesList = NewDBHandlerHelper.queryAllSecondrayToken();
        // Every secondary-token row gets this accountName, whatever account it held before.
        for (int i = 0; i < allEntitiesList.size(); i++) {
            allEntitiesList.get(i).accountName = accountName;
        }
        NewDBHandlerHelper.updateSecondaryTokens(allEntitiesList);

        //发送广播
        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "userName", oldNickName, accountName);

        //ep同步去做备份动作
        DBBackUpAndRestorHelper.getInstance().backup();

        // With a null or empty list the method stops here, after the user-info broadcast and the
        // backup have already gone out.
        if (Lists.isNullOrEmpty(alterLoginList)) {
            return;
        }

        for (DBLoginEntity entity : alterLoginList) {

            if (entity == null) {
                continue;
            }

            // The arguments do not vary per entity, so three changed entities give three identical
            // pairs of broadcasts; these use BaseApp.mContext rather than the passed context.
            SendBroadCastHelper.sendModifyUserNameBroadcast(BaseApp.mContext, oldNickName, accountName);
            //发送信任组件广播
            BroadcastHelper.sendComponentSafeBroadcast(BaseApp.mContext, SendBroadCastHelper.buildComponentSafeModifyNameAction(oldNickName, accountName));
        }
    }
}
