/*
 * Mirrors the message box's chosen setting message into the system message entry on Android Q and
 * later, and keeps the local store in step. insertMessageByQ builds a MessageEntry from a
 * MessageEntity and hands it to MessageEntryAgent. When that call returns normally it marks the
 * entity as the current setting message through usingSettingMessage, and it reports an exposure
 * statistic either way. deleteDirtyMessage clears entries under two provider-supplied package
 * names and then the stored setting marker. isSettingMessage recognises the marked entity by a
 * fixed value in its pBtn field.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;
import android.os.Build;

import com.android.settingslib.messageentry.MessageEntry;
import com.android.settingslib.messageentry.MessageEntryAgent;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

public class MessageBoxHelper {

    private static final String TAG = MessageBoxHelper.class.getSimpleName();

    /**
     * 显示优先级
     */
    public static final int DISPLAYORDER = 10000;

    /**
     * 快捷的Action
     */
    public static final String ENTRANCEACTION = "com.veldatia.action.activity.messagebox.ENTRANCE";

    /**
     * 快捷的Path
     */
    public static final String ENTRANCEPATH = "user_center";

    /**
     * 删除所有消息
     */
    public static void deleteAllMessageByQ(Context context, String packageName) {
        // Below Q nothing is removed and nothing is logged. Agent failures are logged and
        // swallowed so the caller carries on.
        if (Version.hasQ()) {
            UCLogUtil.d("deleteAllMessageByQ " + packageName);
            try {
                MessageEntryAgent.a(context, packageName);
            } catch (Exception e) {
                UCLogUtil.e("MessageEntryAgent.deleteMessage does not function");
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * 删除脏数据
     */
    public static void deleteDirtyMessage(Context context) {
        // On the main thread the work is posted to a worker thread and this method returns before
        // it runs. Otherwise both package deletions and the store clear run inline, in the same
        // order.
        if (BackgroundExecutor.isMainThread()) {
            BackgroundExecutor.runOnWorkThread(() -> {
                String ucPackage = UCCommonXor8Provider.getUCPackageName();
                deleteAllMessageByQ(context, ucPackage);
                deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameUcHtXor8());
                MessageItemManager.getInstance(context).clearSettingMessage();
            });
        } else {
            String ucPackage = UCCommonXor8Provider.getUCPackageName();
            deleteAllMessageByQ(context, ucPackage);
            deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameUcHtXor8());
            MessageItemManager.getInstance(context).clearSettingMessage();
        }

    }

    /**
     * 显示通知
     */
    public static void insertMessageByQ(MessageEntity msg, Context context, boolean printed) {
        if (Version.hasQ()) {
            MessageEntry.Builder builder = new MessageEntry.Builder(msg.tag,
                    context.getPackageName()).m(DISPLAYORDER).r(
                    ENTRANCEACTION).s(context.getPackageName()).n(
                    ENTRANCEPATH).q(printed);
            StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder();
            statBuilder.logTag("msgbox")
                    .eventId("msg_exposure")
                    .putInfo("type", "send")
                    .putInfo("msg_id", msg.messageBoxId)
                    .putInfo("reqpkg", msg.packageName)
                    .putInfo("region", UCDeviceInfoUtil.getCurRegion())
                    .putInfo("action", "push");
            // From Android R the title is passed to the builder as well as the text; earlier
            // releases get the message text only. The statistic records the text in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                UCLogUtil.i(TAG, "send title&message");
                builder.o(msg.title).t(msg.message);
                statBuilder.putInfo("text", msg.message);
            } else {
                UCLogUtil.i(TAG, "send title");
                builder.t(msg.message);
                statBuilder.putInfo("text", msg.message);
            }

            MessageEntry vendorMessage = builder.l();

            // The setting marker is applied only after the agent call returns normally. The
            // statistic is sent in finally with result_id set to either "success" or the exception
            // text, so each attempt on Q and later is reported once.
            try {
                MessageEntryAgent.e(context, vendorMessage);
                usingSettingMessage(msg, context);
                statBuilder.putInfo("result_id", "success");
            } catch (Exception e) {
                UCLogUtil.e("MessageEntryAgent.sendMessage does not function");
                UCLogUtil.e(e);
                statBuilder.putInfo("result_id", e.toString());
            } finally {
                statBuilder.statistics();
            }
        }
    }

    public static boolean isSettingMessage(MessageEntity msg) {
        // A null entity is never the setting message.
        return msg != null && "PBTN_DUMMY_DATA_EXTRACT".equals(msg.pBtn);
    }

    /**
     * Makes msg the single marked setting message. Any earlier marked entry is cleared first
     * unless msg already carries the marker. Then msg is stamped with the marker and status 1000
     * and written back. A null msg is ignored.
     */
    public static void usingSettingMessage(MessageEntity msg, Context context) {
        if (msg == null) {
            return;
        }
        if (!isSettingMessage(msg)) {
            MessageItemManager.getInstance(context).clearSettingMessage();
        }
        msg.pBtn = "PBTN_DUMMY_DATA_EXTRACT";
        msg.setStatus(1000);
        MessageItemManager.getInstance(context).update(msg);
    }

    /**
     * Same as the three-argument form with printed set to true.
     */
    public static void insertMessageByQ(MessageEntity msg, Context context) {
        insertMessageByQ(msg, context, true);
    }
}
