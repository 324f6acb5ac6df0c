/*
 * Sends a login request built from a TencFaceVerifyBean to DomainConstant.TEN_LOGIN and reports
 * the outcome to a single registered LoadConfigResultCallBack. loadConfig validates the bean,
 * decides from a stored preference and the network config whether to encrypt, copies fields into
 * TencLoginReqVo, and builds a request whose parsing step decrypts the body when needed and
 * unwraps a NetCommonResponse. prepareRequest then sets the body and key header, and the CTA and
 * engine checks run before sending. Every outcome goes through the shared transactionUIListener to
 * whichever callback is registered at that moment, so registerCallback should precede loadConfig.
 */
package com.jalrovik.face

import android.text.TextUtils
import android.util.Log
import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.LoadConfigResultCallBack
import com.jalrovik.baseliving.strategy.FaceInitStrategy
import com.jalrovik.bean.TencFaceVerifyBean
import com.jalrovik.common.lib.sp.SPreferenceCommonHelper
import com.jalrovik.face.domain.req.TencLoginReqVo
import com.jalrovik.face.domain.rsp.TencLoginRspVo
import com.jalrovik.network.response.NetCommonResponse
import com.jalrovik.ocr.wallet.domain.req.DomainConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nearme.CokaService
import com.nearme.common.util.AppUtil
import com.nearme.common.util.RSAUtil
import com.nearme.network.INetRequestEngine
import com.nearme.network.NetworkInner
import com.nearme.network.body.JSONRequestBody
import com.nearme.network.internal.BaseRequest
import com.nearme.network.internal.NetworkResponse
import com.nearme.network.util.NetAppUtil
import com.nearme.network.util.StatUtil
import com.nearme.transaction.TransactionUIListener
import java.nio.charset.StandardCharsets

/**
 * @describe 腾讯云实名认证初始化
 */
object TencFaceInitHelper : FaceInitStrategy {

    private const val TAG = "TencFaceInitHelper"

    /**
     * Single callback slot, null until registered; every use goes through ?. so results are
     * dropped while it is unset.
     */
    private var callback: LoadConfigResultCallBack<TencLoginRspVo>? = null

    /**
     * 注册初始化回调
     */
    fun registerCallback(loadConfigResultCallBack: LoadConfigResultCallBack<TencLoginRspVo>) {
        // Replaces any earlier callback; only the latest one receives results.
        callback = loadConfigResultCallBack
    }


