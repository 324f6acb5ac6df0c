/*
 * Handles JSON-encoded message-box requests to insert, update and delete messages, and admits
 * inserts only when the message matches a whitelist of package and type pairs and stays under a
 * stored-message limit. Each public method parses the JSON into a MsgBoxTransferEnity with Gson
 * and refreshes the whitelist fields through initWhiteList, which uses the cached copy first and
 * the network otherwise. It then changes the local store through MulLanguageHelper and returns the
 * JSON string built by generateResult. The fields mMaxCount, mCacheVersion and mWhiteListItems are
 * shared state, written by initWhiteList and by the waitUpdate callback. A non-whitelisted insert
 * may start waitUpdate, which fetches the list, stores it and retries once. update falls back to
 * insertByVersion when the stored message is not found.
 */
package com.platform.usercenter.msgbox.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxData {
    /**
     * Business type of the locally built invite for users who are not logged in; inWhiteList
     * admits it without a whitelist match when sIsFromBootGuide is set.
     */
    public static final String LOCAL_NOLOGIN_INVITE = "LOCAL_NOLOGIN_INVITE";
    /**
     * Maximum number of push messages
     */
    private int mMaxCount = 4;
    /**
     * Broadcast by generateResult after every successful operation.
     */
    public static final String ACTION_NOTIFY_SETTINGS = "uc.action.messagebox.DATA_CHANGED";
    /**
     * Version of the whitelist last loaded from cache or network, 0 until one is loaded;
     * insertByVersion compares the caller's version against it to decide whether refetching could
     * help.
     */
    private int mCacheVersion;
    /**
     * whiteList
     */
    private List<MessageWhiteListBean.WhiteListResult.WhiteListItem> mWhiteListItems;
    /**
     * Set per instance by LocalMsgBoxHelper.startInsertMsgboxTask; read only by inWhiteList.
     */
    public boolean sIsFromBootGuide = false;

    /**
     * Builds the result string for callers: success true alone, or success false with msg, e.g.
     * msg "entity is empty". A JSONException from put is only printed, so a string is still
     * returned.
     */
    private synchronized String generateResult(Context context, boolean success, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("success", success);
            if (!success) {
                object.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only successful operations broadcast ACTION_NOTIFY_SETTINGS, so listeners react to real
        // changes.
        if (success) {
            Intent intent = new Intent(ACTION_NOTIFY_SETTINGS);
            BroadcastHelper.sendBroadcast(context, intent);
        }
        return object.toString();
    }

    /**
     * 无本地缓存时，使用msgViewModel从网络获取白名单
     */
    private MsgBoxViewModel mMessageViewModel;

    /**
     * One view model per instance, reused by waitUpdate and initWhiteList for network whitelist
     * requests.
     */
    public MessageBoxData() {
        mMessageViewModel = new MsgBoxViewModel();
    }

    /**
     * request Message whitelist
     */
    private void waitUpdate(final Context context, MsgBoxTransferEnity entity) {
        //toggle可用，则联网请求配置信息，待回调成功后再判断是否可以插入
        if (!UCSPHelper.shouldShowStartupTipDialog(BaseApp.mContext)) {
            // The observer stays registered and skips any emission whose status is not a success
            // or that carries no data.
            mMessageViewModel.updateWhiteList().observeForever(resource -> {
                if (!Resource.isSuccessed(resource.status) || resource.data == null) {
                    return;
                }
                // Persists the fetched list under key_message_white_list, then overwrites the
                // three whitelist fields so that the retry below sees the fresh list.
                MessageWhiteListBean.WhiteListResult whiteListResult =
                        (MessageWhiteListBean.WhiteListResult) resource.data;
                // 存入storage
                SPreferenceCommonHelper.setString(context,
                        "key_message_white_list", JsonUtils.toJson(whiteListResult));

                // 刷新用来实际判断的字段
                mMaxCount = whiteListResult.maxMessageNum;
                mCacheVersion = whiteListResult.version;
                mWhiteListItems = whiteListResult.businessConfigList;

                //重新在判断一次,并且这里再次紧接着调用可以走重新判定是否在配置表中
                try {
                    UCLogUtil.d("update config finish and insert");
                    // The retry passes immediate=false, so if the entity is still not whitelisted
                    // insertByVersion returns a failure instead of calling waitUpdate again. The
                    // entity is serialized again because insertByVersion takes JSON; exceptions
                    // are only printed.
                    insertByVersion(context, JsonUtils.toJson(entity), mCacheVersion, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * Returns a failure for empty input; otherwise refreshes the whitelist, parses the entity,
     * deletes it through MulLanguageHelper, logs a statistics event and reports the outcome.
     */
    public String delete(Context context, String jsonEntity) {
        if (TextUtils.isEmpty(jsonEntity)) {
            return generateResult(context, false, "entity is empty");
        } else {
            initWhiteList(context.getApplicationContext());
            MsgBoxTransferEnity entity = new Gson().fromJson(jsonEntity, MsgBoxTransferEnity.class);
            // Older callers send "tag" and "packageName" instead of businessType and
            // businessPackage, so these are read from a map. Because of the + "" concatenation, a
            // missing key becomes the string "null", not null.
            if (entity.businessType == null) {
                // 升级兼容低版本
                HashMap hashMap = new Gson().fromJson(jsonEntity, HashMap.class);
                entity.businessType = hashMap.get("tag") + "";
                entity.businessPackage = hashMap.get("packageName") + "";
            }
            boolean result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = MulLanguageHelper.deleteMulLanguage(context, entity);
            } else {
                result = MulLanguageHelper.deleteMulLanguage(context, entity);
            }

            // The delete event is logged whether or not the delete succeeded, with the requesting
            // package and businessType as the message id.
            new StatisticsHelper.StatBuilder().logTag("103")
                    .eventId("103004")
                    .putInfo(StatisticsHelper.K_REQPKG, StatisticsHelper.getReqPkgName())
                    .putInfo(StatisticsHelper.K_MSG_ID, entity.businessType)
                    .statistics();

            UCLogUtil.d("delete statistics 103004");
            // Only a successful delete posts MsgBoxUpdateEvent; a failure returns "del failed"
            // with no broadcast.
            if (result) {
                EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
                return generateResult(context, true, "");
            } else {
                return generateResult(context, false, "del failed");
            }

        }
    }

    /**
     * 判断属于白名单
     *
     * @param entity entity
     * @return boolean
     */
    protected synchronized boolean inWhiteList(MsgBoxTransferEnity entity) {
        boolean result = false;

        if (mWhiteListItems != null) {
            for (MessageWhiteListBean.WhiteListResult.WhiteListItem item : mWhiteListItems) {
                if (item == null) {
                    continue;
                }
                if (item.businessPackage.contains(entity.businessPackage)
                        && item.businessType.equals(entity.businessType)) {
                    entity.priority = item.priority;
                    result = true;
                    break;
                }
            }
        }
        // 如果经过whiteList筛选还为false
        // 且为开机引导＋NoLoginInvite,则保证消息可以被插入待开机引导完成注册后检测
        if (!result && sIsFromBootGuide && LOCAL_NOLOGIN_INVITE.equals(entity.businessType)) {
            result = true;
        }
        return result;
    }

    /**
     * 初始化白名单,优先使用缓存,次选使用网络
     *
     * @param context 上下文
     */
    protected synchronized void initWhiteList(Context context) {
        MessageWhiteListBean.WhiteListResult result =
                MsgBoxViewModel.loadFromCache(context.getApplicationContext());
        if (result != null) {
            mMaxCount = result.maxMessageNum;
            mCacheVersion = result.version;
            mWhiteListItems = result.businessConfigList;
        } else {
            if (!UCSPHelper.shouldShowStartupTipDialog(context)) {
                // 无缓存时使用网络加载白名单
                BackgroundExecutor.runOnUiThread(() -> mMessageViewModel.updateWhiteList());
            }
        }
    }


    /**
     * The version argument is the caller's known whitelist version (0 means none), and immediate
     * allows a refetch through waitUpdate. disposeMsg and the statistics builder run for every
     * parsed entity, before any decision.
     */
    public String insertByVersion(Context context, String jsonEntity, int version, boolean immediate) {
        if (TextUtils.isEmpty(jsonEntity)) {
            return generateResult(context, false, "entity is empty");
        } else {
            MsgBoxTransferEnity entity = new Gson().fromJson(jsonEntity, MsgBoxTransferEnity.class);
            if (entity == null) {
                return generateResult(context, false, "entity is empty");
            } else {
                //更新白名单缓存
                initWhiteList(context.getApplicationContext());
                //判断是否在白名单
                boolean isInwhiteList = inWhiteList(entity);

                StatisticsHelper.StatBuilder builder = new StatisticsHelper.StatBuilder()
                        .logTag("103").eventId("103002")
                        .putInfo(StatisticsHelper.K_REQPKG, StatisticsHelper.getReqPkgName())
                        .putInfo(StatisticsHelper.K_MSG_ID, entity.businessType);

                MessageBoxStatistic.disposeMsg(entity.messageBoxId, entity.businessPackage, entity.title, true);

                UCLogUtil.d("inWhiteList = "
                        + isInwhiteList
                        + " , tag is :"
                        + entity.businessType
                        + " , pkg is : "
                        + entity.businessPackage
                );
                // A curNum of -1 is treated as unknown and allowed. For example, with mMaxCount 4
                // and curNum 4, priority 1 is rejected, but priority 0 is inserted anyway, since
                // priority 0 bypasses the limit.
                if (isInwhiteList) {
                    // 获取当前数据库中已经插入的消息总数
                    int curNum = MulLanguageHelper.queryLocalSize(context);
                    // 判断是否超过最大条数(networkResult.maxMessageNum条)
                    if ((curNum == -1 || curNum < mMaxCount) || (entity.priority == 0)) {
                        MulLanguageHelper.insertMulLanguage(context, entity);

                        builder
                                .putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS)
                                .putInfo(StatisticsHelper.K_MSG,
                                        "success insert message " +
                                                entity.businessType + ", pkg= " +
                                                entity.businessPackage + " , title =" + entity.title)
                                .statistics();

                        UCLogUtil.d("insert success ,  , tag is :"
                                + entity.businessType
                                + " , pkg is : "
                                + entity.businessPackage);
                        return generateResult(context, true, "");
                    } else {
                        builder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_REASON, "exceeded limit")
                                .putInfo(StatisticsHelper.K_MSG,
                                        "fail insert message exceeded limit : " +
                                                entity.businessType + ", pkg= " + entity.businessPackage +
                                                " , title =" + entity.title)
                                .statistics();
                        // A rejected over-limit insert still posts MsgBoxUpdateEvent but sends no
                        // broadcast, because the result is a failure.
                        EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
                        return generateResult(context, false, "exceeded limit");
                    }
                } else {
                    //只有在白名单版本可能更新并且允许立即拉取的前提下，才进waitUpdate
                    if ((version > 0 && version <= mCacheVersion) || !immediate) {
                        //不在白名单，并且版本号是最新的，那么统计统计，返回false
                        builder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_REASON, "message is not recorded in whitelist")
                                .putInfo(StatisticsHelper.K_MSG,
                                        "fail insert message not in white list : " + entity.businessType +
                                                ", pkg= " + entity.businessPackage +
                                                " , title =" + entity.title)
                                .statistics();
                        UCLogUtil.d("fail insert message not in white list  , tag is :"
                                + entity.businessType
                                + " , pkg is : "
                                + entity.businessPackage);
                        return generateResult(context, false, "message is not recorded in whitelist");
                    }

                    //不在白名单，并且版本号不是最新的，下面会请求白名单，重新判断
                    UCLogUtil.d("waitUpdate config tag is :"
                            + entity.businessType
                            + " , pkg is : "
                            + entity.businessPackage);
                    // The caller gets the "waiting" failure right away; the real insert result
                    // comes later in the waitUpdate callback and is never returned to this caller.
                    // When the startup tip dialog is pending, waitUpdate does nothing.
                    waitUpdate(context, entity);
                    return generateResult(context, false, "waiting for config update and insert");
                }
            }
        }
    }

    /**
     * 通过消息来更新本地数据
     */
    public String update(Context context, String jsonEntity) {
        if (TextUtils.isEmpty(jsonEntity)) {
            return generateResult(context, false, "entity is empty");
        } else {
            //更新白名单缓存
            initWhiteList(context.getApplicationContext());
            MsgBoxTransferEnity entity = new Gson().fromJson(jsonEntity,
                    MsgBoxTransferEnity.class);
            MessageBoxStatistic.disposeMsg(entity.messageBoxId, entity.businessPackage, entity.title, true);
            boolean updateResult = MulLanguageHelper.updateMulLanguage(context, entity);
            UCLogUtil.d("update statistics " + updateResult);
            if (updateResult) {
                EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
                return generateResult(context, true, "");
            } else { // 表示本地数据库不存在此消息
                return insertByVersion(context, jsonEntity, 0, true);
            }
        }
    }
}
