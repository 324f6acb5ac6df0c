/*
 * Converts message-box data between three shapes: the server transfer object, the per-language
 * database row and the business entity. transferMulLanguage splits one transfer object into one
 * row per language, each carrying the transfer object serialized as JSON. transferMessageEntity
 * parses such a row back into a MessageEntity and resolves its link. transferMsgboxEntity rebuilds
 * a single-language transfer object from an entity so that it can be split again.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MsgBoxTransferEnity 顶层数据
 * MulLanguageEntity   多语言数据 类对应数据库表
 * MessageEntity       业务层类
 * <p>
 * MsgBoxTransferEnity ->  transferMulLanguage -> List<MulLanguageEntity>
 * MulLanguageEntity  ->  transferMessageEntity  -> MessageEntity
 * MessageEntity  ->  transferMsgboxEntity  -> MsgBoxTransferEnity
 */
public final class MsgboxConvertHelper {
    private static final String TAG = MsgboxConvertHelper.class.getSimpleName();

    /**
     * Any exception, including one raised by an unreadable row, is caught and logged, so the
     * caller always gets a non-null entity. Fields assigned before the failure stay set and the
     * rest keep their defaults.
     */
    public static MessageEntity transferMessageEntity(Context context, MulLanguageEntity languageEntity) {
        MessageEntity ms = new MessageEntity();
        try {
            MsgBoxTransferEnity msg = JsonUtils.stringToClass(languageEntity.mulLanguage, MsgBoxTransferEnity.class);
            ms.tag = msg.businessType;
            ms.packageName = msg.businessPackage;
            ms.title = msg.title;
            ms.message = msg.content;
            ms.pBtn = msg.rightButtonName;
            ms.ignoreBtn = msg.leftButtonName;
            // A zero creation time in the JSON is replaced by the current time, so a zero
            // timestamp never reaches the entity.
            ms.createTime = msg.createTime == 0 ? System.currentTimeMillis() : msg.createTime;
            ms.cancelable = msg.cancelable;
            ms.once = msg.once;
            ms.strategy = msg.strategy;
            ms.messageBoxId = msg.messageBoxId;
            ms.priority = msg.priority;
            // The language comes from the row's languageCode column, not from the JSON payload.
            ms.languageTag = languageEntity.languageCode;
            LinkDataAccount routeAccount = new LinkDataAccount();
            routeAccount.linkDetail = msg.linkDetails;
            // Link fields are copied from the resolved LinkInfo; when resolution returns null they
            // stay unset.
            LinkInfo linkDataDetail = LinkInfoHelp.getLinkInfoFromAccount(context, routeAccount);
            if (linkDataDetail != null) {
                ms.linkPackageName = linkDataDetail.packageName;
                ms.pOperate = linkDataDetail.linkUrl;
                ms.linkType = linkDataDetail.linkType;
                ms.appVersion = linkDataDetail.appVersion;
                ms.osVersion = linkDataDetail.osVersion;
            }
            UCLogUtil.d(TAG, "MulLanguageEntity transfer MessageEntity success");
        } catch (Exception e) {
            UCLogUtil.d(TAG, "MulLanguageEntity transfer MessageEntity fail");
        }
        return ms;
    }

    /**
     * Returns null for a null entity. Otherwise the result always has exactly one link detail and
     * one i18n resource, both built from the entity's own texts and language.
     */
    public static MsgBoxTransferEnity transferMsgboxEntity(MessageEntity msg) {
        if (msg == null) {
            return null;
        }
        MsgBoxTransferEnity msgboxTransferEnity = new MsgBoxTransferEnity();
        msgboxTransferEnity.businessType = msg.tag;
        msgboxTransferEnity.businessPackage = msg.packageName;
        msgboxTransferEnity.title = msg.title;
        msgboxTransferEnity.content = msg.message;
        msgboxTransferEnity.rightButtonName = msg.pBtn;
        msgboxTransferEnity.leftButtonName = msg.ignoreBtn;
        msgboxTransferEnity.createTime = msg.createTime;
        msgboxTransferEnity.cancelable = msg.cancelable;
        msgboxTransferEnity.once = msg.once;
        msgboxTransferEnity.strategy = msg.strategy;
        msgboxTransferEnity.messageBoxId = msg.messageBoxId;
        msgboxTransferEnity.priority = msg.priority;
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkUrl = msg.pOperate;
        linkDetail.appVersion = msg.appVersion;
        linkDetail.linkType = msg.linkType;
        linkDetail.osVersion = msg.osVersion;
        // The link detail's package is the entity's business package, not its linkPackageName.
        linkDetail.packageName = msg.packageName;
        linkDetails.add(linkDetail);
        msgboxTransferEnity.linkDetails = linkDetails;
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> i18nResources = new ArrayList<>();
        MsgBoxTransferEnity.MsgBoxMulResourceEntity i18nResource = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
        i18nResource.title = msg.title;
        i18nResource.languageTag = msg.languageTag;
        i18nResource.content = msg.message;
        i18nResource.leftButtonName = msg.ignoreBtn;
        i18nResource.rightButtonName = msg.pBtn;
        i18nResources.add(i18nResource);
        msgboxTransferEnity.i18nResources = i18nResources;
        return msgboxTransferEnity;
    }

    /**
     * Mutates its argument. A zero createTime is set to now and i18nResources is set to null.
     * Title, content and button names are overwritten by each language in turn, ending with the
     * last one's texts.
     */
    public static List<MulLanguageEntity> transferMulLanguage(MsgBoxTransferEnity msg) {
        if (msg == null) {
            return null;
        }
        if (msg.createTime == 0) {
            msg.createTime = System.currentTimeMillis();
        }
        List<MulLanguageEntity> mulLanguageList = new ArrayList<>();
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> languageEntityList = msg.i18nResources;
        if (languageEntityList != null && languageEntityList.size() > 0) {
            // Clearing the field before serializing keeps the other languages out of each row's
            // JSON, while the local list still holds them for the loop.
            msg.i18nResources = null;
            for (MsgBoxTransferEnity.MsgBoxMulResourceEntity languageData : languageEntityList) {
                MulLanguageEntity mulLanguageEntity = new MulLanguageEntity();
                mulLanguageEntity.tag = msg.businessType;
                mulLanguageEntity.packageName = msg.businessPackage;
                mulLanguageEntity.languageCode = languageData.languageTag;
                msg.title = languageData.title;
                msg.content = languageData.content;
                msg.leftButtonName = languageData.leftButtonName;
                msg.rightButtonName = languageData.rightButtonName;
                // Each row serializes the object as it stands after this iteration's overwrite.
                // Example: resources for en-US then zh-CN give two rows whose JSON holds the
                // English texts, then the Chinese texts, with the same businessType, package and
                // createTime.
                mulLanguageEntity.mulLanguage = JsonUtils.toJson(msg);
                mulLanguageList.add(mulLanguageEntity);
            }
        }
        // Without resources the list is empty rather than null.
        return mulLanguageList;
    }
}
