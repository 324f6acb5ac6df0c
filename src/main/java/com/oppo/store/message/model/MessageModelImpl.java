/*
 * Carries out the message model with RxJava: two network calls go through AdApiService, and one
 * cached message list is saved to and loaded from the table behind getMessageCenterEntityDao.
 * Saving clears the table and inserts a single MessageCenterEntity that wraps the whole list,
 * while loading emits each row's list, so a load after a successful save yields one list. Network
 * results reach the listener as the raw response objects, and every failure is wrapped in an
 * Exception before it reaches onError. The two database observers ignore the Disposable they
 * receive.
 */
package com.oppo.store.message.model;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.db.entity.message.MessageCenterEntity;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.protobuf.MessageCenters;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * Network calls and database work run on Schedulers.io(), and their results are delivered on the
 * Android main thread.
 */
public class MessageModelImpl implements IMessageModel {
    /**
     * The caller gets no callback from this method, and a failure is only logged. Deleting before
     * inserting means the table holds only the one new row when both steps succeed.
     */
    @Override
    public void saveMessageListToDB(final List<MessageBean> messageList) {//将新的消息数据保存到本地数据库中
        //1.存储之前,先清空数据库的消息记录
        //2.再将新的消息记录插入到数据库
        Observable.create(new ObservableOnSubscribe<List<MessageBean>>() {
             @Override
             public void subscribe(ObservableEmitter<List<MessageBean>> emitter) throws Exception {
                 // Runs on the io thread, and exceptions from deleteAll or insert go to onError.
                 // If the DAO is null, nothing is written and the stream neither completes nor
                 // fails.
                 final AbstractDao dao = DaoManager.getInstance(ContextGetter.getContext())
                                 .getMessageCenterEntityDao();
                 if (dao!=null){
                     //1.清空表记录
                     dao.deleteAll();
                     //2.插入新的数据
                     final MessageCenterEntity entity=new MessageCenterEntity();
                     entity.setMessageBeanList(messageList);//消息的实体bean
                     LogUtil.log("msgdev","插入成功");
                     dao.insert(entity);
                     // Only completion is signalled; nothing calls onNext, so the onNext below
                     // never runs.
                     emitter.onComplete();
                 }
             }
         }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MessageBean> entityList) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("msgdev","插入失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loadMessageList(int page, int eachPageCount, final OnLoadCompleteListener onLoadCompleteListener) {
        //拼接参数
        Map<String, String> map = new HashMap<>();
        // Page values are sent as decimal strings; for example, page 3 with eachPageCount 20 sends
        // pageNo "3" and pageSize "20".
        map.put("pageNo", page + "");
        map.put("pageSize", eachPageCount + "");
        map.put("label", "");//当前指定的标签

        RetrofitManager.getInstance().create(AdApiService.class)
                .getMessageCenterListV2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<MessageCenters>() {
                    @Override
                    protected void onSuccess(MessageCenters messageCenters) {
                        // The listener gets the whole MessageCenters response, not a list, even
                        // though the listener's parameter is named messageList.
                        onLoadCompleteListener.onSuccess(messageCenters);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // The base failure handling runs first, and then the Throwable is wrapped
                        // because the listener only accepts an Exception.
                        super.onFailure(e);
                        onLoadCompleteListener.onError(new Exception(e));
                    }
                });
    }

    @Override
    public void markMessageAsRead(String msgId, final OnLoadCompleteListener onLoadCompleteListener) {
        // Sends the message id to the server; on success the listener receives the TypeCount
        // response.
        RetrofitManager.getInstance().create(AdApiService.class)
                .upLoadReadMessage(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<TypeCount>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        onLoadCompleteListener.onError(new Exception(e));
                    }

                    @Override
                    protected void onSuccess(TypeCount typeCount) {
                        onLoadCompleteListener.onSuccess(typeCount);
                    }
                });
    }

    @Override
    public void loadMessageListDataFromDB(final OnLoadCompleteListener onLoadCompleteListener) {//从数据库中加载消息数据
        // Emits one list per stored row on the main thread. An empty table or a null DAO produces
        // no callback at all, neither success nor error, because nothing is emitted or raised in
        // those cases.
        Observable.create(new ObservableOnSubscribe<List<MessageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageBean>> emitter) throws Exception {
                final AbstractDao dao = DaoManager.getInstance(ContextGetter.getContext())
                        .getMessageCenterEntityDao();
                if (dao != null) {
                    final List<MessageCenterEntity> allMessageDtoEntityList = dao.loadAll();
                    if (allMessageDtoEntityList.size() > 0) {
                        // If several rows exist, onSuccess is called once for each of them, in the
                        // order loadAll returns them.
                        for (MessageCenterEntity centerEntity : allMessageDtoEntityList) {
                            final List<MessageBean> messageBeanList = centerEntity.getMessageBeanList();
                            emitter.onNext(messageBeanList);
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MessageBean> entityList) {
                        LogUtil.log("msgdev","获取数据库数据成功");
                        onLoadCompleteListener.onSuccess(entityList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from loadAll or getMessageBeanList arrive here on the main
                        // thread.
                        onLoadCompleteListener.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
