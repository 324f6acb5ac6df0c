/*
 * Mediates between a message model and a view: each public method checks that both are present,
 * starts a model call, and routes its asynchronous result to the matching view method. The
 * callbacks check the view again because detachView may clear it before a result arrives, and
 * results that arrive after that are dropped. Server replies are read by their meta code: 200
 * shows the data, 403 asks for login, and any other code shows nothing.
 */
package com.oppo.store.message.presenter;

import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.message.model.IMessageModel;
import com.oppo.store.message.model.MessageModelImpl;
import com.oppo.store.message.view.IMessageView;
import com.oppo.store.protobuf.MessageCenters;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.util.TransformUtils;

import java.util.List;

public class MessagePersenter {

    private IMessageModel model = new MessageModelImpl();

    private IMessageView view;

    public MessagePersenter(IMessageView view) {
        this.view = view;
    }

    /**
     * Clears the view so that pending callbacks stop using it; call this when the view goes away.
     */
    public void detachView() {
        if(view != null) {
            view = null;
        }
    }

    public void loadMessages(int pageId, int pageSize) {
        if(model != null && view != null) {
            model.loadMessageList(pageId, pageSize, new IMessageModel.OnLoadCompleteListener<MessageCenters>() {
                @Override
                public void onSuccess(MessageCenters mResult) {
                    if(view != null) {
                        // A missing result, meta or code is reported as a list error with a null
                        // exception, unlike a non-200 code, which is not reported at all.
                        if(mResult != null && mResult.meta != null && mResult.meta.code != null) {
                            if(mResult.meta.code == 200) {
                                // An empty or absent details list reaches the view as null rather
                                // than as an empty list, so showMessages must accept null.
                                if(mResult.details != null && mResult.details.size() > 0) {
                                    List<MessageBean> list = TransformUtils.toMessageBeans(mResult);
                                    view.showMessages(list);
                                } else {
                                    view.showMessages(null);
                                }
                            } else if(mResult.meta.code == 403) {
                                view.showLoginRequired();
                            }
                        } else {
                            view.showListError(null);
                        }
                    }

                }

                @Override
                public void onError(Exception e) {
                    if(view != null) {
                        view.showListError(e);
                    }
                }
            });
        }
    }

    /**
     * Passes the stored list to showMessageList unchanged, or passes the exception to showDbError.
     */
    public void loadMessagesFromDb() {
        if(model != null && view != null) {
            model.loadMessageListDataFromDB(new IMessageModel.OnLoadCompleteListener<List<MessageBean>>() {
                @Override
                public void onSuccess(List<MessageBean> mResult) {
                    if(view != null) {
                        view.showMessageList(mResult);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if(view != null) {
                        view.showDbError(e);
                    }

                }
            });
        }
    }

    /**
     * Hands the list to the model's save-to-storage call; no callback is given, so the view gets
     * no result or error from it.
     */
    public void deleteMessages(List<MessageBean> mList) {
        if(mList != null && model != null && view != null) {
            model.saveMessageListToDB(mList);
        }
    }

    /**
     * Sends the type to the model's mark-as-read call and shows the TypeCount it returns; progress
     * is shown before the request and hidden in both callbacks.
     */
    public void loadTypeCount(String type) {
        if(model != null && view != null) {
            view.showProgress();
            model.markMessageAsRead(type, new IMessageModel.OnLoadCompleteListener<TypeCount>() {
                @Override
                public void onSuccess(TypeCount mResult) {
                    if(view != null) {
                        view.hideProgress();
                        // A null result or a missing code only hides the progress, and no error is
                        // shown.
                        if(mResult != null && mResult.meta != null && mResult.meta.code != null) {
                            if(mResult.meta.code == 200) {
                                view.showTypeCount(mResult);
                            } else if(mResult.meta.code == 403) {
                                view.showLoginRequired();
                            }
                        }
                    }

                }

                @Override
                public void onError(Exception e) {
                    if(view != null) {
                        view.hideProgress();
                        view.showTypeCountError(e);
                    }
                }
            });
        }
    }
}
