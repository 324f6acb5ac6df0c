/*
 * Decides whether to insert a locally built invite for users without an account, then builds and
 * inserts it. startInsertMsgboxTask runs only for the primary user; it sets both boot-guide flags
 * and applies three gates in order: the execution-time window, having no account, and not already
 * triggered today. updateWhiteList inserts at once when the startup tip dialog is pending.
 * Otherwise it fetches the whitelist and inserts when the fetch fails or when a matching invite
 * entry passes the country check. insertLocalMsg builds the entity with localized strings, one
 * link and one i18n resource, then hands it to MessageBoxData.insertByVersion.
 */
package com.platform.usercenter.msgbox.sources;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.ultro.PublicContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 本地未登录消息插入工具
 */
public class LocalMsgBoxHelper {

    private static final String TAG = "LocalMsgBoxHelper";
    /* * 12小时内的interval * */
    private static final long TIME_THRESHOLD = 12 * DateUtils.HOUR_IN_MILLIS;

    /**
     * Apart from the boot-guide bypass, the stored value is the next allowed run time, set to the
     * current time plus a random offset below 12 hours. If now is before it, the method returns
     * false and leaves it unchanged. Otherwise it stores a new next time and returns true when at
     * most 1200 hours have passed. For example, with 10:00 stored and 13:00 now, it stores 13:00
     * plus the offset and returns true.
     */
    private static boolean checkExecuteTimeEnable(Context context) {
        //如果是启动引导过来的插入未登录消息的判定，那么就不限制记录时间
        if(MessageBoxService.sIsFromBootGuide) {
            return true;
        }
        //每次在time_threshold内计算随机数作为下次执行时间的偏移
        long lastTime = UCSPHelper.getMessageServiceExecuteTime(context.getApplicationContext());
        long currentTime = System.currentTimeMillis();
        //如果当前时间小于已经存在的时间，那么直接返回
        long interval = currentTime - lastTime;
        if(interval < 0) {
            return false;
        }
        Random random = new Random();
        // The 12-hour threshold is 43,200,000 ms, which fits in an int, so the cast keeps the
        // value.
        int rand = random.nextInt((int) TIME_THRESHOLD);
        UCSPHelper.setMessageServiceExecuteTime(context.getApplicationContext(), currentTime + rand);
        UCLogUtil.d("jobScheduler onStartJob" + currentTime + "\n" + rand);
        return interval <= 100 * TIME_THRESHOLD;
    }

