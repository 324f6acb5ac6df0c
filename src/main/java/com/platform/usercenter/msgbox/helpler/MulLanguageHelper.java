/*
 * Keeps the per-language message store and the local message table in step with the device
 * language. After each change it re-derives which local message is the setting message mirrored by
 * MessageBoxHelper. The public insert, update and delete calls first change the language rows for
 * a business type and package. Then matchLocalLanguage looks up the row for the current language
 * tag, and dealLocalLanguageStatus applies it to the local table. queryMulLanguage replays a whole
 * language after a switch and reconciles every existing local message against it.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.dao.MulLanguageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.msgbox.sources.LocalMsgBoxHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ultro.PublicContext;

import java.util.List;

/**
 * MsgBoxTransferEnity 顶层数据
 * MulLanguageEntity   多语言数据 类对应数据库表
 * MessageEntity       业务层类
 */
public final class MulLanguageHelper {
    private static final String TAG = MulLanguageHelper.class.getSimpleName();

    /**
     * These values select the local-table action in dealLocalLanguageStatus. Any other value
     * changes nothing but still re-evaluates the setting message.
     */
    private static final String MUL_INSERT = "mul_insert";
    private static final String MUL_UPDATE = "mul_update";
    private static final String MUL_DELETE = "mul_delete";


    public static int queryLocalSize(Context context){
        List<MessageEntity> messageEntityList = MessageItemManager.getInstance(context).queryAll();
        // -1 marks a null query result, as opposed to 0 for an empty table.
        if(messageEntityList!=null){
            return messageEntityList.size();
        }
        return -1;
    }

    /**
     * 删除multilanguage 中的指定item
     */
    public static boolean deleteMulLanguage(Context context, MessageEntity msg) {
        return deleteMulLanguage(context, MsgboxConvertHelper.transferMsgboxEntity(msg));
    }




    /**
     * 删除multilanguage 中的指定item，并同步本地消息
     */
    public static boolean deleteMulLanguage(Context context, MsgBoxTransferEnity msg) {
        // All language rows of this business type and package are removed first. When the
        // current-language lookup then finds nothing, the local message is deleted through the
        // no-row branch and false is returned.
        MulLanguageItemManager.getInstance(context).del(msg.businessType, msg.businessPackage);
        return matchLocalLanguage(context, msg.businessType, msg.businessPackage, MUL_DELETE);
    }

    /**
     * 删除只显示一次的消息
     */
    public static void deleteOnce(Context context) {
        UCLogUtil.d(TAG, "start_delOnceMessage");
        List<MessageEntity> messageEntityList = MessageItemManager.getInstance(BaseApp.mContext).queryByOnceMsgs();
        if (messageEntityList == null || messageEntityList.size() <= 0) {
            return;
        }
        // Each once-flagged message is removed from both stores in turn, and each removal
        // re-evaluates the setting message.
        for (MessageEntity messageEntity : messageEntityList) {
            deleteMulLanguage(context, MsgboxConvertHelper.transferMsgboxEntity(messageEntity));
        }
    }



    /**
     * 插入多语言数据，并同步本地消息
     */
    public static void insertMulLanguage(Context context, MsgBoxTransferEnity msgBoxTransferEnity) {
        // Rows are written only when the transfer object has at least one language, so a transfer
        // without resources changes nothing. The match result is not used.
        List<MulLanguageEntity> languageEntityList = MsgboxConvertHelper.transferMulLanguage(msgBoxTransferEnity);
        if (languageEntityList != null && languageEntityList.size() > 0) {
            for (MulLanguageEntity mulLanguageEntity : languageEntityList) {
                MulLanguageItemManager.getInstance(context).insert(mulLanguageEntity);
            }
            matchLocalLanguage(context, msgBoxTransferEnity.businessType, msgBoxTransferEnity.businessPackage, MUL_INSERT);
        }
    }

    /**
     * 按当前系统语言匹配MulLanguage中的数据，并处理本地消息
     */
    private static boolean matchLocalLanguage(Context context, String tag, String packageName, String updateSate) {
        // This probe holds only the keys and the device's current language tag. It serves for the
        // lookup and, when no row matches, as the entity to delete.
        MessageEntity msg = new MessageEntity();
        msg.tag = tag;
        msg.packageName = packageName;
        msg.languageTag = UCDeviceInfoUtil.getLanguageTag();

        return dealLocalLanguage(context, msg, updateSate);
    }

    /**
     * 处理MulLanguage 和 iMeesage 中一致的apktag packagename下语言区域一致的消息
     */
    private static boolean dealLocalLanguage(Context context, MessageEntity msg, String updateSate) {
        // Only the first matching row is used. When none exists, the local message is deleted and
        // false is returned whatever the delete reported.
        List<MulLanguageEntity> mulLanguageEntityList = MulLanguageItemManager.getInstance(context).queryByLanguageCode(msg.tag, msg.packageName, msg.languageTag);
        if (mulLanguageEntityList != null && mulLanguageEntityList.size() > 0) {
            return dealLocalLanguageStatus(context, MsgboxConvertHelper.transferMessageEntity(context, mulLanguageEntityList.get(0)), updateSate);
        } else {
            dealLocalLanguageStatus(context, msg, MUL_DELETE);
            return false;
        }
    }

