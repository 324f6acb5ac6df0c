/*
 * Loads the message box's setting message in the background. When no stored message is marked yet,
 * it computes one, clears stale entries and publishes it through MessageBoxHelper.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;

import java.util.List;

public class MessageLoader extends AsyncTaskLoader<MessageEntity> {

    public MessageLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No cached result is kept, so each start triggers a fresh query.
        forceLoad();
    }

    @Override
    public MessageEntity loadInBackground() {
        List<MessageEntity> allMes = MessageItemManager.getInstance(getContext()).queryAll();
        if (allMes == null) {
            return null;
        }

        for (MessageEntity messageEntity : allMes) {
            if (MessageBoxHelper.isSettingMessage(messageEntity)) {
                return messageEntity;
            }
        }

        // No marked entry exists here, so the newly computed one is published. The method still
        // returns null, so the caller sees that message only on a later load.
        MessageEntity messageEntity = MessageItemManager.getInstance(getContext()).computeSettingMessage();
        if (messageEntity != null) {
            MessageBoxHelper.deleteDirtyMessage(getContext());
            MessageBoxHelper.insertMessageByQ(messageEntity, getContext());
        }

        return null;
    }
}