    /**
     * In the sIsExp environment, nothing is inserted unless the cloud package is installed, and
     * the _exp strings are used. Any exception is caught and printed.
     */
    public static void insertLocalMsg(Context context, MessageBoxData messageBoxData) {
        UCLogUtil.e("insertLocalMsg ============== ");
        try {
            MsgBoxTransferEnity entity = new MsgBoxTransferEnity();
            entity.cancelable = true;
            entity.businessPackage = PublicContext.USERCENTRT_PKG_NAGE;
            entity.businessType = MessageBoxService.LOCAL_NOLOGIN_INVITE;
            entity.createTime = System.currentTimeMillis();
            if (UCRuntimeEnvironment.sIsExp) {
                if (!ApkInfoHelper.hasAPK(BaseApp.mContext, UCHeyTapConstantProvider.getCloudPackage())) {
                    return;
                } else {
                    entity.content = context.getString(R.string.uc_message_box_content_exp);
                    entity.title = context.getString(R.string.uc_message_box_title_exp);
                }
            } else {
                entity.content = context.getString(R.string.uc_message_box_content);
                entity.title = context.getString(R.string.uc_message_box_title);
            }

            entity.rightButtonName = context.getString(R.string.uc_message_box_button);
            // The action comes from UCHeyTapConstantProvider when isGreen is true; otherwise a
            // fixed action string is used.
            String action = UCHeyTapConstantProvider.isGreen() ? UCHeyTapConstantProvider.getAtionFirstin() : "com.veldatia.action.activity.firstin";
            List<LinkDataAccount.LinkDetail> linkDetailList = new ArrayList<>();
            LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
            // The link is an Android intent URI carrying the action, this app's package and one
            // string extra.
            linkDetail.linkUrl = "intent:#Intent;action=" + action
                    + ";package=" + PublicContext.USERCENTRT_PKG_NAGE
                    + ";S.extra_action_appinfo_key={\"appCode\":\"0\",\"appVersion\":890,\"packageName\":\"localMsgBox\",\"secreKey\":\"\"};end";
            linkDetailList.add(linkDetail);
            entity.linkDetails = linkDetailList;
            // A single i18n resource for the device's current language tag copies the entity's
            // texts; leftButtonName is copied as the entity holds it, since this method does not
            // set it.
            List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> i18nResources = new ArrayList<>();
            MsgBoxTransferEnity.MsgBoxMulResourceEntity i18nEntity = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
            i18nEntity.title = entity.title;
            i18nEntity.languageTag = UCDeviceInfoUtil.getLanguageTag();
            i18nEntity.content = entity.content;
            i18nEntity.leftButtonName = entity.leftButtonName;
            i18nEntity.rightButtonName = entity.rightButtonName;
            i18nResources.add(i18nEntity);
            entity.i18nResources = i18nResources;

            if (messageBoxData != null) {
                // Version 0 with immediate true lets a non-whitelisted invite wait for a whitelist
                // fetch; the result string is only logged.
                String result = messageBoxData.insertByVersion(context, new Gson().toJson(entity), 0, true);
                UCLogUtil.e("insert msg box result = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The time check runs first and stores a new next-run time whenever it passes, even when a
     * later gate then returns. This method reads the last trigger time but does not write it.
     */
    private static void insertMessageBoxIfNeeded(Context context, MessageBoxData messageBoxData) {
        if (!checkExecuteTimeEnable(context)) {
            return;
        }

        if (UcAccountApiProvider.getAccountBaseProvider().checkHasAccount()) {
            return;
        }

        if (DateUtils.isToday(UCSPHelper.getLastTriggerTime(BaseApp.mContext))) {
            UCLogUtil.e("local message box already triggered");
            return;
        }
        updateWhiteList(context, messageBoxData);
    }


    /**
     * A new MessageBoxData is built per call. The instance flag is read by inWhiteList, and the
     * static flag by checkExecuteTimeEnable; the static flag keeps its value until the next call.
     */
    public static void startInsertMsgboxTask(Context context, boolean isFromBootGuide) {
        //如果不是主用户，返回
        if (!MultiUserUtil.isPrimaryUser(context)) {
            return;
        }
        MessageBoxData messageBoxData = new MessageBoxData();
        messageBoxData.sIsFromBootGuide = isFromBootGuide;
        MessageBoxService.sIsFromBootGuide = isFromBootGuide;
        insertMessageBoxIfNeeded(context, messageBoxData);
    }

    /**
     * request Message whitelist
     */
    private static void updateWhiteList(final Context context, MessageBoxData messageBoxData) {
        UCLogUtil.d(TAG, "updateWhiteList");
        if (!UCSPHelper.shouldShowStartupTipDialog(context)) {
            MsgBoxViewModel messageViewModel = new MsgBoxViewModel();
            boolean ctaChecked = true;
            UCLogUtil.d(TAG, "cta on msgbox " + ctaChecked);
            // 记录cta同意
            NearMeStatistics.setCtaCheckPass(context.getApplicationContext() /* application */, true);
            NearMeStatistics.setCtaCheckPass(context /* context child */, true);
            // An error status still inserts the invite as a local fallback; any other non-success
            // emission just returns.
            messageViewModel.updateWhiteList().observeForever(resource -> {
                if (!Resource.isSuccessed(resource.status) || resource.data == null) {
                    if (Resource.isError(resource.status)) {
                        UCLogUtil.i("updateWhiteList error");
                        insertLocalMsg(context, messageBoxData);
                    }
                    return;
                } else {
                    UCLogUtil.i("updateWhiteList success");
                }

                List<MessageWhiteListBean.WhiteListResult.WhiteListItem> items =
                        ((MessageWhiteListBean.WhiteListResult) resource.data).businessConfigList;
                // Only LOCAL_NOLOGIN_INVITE items are considered. The flag named
                // isCountriesUnSupport turns false only when the item has a non-empty country list
                // without the current region; for example, countries [X, Y] with region Z skips
                // the item, while an empty list keeps it true.
                for (MessageWhiteListBean.WhiteListResult.WhiteListItem item:items) {
                    if (!TextUtils.equals(MessageBoxService.LOCAL_NOLOGIN_INVITE, item.businessType)) {
                        UCLogUtil.i("no local nologin invite continue");
                        continue;
                    }
                    boolean isCountriesUnSupport = true;
                    if (!Lists.isNullOrEmpty(item.countries) && !item.countries.contains(UCDeviceInfoUtil.getCurRegion())) {
                        isCountriesUnSupport = false;
                    }
                    UCLogUtil.i("no local nologin invite isCountriesUnSupport = " + isCountriesUnSupport);
                    // The package must equal this app's package. Insertion happens at most once,
                    // at the first passing item; if no item passes, nothing is inserted.
                    if (TextUtils.equals(PublicContext.USERCENTRT_PKG_NAGE, item.businessPackage)
                            && TextUtils.equals(MessageBoxService.LOCAL_NOLOGIN_INVITE, item.businessType)
                            && isCountriesUnSupport) {
                        insertLocalMsg(context, messageBoxData);
                        return;
                    }
                }
            });
        } else {
            UCLogUtil.d(TAG, "cta on msgbox false");
            insertLocalMsg(context, messageBoxData);
        }
    }
}
