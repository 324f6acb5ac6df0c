/*
 * Compresses an image with Luban, uploads it to a file service, and delivers the returned file URL
 * to a TransactionListener. uploadImage and uploadImageWithAuth hand the compressed file to
 * doUpload or doUploadWithAuth. Those read an encryption switch from shared preferences and build
 * a request whose body is the file, optionally AES-encrypted. They then check AppUtil.isCtaPass
 * and the network engine's readiness before submitting. The two paths differ only in the auth
 * headers added by addAuthHeaders, and failures before submission reach onTransactionFailed with a
 * code as the third argument.
 */
package com.jalrovik.tzhliving.util;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.RSAUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.NetworkInner;
import com.nearme.network.body.FileRequestBody;
import com.nearme.network.exception.AesCipherException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.util.NetAppUtil;
import com.nearme.network.util.StatUtil;
import com.nearme.transaction.TransactionListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadImageFileUtils {

    private static final String TAG = "UploadImageFileUtils";
    /**
     * Passed to Luban's ignoreBy, and also reused as the failure code when AppUtil.isCtaPass is
     * false or the network engine is not initialised.
     */
    private static final int COMPRESS_IGNORE_SIZE = 100;
    /**
     * Failure code given to the listener when compression fails.
     */
    private static final int ERROR_COMPRESS = 200;
    /**
     * Failure code used when encryption is switched on but no network config or AES key is
     * available.
     */
    private static final int ERROR_ENCRYPT_CONFIG = 300;
    private static final String SEC_UPLOAD_PATH = "wallet_client_sec?fileName=";
    private static final String INNER_UPLOAD_PATH = "file/inner/usetoken/upload/";
    private static final String TEST_UPLOAD_URL = "https://files-test.example/file/sec/upload/";
    private static final String DEV_UPLOAD_URL = "https://files-dev.example/sec/upload/";
    private static final String PROD_UPLOAD_URL = "https://files.example/file/sec/upload/";

    public static final String F_TOKEN_HEADER = "F-Token";
    public static final String SUBJECT_ID_HEADER = "Subject-Id";
    public static final String BUSINESS_PARAM = "business";

    /**
     * Produces 17 digits of local time down to milliseconds, so two names built in the same
     * millisecond are equal.
     */
    private static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    /**
     * Shared-preference key of the encryption switch; only the stored string "true" enables
     * encryption, and a missing value reads as "false".
     */
    static String encryptSwitchKey = "comm_etcyto_1225";

    /**
     * Does nothing unless token, subjectId and business are all non-empty; business is only
     * checked, not sent as a header. When it runs, any X-Token header is swapped for F-Token plus
     * Subject-Id.
     */
    private static void addAuthHeaders(String token, String subjectId, String business, BaseRequest<String> request) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(business)) {
            return;
        }

        // 移除 X-Token，使用 F-Token 替代
        request.removeHeader("X-Token");

        // 添加认证头
        request.addHeader(F_TOKEN_HEADER, token);
        request.addHeader(SUBJECT_ID_HEADER, subjectId);
    }

    /**
     * Picks the test host when NetAppUtil reports a test environment, and the production host
     * otherwise.
     */
    public static String getUploadUrl() {
        if (NetAppUtil.isTestEnv()) {
            return TEST_UPLOAD_URL;
        }
        return PROD_UPLOAD_URL;
    }

    /**
     * Build default upload URL for regular file upload
     * @return upload URL with filename parameter
     */
    public static String buildDefaultUploadUrl() {
        Date date = new Date(System.currentTimeMillis());
        // The file name is a timestamp plus .jpg whatever the file's real type, and it is passed
        // as the fileName query parameter.
        String fileName = FILE_NAME_FORMAT.format(date) + ".jpg";
        return getUploadUrl() + SEC_UPLOAD_PATH + fileName;
    }

    /**
     * Build upload URL for inner upload
     * @param userToken path segment appended after the inner upload path
     * @return upload URL with the path segment and filename parameter
     */
    public static String buildUserTokenUploadUrl(String userToken) {
        Date date = new Date(System.currentTimeMillis());
        String fileName = FILE_NAME_FORMAT.format(date) + ".jpg";
        // userToken is appended as given, with no URL encoding; a null token becomes the text
        // "null".
        return getUploadUrl() + INNER_UPLOAD_PATH + userToken + "?fileName=" + fileName;
    }

    /**
     * 异步回调
     *
     * @param url      上传的URL
     * @param file     需要上传的文件
     * @param listener 回调
     */
    public static void uploadImage(final String url, File file, final TransactionListener<String> listener) {
        // ignoreBy(100) leaves files below Luban's size threshold as they are, and the filter lets
        // only paths ending in .png, in any letter case, reach compression. The upload starts from
        // onSuccess with the file Luban hands back.
        Luban.with(AppUtil.getAppContext()).load(file).ignoreBy(COMPRESS_IGNORE_SIZE).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".png");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                doUpload(url, file, listener);
            }

            @Override
            public void onError(Throwable e) {
                // Only this compression-error path checks the listener for null; the upload steps
                // that follow call it directly, so callers need to pass one.
                if (null != listener) {
                    listener.onTransactionFailed(-1, -1, ERROR_COMPRESS, e);
                }
            }
        }).launch();
    }

    /**
     * Upload image file with authentication headers
     * @param url upload URL
     * @param file file to upload
     * @param token value for F-Token header
     * @param subjectId value for Subject-Id header
     * @param business business type
     * @param listener callback
     */
    public static void uploadImageWithAuth(final String url, File file, final String token,
                                          final String subjectId, final String business,
                                          final TransactionListener<String> listener) {
        // Same compression step as uploadImage; token, subjectId and business are carried
        // unchanged to doUploadWithAuth.
        Luban.with(AppUtil.getAppContext()).load(file).ignoreBy(COMPRESS_IGNORE_SIZE).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".png");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                doUploadWithAuth(url, file, token, subjectId, business, listener);
            }

            @Override
            public void onError(Throwable e) {
                if (null != listener) {
                    listener.onTransactionFailed(-1, -1, ERROR_COMPRESS, e);
                }
            }
        }).launch();
    }

    private static void doUpload(final String url, File file, final TransactionListener<String> listener) {

        // The switch is read on every upload, so changing the preference affects the next request.
        final boolean encrypt = "true".equals(SPreferenceCommonHelper.getString(
                        AppUtil.getAppContext(), encryptSwitchKey, "false"));

        // Encryption needs both a network config and a non-empty AES key; if either is missing,
        // this returns before any request is built.
        if (encrypt && (NetAppUtil.getNetworkConfig() == null
                || TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getAesKey()))) {
            Log.d(TAG, "need encrypt, but network config is null, or AES key is empty.");
            listener.onTransactionFailed(-1, -1, ERROR_ENCRYPT_CONFIG, null);
            return;
        }

        // Uses request method code 1 with the given URL; the anonymous subclass turns the raw
        // response into the uploaded file's URL.
        BaseRequest<String> fileRequest = new BaseRequest<String>(1, url) {
            @Override
            public String parseNetworkResponse(NetworkResponse response) {
                // Returns the server's url field on HTTP 200, an empty string if decryption or
                // JSON parsing fails, and null for a null response or any other status.
                if (response != null) {
                    int statusCode = response.statusCode;
                    response.close();
                    Log.d(TAG, "uploadStatFileStream: upload file statusCode = " + statusCode);
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            byte[] responseBytes = response.getData();
                            if (encrypt) {
                                // When encryption is on, the response body is decrypted with the
                                // config's current AES key, and a successful decrypt is reported
                                // to StatUtil.
                                responseBytes = NetworkInner.getEncryptTool()
                                        .decryptData(responseBytes, NetAppUtil.getNetworkConfig().getAesKey());
                                StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", true, "", "first");
                            }
                            String res = new String(responseBytes, StandardCharsets.UTF_8);
                            JSONObject jsonObj = new JSONObject(res);
                            // getString throws if the JSON has no url field; that lands in the
                            // catch and yields an empty string.
                            String resUrl = jsonObj.getString("url");
                            Log.w(TAG, "uploadStatFileStream: url :" + resUrl);
                            return resUrl;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.w(TAG, "fileRequest parseNetworkResponse Exception: " + e.getMessage());
                            // Only cipher failures are reported as a failed decrypt; JSON and
                            // other errors are only logged.
                            if (e instanceof AesCipherException) {
                                StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", false, e.getMessage(), "first");
                            }
                            return "";
                        }
                    }
                } else {
                    Log.d(TAG, "uploadStatFileStream: response = null");
                }
                return null;
            }
        };

        // With encryption on, the body is AES-encrypted and one key header is added. If the
        // session ticket is empty, X-Key carries the AES key RSA-encrypted with the configured
        // public key; otherwise X-Session-Ticket carries the ticket.
        if (encrypt) {
            fileRequest.setRequestBody(new FileRequestBody("application/octet-stream;", file,
                    NetAppUtil.getNetworkConfig().getAesKey()));
            if (TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getSessionTicket())) {
                fileRequest.addHeader("X-Key",
                        RSAUtil.encrypt(NetAppUtil.getNetworkConfig().getAesKey(),
                                NetAppUtil.getNetworkConfig().getRsaPubKey()));
            } else {
                fileRequest.addHeader("X-Session-Ticket",
                        NetAppUtil.getNetworkConfig().getSessionTicket());
            }
        } else {
            fileRequest.setRequestBody(new FileRequestBody("application/octet-stream;", file));
        }

        fileRequest.addExtra("TAG_NOT_MONITOR", "not_monitor");

        // When AppUtil.isCtaPass() is false, the upload is abandoned after the request is built
        // and reported with code 100.
        if (!AppUtil.isCtaPass()) {
            Log.d(TAG, "isCtaPass: " + AppUtil.isCtaPass());
            listener.onTransactionFailed(-1, -1, COMPRESS_IGNORE_SIZE, null);
            return;
        }

        // The engine comes from the service registry's netengine component. An uninitialised
        // engine also fails with code 100; otherwise the engine sends the request and reports the
        // parsed URL or failure to listener.
        INetRequestEngine iNetRequestEngine = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext())
                .getServiceComponent("netengine");
        if (!iNetRequestEngine.isInitialed()) {
            listener.onTransactionFailed(-1, -1, COMPRESS_IGNORE_SIZE, null);
            return;
        }
        iNetRequestEngine.request(fileRequest, listener);
    }

    /**
     * Mirrors doUpload step for step, with addAuthHeaders applied after the first isCtaPass check;
     * encryption, response parsing and failure codes are the same.
     */
    private static void doUploadWithAuth(final String url, File file, final String token,
                                        final String subjectId, final String business,
                                        final TransactionListener<String> listener) {

        final boolean encrypt = "true".equals(SPreferenceCommonHelper.getString(
                AppUtil.getAppContext(), encryptSwitchKey, "false"));

        if (encrypt && (NetAppUtil.getNetworkConfig() == null
                || TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getAesKey()))) {
            Log.d(TAG, "need encrypt, but network config is null, or AES key is empty.");
            listener.onTransactionFailed(-1, -1, ERROR_ENCRYPT_CONFIG, null);
            return;
        }

        BaseRequest<String> fileRequest = new BaseRequest<String>(1, url) {
            @Override
            public String parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    int statusCode = response.statusCode;
                    response.close();
                    Log.d(TAG, "uploadStatFileStream: upload file statusCode = " + statusCode);
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            byte[] responseBytes = response.getData();
                            if (encrypt) {
                                responseBytes = NetworkInner.getEncryptTool()
                                        .decryptData(responseBytes, NetAppUtil.getNetworkConfig().getAesKey());
                                StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", true, "", "first");
                            }
                            String res = new String(responseBytes, StandardCharsets.UTF_8);
                            JSONObject jsonObj = new JSONObject(res);
                            String resUrl = jsonObj.getString("url");
                            Log.w(TAG, "uploadStatFileStream: url :" + resUrl);
                            return resUrl;
                        } catch (Exception e) {
                            // Unlike doUpload, the exception message is logged through Log.e
                            // instead of printing the stack trace.
                            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                            Log.w(TAG, "fileRequest parseNetworkResponse Exception: " + e.getMessage());
                            if (e instanceof AesCipherException) {
                                StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", false, e.getMessage(), "first");
                            }
                            return "";
                        }
                    }
                } else {
                    Log.d(TAG, "uploadStatFileStream: response = null");
                }
                return null;
            }
        };

        // Same key-header choice as doUpload: X-Key when the session ticket is empty,
        // X-Session-Ticket otherwise.
        if (encrypt) {
            fileRequest.setRequestBody(new FileRequestBody("application/octet-stream;", file,
                    NetAppUtil.getNetworkConfig().getAesKey()));
            if (TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getSessionTicket())) {
                fileRequest.addHeader("X-Key",
                        RSAUtil.encrypt(NetAppUtil.getNetworkConfig().getAesKey(),
                                NetAppUtil.getNetworkConfig().getRsaPubKey()));
            } else {
                fileRequest.addHeader("X-Session-Ticket",
                        NetAppUtil.getNetworkConfig().getSessionTicket());
            }
        } else {
            // Without encryption the file goes as plain octet-stream with no key headers.
            fileRequest.setRequestBody(new FileRequestBody("application/octet-stream;", file));
        }

        fileRequest.addExtra("TAG_NOT_MONITOR", "not_monitor");

        if (!AppUtil.isCtaPass()) {
            Log.d(TAG, "isCtaPass: " + AppUtil.isCtaPass());
            listener.onTransactionFailed(-1, -1, COMPRESS_IGNORE_SIZE, null);
            return;
        }

        // Add authentication headers
        addAuthHeaders(token, subjectId, business, fileRequest);

        // isCtaPass is checked again after the auth headers are added, failing with the same code
        // 100.
        if (!AppUtil.isCtaPass()) {
            Log.d(TAG, "isCtaPass: " + AppUtil.isCtaPass());
            listener.onTransactionFailed(-1, -1, COMPRESS_IGNORE_SIZE, null);
            return;
        }

        INetRequestEngine iNetRequestEngine = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext())
                .getServiceComponent("netengine");
        if (!iNetRequestEngine.isInitialed()) {
            listener.onTransactionFailed(-1, -1, COMPRESS_IGNORE_SIZE, null);
            return;
        }
        // Any headers from addAuthHeaders travel with the request alongside the encryption
        // headers.
        iNetRequestEngine.request(fileRequest, listener);
    }

}
