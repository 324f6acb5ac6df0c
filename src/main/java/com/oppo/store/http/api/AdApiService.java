package com.oppo.store.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.bean.AgreementResponse;
import com.oppo.store.bean.AppStartPageLink;
import com.heytap.store.payment.data.PaySuccess;
import com.heytap.store.product.common.data.pb.Products;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.PaySuccessMoreLink;
import com.oppo.store.protobuf.Shares;
import com.oppo.store.protobuf.Switches;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.protobuf.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Start-up requests of the store app: the link that a badge start opens, the dynamic host white
 * list, the user's open avatar info, the sensors RSA key switch and the agreement versions.
 * The agreement and RSA-key paths are those that other API services of the tree use; the host
 * switch code, the start-page link, the open-avatar and the member-level paths were written from the method names,
 * with no schema in the tree, and are to be checked against a real server.
 */
public interface AdApiService {

    /** Link of the page that a start from the launcher badge opens (data.link). */
    @ResponseFormat("json")
    @GET("/configs/web/app-start-page/link")
    Observable<AppStartPageLink> getAPPStartPageLink();

    /** Dynamic white list of store hosts: the first detail's remark, comma separated. */
    @ResponseFormat("pb")
    @GET("/configs/v1/switches/list?codes=oppostore_host")
    Observable<Switches> getOppostoreHostSwitch();

    /** Signed-in user's open id and avatar. */
    @ResponseFormat("pb")
    @GET("/users/v1/info/open-avatar")
    Observable<UserInfo> getOpenAvatar();

    /** RSA key of the sensors statistics: the first detail's remark. */
    @ResponseFormat("pb")
    @GET("/configs/web/switches/list?codes=oppostore_rsa_key")
    Observable<Switches> getSensorsSwitch();

    /** Current versions of the user agreement and privacy policy. */
    @ResponseFormat("json")
    @GET("/configs/web/agreement")
    Observable<AgreementResponse> checkAgreementVersion();

    /**
     * Member level of the signed-in user: the first detail's remark. The path was written from the
     * method name, with no schema in the tree, and is to be checked against a real server.
     */
    @ResponseFormat("pb")
    @GET("/users/v1/info/member-level")
    Observable<TypeCount> getMemberUserInfo();

    /** Share texts, image and link of a share code (the same path that the web pages' share uses). */
    @ResponseFormat("pb")
    @GET("/goods/v1/share")
    Observable<Shares> getShareInfo(@Query("code") String code);

    // The old cashier's calls (com.oppo.store.pay.model.IPayModelImpl). Where the newer cashier
    // (PaymentApiServices) has the call with the same answer, its path is used; the others (paymentLists,
    // successMoreLink and prepay in protobuf, checkPay, ccbbank) were written from the method names, with no
    // schema in the tree, and are to be checked against a real server.

    /** Pay ways of an order (serial, sourceChannel, walletVersion, userCenterVersion). */
    @ResponseFormat("pb")
    @GET("/payments/v1/payments/new/paymentLists")
    Observable<NewPaymentListResponse> getNewPaymentLists(@QueryMap Map<String, String> map);

    /** Pay request of the chosen way (msg: what the pay SDK takes). */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/payments/v1/payments/prepay")
    Observable<Operation> getPrepay(@FieldMap Map<String, String> map);

    /** Whether an order is paid (serial). */
    @ResponseFormat("pb")
    @GET("/payments/v1/payments/checkPay")
    Observable<Operation> chaeckPay(@QueryMap Map<String, String> map);

    /** The construction bank's answer for an order (serial). */
    @ResponseFormat("pb")
    @GET("/payments/v1/payments/ccbbank/callback")
    Observable<Operation> getCCBbank(@QueryMap Map<String, String> map);

    /** Where to go after a payment (serial). */
    @ResponseFormat("pb")
    @GET("/payments/v1/payments/order/successMoreLink")
    Observable<PaySuccessMoreLink> getApiPaymentsSuccessMoreLink(@QueryMap Map<String, String> map);

    @ResponseFormat("pb")
    @GET("/payments/v1/payments/paySuccess/query")
    Observable<Operation> queryChannel(@Query("channel") String channel);

    @ResponseFormat("pb")
    @GET("/goods/v1/products/010009")
    Observable<Products> paySuccessAd(@QueryMap Map<String, String> map);

    @GET("payments/web/payments/clickTieButton")
    Observable<String> clickTieButton(@Query("serial") String serial);

    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/payments/v1/payments/alipay/sync/notify")
    Observable<Operation> notifyAlipay(@Field("notifyParams") String notifyParams);

    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/payments/v1/payments/unionpay/sync/notify")
    Observable<Operation> notifyUnionpay(@Field("notifyParams") String notifyParams);

    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/payments/v1/payments/heytappay/sync/notify")
    Observable<Operation> getHeytapPayNotify(@Field("notifyParams") String notifyParams);

    /** Link of the order page (the first icon's link). */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/010011")
    Observable<Icons> getOrderLink();

    @ResponseFormat("pb")
    @GET("/payments/v1/payments/order/success")
    Observable<PaySuccess> paySuccess(@QueryMap Map<String, String> map);
}
