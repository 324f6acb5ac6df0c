/*
 * Display callbacks that the message presenter drives. showMessages may receive null for an empty
 * page, and showListError may receive a null exception when a reply lacks a status.
 */
package com.oppo.store.message.view;

import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.protobuf.TypeCount;

import java.util.List;

public interface IMessageView {

    void showProgress();

    void hideProgress();

    void showContent();

    void showEmpty();

    void showMessages(List<MessageBean> list);

    void showListError(Exception e);

    void showTypeCountError(Exception e);

    void showDbError(Exception e);

    void showMessageList(List<MessageBean> list);

    void showTypeCount(TypeCount result);

    void showLoginRequired();
}