    /**
     * Applies one change to the local table, then recomputes the setting message. The result
     * reports a delete or an update; an insert or an unknown state always returns false.
     */
    private static boolean dealLocalLanguageStatus(Context context, MessageEntity msg, String updateSate) {
        boolean updateSucc = false;
        if (MUL_DELETE.equals(updateSate)) {
            updateSucc = MessageItemManager.getInstance(context).del(msg);
        } else if (MUL_UPDATE.equals(updateSate)) {
            updateSucc = MessageItemManager.getInstance(context).update(msg);
        } else if (MUL_INSERT.equals(updateSate)) {
            MessageItemManager.getInstance(context).insert(msg);
        }

        // There are three outcomes. A computed message that is not yet marked replaces the
        // published one. An already-marked message is republished only when this update touched
        // the same tag and package, so edited texts reach the system entry. No message at all
        // clears the published entries.
        MessageEntity settingMsg = MessageItemManager.getInstance(context).computeSettingMessage();
        if (settingMsg != null && !MessageBoxHelper.isSettingMessage(settingMsg)) {
            MessageBoxHelper.deleteDirtyMessage(context);
            MessageBoxHelper.insertMessageByQ(settingMsg, context.getApplicationContext());
        } else {
            // Package names match when both are null or when they are equal; a null tag never
            // matches.
            if (settingMsg != null && MUL_UPDATE.equals(updateSate)
                    && msg.tag != null && msg.tag.equals(settingMsg.tag)
                    && ((msg.packageName == null && msg.packageName == settingMsg.packageName)
                    || (msg.packageName != null && msg.packageName.equals(settingMsg.packageName)))) {
                MessageBoxHelper.deleteDirtyMessage(context);
                MessageBoxHelper.insertMessageByQ(settingMsg, context.getApplicationContext());
            } else if (settingMsg == null) {
                MessageBoxHelper.deleteDirtyMessage(context);
            }
        }
        return updateSucc;
    }

    /**
     * 更新多语言数据，并同步本地消息
     */
    public static boolean updateMulLanguage(Context context, MsgBoxTransferEnity msgBoxTransferEnity) {
        // The transfer object is split as for an insert and is mutated the same way. Without
        // resources nothing is written and false is returned.
        List<MulLanguageEntity> languageEntityList = MsgboxConvertHelper.transferMulLanguage(msgBoxTransferEnity);

        if (languageEntityList != null && languageEntityList.size() > 0) {
            for (MulLanguageEntity mulLanguageEntity : languageEntityList) {
                MulLanguageItemManager.getInstance(context).update(mulLanguageEntity);
            }
            return matchLocalLanguage(context, msgBoxTransferEnity.businessType, msgBoxTransferEnity.businessPackage, MUL_UPDATE);
        }
        return false;
    }

    /**
     * 从MulLanguage中查询出指定语言的消息，并同步更新本地消息
     */
    public static void queryMulLanguage(Context context, String languageTag) {
        // 获取数据库中的数据
        List<MulLanguageEntity> languageEntityList = MulLanguageItemManager.getInstance(context).queryByLanguageCode(languageTag);
        // Rows for languageTag across all business types are inserted into the local table first,
        // and each insert re-evaluates the setting message.
        if (languageEntityList != null && languageEntityList.size() > 0) {
            for (MulLanguageEntity LanguageData : languageEntityList) {
                dealLocalLanguageStatus(context, MsgboxConvertHelper.transferMessageEntity(context, LanguageData), MUL_INSERT);
            }
        }

        // 已存数据进行对比更新
        List<MessageEntity> messageEntityList = MessageItemManager.getInstance(context).queryAll();
        // In the second pass every local message, including those just inserted, is checked
        // against the same language.
        if (messageEntityList != null && messageEntityList.size() > 0) {
            for (MessageEntity messageEntity : messageEntityList) {
                queryLocalLanguage(context, messageEntity, languageTag);
            }
        }
    }

    /**
     * 查询本地多语言中有无已有数据，有则更新已有数据状态，无则删除当前消息并写回多语言库
     */
    private static void queryLocalLanguage(Context context, MessageEntity messageEntity, String languageTag) {
        // With a row in this language, the local message is updated from it. Without one, the
        // local message is deleted and its own texts are saved back as a language row under its
        // existing languageTag.
        List<MulLanguageEntity> languageEntityList = MulLanguageItemManager.getInstance(context).queryByLanguageCode(messageEntity.tag, messageEntity.packageName, languageTag);
        if (languageEntityList != null && languageEntityList.size() > 0) {
            dealLocalLanguageStatus(context, MsgboxConvertHelper.transferMessageEntity(context, languageEntityList.get(0)), MUL_UPDATE);
        } else {
            dealLocalLanguageStatus(context, messageEntity, MUL_DELETE);
            List<MulLanguageEntity> languageEntityList2 = MsgboxConvertHelper.transferMulLanguage(MsgboxConvertHelper.transferMsgboxEntity(messageEntity));
            if (languageEntityList2 != null && languageEntityList2.size() > 0) {
                MulLanguageItemManager.getInstance(context).insert(languageEntityList2.get(0));
            }

            // When the message has package PublicContext.USERCENTRT_PKG_NAGE and tag
            // LOCAL_NOLOGIN_INVITE, it is not left deleted. A replacement is inserted through
            // LocalMsgBoxHelper with sIsFromBootGuide set.
            if (PublicContext.USERCENTRT_PKG_NAGE.equals(messageEntity.packageName) && "LOCAL_NOLOGIN_INVITE".equals(messageEntity.tag)) {
                // 重新插入一条本地未登录邀请消息
                MessageBoxData data = new MessageBoxData();
                data.sIsFromBootGuide = true;
                LocalMsgBoxHelper.insertLocalMsg(context, data);
            }
        }
    }
}
