/*
 * Loads the user's avatar through Glide, keeps a local copy of it, and reports the outcome through
 * ILoadAvatarCallback. getUserProfile sends a UserGuideInfoProtocol request, whose parsing also
 * updates the account database, and passes the returned avatar URL to checkAndDownloadAvatar. When
 * a bitmap is ready, that method broadcasts it as Base64 and writes it to a path derived from the
 * URL unless that file already exists. It then returns either the path or, where Version.hasR()
 * holds, a content URI string. buildProfileEntity turns a stored account into profile JSON.
 */
package com.platform.usercenter.user.settings.parser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.load.engine.GlideException;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.db.UserProfileInfo;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.io.IOException;

/**
 * 用户账号信息头像下载保存帮助类
 */

public class UserProfileDownLoadHelper {
    private static final String TAG = "UserProfileDownLoadHelper";

    public interface ILoadUserProfileCallback {

        void onProfileLoadSuccess(String result);

        void onProfileLoadFail(int errorReason);
    }

    public interface ILoadAvatarCallback {
        void onAvatarLoadSuccess(String avatarLocalPath);

        void onAvatarLoadFail(int reason);
    }


    /**
     * The callback may be null. Network failures reach it through onFail with the network's own
     * error code, while avatar-stage failures later use reason 3.
     */
    public static void getUserProfile(final int opId, String userToken, final ILoadAvatarCallback callback) {
        INetResult<CommonResponse<UserProfileInfo>> listener = new INetResult<CommonResponse<UserProfileInfo>>() {
            @Override
            public void onSuccess(
                    CommonResponse<UserProfileInfo> baseProtocolCommonResponse) {
                if (baseProtocolCommonResponse != null && baseProtocolCommonResponse.isSuccess()) {
                    String url = baseProtocolCommonResponse.data.getAvatarUrl();
                    checkAndDownloadAvatar(url, callback);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (callback != null) {
                    callback.onAvatarLoadFail(errorCode);
                }
            }
        };
        UserGuideInfoProtocol mUserGuideInfoProtocol = new UserGuideInfoProtocol();
        mUserGuideInfoProtocol.sendRequestByJson(opId, new UserGuideInfoProtocol.UserGuideInfoParam(userToken), listener);
    }


    public static void checkAndDownloadAvatar(String url, final ILoadAvatarCallback callback) {
        // Start time used only to log how long the bitmap took to arrive.
        final long s = System.currentTimeMillis();
        Context context = HtClient.get().getContext();
        GlideManager.getInstance().loadLister(context, url, new GlideCallback() {
            // When Version.hasR() is true, the file path is turned into a content URI and read
            // access is granted to the settings package. Otherwise the raw path is returned
            // unchanged.
            private String getUriString(String localUri) {
                String result = localUri;
                if (Version.hasR()) {
                    Uri uri = RallyPath.photoPathConvertUri(BaseApp.mContext, localUri);
                    result = uri.toString();
                    BaseApp.mContext.grantUriPermission("com.android.settings", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                return result;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap) {
                UCLogUtil.e("onResourceReady = " + (System.currentTimeMillis() - s));
                // A recycled bitmap can no longer be read, so it is treated like a null one and
                // reported as reason 3.
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        // Broadcast errors are caught on their own, so a failure here still lets
                        // the file be saved and the callback run.
                        String base64Data = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT);
                        SendBroadCastHelper.sendChangeAvatarBroadcast(HtClient.get().getContext(), 1,
                                "com.android.systemui", base64Data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String localUri;
                    try {
                        // The cache path is derived from the URL, so an empty URL yields null and
                        // is reported as a failure before anything is written.
                        localUri = getCacheUriByUrl(url);
                        if (TextUtils.isEmpty(localUri)) {
                            if (callback != null) {
                                callback.onAvatarLoadFail(3);
                            }
                            return false;
                        }
                        UCLogUtil.d(TAG, "localUri:" + localUri);
                        // An existing cached file for the same URL is reused as is; the new bitmap
                        // is only written when no file is there yet.
                        if (FileUtils.isFileExists(localUri)) {
                            localUri = getUriString(localUri);
                            UCLogUtil.d("avatar file exist" + localUri);
                            if (callback != null) {
                                callback.onAvatarLoadSuccess(localUri);
                            }
                        } else {
                            // The target file is created first so that saving the bitmap has a
                            // destination.
                            FileUtils.makeSureFileExist(localUri);
                            FileUtils.saveFile(bitmap, localUri, 100);
                            localUri = getUriString(localUri);
                            UCLogUtil.d("save avatar file " + localUri);
                            if (callback != null) {
                                callback.onAvatarLoadSuccess(localUri);
                            }
                        }
                    } catch (IOException e) {
                        // An IOException is reported as a failed load, with reason 3.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onAvatarLoadFail(3);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onAvatarLoadFail(3);
                    }
                }

                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e) {
                if (callback != null) {
                    // Every Glide load failure maps to reason 3, the same code used for a missing
                    // path or a write error.
                    callback.onAvatarLoadFail(3);
                }
                return false;
            }
        });
    }

    public static String getCacheUriByUrl(String url) {
        // A null or empty URL returns null, which checkAndDownloadAvatar treats as a failure.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return RallyPath.getPhotoCachePath(BaseApp.mContext, url);
    }


    /**
     * Convenience overload that leaves the real name null.
     */
    public static String buildProfileEntity(String avatarUrl, DBAccountEntity user) {
        return buildProfileEntity(avatarUrl, null, user);
    }

    public static String buildProfileEntity(String avatarUrl, String realName, DBAccountEntity user) {

        // A null account gives a null string instead of JSON.
        if (user == null) {
            UCLogUtil.i("buildProfileEntity empty = entity == null");
            return null;
        }

        // Only the ssoid, names, avatar URL and masked contacts are copied; other account fields
        // are left out of the JSON.
        String ssoid = user.ssoid;
        UserProfileInfo profileEntity = new UserProfileInfo(ssoid);
        profileEntity.setRealName(realName);
        profileEntity.setUserName(user.accountName);
        profileEntity.setAccountName(user.showUserName);
        profileEntity.setAvatarUrl(avatarUrl);
        profileEntity.setMaskedMobile(user.boundMobile);
        profileEntity.setMaskedEmail(user.boundEmail);
        return JsonUtils.toJson(profileEntity);
    }

}
