/*
 * Contract for message data: a paged network load, marking a message as read, and saving or
 * reading a cached message list in the local database. Results arrive through
 * OnLoadCompleteListener, which is used raw, so the implementation decides each method's success
 * value type.
 */
package com.oppo.store.message.model;

import com.oppo.store.db.entity.bean.MessageBean;

import java.util.List;

public interface IMessageModel {
    void saveMessageListToDB(List<MessageBean> messageBeanList);

    void loadMessageList(int page,int eachPageCount, OnLoadCompleteListener onLoadCompleteListener);

    void markMessageAsRead(String messageId,OnLoadCompleteListener onLoadCompleteListener);

    void loadMessageListDataFromDB(OnLoadCompleteListener onLoadCompleteListener);

    interface OnLoadCompleteListener<T> {
        void onSuccess(T messageList);
        void onError(Exception e);
    }
}
