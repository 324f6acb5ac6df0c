/*
 * Implements IMessageService by returning the MessageActivity class itself, not an instance.
 */
package com.oppo.store.message.component.service;

import com.oppo.store.component.service.IMessageService;
import com.oppo.store.message.MessageActivity;

public class MessageServiceImpl implements IMessageService {

    @Override
    public Class getMessageActivityClass() {
        return MessageActivity.class;
    }
}
