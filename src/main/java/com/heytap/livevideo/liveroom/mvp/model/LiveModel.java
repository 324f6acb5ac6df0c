/*
 * Wraps the live-room Retrofit services in request methods that subscribe on the io scheduler and
 * deliver results to the caller's HttpResultSubscriber on the Android main thread. Coupon claiming
 * first asks RiskControlUtil for a token and only then posts. The two reminder-status checks
 * convert the server reply into a Boolean before it reaches the subscriber. The two IM group calls
 * build the same sorted, signed parameter map with a seconds timestamp and send its non-secret
 * fields as a JSON body. The class holds no instance fields, so calls are independent and can be
 * made in any order.
 */
package com.heytap.livevideo.liveroom.mvp.model;

import com.google.gson.Gson;
import com.heytap.livevideo.OLive;
import com.heytap.livevideo.common.protobuf.LiveAnnouncementForm;
import com.heytap.store.business.livevideo.bean.LiveCheckSubForm;
import com.heytap.livevideo.common.protobuf.LiveCommentForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsFormVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsNumForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsPushForm;
import com.heytap.store.business.livevideo.bean.LiveRoomHome;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.livevideo.liveroom.LiveVideoGlobalConfig;
import com.heytap.livevideo.liveroom.bean.ResponseData;
import com.heytap.livevideo.liveroom.util.SignUtil;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.RiskControlUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.oppo.http.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveModel {
    private static final String TAG = "LiveModel";

    public LiveModel() {
    }

    /**
     * 获取产品首页配置参数
     *
     * @param streamCode
     * @param roomId
     * @param subscriber
     */
    public void getHomePageParam(String streamCode, String roomId,
                                 HttpResultSubscriber<LiveRoomHome> subscriber) {
        // subscribeOn moves the request onto an io thread wherever it sits in the chain, while
        // observeOn switches only what comes after it, so onNext and onError reach the subscriber
        // on the main thread.
        RetrofitManager.d().b(LiveApiService.class).getHomePageParam(streamCode,
                roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取商品数
     *
     * @param streamCode
     * @param subscriber
     */
    public void getGoodsNum(String streamCode, HttpResultSubscriber<LiveGoodsNumForm> subscriber) {
        RetrofitManager.d().b(LiveApiService.class).getGoodsNum(streamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取商品列表
     *
     * @param streamCode
     * @param currentPage
     * @param pageSize
     * @param subscriber
     */
    public void getGoodsList(String streamCode, String currentPage, String pageSize,
                             HttpResultSubscriber<LiveGoodsFormVT> subscriber) {
        // Page number and size go into the query as the caller's strings without conversion, so
        // the caller must format them, e.g. "1" and "20".
        RetrofitManager.d().b(LiveApiService.class).getGoodsList(streamCode,
                currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取商品列表
     *
     * @param streamCode
     * @param subscriber
     */
    public void getGoodsList(String streamCode, HttpResultSubscriber<LiveGoodsFormVT> subscriber) {
        // Empty strings are not dropped: Retrofit still writes them as empty query values
        // (currentPage=&pageSize=), and it omits a query value only when it is null.
        RetrofitManager.d().b(LiveApiService.class).getGoodsList(streamCode,
                "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取历史评论信息
     *
     * @param streamCode
     * @param subscriber
     */
    public void getHistoricalComment(String streamCode,
                                     HttpResultSubscriber<LiveCommentForm> subscriber) {
        RetrofitManager.d().b(LiveApiService.class).getHistoricalComment(streamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getLivePlayStatus() {

    }

    /**
     * 获取推荐宝贝
     *
     * @param streamCode
     * @param subscriber
     */
    public void getLivePushGoods(String streamCode,
                                 HttpResultSubscriber<LiveGoodsPushForm> subscriber) {
        RetrofitManager.d().b(LiveApiService.class).getLivePushGoods(streamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播首页公告
     *
     * @param streamCode
     * @param subscriber
     */
    public void getLiveAnnouncement(String streamCode,
                                    HttpResultSubscriber<LiveAnnouncementForm> subscriber) {
        RetrofitManager.d().b(LiveApiService.class).getLiveAnnouncement(streamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 领取优惠券V2
     *
     * @param couponsActivityId
     * @param couponMid
     * @param subscriber
     */
    public void bindCoupons(final int couponsActivityId, final String couponMid,
                            final HttpResultSubscriber<Operation> subscriber) {
        // Nothing is sent until the risk-control callback runs; either branch then issues the same
        // V2 claim request.
        RiskControlUtil.getToken(ContextGetterUtils.b.a(), new RiskControlUtil.IRiskResultCallback() {
            @Override
            public void onSuccess(@NotNull String token) {
                bindCouponsForConstToken(token, couponsActivityId, couponMid, subscriber);
            }

            @Override
            public void onFail(int code, @NotNull String msg) {
                // A failed token lookup does not abort the claim: the request still goes out with
                // an empty constToken header, and code and msg are discarded.
                bindCouponsForConstToken("", couponsActivityId, couponMid, subscriber);
            }
        });
    }

    /**
     * 领取优惠券V2
     *
     * @param token
     * @param couponsActivityId
     * @param couponMid
     * @param subscriber
     */
    public void bindCouponsForConstToken(String token, int couponsActivityId,
                                         String couponMid, HttpResultSubscriber<Operation> subscriber) {
        // The int activity id is sent as its decimal text, e.g. 42 becomes "42".
        RetrofitManager.d().b(CouponsApiService.class).
                bindCouponsV2(token,
                        couponsActivityId + "",
                        couponMid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * 触发设置敬请期待提醒
     *
     * @param steamId
     * @param subscriber
     */
    public void pushRemindTask(String steamId, HttpResultSubscriber<Operation> subscriber) {
        // Uses the Observable form of the subscribe endpoint; LiveApiService also declares a Call
        // form for the same path.
        RetrofitManager.d().b(LiveApiService.class).remindTask(steamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 首页-查看直播状态是否预约
     *
     * @param streamId
     * @param subscriber
     */
    public void getRemindStatus(String streamId, HttpResultSubscriber<Boolean> subscriber) {
        // Here map sits after observeOn, so the conversion to Boolean runs on the main thread
        // rather than on io.
        RetrofitManager.d().b(LiveApiService.class).getRemindStatus(streamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<LiveCheckSubForm, Boolean>() {
                    @Override
                    public Boolean apply(LiveCheckSubForm liveCheckSubForm) throws Exception {
                        // Only a present value equal to 1 yields true; a null form, a null value,
                        // 0 or any other number yields false, e.g. a value of 2 gives false.
                        if (liveCheckSubForm != null && liveCheckSubForm.value != null) {
                            if (liveCheckSubForm.value.intValue() == 1) {
                                return true;
                            }
                            return false;
                        }

                        return false;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 推送预约提醒
     */
    public void communityPushRemindTask(String streamId, HttpResultSubscriber<String> subscriber) {

        //当前时间戳，10位格式（秒），客户端获取本地时间戳
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // regId goes both into the signed map and into the body, so both use this single read from
        // the OLive singleton.
        String regId = OLive.getInstance().getCommunityRegisId();
        // The comparator orders keys by natural String order, so the map passed to SignUtil
        // iterates as appid, groupId, notificationType, regId, sdkAppId, secret, time.
        Map<String, String> mapParams = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String key1, String key2) {
                        return key1.toString().compareTo(key2.toString());
                    }
                });
        mapParams.put("appid", "YOUR_IM_APP_ID");//appid
        // The secret is chosen by UrlConfig.ENV.isRelease() and is placed only in the map being
        // signed; it is never sent in the query or the body.
        mapParams.put("secret", UrlConfig.ENV.isRelease() ? "YOUR_IM_RELEASE_SECRET" : "YOUR_IM_TEST_SECRET");
        // time is in whole seconds, because integer division drops the milliseconds (e.g. 12,345
        // ms gives "12"), and this same string must be both signed and sent as the time query
        // parameter.
        mapParams.put("time", time);
        mapParams.put("groupId", streamId);
        mapParams.put("notificationType", "1");
        // SDKAPPID is turned into text with + "" so that the signed map and the JSON body hold the
        // same string form.
        mapParams.put("sdkAppId", LiveVideoGlobalConfig.SDKAPPID + "");
        mapParams.put("regId", regId);
        // The signature covers exactly these seven entries, so any change to a body field or a
        // query value needs the matching map entry changed too, or the two no longer agree.
        String sign = SignUtil.doSign(mapParams);
        // The body repeats four of the signed fields; appid and time travel as query parameters
        // instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", streamId);
            jsonObject.put("notificationType", "1");
            jsonObject.put("sdkAppId", LiveVideoGlobalConfig.SDKAPPID + "");
            jsonObject.put("regId", regId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as application/json text, taken from JSONObject.toString().
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonObject.toString());

        // The appid query value must equal the appid entry in the signed map, and time and sign
        // come from the computation above.
        RetrofitManager.d().b(CommunityDomainService.class).liveVideoNotification("YOUR_IM_APP_ID", time, sign, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取预约状态
     */
    public void getReserveStatus(String streamId, HttpResultSubscriber<Boolean> subscriber) {

        //当前时间戳，10位格式（秒），客户端获取本地时间戳
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Builds the same signed map and body as communityPushRemindTask; only the endpoint and
        // the result handling differ, so a change to signing must be made in both methods.
        String regId = OLive.getInstance().getCommunityRegisId();
        Map<String, String> mapParams = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String key1, String key2) {
                        return key1.toString().compareTo(key2.toString());
                    }
                });
        mapParams.put("appid", "YOUR_IM_APP_ID");//appid
        mapParams.put("secret", UrlConfig.ENV.isRelease() ? "YOUR_IM_RELEASE_SECRET" : "YOUR_IM_TEST_SECRET");
        mapParams.put("time", time);
        mapParams.put("groupId", streamId);
        mapParams.put("notificationType", "1");
        mapParams.put("sdkAppId", LiveVideoGlobalConfig.SDKAPPID + "");
        mapParams.put("regId", regId);
        String sign = SignUtil.doSign(mapParams);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", streamId);
            jsonObject.put("notificationType", "1");
            jsonObject.put("sdkAppId", LiveVideoGlobalConfig.SDKAPPID + "");
            jsonObject.put("regId", regId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonObject.toString());

        // map is placed before subscribeOn and observeOn, so the Gson parsing runs on the io
        // thread and not on the main thread.
        RetrofitManager.d().b(CommunityDomainService.class).getReserveStatus("YOUR_IM_APP_ID", time, sign, body)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String reserveStatusStr) throws Exception {

                        // A new Gson is created for each response; the reply is read as
                        // ResponseData, and its data field becomes the Boolean result.
                        Gson gson = new Gson();
                        ResponseData response = gson.fromJson(reserveStatusStr, ResponseData.class);
                        // An empty or unparsable body, or a data field that is null or not a
                        // Boolean, makes apply throw or return null, and RxJava then calls the
                        // subscriber's onError instead of onNext.
                        return (Boolean) response.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
