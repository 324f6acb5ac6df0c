/*
 * Presenter for a live-video room that turns view requests into LiveModel network calls and sends
 * each result back to the attached view. Each request passes a HttpResultSubscriber whose
 * onSuccess and onFailure map the response, or its absence, to one view callback, after checking
 * that a view is still attached. Reservation calls branch on the host app's package name: the
 * community app uses separate reserve endpoints with different response shapes. The only shared
 * state is the single LiveModel created in the constructor.
 */
package com.heytap.livevideo.liveroom.mvp.presenter;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.heytap.livevideo.common.protobuf.LiveAnnouncementForm;
import com.heytap.livevideo.common.protobuf.LiveCommentForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsFormVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsNumForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsPushForm;
import com.heytap.store.business.livevideo.bean.LiveRoomHome;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.livevideo.liveroom.bean.ResponseData;
import com.heytap.livevideo.liveroom.mvp.model.LiveModel;
import com.heytap.livevideo.liveroom.mvp.view.ILiveContact;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Description: 获取直播间数据
 */
public class LivePresenter extends BaseMvpPresenter<ILiveContact.View> implements ILiveContact.Presenter {
    private static final String TAG = "LivePresenter";

    /**
     * Created once in the constructor and used by every request method. Each method checks it for
     * null before use.
     */
    private LiveModel mLiveModel;
    public LivePresenter() {
        mLiveModel = new LiveModel();
    }

