/*
 * Turns an OkHttp response to a KMS request into a BaseOmkmsResponse built by the caller's
 * MessageFactory, carrying a numeric code and, on success, the parsed Pack and payload text. The
 * HTTP status picks the path: 200 parses a JSON Pack and checks that its request id matches the
 * request's. The header's key type then decides whether the payload passes through unchecked, or
 * has its signature verified and is decrypted with white-box data from InitParamData or with the
 * caller's local OTK and session key. 500 parses a KMSError and forwards its code, and any other
 * status is forwarded as the code. Bad arguments throw IllegalArgumentException, while malformed
 * data, id mismatch, verify or decrypt failure and body read errors return coded responses.
 */
package com.heytap.omas.omkms.network.handler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.omas.core.utils.IdInterface;
import com.heytap.omas.core.utils.IdServiceConnection;
import com.heytap.omas.core.utils.JsonUtil;
import com.heytap.omas.omkms.data.InitParamData;
import com.heytap.omas.omkms.network.MessageFactory;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.proto.Omkms3;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Response;

/**
 * This class provides functions of handling response.
 */
public final class ResponseHandler {
    /** Logging tag */
    private static final String TAG = "ResponseHandler";

    /**
     * Handle response
     *
     * @param context context,nonnull
     * @param initParamData init param data,nonnull
     * @param response response instance,nonnull
     * @param messageFactory factory for creating msg,nonnull
     * @param omkmsRequest request,nonnull
     * @param localSessionKey local session key
     * @param localOTK local otk
     * @return response instance
     */
    @NonNull
    public static BaseOmkmsResponse handleResponse(
            @NonNull Context context,
            @NonNull InitParamData initParamData,
            @NonNull Response response,
            @NonNull MessageFactory messageFactory,
            @NonNull BaseOmkmsRequest omkmsRequest,
            @Nullable byte[] localSessionKey,
            @Nullable byte[] localOTK) {
        // The @NonNull annotations are not enforced at run time, so each required argument is
        // checked here; the two key arrays may be null and are not checked.
        if (context == null
                || initParamData == null
                || response == null
                || messageFactory == null
                || omkmsRequest == null) {
            IdServiceConnection.error(
                    TAG,
                    "handle: parameter invalid."
                            + "context: "
                            + context
                            + ","
                            + "initParamData: "
                            + initParamData
                            + ","
                            + "response:"
                            + response
                            + ","
                            + "factory:"
                            + messageFactory
                            + ","
                            + "omkmsRequest:"
                            + omkmsRequest);

            // Bad arguments throw instead of returning a coded response, unlike the data failures
            // below.
            throw new IllegalArgumentException("handle: parameter invalid.");
        }

        response.u0();
        response.B0();
        response.g0().A0().n().toString();

        // Only 200 and 500 get protocol handling; every other status becomes the response code
        // unchanged.
        int httpStatusCode = response.code();
        IdServiceConnection.info(TAG, "handle: server response'code=" + httpStatusCode);

        try {
            // Reads the whole body into memory; an IOException here lands in the catch at the end
            // and yields code 1008.
            byte[] httpResponseBytes = response.body().bytes();
            int httpResponseLength = httpResponseBytes.length;

            /*
             * http status code is 200
             */
            if (200 == httpStatusCode) {
                // A 200 with an empty body has no Pack to parse, so it is reported with code 1013,
                // the code used below for every malformed or mismatched 200 reply.
                if (httpResponseBytes.length == 0) {
                    IdServiceConnection.error(
                            TAG,
                            "handle: http status code:200 ,but sever data illegal, body:"
                                    + Arrays.toString(httpResponseBytes)
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }

                // Decoded with the platform default charset.
                String packString = new String(httpResponseBytes);

                // get Pack Bean
                if (TextUtils.isEmpty(packString)) {
                    IdServiceConnection.error(
                            TAG,
                            "handle:"
                                    + "http status code:200 ,but sever data illegal, packString:"
                                    + packString
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }
                // The body is expected to be the JSON form of Omkms3.Pack, the same type netCall
                // serializes for requests.
                Omkms3.Pack serverResponsePack = JsonUtil.fromJson(packString, Omkms3.Pack.class);

                // get Response Header
                Omkms3.Header responseHeader = serverResponsePack.getHeader();
                // A Pack without a header gives 1013, since its request id and key type drive
                // every later step.
                if (responseHeader == null) {
                    IdServiceConnection.error(
                            TAG,
                            "handle:"
                                    + "http status code:200 ,but sever data illegal, headerString:"
                                    + serverResponsePack.getHeaderString()
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }

                // The reply must echo the request id sent in the request header; for example, a
                // request id of abc answered with abd is rejected with 1013 before any key
                // material is used.
                if (!omkmsRequest.getHeader().getRequestId()
                        .equals(responseHeader.getRequestId())) {
                    IdServiceConnection.error(
                            TAG,
                            "handle: response_id not equals to request_id."
                                    + "request_id："
                                    + omkmsRequest.getHeader().getRequestId()
                                    + ",response_id："
                                    + responseHeader.getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }

                // get keyType
                if (TextUtils.isEmpty(responseHeader.getKeyType())) {
                    IdServiceConnection.info(
                            TAG,
                            "handle: responseHeader'keyType is null,indicate request kms cert."
                                    + "request_id:"
                                    + omkmsRequest.getHeader().getRequestId()
                                    + ",response_id:"
                                    + responseHeader.getRequestId());
                    return messageFactory.createResponse(
                            0, serverResponsePack, serverResponsePack.getPayloadString());
                }

                // From here the payload is verified and decrypted, so an empty payload string is
                // rejected with 1013.
                if (TextUtils.isEmpty(serverResponsePack.getPayloadString())) {
                    IdServiceConnection.error(
                            TAG,
                            "handle:"
                                    + "http status code:200 ,but sever data illegal, payloadString:"
                                    + serverResponsePack.getPayloadString()
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }
                // The signature is checked against the bytes of the header and payload strings as
                // received, joined by IdInterface.combine, so those strings must be the exact text
                // the server signed.
                byte[] headerAndPayloadHash =
                        IdInterface.combine(
                                serverResponsePack.getHeaderString().getBytes(),
                                serverResponsePack.getPayloadString().getBytes());

                // get signature
                Omkms3.CMSSignedData signature = serverResponsePack.getSignature();
                if (null == signature) {
                    IdServiceConnection.error(
                            TAG,
                            "handle:"
                                    + "http status code:200 ,but sever data illegal, signature:"
                                    + serverResponsePack.getSignatureString()
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                }

                /* Verify signature and decrypt pack */
                // WB
                if ("WB".equals(responseHeader.getKeyType())) {
                    // verify
                    if (!com.heytap.omas.core.crypto.SignatureVerifier.verifyWhiteBox(initParamData, headerAndPayloadHash, signature)) {
                        IdServiceConnection.error(
                                TAG,
                                "handle: responseData verify fail.type:"
                                        + responseHeader.getKeyType()
                                        + ",request_id:"
                                        + omkmsRequest.getHeader().getRequestId());
                        // A white-box signature that fails verification returns 1005 without
                        // attempting decryption.
                        return messageFactory.createResponse(1005, null, null);
                    }
                    // decrypt
                    responseHeader.getKeyType();

                    byte[] plainTextBytes;
                    InitParamData whiteBoxKeyData = initParamData;
                    // White-box decryption uses the CryptoEngine for the configured crypto type,
                    // with the context and InitParamData as its inputs, and decrypts getPayload()
                    // while the signature covered the payload string.
                    plainTextBytes =
                        com.heytap.omas.core.crypto.CryptoEngine.getInstance(whiteBoxKeyData.getCryptoType())
                            .decryptWhiteBox(context, whiteBoxKeyData, serverResponsePack.getPayload());
                    // A null result is how the engine reports decryption failure; it maps to the
                    // same 1005 as a bad signature.
                    if (null == plainTextBytes) {
                        IdServiceConnection.error(
                                TAG,
                                "handle:responseData decrypt fail.type:"
                                        + responseHeader.getKeyType()
                                        + ",request_id:"
                                        + omkmsRequest.getHeader().getRequestId());
                        return messageFactory.createResponse(1005, null, null);
                    }
                    String plainText = new String(plainTextBytes);
                    responseHeader.getKeyType();

                    // Success carries both the parsed Pack and the decrypted text, so callers read
                    // the plaintext from the string argument, not from the Pack's payload.
                    return messageFactory.createResponse(0, serverResponsePack, plainText);
                }
                // session key,OTK
                else if ("SessionKey".equals(responseHeader.getKeyType())
                        || "OTK".equals(responseHeader.getKeyType())) {
                    // verify
                    if (!com.heytap.omas.core.crypto.SignatureVerifier.verifyWithKey(headerAndPayloadHash, localOTK, signature)) {
                        IdServiceConnection.error(
                                TAG,
                                "handle: responseData verify fail.type:"
                                        + responseHeader.getKeyType()
                                        + ",request_id:"
                                        + omkmsRequest.getHeader().getRequestId());
                        // For SessionKey and OTK replies, the signature is verified with localOTK
                        // for both key types, and a mismatch returns 1005.
                        return messageFactory.createResponse(1005, null, null);
                    }
                    // decrypt
                    byte[] plainTextBytes;
                    // Decryption uses localSessionKey for both key types, so both local keys
                    // supplied by the caller take part in every SessionKey or OTK reply.
                    plainTextBytes =
                        com.heytap.omas.core.crypto.CryptoEngine.getInstance(initParamData.getCryptoType())
                            .decryptWithKey(serverResponsePack.getPayload(), localSessionKey);
                    // Decryption failure maps to 1005 as in the white-box path.
                    if (null == plainTextBytes) {
                        IdServiceConnection.error(
                                TAG,
                                "handle: responseData fail.type:"
                                        + responseHeader.getKeyType()
                                        + ",request_id:"
                                        + omkmsRequest.getHeader().getRequestId());
                        return messageFactory.createResponse(1005, null, null);
                    }
                    String payloadString = new String(plainTextBytes);
                    return messageFactory.createResponse(0, serverResponsePack, payloadString);
                } else {
                    IdServiceConnection.error(
                            TAG,
                            "handle: Server keyType error.should not take place always,"
                                    + "responseHeader'keyType:"
                                    + responseHeader.getKeyType());

                    // Any key type other than empty, WB, SessionKey or OTK is rejected with 1013
                    // before its signature is checked.
                    return messageFactory.createResponse(1013, null, null);
                }
            }
            /*
             * http status code is 500
             */
            else if (500 == httpStatusCode) {
                // A 500 is expected to carry a KMSError JSON body; an empty one gives 1013 because
                // there is no server code to forward.
                if (httpResponseBytes.length == 0) {
                    IdServiceConnection.error(
                            TAG,
                            "handle: http status code:500 ,but sever data illegal, body:"
                                    + Arrays.toString(httpResponseBytes)
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());

                    return messageFactory.createResponse(1013, null, null);
                }

                String kmsErrorJsonString = new String(httpResponseBytes);

                // get server response kms error
                if (TextUtils.isEmpty(kmsErrorJsonString)) {
                    IdServiceConnection.error(
                            TAG,
                            "handle:"
                                    + "http status code:500, sever data illegal, kmsErrorJsonString:"
                                    + kmsErrorJsonString
                                    + ",request_id:"
                                    + omkmsRequest.getHeader().getRequestId());
                    return messageFactory.createResponse(1013, null, null);
                }
                // Only the code is used afterwards; the message and the server's request id are
                // logged but not compared with the request.
                Omkms3.KMSError kmsError = JsonUtil.fromJson(kmsErrorJsonString, Omkms3.KMSError.class);

                IdServiceConnection.error(
                        TAG,
                        "handle: kms sever response code 500,detail code:"
                                + kmsError.getCode()
                                + ",message:"
                                + kmsError.getMessage()
                                + ",request_id:"
                                + omkmsRequest.getHeader().getRequestId()
                                + ",response_id:"
                                + kmsError.getRequestId());
                // The server's own error code becomes the response code, for example a KMSError
                // with code 2003 yields createResponse(2003, null, null); no pack or payload is
                // returned.
                return messageFactory.createResponse(kmsError.getCode(), null, null);
            } else {
                IdServiceConnection.error(
                        TAG, "handle: net call error,not defined code,response'code=" + httpStatusCode);
                // Other statuses pass through as the code, so a 404 reaches the caller as code
                // 404, with no pack or payload.
                return messageFactory.createResponse(httpStatusCode, null, null);
            }
        } catch (IOException e) {
            IdServiceConnection.error(TAG, "handle: " + e);
            // Only IOException from reading the body is turned into code 1008; other exceptions
            // are not caught here and reach the caller.
            return messageFactory.createResponse(1008, null, null);
        }
    }
}
