/*
 * Holds a MetaBean and a list of MessageBean items, with no id field, unlike the home entities.
 * Both values are set together through the constructor or separately through setters.
 */
package com.oppo.store.db.entity.message;

import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class MessageCenterEntity {
    private MetaBean meta;
    private List<MessageBean> messageBeanList;

    public MessageCenterEntity(MetaBean meta, List<MessageBean> messageBeanList) {
        this.meta = meta;
        this.messageBeanList = messageBeanList;
    }

    /**
     * Leaves meta and the message list null until they are set.
     */
    public MessageCenterEntity() {
    }

    public List<MessageBean> getMessageBeanList() {
        return this.messageBeanList;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }
}
