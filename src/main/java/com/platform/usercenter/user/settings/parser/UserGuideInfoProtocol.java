/*
 * Fetches the user's profile, parses the JSON reply into a UserProfileInfo, and acts on it only
 * when the reply is non-null, successful and carries data. In that case it copies the profile into
 * the default local account, backs that account up, starts an avatar download and stores any
 * unbind-contact value in preferences. The nested parameter class builds the request with a
 * timestamp and an MD5 signature over its annotated fields.
 */
package com.platform.usercenter.user.settings.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.db.UserProfileInfo;
import com.platform.usercenter.net.WriteToDatabase;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.BaseCommonProtocol;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UserGuideInfoProtocol extends BaseCommonProtocol<CommonResponse<UserProfileInfo>> implements
        WriteToDatabase<UserProfileInfo> {

    public static final String UNBIND_NONE = "NONE";
    public static final String UNBIND_MOBILE = "MOBILE";
    public static final String UNBIND_EMAIL = "EMAIL";

    /**
     * 解析用户信息，成功后写入数据库并保存解绑状态
     */
    @Override
    protected void parseData(String data) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // fill data with a UserProfileInfo.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<UserProfileInfo>>() {
        }.getType());
        if (mResult != null && mResult.isSuccess() && mResult.data != null) {
            writeToDatabase(HtClient.get().getContext(), mResult.data);
            String unbindContact = mResult.data.getUnbindContact();
            // An empty or null value leaves any previously stored unbind preference untouched
            // rather than clearing it.
            if (!TextUtils.isEmpty(unbindContact)) {
                UCLogUtil.i("save unbindContact state:" + unbindContact);
                UCSPHelper.setUnbindContact(HtClient.get().getContext(), unbindContact);
            }
        }
    }

    @Override
    public void writeToDatabase(Context context, UserProfileInfo user) {
        // With no default account, the entity update and backup are skipped, but the avatar
        // download and preference removal below still run.
        NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
        String remoteUrl = user.getAvatarUrl();
        if (entity != null) {
            entity.accountName = user.getUserName();
            entity.ssoid = user.getSsoid();
            // An empty or missing masked mobile gives 1, marking the account as still needing a
            // binding; any non-empty value gives 0.
            entity.isNeed2Bind = TextUtils.isEmpty(user.getMaskedMobile()) ? 1 : 0;
            entity.boundMobile = user.getMaskedMobile();
            entity.boundEmail = user.getMaskedEmail();
            entity.country = user.getCountry();
            entity.isNameModified = user.getNameHasModified() ? 1 : 0;
            entity.avatar = remoteUrl;
            // An empty account name keeps the display name already stored instead of blanking it.
            if (!TextUtils.isEmpty(user.getAccountName())) {
                entity.showUserName = user.getAccountName();
            }
            NewDBHandlerHelper.updateAccountEntity(entity);
            DBBackUpAndRestorHelper.getInstance().backup();
        }

        if (!TextUtils.isEmpty(remoteUrl)) {
            UserProfileDownLoadHelper.checkAndDownloadAvatar(remoteUrl, null);
        }
        // Runs on every call, whether or not an account entity was found.
        AccountPrefUtil.removeAll(context);
    }

    public static class UserGuideInfoParam extends INetParam {
        private String userToken;

        private long timestamp;
        @NoSign
        private String sign;

        public UserGuideInfoParam(String userToken) {
            super();
            this.userToken = userToken;
            // The timestamp must be set before signing, because signWithAnnotation reads this
            // object's fields; assigning it later would sign a timestamp of 0.
            timestamp = System.currentTimeMillis();
            String paramString = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(paramString);
        }

        @Override
        protected int getOpID() {
            return 3000044;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }
}