    override fun loadConfig(faceVerifyBean: FaceVerifyBean) {
        // Beans of any other type are ignored and no callback fires.
        if (faceVerifyBean !is TencFaceVerifyBean) return
        // Since the bean defaults these to "1" and "wallet", this fails only when a caller cleared
        // them; the callback then gets three empty strings.
        if (TextUtils.isEmpty(faceVerifyBean.certifyType) || TextUtils.isEmpty(faceVerifyBean.business)) {
            Log.d(TAG, "param error")
            callback?.onFailed("", "", "")
            return
        }
        // Encryption is on only when the preference reads exactly "true" (absent means "false")
        // and a network config exists. The request below captures this flag, so parsing decrypts
        // exactly when prepareRequest encrypted.
        val isDataEncrypted: Boolean =
            ("true" == SPreferenceCommonHelper.getString(
                AppUtil.getAppContext(),
                "comm_etcyto_1225",
                "false"
            )) && NetAppUtil.getNetworkConfig() != null
        // name, idNo and the photo fields are copied unchecked and may be null or empty.
        val tencLoginReqVo =
            TencLoginReqVo().apply {
                certifyType = faceVerifyBean.certifyType
                name = faceVerifyBean.name
                idNo = faceVerifyBean.idNo
                business = faceVerifyBean.business
                sourcePhotoType = faceVerifyBean.sourcePhotoType
                sourcePhotoStr = faceVerifyBean.sourcePhotoStr
            }

        val request: BaseRequest<TencLoginRspVo> =
            object : BaseRequest<TencLoginRspVo>(1, DomainConstant.TEN_LOGIN) {
                // Only a non-null response with status 200 yields a value; any other status or a
                // null response returns null.
                override fun parseNetworkResponse(rsp: NetworkResponse?): TencLoginRspVo? {
                    if (rsp != null) {
                        // The status is kept in a local before the response is closed.
                        val statusCode = rsp.statusCode
                        rsp.close()
                        if (statusCode == 200) {
                            Log.d(TAG, "networkResponse: statusCode = $statusCode")
                            var data = rsp.data
                            if (isDataEncrypted) {
                                // With an empty aesKey the body is parsed as received, even though
                                // the encryption flag is on.
                                if (!TextUtils.isEmpty(NetAppUtil.getNetworkConfig().aesKey)) {
                                    // When the server sent a session ticket, that ticket is the
                                    // decryption key; otherwise the local aesKey is used and also
                                    // recorded under X-Key in the response headers.
                                    if (rsp.headers.containsKey("X-Session-Ticket")) {
                                        val sessionTicket =
                                            rsp.headers["X-Session-Ticket"] as String
                                        data =
                                            NetworkInner.getEncryptTool()
                                                .decryptData(data, sessionTicket)
                                    } else {
                                        data =
                                            NetworkInner.getEncryptTool()
                                                .decryptData(data, NetAppUtil.getNetworkConfig().aesKey)
                                        rsp.headers.put(
                                            "X-Key",
                                            NetAppUtil.getNetworkConfig().aesKey
                                        )
                                    }
                                    // Logs a decrypt statistics event tagged with this request's
                                    // URL.
                                    StatUtil.apiAesEncryptEvent(
                                        this.url,
                                        "decrypt",
                                        true,
                                        "",
                                        "first"
                                    )
                                }
                            }

                            // data!! throws if the body is null.
                            val res = String(data!!, StandardCharsets.UTF_8)
                            Log.d(TAG, "res: = $res")
                            // The TypeToken keeps the generic type so Gson builds a TencLoginRspVo
                            // inside the envelope; only its data field is returned.
                            val response: NetCommonResponse<TencLoginRspVo> = Gson().fromJson(
                                res,
                                object : TypeToken<NetCommonResponse<TencLoginRspVo>?>() {}.type
                            )
                            Log.d(TAG, "networkResponse: = $response")
                            return response.data
                        }
                    } else {
                        Log.d(TAG, "networkResponse is null")
                    }
                    return null
                }
            }

        //拼接请求body数据
        val jsonParam = Gson().toJson(tencLoginReqVo)
        // Must run before sending, using the same isDataEncrypted flag the parser captured.
        prepareRequest(jsonParam, isDataEncrypted, request)
        request.addExtra("TAG_NOT_MONITOR", "not_monitor")
        // The CTA check runs after the request is built; a failure goes straight to the shared
        // listener with -1 for both ids and nothing is sent.
        if (!AppUtil.isCtaPass()) {
            transactionUIListener.onTransactionFailed(
                -1, -1, "FAILED_NO_CTA", "isCtaPass: " + AppUtil.isCtaPass()
            )
            return
        }
        // The engine is looked up by the component name "netengine" and cast; another component
        // type there would throw ClassCastException.
        val baseTransactionService =
            (CokaService.getInstance(AppUtil.getAppContext())
                .getServiceComponent("netengine")) as INetRequestEngine
        // Reuses the "FAILED_NO_CTA" response string, with a different message.
        if (!baseTransactionService.isInitialed) {
            transactionUIListener.onTransactionFailed(-1, -1, "FAILED_NO_CTA", "Engine not initialed")
            return
        }
        baseTransactionService.request(request, transactionUIListener)
    }

    /**
     * 对于需要加密的请求，需要手动加密，RSA 一次交换aesKey
     */
    private fun prepareRequest(
        header: String, dataEncrypted: Boolean,
        request: BaseRequest<TencLoginRspVo>
    ) {
        // Encrypted mode seals the JSON with aesKey; the key travels RSA-encrypted with rsaPubKey
        // as X-Key when there is no session ticket, otherwise only the ticket is sent.
        if (dataEncrypted) {
            request.setRequestBody(
                JSONRequestBody(
                    header,
                    NetAppUtil.getNetworkConfig().aesKey
                )
            )
            if (TextUtils.isEmpty(NetAppUtil.getNetworkConfig().sessionTicket)) {
                request.addHeader(
                    "X-Key",
                    RSAUtil.encrypt(
                        NetAppUtil.getNetworkConfig().aesKey,
                        NetAppUtil.getNetworkConfig().rsaPubKey
                    )
                )
            } else {
                request.addHeader(
                    "X-Session-Ticket",
                    NetAppUtil.getNetworkConfig().sessionTicket
                )
            }
        } else {
            // Plain mode sends the JSON unencrypted with no key header.
            request.setRequestBody(JSONRequestBody(header))
        }
    }

    /**
     * One listener shared by every loadConfig call.
     */
    private val transactionUIListener = object : TransactionUIListener<TencLoginRspVo?>() {
        override fun onTransactionFailedUI(
            bizID: Int,
            stageID: Int,
            response: Any?,
            actualResponse: Any?
        ) {
            // Only String responses produce onFailed, with actualResponse taken as the reason;
            // other response types produce no callback.
            if (response is String) {
                callback?.onFailed("100003", "loadfailed", (actualResponse as String))
            }
        }

        override fun onTransactionSuccessUI(
            bizID: Int,
            stageID: Int,
            response: Any?,
            actualResponse: TencLoginRspVo?
        ) {
            // A non-null result goes to onSussce and returns early; a null one falls through to
            // onFailed with "reason is null".
            actualResponse?.let {
                callback?.onSussce(it)
                return
            }
            callback?.onFailed("100003", "reason is null", "")
        }


    }

}