    /**
     * Asks for login first, then queries whether the stream is already reserved. Every outcome
     * reaches onResponseRemindStatus: the server value on success, and false on login failure or
     * request failure.
     */
    @Override
    public void getRemindStatus(final String steamCode) {
        // 设置预约之前必须检测是否处于登录状态。
        final boolean isCommunity = ContextGetter.getContext().getPackageName().equals("com.oppo.community");
        if (mLiveModel != null) {
            UserCenterProxy.k().v(false, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    // The login callback may run later, so the model is checked again here.
                    if (mLiveModel != null) {
                        if (isCommunity) {
                            communityReserveStatusIfNeed(steamCode);
                        } else {
                            mLiveModel.getRemindStatus(steamCode, new HttpResultSubscriber<Boolean>() {
                                @Override
                                protected void onSuccess(Boolean aBoolean) {
                                    if (getMvpView() != null) {
                                        getMvpView().onResponseRemindStatus(aBoolean);
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    super.onFailure(e);
                                    if (getMvpView() != null) {
                                        getMvpView().onResponseRemindStatus(false);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onLoginFailed() {
                    if (getMvpView() != null) {
                        getMvpView().onResponseRemindStatus(false);
                    }
                }
            });
        }
    }

    /**
     * community 获取订阅状态
     */
    private void communityReserveStatusIfNeed(String steamCode) {
        // Community variant of the status query. Its failure also reports false, so the view sees
        // "not reserved" whenever the answer is unknown.
        mLiveModel.getReserveStatus(steamCode, new HttpResultSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) {
                if (getMvpView() != null) {
                    getMvpView().onResponseRemindStatus(result);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (getMvpView() != null) {
                    getMvpView().onResponseRemindStatus(false);
                }
            }
        });
    }

    /**
     * 上报直播间预约
     */
    @Override
    public void pushRemindTask(String steamCode) {
        // The same package-name test as getRemindStatus, checked at call time, selects the
        // community endpoint.
        if (mLiveModel != null) {
            if (ContextGetter.getContext().getPackageName().equals("com.oppo.community")) {
                communityPushRemindIfNeed(steamCode);
            } else {
                mLiveModel.pushRemindTask(steamCode, new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation aBoolean) {
                        LogUtils.d(TAG, "apply: " + aBoolean.toString());
                        // Success is decided by the embedded meta code, not by the transport. A
                        // response without meta, or with any code other than 200, goes to the
                        // generic failure message, and the server's msg is shown only on success.
                        if (aBoolean.meta != null && aBoolean.meta.code == 200) {
                            if (getMvpView() != null) {
                                getMvpView().onResponseLivePlaying(true, aBoolean.msg);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().onResponseLivePlaying(false, "预约失败,请重试");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        LogUtils.d(TAG, "onFailure: " + e);
                        if (getMvpView() != null) {
                            getMvpView().onResponseLivePlayingError(e.toString());
                        }
                        // This toast is shown even when no view is attached, because it uses the
                        // application context rather than the view.
                        ToastUtil.show(ContextGetter.getContext(), "预约失败,请重试");
                    }
                });
            }
        }
    }

    /**
     * community 订阅
     */
    private void communityPushRemindIfNeed(String steamCode) {
        mLiveModel.communityPushRemindTask(steamCode, new HttpResultSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                LogUtils.e(TAG, result);
                // The community endpoint returns raw JSON text, so it is parsed here with Gson
                // into ResponseData before its code is checked.
                ResponseData data = new Gson().fromJson(result, ResponseData.class);
                if (getMvpView() != null && data != null && data.code == 200) {
                    getMvpView().onResponseLivePlaying(true, "预约成功");
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                LogUtils.e(TAG, e.toString());
                super.onFailure(e);
                if (getMvpView() != null) {
                    getMvpView().onResponseLivePlaying(false, "预约失败,请重试");
                }
            }
        });
    }

    /**
     * 获取直播间主页参数
     */
    public void getHomePageParam(String mSteamCPId, String mRoomId) {
        if (mLiveModel != null) {
            // Loads the room's home-page data. Failure reports the fixed key "home_page_error"
            // through onResponseError, so the view can tell this error apart from others.
            mLiveModel.getHomePageParam(mSteamCPId, mRoomId, new HttpResultSubscriber<LiveRoomHome>() {
                @Override
                protected void onSuccess(LiveRoomHome liveRoomHome) {
                    if (getMvpView() != null) {
                        getMvpView().onResHomePageData(liveRoomHome);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    LogUtils.e(TAG, e.toString());
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().onResponseError("home_page_error");
                    }
                }
            });
        }
    }

    /**
     * The returned Disposable is not kept, and the annotation silences lint's ignored-result
     * warning. For that reason this delayed call cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void getHomePageParamDelay(final String steamCode, final String mRoomId) {
        // The delay is (int)(random*5 + 1) seconds, which lands in 1 to 5. For example, 0.73 gives
        // 4.65, which truncates to 4 seconds. RxJava's delay runs on the computation scheduler by
        // default, so getHomePageParam is invoked from that thread, not the caller's.
        Observable.just(1).delay((int) ((Math.random() * 5) + 1), TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                getHomePageParam(steamCode, mRoomId);
            }
        });
    }

    /**
     * 查询跑马灯公告信息
     */
    public void getLiveAnnouncement(String steamCode) {
        if (mLiveModel != null) {
            // Only onSuccess is overridden, so failures are handled solely by
            // HttpResultSubscriber's default onFailure and the view is not notified.
            mLiveModel.getLiveAnnouncement(steamCode, new HttpResultSubscriber<LiveAnnouncementForm>() {
                @Override
                protected void onSuccess(LiveAnnouncementForm liveAnnouncementForm) {
                    LogUtils.d(TAG, "apply: 跑马灯 " + liveAnnouncementForm.toString());
                    // A response with a null announcement is logged but not forwarded.
                    if (getMvpView() != null && liveAnnouncementForm.announcement != null) {
                        getMvpView().onResponseLiveAnnouncement(liveAnnouncementForm.announcement);
                    }
                }
            });
        }
    }

    /**
     * 查询商品推送信息
     */
    public void getLivePushGoods(String steamCode) {
        if (mLiveModel != null) {
            // Like the announcement query, there is no failure override here, and a null goods
            // field is dropped silently.
            mLiveModel.getLivePushGoods(steamCode, new HttpResultSubscriber<LiveGoodsPushForm>() {
                @Override
                protected void onSuccess(LiveGoodsPushForm liveGoodsPushForm) {
                    LogUtils.d(TAG, "apply: 商品卡片 " + liveGoodsPushForm.toString());
                    if (getMvpView() != null && liveGoodsPushForm.goods != null) {
                        getMvpView().onResponseLivePushGoods(liveGoodsPushForm.goods);
                    }
                }
            });
        }
    }

    @Override
    public void getLivePlayStatus() {
        // Passes no subscriber, so any result of this call is not routed back through this
        // presenter.
        if (mLiveModel != null) {
            mLiveModel.getLivePlayStatus();
        }
    }

    @Override
    public void getGoodsList(String steamCPId, String categoryId, String sortType) {
        if (mLiveModel != null) {
            // Filtered and sorted variant. It shares its success and error mapping with the
            // single-argument overload below, so both leave the view in the same states.
            mLiveModel.getGoodsList(steamCPId, categoryId, sortType, new HttpResultSubscriber<LiveGoodsFormVT>() {
                @Override
                protected void onSuccess(LiveGoodsFormVT liveGoodsForm) {
                    LogUtils.d("xiaomin", "LiveGoodsForm==" + liveGoodsForm.toString());
                    if (getMvpView() != null) {
                        getMvpView().onResponseGetGoodsListSuccess(liveGoodsForm);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().onResponseGetGoodsListError();
                    }
                }
            });
        }
    }

    @Override
    public void getGoodsList(String steamCPId) {
        if (mLiveModel != null) {
            // Unfiltered goods list. The view receives the whole LiveGoodsFormVT, or
            // onResponseGetGoodsListError on failure.
            mLiveModel.getGoodsList(steamCPId, new HttpResultSubscriber<LiveGoodsFormVT>() {
                @Override
                protected void onSuccess(LiveGoodsFormVT liveGoodsForm) {
                    LogUtils.d("xiaomin", "LiveGoodsForm==" + liveGoodsForm.toString());
                    if (getMvpView() != null) {
                        getMvpView().onResponseGetGoodsListSuccess(liveGoodsForm);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().onResponseGetGoodsListError();
                    }
                }
            });
        }
    }

    @Override
    public void getGoodsNum(String steamCPId) {
        if (mLiveModel != null) {
            mLiveModel.getGoodsNum(steamCPId, new HttpResultSubscriber<LiveGoodsNumForm>() {
                @Override
                protected void onSuccess(LiveGoodsNumForm liveGoodsNum) {
                    LogUtils.d("coupon", "liveGoodsNum==" + liveGoodsNum.toString());
                    // meta.code is checked for null before the comparison with 200. That
                    // comparison unboxes the value, and a null would throw there.
                    if (getMvpView() != null && liveGoodsNum.meta != null && liveGoodsNum.meta.code != null && liveGoodsNum.meta.code == 200) {
                        // A missing num is reported as 0, so the view always receives a number on
                        // a 200 response.
                        getMvpView().onResponseGetGoodsNumSuccess(liveGoodsNum.num == null ? 0 : liveGoodsNum.num);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    // Failure is only logged, and the view keeps whatever count it already showed.
                    super.onFailure(e);
                    LogUtils.d("coupon", "liveGoodsNum == onFailure");
                }
            });
        }
    }

    @Override
    public void bindCoupons(int codePolicyId, final String uniqueId) {
        if (mLiveModel != null) {
            // Claims the coupon identified by codePolicyId for uniqueId. The Operation is handed
            // to the view unchanged, so the view must read its result code itself.
            mLiveModel.bindCoupons(codePolicyId, uniqueId, new HttpResultSubscriber<Operation>() {
                @Override
                protected void onSuccess(Operation liveUserCoupons) {
                    LogUtils.d("xiaomin", "getCoupons==" + liveUserCoupons.toString());
                    // Returns early when no view is attached, so the response is dropped rather
                    // than queued.
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().onResponseBindCouponsSuccess(liveUserCoupons);
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        // Unlike pushRemindTask, the failure toast here is shown only while a view
                        // is attached.
                        ToastUtil.show(ContextGetter.getContext(), "领取失败");
                        getMvpView().onResponseBindCouponsError();
                    }
                }
            });
        }
    }

    /**
     * 获取历史评论
     */
    public void getHistoricalComment(String mSteamCPId) {
        if (mLiveModel != null) {
            // Past comments go to onResHistoricalComment on success. Failure only runs the base
            // handler, so the view gets no callback.
            mLiveModel.getHistoricalComment(mSteamCPId, new HttpResultSubscriber<LiveCommentForm>() {
                @Override
                protected void onSuccess(LiveCommentForm liveCommentForm) {
                    if (getMvpView() != null) {
                        getMvpView().onResHistoricalComment(liveCommentForm);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
        }
    }


}
