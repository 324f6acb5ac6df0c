/*
 * Turns camera preview frames into recognition results for ID cards, bank cards, driver licenses
 * and vehicle licenses through one shared instance. init copies the caller's parameters into
 * Param, then sets up crash reporting, the HTTP client, default thresholds and device reporting,
 * whose callback sends the encrypted login. The first recognize or recognizeLandscape call of a
 * session records listeners, preview size and type and starts a decode thread; after 300 ms,
 * frames go to that thread one at a time behind readyForNextFrame. Two consecutive sharp,
 * large-enough border detections save a JPEG and upload it with a fresh AES key, and the decrypted
 * reply ends in a result, warning or error callback.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.fujikoli.recdetectdemo.Jni.ScanRecNative;
import com.webank.mbank.ocr.contants.WbCloudOcrError;
import com.webank.mbank.ocr.listeners.WbCloudOcrRecognizedResultListener;
import com.webank.mbank.ocr.listeners.WbCloudSimpleOcrLoginResult;
import com.webank.mbank.ocr.listeners.WbCloudSimpleOcrProgressListener;
import com.webank.mbank.ocr.listeners.WbCloudSimpleOcrWarningListener;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.GetBankCardResultEn;
import com.webank.mbank.ocr.net.GetDriverLicenseResultEn;
import com.webank.mbank.ocr.net.GetIDCardResultEn;
import com.webank.mbank.ocr.net.GetVehicleLicenseResultEn;
import com.webank.mbank.ocr.net.LoginRequestEn;
import com.webank.mbank.ocr.net.Param;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.ocr.net.VehicleLicenseResult;
import com.webank.mbank.ocr.net.VehicleLicenseResultOriginal;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;
import com.webank.mbank.ocr.tools.AesKeyGenerator;
import com.webank.mbank.ocr.tools.CameraGlobalDataUtils;
import com.webank.mbank.ocr.tools.DeviceReporter;
import com.webank.mbank.ocr.tools.ResponseDecoder;
import com.webank.mbank.ocr.tools.Utils;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;
import com.webank.mbank.wehttp2.BaseCallback;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * OCR对外提供能力的SDK顶层抽象
 * 提供身份证、银行卡、驾驶证、行驶证的识别能力
 * 传入{@link #init(Context, String, String, String, String, String, String, WbCloudSimpleOcrLoginResult)}参数
 * 进行登录并上报设备信息
 * <p>
 * 执行识别逻辑
 * {@link #recognize(byte[], boolean, int, int, WbCloudOcrSDK.WBOCRTYPEMODE, Rect, WbCloudSimpleOcrProgressListener,WbCloudSimpleOcrWarningListener,WbCloudOcrRecognizedResultListener)}
 */
public class WbCloudOcrSimpleSDK {
    private static final String TAG = "WbCloudOcrSimpleSDK";

    /**
     * Stored at the top of init, before any parameter check, so notifyLoginError and the login
     * callbacks can report even the first validation failure.
     */
    private WbCloudSimpleOcrLoginResult loginResultListener;
    /**
     * Built by initHttpClient on each successful init; every upload and the login request are sent
     * through it, so init must have passed all its checks before any frame is uploaded.
     */
    private WeOkHttp httpClient;
    /**
     * The three listeners are captured from the first recognize call of a session and nulled by
     * quitRecognize; every call site checks them for null, so a missing listener silently skips
     * that notification.
     */
    private WbCloudSimpleOcrProgressListener progressListener;
    private WbCloudSimpleOcrWarningListener warningListener;
    private WbCloudOcrRecognizedResultListener recognizedResultListener;
    /**
     * Created by initConfig and handed to DeviceReporter; both of its branches send the same login
     * request, so whichever one is invoked, login follows.
     */
    private WbCloudOcrSDK.PullCdnCallback cdnCallback;
    /**
     * Supplies the screen size and the mapping from the on-screen capture rect to preview
     * coordinates; it is set near the end of init, and both detectors return at once while it is
     * null.
     */
    private CameraGlobalDataUtils cameraDataUtils;
    /**
     * Created lazily on the first frame of a session and torn down by stopDecodeThread, which also
     * nulls decodeHandler; all border detection runs on this thread.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Stamped when each upload starts and when its reply arrives; the two values feed only the
     * elapsed-time log lines.
     */
    private long requestStartTime;
    private long responseTime;

    /**
     * Camera preview size as passed in; the portrait path divides screen x by previewHeight and
     * screen y by previewWidth because it treats the preview as a quarter turn from the screen.
     */
    private int previewWidth, previewHeight;
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built object;
     * quitRecognize sets it back to null.
     */
    private static volatile WbCloudOcrSimpleSDK instance;

    /**
     * Absolute files directory plus "/ocr/", set in init; createImageFile appends the file name
     * directly, so the trailing slash is required.
     */
    private String imageDir;
    /**
     * Last JPEG written by saveFileAndNetRequest; the success paths read its path into the result
     * objects, so it must still be the file of the upload in flight.
     */
    private File imageFile;

    // 非银行卡模式的清晰度阈值
    private float blurThreshold;
    // 银行卡模式的清晰度阈值
    private float bankBlurThreshold;
    /**
     * Smallest accepted ratio of detected card area to capture area; initConfig sets 0.40, and a
     * frame below it counts as too far away.
     */
    private float minAreaRatio;
    /**
     * Recognition type of the current session, fixed on its first frame; it picks the blur
     * threshold, the file name, the upload endpoint and how ID card results are filled.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE ocrType;
    /**
     * Holds the card number from an earlier bank result that was not 16 or 19 characters long, so
     * the next such result can be compared with it.
     */
    private EXBankCardResult bankCardResult;
    /**
     * Consecutive-frame counters: each analysed frame that gets past the null check increments
     * exactly one of noBorder, blur, smallArea or stable and zeroes the other three.
     */
    private int noBorderFrameCount;
    private int blurFrameCount;
    /**
     * Number of consecutive frames with the same problem before the progress listener hears about
     * it; with the default 5, the fifth blurry frame in a row is the first to report.
     */
    private int frameThreshold = 5;
    private int smallAreaFrameCount;
    private int stableFrameCount;
    private int timeoutMs = 1000;
    /**
     * Time of the session's first frame; frames arriving within 300 ms of it are not analysed.
     */
    private long initTime;
    /**
     * Fixed per session; true makes saveYuvAsJpeg rotate the frame and makes both detectors call
     * nativeBankCardDetect, while false selects nativeIDCardDetect, regardless of ocrType.
     */
    private boolean portrait;

    /**
     * Gate for the single frame in flight: startDetect closes it before posting, and it reopens
     * only through resetNextFrame, handleError or a success notifier. volatile because it is
     * written from the decode thread and the request callbacks and read on the thread that calls
     * recognize.
     */
    private volatile boolean readyForNextFrame = true;
    /**
     * True means the next recognize call starts a new session; it is set again after a delivered
     * result, after an ending error and by quitRecognize.
     */
    private volatile boolean firstFrame = true;

    /**
     * Private so every use goes through getInstance.
     */
    private WbCloudOcrSimpleSDK() {
    }

    /**
     * Lazy singleton with double-checked locking: the unlocked check keeps the common path
     * lock-free, and the second check inside the lock stops two threads from both creating an
     * instance. After quitRecognize a later call builds a fresh instance with default fields, so
     * init has to be called on it again.
     */
    public static WbCloudOcrSimpleSDK getInstance() {
        if (instance == null) {
            synchronized (WbCloudOcrSimpleSDK.class) {
                if (instance == null) {
                    instance = new WbCloudOcrSimpleSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Configures WLogger from WbCloudOcrConfig and builds a new HTTP client; it runs on every
     * successful init, replacing any earlier client.
     */
    private void initHttpClient() {
        WLogger.setEnable(WbCloudOcrConfig.getInstance().isEnableLog(), "wbOcr");
        if (WbCloudOcrConfig.getInstance().isEnableLog()) {
            // Each init with logging on names a new local log file after the current millisecond
            // time.
            WLogger.localLogFileName("WeOcrLog_" + System.currentTimeMillis());
        }
        httpClient = new WeOkHttp();
        // The logger argument forwards every client log line to WLogger under the WeHttp tag, with
        // level BODY when config logging is on and NONE otherwise.
        httpClient.d()
                .O(20, 20, 20)
                .B(WbCloudOcrConfig.getInstance().isEnableLog() ? WeLog.Level.BODY : WeLog.Level.NONE, new WeLog.Logger() { // 设置日志打印
                    @Override
                    public void log(String s) {
                        WLogger.d("WeHttp", s);
                    }
                })
                .q()
                .i("https://kyc.ocr-service.example/");
    }

    /**
     * 初始化crash
     *
     * @param context 上下文
     */
    private static void initCrashReport(Context context) {
        // Without a context crash reporting is skipped silently; init has already rejected a null
        // context before it calls this.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        CrashReport.setSdkExtraData(applicationContext, "YOUR_BUGLY_APP_ID", "v2.7.4");

        // Channel, package name and version are put on the strategy before initCrashReport
        // receives it.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
        strategy.setAppChannel("pro");
        Context base2 = context.getApplicationContext();
        strategy.setAppPackageName(base2.getPackageName());

        strategy.setAppVersion("v2.7.4");

        CrashReport.putUserData(applicationContext, "webank", "pro");

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 初始化上报信息
     *
     * @param context {@link Context}
     */
    private void reportDeviceInfo(final Context context) {
        // Builds the device string kept in Param for later requests and starts DeviceReporter,
        // which receives cdnCallback and with it the path to login.
        if (context == null) {
            return;
        }
        String di = Utils.getDeviceId(context);
        String dt = "Android";
        String dv = String.valueOf(Build.VERSION.SDK_INT);
        String dm = Build.MODEL;
        String wv = "v2.7.4";
        // Semicolon-separated key=value pairs, for example di=<device
        // id>;dt=Android;dv=33;dm=<model>;st=<network type>;wv=v2.7.4 on an API 33 device.
        String deviceInfo = "di=" + di + ";dt=" + dt + ";dv=" + dv + ";dm=" + dm + ";st=" + Utils.getNetworkType(context) + ";wv=" + wv;
        Param.setDeviceInfo(deviceInfo);
        // cdnCallback is read here, so initConfig must have run first; before that the field is
        // null.
        new DeviceReporter(dm, dv, cdnCallback);
    }

    /**
     * 初始化回调并登陆获取鉴权
     *
     * @param context            {@link Context}
     * @param orderNo            参数orderNo
     * @param appId              参数appId
     * @param version            参数version
     * @param nonce              参数nonce
     * @param userId             参数userId
     * @param sign               参数sign
     * @param loginResultListener 登陆结果回调
     */
    public void init(Context context, String orderNo, String appId, String version,
                     String nonce, String userId, String sign, WbCloudSimpleOcrLoginResult loginResultListener) {
        // Set before validating so every rejection below reaches this listener through
        // notifyLoginError with code -20000.
        this.loginResultListener = loginResultListener;
        if (context == null) {
            notifyLoginError("传入context为空！");
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            WLogger.e(TAG, "orderNo is null!");
            notifyLoginError("传入orderNo为空");
            return;
        } else {
            // An orderNo of 33 characters or more is rejected; exactly 32 passes.
            if (orderNo.length() > 32) {
                WLogger.e(TAG, "传入orderNo长度超过32位!");
                notifyLoginError("传入orderNo长度超过32位");
                return;
            }
            // The same orderNo as the stored one keeps the stored ocrId for reuse; a different one
            // clears ocrId before the new orderNo is stored.
            String reserveOrder = Param.getOrderNo();
            if (orderNo.equals(reserveOrder)) {
                // 相同
                WLogger.d(TAG, "订单号相同");
            } else {
                // 不同
                WLogger.d(TAG, "订单号不同");
                Param.setOcrId(null);
                Param.setOrderNo(orderNo);
            }
        }
        // Checks run in order and stop at the first empty value, but each earlier value has
        // already been written to Param, so a failed init can leave Param partly updated; for
        // example a valid appId with an empty version still replaces the stored appId.
        if (TextUtils.isEmpty(appId)) {
            WLogger.e(TAG, "appId is null!");
            notifyLoginError("传入appId为空");
            return;
        } else {
            Param.setAppId(appId);
        }
        if (TextUtils.isEmpty(version)) {
            WLogger.e(TAG, "version is null!");
            notifyLoginError("传入version为空");
            return;
        } else {
            Param.setVersion(version);
        }
        if (TextUtils.isEmpty(nonce)) {
            WLogger.e(TAG, "nonce is null!");
            notifyLoginError("传入nonce为空");
            return;
        } else {
            Param.setNonce(nonce);
        }
        if (TextUtils.isEmpty(userId)) {
            WLogger.e(TAG, "userId is null!");
            notifyLoginError("传入userId为空");
            return;
        } else {
            Param.setUserId(userId);
        }
        if (TextUtils.isEmpty(sign)) {
            WLogger.e(TAG, "sign is null!");
            notifyLoginError("传入sign为空");
            return;
        } else {
            Param.setSign(sign);
        }
        // Order matters: initHttpClient must precede the login reached through cdnCallback because
        // login uses httpClient, and initConfig must precede reportDeviceInfo because it creates
        // cdnCallback.
        initCrashReport(context);
        initHttpClient();
        initConfig();
        reportDeviceInfo(context);
        // Capture geometry and the image directory are set last, so a frame analysed before init
        // finishes finds cameraDataUtils null and is abandoned.
        cameraDataUtils = CameraGlobalDataUtils.getInstance(context.getApplicationContext());
        imageDir = context.getFilesDir().getAbsolutePath() + "/ocr/";
    }

    /**
     * Uploads a saved vehicle license frame with side "1" or "2" and routes the decrypted reply:
     * code "0" goes to notifyVehicleLicense, anything else to handleError.
     */
    private void uploadVehicleLicenseImage(File imageFile, final String side) {
        //请求开始时间
        requestStartTime = System.currentTimeMillis();
        // If the first generated key is empty, one more is generated and used as is; the same
        // plain key later decrypts the reply, so it is kept final for the callback.
        String generatedKey = AesKeyGenerator.generateKey();
        final String aesKey = TextUtils.isEmpty(generatedKey) ? AesKeyGenerator.generateKey() : generatedKey;
        String enAesKey = null;
        try {
            // 加密AES密钥
            enAesKey = Utils.encryptAesKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        // The side goes into Param rather than into the requestExec arguments.
        Param.setVehicleLicenseSide(side);
        // Tag_orderNo is appId and orderNo joined with no separator; for example appId A1 and
        // orderNo 42 give Tag_orderNo=A142.
        GetVehicleLicenseResultEn.requestExec(httpClient, "api/vehiclelicenseocrapp/uploadEn" +
                        "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                aesKey, enAesKey, imageFile.getAbsolutePath(),
                new WeReq.Callback<GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn>() {
                    // Builds error 100101 from the error type, code and message and passes it to
                    // handleError with key "0", which ends the session.
                    @Override
                    public void a(WeReq weReq, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("100101");
                        String errorDesc = "errTye=" + errType + ",code=" + code + "msg=" + errMsg;
                        error.setDesc(errorDesc);
                        WLogger.e(TAG, "getVehicleLicenseInfoEn onFailed:" + errorDesc);
                        handleError("0", error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void c(WeReq weReq) {
                    }

                    // Only a non-empty enMsg that decrypts to a result with code "0" counts as
                    // success; every other outcome becomes an error for handleError.
                    @Override
                    public void b(WeReq weReq, GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn response) {
                        WbCloudOcrError error;
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.enMsg)) {
                                WLogger.d(TAG, "getVehicleLicenseInfoEn Result begin");
                                String enMsg = response.enMsg;

                                VehicleLicenseResult result = null;
                                try {
                                    // Decrypts with the key generated for this request, which the
                                    // callback captured.
                                    result = ResponseDecoder.getInstance().decrypt(enMsg, VehicleLicenseResult.class, aesKey);
                                    WLogger.d(TAG, "getVehicleLicenseInfoEn result=" + result.toString());
                                    if (result != null) {
                                        // 如果onSuccess有数据才是真正的成功
                                        if ("0".equals(result.code)) {
                                            // success
                                            notifyVehicleLicense(response, result);
                                            return;
                                        } else {
                                            WLogger.d(TAG, "getVehicleLicenseInfoEn.code is " + result.code);
                                            WLogger.d(TAG, "getVehicleLicenseInfoEn result is null");
                                            // A non-zero result keeps the server's code and msg,
                                            // or -30000 when the code is empty; the server's retry
                                            // value becomes the handleError key, so retry "1"
                                            // keeps scanning and any other non-empty value ends
                                            // the session. Without a retry value "1" is used.
                                            String code = result.code;
                                            WbCloudOcrError error1 = new WbCloudOcrError();
                                            if (TextUtils.isEmpty(code)) {
                                                error1.setCode("-30000");
                                                error1.setDesc("vehicle enMsg code null");
                                            } else {
                                                error1.setCode(code);
                                                error1.setDesc(result.msg);
                                            }
                                            if (result != null && !TextUtils.isEmpty(result.retry)) {
                                                handleError(result.retry, error1);
                                            } else {
                                                handleError("1", error1);
                                            }
                                            return;
                                        }

                                    } else {
                                        WLogger.d(TAG, "getVehicleLicenseInfoEn result is null");
                                        // 解析异常
                                        WbCloudOcrError error2 = new WbCloudOcrError();
                                        error2.setCode("300101");
                                        error2.setDesc("不合法请求(300102)");
                                        handleError("1", error2);
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Any exception while decrypting or reading the result becomes
                                    // error 300101 with key "1", so scanning continues.
                                    e.printStackTrace();
                                    WbCloudOcrError error2 = new WbCloudOcrError();
                                    error2.setCode("300101");
                                    error2.setDesc("不合法请求(300102)");
                                    handleError("1", error2);
                                    return;
                                }

                            } else {
                                WLogger.d(TAG, "getVehicleLicenseInfoEn.enMsg is null");
                                error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setDesc("不合法请求(" + response.code + ")");
                            }

                        } else {
                            error = new WbCloudOcrError();
                            error.setCode("-30000");
                            error.setDesc("vehicle response null");
                        }
                        // Reached only for an empty enMsg (300101 with the reply's code in the
                        // description) or a null reply (-30000); both keep scanning.
                        handleError("1", error);
                    }
                });
    }

    /**
     * Same flow as the vehicle license upload without a side value; a code "0" result goes to
     * notifyDriverLicense.
     */
    private void uploadDriverLicenseImage(File imageFile) {
        //请求开始时间
        requestStartTime = System.currentTimeMillis();
        String generatedKey = AesKeyGenerator.generateKey();
        final String aesKey = TextUtils.isEmpty(generatedKey) ? AesKeyGenerator.generateKey() : generatedKey;
        String enAesKey = null;
        try {
            // 加密AES密钥
            enAesKey = Utils.encryptAesKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        GetDriverLicenseResultEn.requestExec(httpClient, "api/driverlicenseocrapp/uploadEn" +
                        "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                aesKey, enAesKey, imageFile.getAbsolutePath(), new WeReq.Callback<GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn>() {
                    @Override
                    public void a(WeReq weReq, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                        WbCloudOcrError error;
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        error = new WbCloudOcrError();
                        error.setCode("100101");
                        String errorDesc = "errTye=" + errType + ",code=" + code + "msg=" + errMsg;
                        error.setDesc(errorDesc);
                        WLogger.e(TAG, "getDriverLicenseInfoEn onFailed:" + errorDesc);
                        handleError("0", error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void c(WeReq weReq) {
                    }

                    @Override
                    public void b(WeReq weReq, GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn response) {
                        WbCloudOcrError error;
                        responseTime = System.currentTimeMillis();
                        if (response != null) {
                            responseTime = System.currentTimeMillis();
                            WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                            if (!TextUtils.isEmpty(response.enMsg)) {
                                WLogger.d(TAG, "getDriverLicenseInfoEn Result begin");
                                String enMsg = response.enMsg;

                                ResultOfDriverLicense result = null;
                                try {
                                    result = ResponseDecoder.getInstance().decrypt(enMsg, ResultOfDriverLicense.class, aesKey);
                                    WLogger.d(TAG, "getDriverLicenseInfoEn result=" + result.address);
                                    if (result != null) {
                                        // 如果onSuccess有数据才是真正的成功
                                        if ("0".equals(result.code)) {
                                            // success
                                            notifyDriverLicense(response, result);
                                            return;
                                        } else {
                                            WLogger.d(TAG, "getDriverLicenseInfoEn.code is " + result.code);
                                            WLogger.d(TAG, "getDriverLicenseInfoEn result is null");
                                            String code = result.code;
                                            WbCloudOcrError error1 = new WbCloudOcrError();
                                            if (TextUtils.isEmpty(code)) {
                                                error1.setCode("-30000");
                                                error1.setDesc("driver enMsg code null");
                                            } else {
                                                error1.setCode(result.code);
                                                error1.setDesc(result.msg);
                                            }
                                            if (result != null && !TextUtils.isEmpty(result.retry)) {
                                                handleError(result.retry, error1);
                                            } else {
                                                handleError("1", error1);
                                            }
                                            return;
                                        }

                                    } else {
                                        WLogger.d(TAG, "getDriverLicenseInfoEn result is null");
                                        // 解析异常
                                        WbCloudOcrError error2 = new WbCloudOcrError();
                                        error2.setCode("300101");
                                        error2.setDesc("不合法请求(300102)");
                                        handleError("1", error2);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    WbCloudOcrError error2 = new WbCloudOcrError();
                                    error2.setCode("300101");
                                    error2.setDesc("不合法请求(300102)");
                                    handleError("1", error2);
                                    return;
                                }
                            } else {
                                error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setDesc("不合法请求(" + response.code + ")");
                            }
                        } else {
                            error = new WbCloudOcrError();
                            error.setCode("-30000");
                            error.setDesc("driver response null");
                        }
                        handleError("1", error);
                    }
                });
    }

    /**
     * Uploads an ID card frame; side "0" is the front and is sent as the boolean true, "1" the
     * back.
     */
    private void uploadIdCardImage(final File imageFile, final String side) {
        //请求开始时间
        requestStartTime = System.currentTimeMillis();
        String generatedKey = AesKeyGenerator.generateKey();
        final String aesKey = TextUtils.isEmpty(generatedKey) ? AesKeyGenerator.generateKey() : generatedKey;
        String enAesKey = null;
        try {
            // 加密AES密钥
            enAesKey = Utils.encryptAesKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        GetIDCardResultEn.requestExec(httpClient, "api/ocrapp/uploadEn" +
                        "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                aesKey, enAesKey, "0".equals(side), imageFile.getAbsolutePath(),
                new BaseCallback<GetIDCardResultEn.GetIDCardResultEnResponse>() {
                    // Builds error 100101 from the error type, code and message and ends the
                    // session through handleError key "0".
                    @Override
                    public void a(WeReq weReq, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                        WLogger.d(TAG, "GetIDCardResultEn onFailed=" + errMsg);
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("100101");
                        String errorDesc = "errTye=" + errType + ",code=" + code + "msg=" + errMsg;
                        error.setDesc(errorDesc);
                        WLogger.e(TAG, "getIDCardInfo onFailed:" + errorDesc);
                        handleError("0", error);
                    }

                    // Unlike the other uploads, each outcome here calls handleError or the result
                    // listener directly instead of falling through to one shared call at the end.
                    @Override
                    public void b(WeReq weReq, GetIDCardResultEn.GetIDCardResultEnResponse response) {
                        WbCloudOcrError error;
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.enMsg)) {
                                WLogger.d(TAG, "GetIDCardResultEn Result begin");
                                String enMsg = response.enMsg;

                                Result result = null;
                                try {
                                    result = ResponseDecoder.getInstance().decrypt(enMsg, Result.class, aesKey);

                                    WLogger.d(TAG, "GetIDCardResultEn result=" + result.address);
                                    if (result != null) {
                                        // 如果onSuccess有数据才是真正的成功
                                        if ("0".equals(result.code)) {
                                            // success
                                            WbCloudOcrError successErrorLocal = new WbCloudOcrError();
                                            successErrorLocal.setCode(result.code);
                                            successErrorLocal.setDesc(result.msg);

                                            //init ocrId
                                            Param.setOcrId(result.ocrId);

                                            // The returned ocrId has been kept in Param and stays
                                            // there until init arrives with a different orderNo.
                                            // Front results get type 1 with the personal fields,
                                            // back results type 2 with authority and validity
                                            // fields.
                                            EXIDCardResult data = new EXIDCardResult();
                                            if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                                                data.type = 1;
                                                // Qualified with WbCloudOcrSimpleSDK.this because
                                                // the parameter imageFile shadows the field; both
                                                // name the same file when called from
                                                // saveFileAndNetRequest.
                                                data.frontFullImageSrc = WbCloudOcrSimpleSDK.this.imageFile.getAbsolutePath();
                                                data.name = result.name;
                                                data.sex = result.sex;
                                                data.nation = result.nation;
                                                data.birth = result.birth;
                                                data.address = result.address;
                                                data.cardNum = result.idcard;
                                                data.frontWarning = result.warning;
                                                data.frontMultiWarning = result.multiWarning;
                                                data.frontClarity = result.clarity;
                                                data.frontCrop = result.frontCrop;
                                            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                                data.type = 2;
                                                data.backFullImageSrc = WbCloudOcrSimpleSDK.this.imageFile.getAbsolutePath();
                                                data.office = result.authority;
                                                data.validDate = result.validDate;
                                                data.backWarning = result.warning;
                                                data.backMultiWarning = result.multiWarning;
                                                data.backClarity = result.clarity;
                                                data.backCrop = result.backCrop;
                                            }
                                            data.sign = result.sign;
                                            data.orderNo = result.orderNo;
                                            //返回ocrId
                                            data.ocrId = result.ocrId;
                                            // The gate is closed before the callback and reopened,
                                            // with firstFrame set, only when a listener exists, so
                                            // the next recognize call starts a new session; with
                                            // no listener the gate stays closed and scanning
                                            // stops.
                                            readyForNextFrame = false;
                                            if (recognizedResultListener != null) {
                                                recognizedResultListener.onRecognized(true, null, data);
                                                firstFrame = true;
                                                readyForNextFrame = true;
                                            }
                                        } else {
                                            WLogger.d(TAG, "GetIDCardResultEnResult.code is " + result.code);
                                            WLogger.d(TAG, "GetIDCardResultEn result is null");
                                            String code = result.code;
                                            WbCloudOcrError error1 = new WbCloudOcrError();
                                            if (TextUtils.isEmpty(code)) {
                                                error1.setCode("-30000");
                                                error1.setDesc("idcard enMsg code null");
                                            } else {
                                                error1.setCode(code);
                                                error1.setDesc(result.msg);
                                            }
                                            // Same retry rule as the other uploads: "1" or no
                                            // retry value continues, any other value ends the
                                            // session.
                                            if (result != null && !TextUtils.isEmpty(result.retry)) {
                                                handleError(result.retry, error1);

                                            } else {
                                                handleError("1", error1);
                                            }
                                        }
                                        WLogger.d(TAG, "总共耗时:" + (System.currentTimeMillis() - requestStartTime));
                                    } else {
                                        WLogger.d(TAG, "GetIDCardResultEn result is null");
                                        // 解析异常
                                        error = new WbCloudOcrError();
                                        error.setCode("300101");
                                        error.setDesc("不合法请求(300102)");
                                        handleError("1", error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error = new WbCloudOcrError();
                                    error.setCode("300101");
                                    error.setDesc("不合法请求(300102)");
                                    handleError("1", error);
                                }

                            } else {
                                WLogger.d(TAG, "GetIDCardResultEnResult.enMsg is null");
                                error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setDesc("不合法请求(" + response.code + ")");
                                handleError("1", error);
                            }
                        } else {
                            error = new WbCloudOcrError();
                            error.setCode("-30000");
                            error.setDesc("idcard response null");
                            handleError("1", error);
                        }
                    }
                });
    }

    /**
     * Uploads a bank card frame. A code "0" reply is accepted at once when the card number has 16
     * or 19 characters; otherwise it must match the number from the previous attempt before it is
     * delivered.
     */
    private void uploadBankCardImage(final File imageFile) {
        //请求开始时间
        requestStartTime = System.currentTimeMillis();
        String generatedKey = AesKeyGenerator.generateKey();
        final String aesKey = TextUtils.isEmpty(generatedKey) ? AesKeyGenerator.generateKey() : generatedKey;
        String enAesKey = null;
        try {
            // 加密AES密钥
            enAesKey = Utils.encryptAesKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        GetBankCardResultEn.requestExec(httpClient, "api/bankcardocrapp/uploadEn" +
                        "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                aesKey, enAesKey,
                imageFile.getAbsolutePath(), new WeReq.Callback<GetBankCardResultEn.GetBankCardResultEnResponse>() {
                    @Override
                    public void a(WeReq weReq, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                        WbCloudOcrError error;
                        WLogger.d(TAG, "onFinish onFailed");
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        error = new WbCloudOcrError();
                        error.setCode("100101");
                        String errorDesc = "errTye=" + errType + ",code=" + code + "msg=" + errMsg;
                        error.setDesc(errorDesc);
                        WLogger.e(TAG, "getIDCardInfo onFailed:" + errorDesc);
                        handleError("0", error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void b(WeReq weReq, GetBankCardResultEn.GetBankCardResultEnResponse response) {
                        WbCloudOcrError error;
                        //接口回来时间
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "GetBankCardResultEn onSuccess");
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.enMsg)) {
                                WLogger.d(TAG, "GetBankCardResultEn Result begin");
                                String enMsg = response.enMsg;

                                ResultOfBank result = null;
                                try {
                                    result = ResponseDecoder.getInstance().decrypt(enMsg, ResultOfBank.class, aesKey);

                                    WLogger.d(TAG, "GetBankCardResultEn result=" + result.bankcardNo);
                                    if (result != null) {
                                        // 如果onSuccess有数据才是真正的成功
                                        if ("0".equals(result.code)) {
                                            WLogger.d(TAG, "卡号 is " + result.bankcardNo);

                                            boolean clearEnough = true;

                                            String bankcardNo = result.bankcardNo;

                                            // Empty numbers and lengths other than 16 or 19 count
                                            // as not clear enough; for example an 18-character
                                            // number goes to the comparison below.
                                            if (TextUtils.isEmpty(bankcardNo) || (bankcardNo.length() != 16 && bankcardNo.length() != 19)) {
                                                clearEnough = false;
                                            }

                                            if (clearEnough) {
                                                // success
                                                notifyBankCard(result);
                                            } else {
                                                // First doubtful number: remember it and ask for
                                                // another frame. Because stableFrameCount is not
                                                // reset, the next stable frame uploads at once.
                                                if (bankCardResult == null) {
                                                    bankCardResult = new EXBankCardResult();
                                                    bankCardResult.bankcardNo = result.bankcardNo;
                                                    resetNextFrame();
                                                } else {
                                                    // 比对两次识别的结果
                                                    String pollution = bankCardResult.bankcardNo;
                                                    String clean = result.bankcardNo;
                                                    // Two consecutive uploads giving the same doubtful
                                                    // number, such as 12345678 twice, are taken as
                                                    // correct; a different number replaces the stored
                                                    // one and scanning continues.
                                                    if (pollution.equals(clean)) {
                                                        notifyBankCard(result);
                                                    } else {
                                                        // 复制最新的
                                                        bankCardResult.bankcardNo = result.bankcardNo;
                                                        resetNextFrame();
                                                    }
                                                }


                                            }
                                            return;
                                        } else {
                                            WLogger.d(TAG, "GetBankCardResultEn.code is " + result.code);
                                            WLogger.d(TAG, "GetBankCardResultEn result is null");
                                            String code = result.code;
                                            WbCloudOcrError error1 = new WbCloudOcrError();
                                            if (TextUtils.isEmpty(code)) {
                                                error1.setCode("-30000");
                                                error1.setDesc("baseResponse code is null");
                                            } else {
                                                error1.setCode(code);
                                                error1.setDesc(result.msg);
                                            }
                                            if (result != null && !TextUtils.isEmpty(result.retry)) {
                                                handleError(result.retry, error1);

                                            } else {
                                                handleError("1", error1);
                                            }
                                            return;
                                        }
                                    } else {
                                        WLogger.d(TAG, "GetBankCardResultEn result is null");
                                        // 解析异常
                                        error = new WbCloudOcrError();
                                        error.setCode("300101");
                                        error.setDesc("不合法请求(300102)");
                                        handleError("1", error);
                                        return;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error = new WbCloudOcrError();
                                    error.setCode("300101");
                                    error.setDesc("不合法请求(300102)");
                                    handleError("1", error);
                                    return;
                                }
                            } else {
                                WLogger.d(TAG, "GetBankCardResultEn.enMsg is null");
                                error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setDesc("不合法请求(" + response.code + ")");
                            }
                        } else {
                            error = new WbCloudOcrError();
                            error.setCode("-30000");
                            error.setDesc("bankcard response null");
                        }
                        handleError("1", error);
                    }

                    @Override
                    public void c(WeReq weReq) {

                    }
                });

    }

    /**
     * 停止摄像头数据解析线程
     */
    private void stopDecodeThread() {
        // Removes queued frames and stops the looper, then nulls both fields so the next first
        // frame of a session builds a new thread; a call with no thread returns at once.
        if (decodeHandler == null) {
            return;
        }
        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
        }
        // 高版本安全的退出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely exists from API 18; older versions fall back to quit.
            decodeThread.quitSafely();
        } else {
            decodeThread.quit();
        }
        decodeThread = null;
        decodeHandler = null;
        WLogger.i(TAG, "stop camera thread finish");
    }

    /**
     * 退出识别，重置状态并释放回调和单例
     */
    public void quitRecognize() {
        // Stops the decode thread, resets both flags, drops the three listeners and clears the
        // singleton, so the next getInstance call returns a new object that needs init.
        WLogger.d(TAG, "quitRecoginize");
        stopDecodeThread();
        firstFrame = true;
        readyForNextFrame = true;
        if (progressListener != null) {
            progressListener = null;
        }
        if (warningListener != null) {
            warningListener = null;
        }
        if (recognizedResultListener != null) {
            recognizedResultListener = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 设置银行卡模式的清晰度阈值
     *
     * @param bankBlurThreshold 模糊阈值
     */
    public void setBankBlurThreshold(float bankBlurThreshold) {
        // Used for the bank type in both detectors; initConfig sets 0.55 and overwrites a value
        // set before init.
        this.bankBlurThreshold = bankBlurThreshold;
    }


    /**
     * 设置连续多少帧后回调进度提示
     *
     * @param frameThreshold 帧数阈值
     */
    public void setFrameThreshold(int frameThreshold) {
        // A value of 1 or less makes the first failed frame report progress, since each counter is
        // at least 1 when it is compared.
        this.frameThreshold = frameThreshold;
    }

    /**
     * 设置模糊阈值
     *
     * @param blurThreshold 模糊阈值
     */
    public void setBlurThreshold(float blurThreshold) {
        // Used only by the portrait detector for non-bank types; the landscape detector uses a
        // fixed 0.45. initConfig sets 0.50 and overwrites an earlier value.
        this.blurThreshold = blurThreshold;
    }

    /**
     * 设置最小区域比
     *
     * @param minAreaRatio 最小区域比
     */
    public void setMinAreaRatio(float minAreaRatio) {
        // Compared with the detected card area divided by the capture area; initConfig sets 0.40
        // and overwrites an earlier value.
        this.minAreaRatio = minAreaRatio;
    }

    /**
     * 设置超时时间
     *
     * @param timeoutMs 超时时间(毫秒)
     */
    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * 储存Yuv数据文件并上传
     *
     * @param buffer 数据不能为空，否则该帧被舍弃
     */
    private void saveFileAndNetRequest(byte[] buffer) {
        // Runs on the decode thread after two stable frames: it saves the frame as a JPEG named
        // after the type and starts the matching upload; a failed save reopens the gate for the
        // next frame.
        WLogger.d(TAG, "saveFileAndNetRequest");
        String fileName = null;
        if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
            fileName = "ID_card_front";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
            fileName = "ID_card_back";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {
            fileName = "bank_card";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
            fileName = "driver_license";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)) {
            fileName = "vehicle_license_back";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)) {
            fileName = "vehicle_license_front";
        }
        // One fixed file per type, so each capture overwrites the previous file of the same type.
        imageFile = createImageFile(fileName);
        //本地保存
        boolean saveResult = saveYuvAsJpeg(buffer, imageFile);
        if (saveResult) {
            // ID card sides are sent as "0" for the front and "1" for the back.
            if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                String side = "";
                if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                    side = "0";
                } else {
                    side = "1";
                }
                uploadIdCardImage(imageFile, side);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {
                uploadBankCardImage(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
                uploadDriverLicenseImage(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)
                    || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)) {
                String side = "";
                // Vehicle license sides are "2" for the back page and "1" for the front page, the
                // value notifyVehicleLicense later tests for.
                if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)) {
                    side = "2";
                } else {
                    side = "1";
                }
                uploadVehicleLicenseImage(imageFile, side);
            }
        } else {
            // No upload was started, so the gate is reopened here; after a started upload it stays
            // closed until the reply is handled.
            resetNextFrame();
        }
    }

    /**
     * Called on the recognize caller's thread; it closes the gate and posts the frame, and frames
     * arriving while the gate is closed are dropped, not queued.
     */
    private void startDetect(final byte[] data, final Rect captureRect) {
        WLogger.d(TAG, "startDetect:" + readyForNextFrame);
        try {
            if (readyForNextFrame) {
                readyForNextFrame = false;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        detectBorderPortrait(data, captureRect);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Landscape counterpart of startDetect with the same single-frame gate; it also carries the
     * preview rect for coordinate mapping.
     */
    private void startDetectLandscape(final byte[] data, final Rect rect, final Rect previewRect) {
        WLogger.d(TAG, "startDetect:" + readyForNextFrame);
        try {
            if (readyForNextFrame) {
                readyForNextFrame = false;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        detectBorderLandscape(data, rect, previewRect);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Portrait frame analysis on the decode thread: crop and convert, measure blur, find the card
     * border, turn the corners into screen space and compare the border area with the capture
     * rect. Each outcome updates the counters and either starts the upload or reopens the gate.
     */
    private void detectBorderPortrait(final byte[] data, Rect rect) {
        WLogger.d(TAG, "preClearAndBorderDetect:" + rect.toString());
        //detect Border
        if (cameraDataUtils == null) {
            WLogger.e(TAG, "globalDataUtils is null!");
            return;
        }
        Point screenSize = cameraDataUtils.getScreenSize();

        // The portrait preview is a quarter turn from the screen, so screen width pairs with
        // preview height; for example a 1920x1080 preview on a 1080x2340 screen gives ratioX 1.0
        // and ratioY about 1.22.
        float ratioX = ((float) screenSize.x) / previewHeight;
        float ratioY = ((float) screenSize.y) / previewWidth;

        //获取预览对应的寻边框

        WLogger.d(TAG, "previewSize:" + previewWidth + "x" + previewHeight + ",screenSize:" + screenSize.toString() + ",ratioX=" + ratioX + ",ratioY=" + ratioY);


        // Maps the on-screen capture rect into preview pixels using those ratios.
        Rect previewCaptureRect = cameraDataUtils.getPreviewCaptureRect(rect, ratioX, ratioY);
        WLogger.d(TAG, "previewCaptureRect:" + previewCaptureRect.toString());
        // Crops the NV21 frame to the capture rect and converts it natively; nativeBlurDetect and
        // the border detectors take no frame argument, so they work on what this call just loaded
        // and must follow it.
        ScanRecNative.nativeYUV2RGB(data, previewWidth, previewHeight, previewCaptureRect.left, previewCaptureRect.top, previewCaptureRect.right, previewCaptureRect.bottom);
        // Receives four corners as x,y pairs; a first x still at 0 is read as no border found.
        int[] points = new int[8];

        double blurResult = ScanRecNative.nativeBlurDetect();
        // Bank cards use bankBlurThreshold, every other type blurThreshold; only results at or
        // above the threshold count as sharp enough.
        double blurTh = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) ? bankBlurThreshold : this.blurThreshold;
        WLogger.d(TAG, "blur=" + blurResult + ",blurThreshold=" + blurTh);
        if (blurResult >= blurTh) {
            // 足够清晰
            if (portrait) {
                WLogger.d(TAG, "portrait");
                ScanRecNative.nativeBankCardDetect(points, 1.5f, 2f);
            } else {
                WLogger.d(TAG, "landscape");
                ScanRecNative.nativeIDCardDetect(points, 1.5f, 2f);
            }
            int[] outPoints = new int[8];
            if (points[0] != 0) {// 找到边框
                // 将预览坐标旋转为屏幕方向
                int height = previewHeight;
                // Rotates each corner from preview to portrait orientation as (height - y, x); for
                // example with previewHeight 1080, corner (100, 200) becomes (880, 100).
                outPoints[0] = height - points[1];
                outPoints[1] = points[0];
                outPoints[2] = height - points[3];
                outPoints[3] = points[2];
                outPoints[4] = height - points[5];
                outPoints[5] = points[4];
                outPoints[6] = height - points[7];
                outPoints[7] = points[6];

                // Scaling by ratioX and ratioY puts the corners in the same screen units as rect.
                Point[] mPoints = new Point[]{
                        new Point((int) (outPoints[0] * ratioX), (int) (outPoints[1] * ratioY)),
                        new Point((int) (outPoints[2] * ratioX), (int) (outPoints[3] * ratioY)),
                        new Point((int) (outPoints[4] * ratioX), (int) (outPoints[5] * ratioY)),
                        new Point((int) (outPoints[6] * ratioX), (int) (outPoints[7] * ratioY))};

                // Side lengths in the order of the corners, so the corners must go round the card
                // rather than across it.
                double ab = Utils.getDistance(mPoints[0], mPoints[1]);
                double bc = Utils.getDistance(mPoints[1], mPoints[2]);
                double cd = Utils.getDistance(mPoints[2], mPoints[3]);
                double da = Utils.getDistance(mPoints[3], mPoints[0]);
                // 按四边形边长估算面积
                final double circumference = (ab + bc + cd + da) / 2d;
                // Semi-perimeter formula for a quadrilateral from its four sides; areaSqrt is the
                // area itself. For an 800x500 rectangle, circumference is 1300 and the root of
                // 500*800*500*800 is 400000, the exact area.
                final double areaSqrt = Math.sqrt((circumference - ab) * (circumference - bc) * (circumference - cd) * (circumference - da));

                final double realPercent;
                double rectSize = rect.width() * rect.height();
                WLogger.d(TAG, "rectSize is " + rectSize);
                // Fraction of the capture rect covered; for example 400000 over a 1000x600 rect is
                // about 0.67, above the 0.40 default, so the frame is not too far.
                realPercent = areaSqrt / rectSize;
                WLogger.d(TAG, "   realPercent is " + realPercent);

                // Too small: after frameThreshold such frames in a row, progress is reported with
                // (true, false, true).
                if (realPercent < minAreaRatio) {
                    // 距离太远
                    WLogger.d(TAG, "当前宽占比太小:" + realPercent);
                    blurFrameCount = 0;
                    noBorderFrameCount = 0;
                    stableFrameCount = 0;
                    smallAreaFrameCount++;
                    if (smallAreaFrameCount >= frameThreshold) {
                        if (progressListener != null) {
                            progressListener.onProgress(true, false, true);
                        }
                    }
                    //do next frame
                    resetNextFrame();
                } else {
                    // Large enough: the first such frame only reports (true, true, false); the
                    // second consecutive one triggers save and upload.
                    blurFrameCount = 0;
                    noBorderFrameCount = 0;
                    smallAreaFrameCount = 0;
                    stableFrameCount++;
                    // clear
                    if (stableFrameCount >= 2) {
                        // 判定两次稳定
                        // 发给图像算法识别
                        WLogger.d(TAG, "stable two frame can send to server");
                        // The gate stays closed here and is reopened by the reply handling;
                        // stableFrameCount is left at 2 or more, so after a warning that continues
                        // scanning, the next good frame uploads without another stable frame
                        // first.
                        saveFileAndNetRequest(data);
                    } else {
                        if (progressListener != null) {
                            progressListener.onProgress(true, true, false);
                        }
                        resetNextFrame();
                    }
                }
                // Skips the shared reset below, which would otherwise reopen the gate while an
                // upload is running.
                return;
            } else {
                WLogger.d(TAG, "找不到边框");
                // No border: reported with (true, false, false) once frameThreshold misses happen
                // in a row.
                blurFrameCount = 0;
                noBorderFrameCount++;
                smallAreaFrameCount = 0;
                stableFrameCount = 0;
                if (noBorderFrameCount >= frameThreshold) {
                    if (progressListener != null) {
                        progressListener.onProgress(true, false, false);
                    }
                }
            }
        } else {
            // Too blurry: reported with (false, true, false) once frameThreshold blurry frames
            // happen in a row; no border detection runs on such frames.
            WLogger.d(TAG, "不够清晰：" + blurResult);
            blurFrameCount++;
            noBorderFrameCount = 0;
            smallAreaFrameCount = 0;
            stableFrameCount = 0;
            if (blurFrameCount >= frameThreshold) {
                if (progressListener != null) {
                    progressListener.onProgress(false, true, false);
                }
            }
        }
        //do next frame
        resetNextFrame();

    }

    /**
     * landscape
     */
    private void detectBorderLandscape(final byte[] data, Rect rectOfFrame, Rect variablePreviewRect) {
        // Landscape frame analysis with the same counters and outcomes as the portrait path, but
        // measured in preview pixels: corners are used as detected and the area is compared with
        // the preview capture rect.
        WLogger.d(TAG, "preClearAndBorderDetect LANDSCAPE:" + "captureRect:" + rectOfFrame.toString()
                + ",previewRect:" + variablePreviewRect.toString());
        //detect Border
        if (cameraDataUtils == null) {
            WLogger.e(TAG, "globalDataUtils is null!");
            return;
        }
        Point screenSize = cameraDataUtils.getScreenSize();
        // Computed only for the log line; the landscape mapping below works from the two rects and
        // the preview size instead.
        float ratioX = ((float) screenSize.x) / previewHeight;
        float ratioY = ((float) screenSize.y) / previewWidth;

        //获取预览对应的寻边框

        WLogger.d(TAG, "previewSize:" + previewWidth + "x" + previewHeight + ",screenSize:" + screenSize.toString() + ",ratioX=" + ratioX + ",ratioY=" + ratioY);
        // Converts the on-screen capture rect to preview pixels from its place in
        // variablePreviewRect and the preview size.
        Rect previewCaptureRect = cameraDataUtils.getLandscapePreviewCaptureRect(rectOfFrame,
                variablePreviewRect, previewWidth, previewHeight);
        WLogger.d(TAG, "previewCaptureRect:" + previewCaptureRect.toString());
        ScanRecNative.nativeYUV2RGB(data, previewWidth, previewHeight,
                previewCaptureRect.left, previewCaptureRect.top,
                previewCaptureRect.right, previewCaptureRect.bottom);
        int[] points = new int[8];
        double blurResult = ScanRecNative.nativeBlurDetect();
        // Non-bank types use a fixed 0.45 here, so setBlurThreshold has no effect in landscape.
        double blurTh = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) ?
                bankBlurThreshold : 0.45f;
        WLogger.d(TAG, "blur=" + blurResult + ",blurThreshold=" + blurTh);
        if (blurResult >= blurTh) {
            // 足够清晰
            if (portrait) {
                WLogger.d(TAG, "portrait");
                ScanRecNative.nativeBankCardDetect(points, 1.5f, 2f);
            } else {
                WLogger.d(TAG, "landscape");
                ScanRecNative.nativeIDCardDetect(points, 1.5f, 2f);
            }
            // Corners stay in preview pixels, the same units as previewCaptureRect, so no rotation
            // or scaling is applied.
            if (points[0] != 0) {
                // 找到边框
                Point[] mPoints = new Point[]{
                        new Point((int) (points[0]), (int) (points[1])),
                        new Point((int) (points[2]), (int) (points[3])),
                        new Point((int) (points[4]), (int) (points[5])),
                        new Point((int) (points[6]), (int) (points[7]))};
                double ab = Utils.getDistance(mPoints[0], mPoints[1]);
                double bc = Utils.getDistance(mPoints[1], mPoints[2]);
                double cd = Utils.getDistance(mPoints[2], mPoints[3]);
                double da = Utils.getDistance(mPoints[3], mPoints[0]);
                // 按四边形边长估算面积
                final double circumference = (ab + bc + cd + da) / 2d;
                final double areaSqrt = Math.sqrt((circumference - ab) * (circumference - bc) *
                        (circumference - cd) * (circumference - da));
                // Capture area in preview pixels; for example a 1200x700 crop gives 840000, and a
                // card of 400000 square pixels then gives about 0.48.
                long sum = previewCaptureRect.width()
                        * previewCaptureRect.height();
                double realPercent = areaSqrt / sum;
                WLogger.d(TAG, "   realPercent is " + realPercent);

                if (realPercent < minAreaRatio) {
                    // 距离太远
                    WLogger.d(TAG, "当前宽占比太小:" + realPercent);
                    blurFrameCount = 0;
                    noBorderFrameCount = 0;
                    stableFrameCount = 0;
                    smallAreaFrameCount++;
                    if (smallAreaFrameCount >= frameThreshold) {
                        if (progressListener != null) {
                            progressListener.onProgress(true, false, true);
                        }
                    }
                    // do next frame
                    resetNextFrame();
                } else {
                    blurFrameCount = 0;
                    noBorderFrameCount = 0;
                    smallAreaFrameCount = 0;
                    stableFrameCount++;
                    // clear
                    if (stableFrameCount >= 2) {
                        // 判定两次稳定
                        // 发给图像算法识别
                        WLogger.d(TAG, "stable two frame can send to server");
                        // As in portrait, the gate stays closed while the upload runs.
                        saveFileAndNetRequest(data);
                    } else {
                        if (progressListener != null) {
                            progressListener.onProgress(true, true, false);
                        }
                        resetNextFrame();
                    }
                }
                return;
            } else {
                WLogger.d(TAG, "找不到边框");
                blurFrameCount = 0;
                noBorderFrameCount++;
                smallAreaFrameCount = 0;
                stableFrameCount = 0;
                if (noBorderFrameCount >= frameThreshold) {
                    if (progressListener != null) {
                        progressListener.onProgress(true, false, false);
                    }
                }
            }
        } else {
            WLogger.d(TAG, "不够清晰：" + blurResult);
            blurFrameCount++;
            noBorderFrameCount = 0;
            smallAreaFrameCount = 0;
            stableFrameCount = 0;
            if (blurFrameCount >= frameThreshold) {
                if (progressListener != null) {
                    progressListener.onProgress(false, true, false);
                }
            }
        }
        //do next frame
        resetNextFrame();
    }

    /**
     * 在图片目录下创建指定名字的jpg文件
     *
     * @return 图片文件
     */
    private File createImageFile(String name) {
        // Makes the directory when missing and creates the file when absent; a creation failure is
        // only printed, and the File is returned either way.
        File photoFile = new File(imageDir);
        if (!photoFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            photoFile.mkdirs();
        }
        // The path is imageDir plus name plus .jpg, for example <files dir>/ocr/bank_card.jpg.
        File file = new File(imageDir + name + ".jpg");
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 将yuv数据（纵向时先旋转）压缩为jpeg写入文件
     *
     * @param yuv37Buffer  yuv原始裸流数据
     * @param outputStream 保存在手机本地
     */
    private boolean saveYuvAsJpeg(byte[] yuv37Buffer, File outputStream) {
        // Writes the whole preview frame, not just the capture rect, as a JPEG; in portrait the
        // NV21 data is rotated first and width and height swap, so 1920x1080 becomes 1080x1920.
        // Returns false when the image or stream cannot be made or closing fails.
        int newWidth, newHeight;
        newWidth = previewWidth;
        newHeight = previewHeight;
        byte[] buffer;

        if (portrait) {
            // Rotation takes the original width and height; the swap below then matches the
            // rotated buffer.
            buffer = Utils.rotateYuvData(yuv37Buffer, newWidth, newHeight);
            //换宽高
            newWidth = previewHeight;
            newHeight = previewWidth;
        } else {
            buffer = yuv37Buffer;
        }
        //压缩整帧
        Rect rect = new Rect(0, 0, newWidth, newHeight);
        //格式化yuv数据
        YuvImage yuvimage;
        try {
            // The frame is treated as NV21; a constructor failure returns false before any file is
            // opened.
            yuvimage = new YuvImage(buffer, ImageFormat.NV21, newWidth, newHeight, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //写数据到文件
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // JPEG quality 40 on the 0 to 100 scale.
        yuvimage.compressToJpeg(rect, 40, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Resets the three thresholds to their defaults on every init and builds cdnCallback, which
     * must exist before reportDeviceInfo passes it on.
     */
    private void initConfig() {
        WLogger.d(TAG, "initConfigAndLogin");
        this.blurThreshold = (float) 0.50;
        this.bankBlurThreshold = 0.55f;
        this.minAreaRatio = 0.40f;

        cdnCallback = new WbCloudOcrSDK.PullCdnCallback() {
            @Override
            public void onSuccess() {
                // The login URL is built when the callback fires, so it reflects the Param values
                // at that time; Tag_orderNo again joins appId and orderNo.
                final String url = "api/idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" +
                        Param.getVersion() + "&nonce=" + Param.getNonce() + "&user_id=" + Param
                        .getUserId() + "&sign=" + Param.getSign() + "&Tag_orderNo=" + Param.getAppId()
                        + Param.getOrderNo();

                requestLogin(url);
            }

            @Override
            public void onFail() {
                final String url = "api/idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" +
                        Param.getVersion() + "&nonce=" + Param.getNonce() + "&user_id=" + Param
                        .getUserId() + "&sign=" + Param.getSign() + "&Tag_orderNo=" + Param.getAppId()
                        + Param.getOrderNo();

                requestLogin(url);
            }
        };
    }

    /**
     * 登录并保存csrfToken和bizSeqNo
     */
    private void requestLogin(final String url) {
        // Sends the login with a fresh AES key and decrypts the reply with it; on success
        // csrfToken and bizSeqNo go into Param and the login listener is told.
        WLogger.d(TAG, "getLoginState");
        String generatedKey = AesKeyGenerator.generateKey();
        final String aesKey = TextUtils.isEmpty(generatedKey) ? AesKeyGenerator.generateKey() : generatedKey;
        String enAesKey = null;
        try {
            // 加密AES密钥
            enAesKey = Utils.encryptAesKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        final String finalAesKey = aesKey;
        LoginRequestEn.requestExec(httpClient, url, aesKey, enAesKey,
                new WeReq.Callback<LoginRequestEn.LoginRequestEnResponse>() {
                    @Override
                    public void a(WeReq weReq, WeReq.ErrType errType, int code, String errMsg,
                                  IOException e) {
                        WLogger.e(TAG, "LoginRequest failed! " + errMsg);
                        // If the config IPv6 flag is off when this handler runs, it sets the flag,
                        // passes the second host to WeHttp and calls requestLogin again with the
                        // same URL. The flag stays set, so any later call of this handler, in this
                        // or a later login, goes straight to onLoginFailed with 100101.
                        if (!WbCloudOcrConfig.getInstance().isIpv6()) {
                            WLogger.w(TAG, "try again using ida.ocr-service.example");
                            WbCloudOcrConfig.getInstance().setIpv6(true);
                            WeHttp.c().i("https://idav6.ocr-service.example/");
                            requestLogin(url);
                        } else if (loginResultListener != null) {
                            loginResultListener.onLoginFailed("100101", errMsg);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void c(WeReq weReq) {

                    }

                    @Override
                    public void b(WeReq weReq,
                                  LoginRequestEn.LoginRequestEnResponse loginRequestEnResponse) {
                        // Same decode-and-check shape as the uploads, but every outcome ends at
                        // the login listener; nothing here touches the frame gate.
                        if (loginRequestEnResponse != null) {
                            if (!TextUtils.isEmpty(loginRequestEnResponse.enMsg)) {
                                String enMsg = loginRequestEnResponse.enMsg;
                                WLogger.d(TAG, "enMsg" + enMsg);

                                LoginRequestEn.Result result;
                                try {
                                    result = ResponseDecoder.getInstance().decrypt(enMsg,
                                            LoginRequestEn.Result.class, finalAesKey);
                                    if (result != null) {
                                        String code = result.code;
                                        // Tokens are stored only when present, so a missing one
                                        // leaves the earlier value in Param.
                                        if ("0".equals(code)) {
                                            //登陆成功
                                            if (result.csrfToken != null) {
                                                Param.setCsrfToken(result.csrfToken);
                                            }
                                            if (result.bizSeqNo != null) {
                                                Param.setBizeSeqNo(result.bizSeqNo);
                                            }
                                            if (loginResultListener != null) {
                                                loginResultListener.onLoginSuccess();
                                            }

                                        } else {
                                            // An empty code maps to -10000; any other code is
                                            // passed on with the server's msg.
                                            if (TextUtils.isEmpty(code)) {
                                                if (loginResultListener != null) {
                                                    loginResultListener.onLoginFailed("-10000",
                                                            "login enMsg code null");
                                                }
                                            } else {
                                                if (loginResultListener != null) {
                                                    loginResultListener.onLoginFailed(code, result.msg);
                                                }
                                            }
                                        }
                                    } else {
                                        // A null decrypted result is reported as 300101.
                                        WLogger.w(TAG, "csrfToken is null!");
                                        if (loginResultListener != null) {
                                            loginResultListener.onLoginFailed("300101", "不合法请求(300102)");
                                        }
                                    }

                                } catch (Exception e) {
                                    // Decrypt failures also give 300101, with a leading space in
                                    // the message.
                                    e.printStackTrace();
                                    WLogger.d(TAG, "result---------exception" + e.toString());
                                    if (loginResultListener != null) {
                                        loginResultListener.onLoginFailed("300101", " 不合法请求(300102)");
                                    }
                                }

                            } else {
                                // Empty enMsg gives 300101 with the reply's own code in the
                                // message.
                                if (loginResultListener != null) {
                                    loginResultListener.onLoginFailed("300101", "不合法请求(" + loginRequestEnResponse
                                            .code + ")");
                                }
                            }

                        } else {
                            // A null reply object gives -30000.
                            if (loginResultListener != null) {
                                loginResultListener.onLoginFailed("-30000", "login response null");
                            }
                        }
                    }
                });
    }

    /**
     * 初始化参数有误时回调登录失败
     *
     * @param yMsg 错误信息
     */
    private void notifyLoginError(final String yMsg) {
        // Every local init rejection shares code -20000, with the reason in the message.
        if (loginResultListener != null) {
            loginResultListener.onLoginFailed("-20000", yMsg);
        }
    }

    /**
     * Key "1" means warn and keep scanning; every other key, such as the "0" the upload callbacks
     * pass with 100101 or a different server retry value, ends the session.
     */
    private void handleError(String key, WbCloudOcrError error) {
        if ("1".equals(key)) {
            // 提示然后继续取帧
            readyForNextFrame = true;
            if (warningListener != null) {
                warningListener.onWarning(error);
            }
        } else {
            // 提示后，不再取帧
            readyForNextFrame = false;
            // Ending path: report failure, stop the decode thread and reset firstFrame so the next
            // recognize call starts over with a new thread. With no result listener the gate just
            // stays closed and the thread keeps running idle.
            if (recognizedResultListener != null) {
                //出错回调
                recognizedResultListener.onRecognized(false, error, null);
                stopDecodeThread();
                firstFrame = true;
                readyForNextFrame = true;
            }

        }
    }

    /**
     * Builds the caller's bank card result; the number crop arrives Base64 encoded and is decoded
     * into a Bitmap, and the full photo is the saved frame's path.
     */
    private void notifyBankCard(ResultOfBank v) {
        EXBankCardResult data = new EXBankCardResult();
        data.ocrId = v.ocrId;
        data.bankcardNo = v.bankcardNo;
        data.orderNo = v.orderNo;
        data.bankcardValidDate = v.bankcardValidDate;
        data.warningCode = v.warningCode;
        data.warningMsg = v.warningMsg;
        // BitmapFactory returns null when the bytes are not an image, so bankcardNoPhoto can be
        // null.
        byte[] ct = Base64.decode(v.bankcardNoPhoto, Base64.DEFAULT);
        data.bankcardNoPhoto = BitmapFactory.decodeByteArray(ct, 0, ct.length);
        data.bankcardFullPhoto = imageFile.getAbsolutePath();
        data.multiWarningCode = v.multiWarningCode;
        data.multiWarningMsg = v.multiWarningMsg;
        data.clarity = v.clarity;
        //success callback
        readyForNextFrame = false;
        // Same close-then-reopen pattern as the other success paths: the next recognize call
        // starts a new session.
        if (recognizedResultListener != null) {
            recognizedResultListener.onRecognized(true, null, data);
            firstFrame = true;
            readyForNextFrame = true;
        }
    }

    /**
     * Passes the server's driver license result straight to the listener after adding the saved
     * image path.
     */
    private void notifyDriverLicense(GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn response, ResultOfDriverLicense result) {
        WLogger.d(TAG, "驾驶证 is " + result.toString());
        result.imageSrc = imageFile.getAbsolutePath();
        readyForNextFrame = false;
        if (recognizedResultListener != null) {
            recognizedResultListener.onRecognized(true, null, result);
            firstFrame = true;
            readyForNextFrame = true;
        }
    }

    /**
     * Overwrites Param's orderNo with the one in the reply, which decides whether the next init
     * keeps ocrId. Side "1" yields a VehicleLicenseResultOriginal, any other side a
     * VehicleLicenseResultTranscript.
     */
    private void notifyVehicleLicense(GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn response, VehicleLicenseResult result) {
        WbCloudOcrError successErrorLocal = new WbCloudOcrError();
        successErrorLocal.setCode(result.code);
        successErrorLocal.setDesc(result.msg);

        //init orderNo
        Param.setOrderNo(result.orderNo);

        VehicleLicenseResultOriginal data = new VehicleLicenseResultOriginal();

        VehicleLicenseResultTranscript dataBack = new VehicleLicenseResultTranscript();

        if (result.vehicleLicenseSide.equals("1")) {
            WLogger.d(TAG, "驾驶证结果正页:" + result.toString());

            data.orderNo = result.orderNo;
            //返回ocrId
            data.ocrId = result.ocrId;
            data.sign = result.sign;

            data.imageSrc = imageFile.getAbsolutePath();

            data.plateNo = result.plateNo;
            data.vehicleType = result.vehicleType;
            data.owner = result.owner;
            data.address = result.address;
            data.useCharacter = result.useCharacter;
            data.model = result.model;
            data.vin = result.vin;
            data.engineNo = result.engineNo;
            data.registeDate = result.registeDate;
            data.issueDate = result.issueDate;
            data.licenseStamp = result.licenseStamp;

            readyForNextFrame = false;
            // Without a listener the method returns before the flags at the end are reset.
            if (recognizedResultListener != null) {
                recognizedResultListener.onRecognized(true, null, data);
            } else {
                return;
            }
        } else {
            WLogger.d(TAG, "驾驶证结果副页:" + result.toString());
            dataBack.orderNo = result.orderNo;
            //返回ocrId
            dataBack.ocrId = result.ocrId;
            dataBack.sign = result.sign;

            dataBack.imageSrc = imageFile.getAbsolutePath();

            dataBack.authorizedCarryCapacity = result.authorizedCarryCapacity;
            dataBack.authorizedLoadQuality = result.authorizedLoadQuality;
            dataBack.fileNumber = result.fileNumber;
            dataBack.total = result.total;
            dataBack.inspectionRecord = result.inspectionRecord;
            dataBack.externalDimensions = result.externalDimensions;
            dataBack.totalQuasiTractionMass = result.totalQuasiTractionMass;
            dataBack.curbWeright = result.curbWeright;
            dataBack.licensePlateNum = result.licensePlateNum;

            if (recognizedResultListener != null) {
                recognizedResultListener.onRecognized(true, null, dataBack);
            } else {
                return;
            }

        }
        // Reached only after a delivered result; the next frame starts a new session.
        firstFrame = true;
        readyForNextFrame = true;
    }

    /**
     * 传入一帧预览数据进行识别；首帧时记录回调和预览参数并开启解析线程，300ms后开始检测
     *
     * @param yuvBuffer                摄像头回调数据
     * @param portrait                 是否为纵向
     * @param width                    预览宽度
     * @param height                   预览高度
     * @param ocrType                  识别类型
     * @param rectOfFrame              窗口中取帧的区域
     * @param progressListener         进度指示回调
     * @param warningListener          警告关键字回调
     * @param recognizedResultListener 识别完成字段回调
     */
    public void recognize(final byte[] yuvBuffer, final boolean portrait, int width, int height,
                          WbCloudOcrSDK.WBOCRTYPEMODE ocrType, Rect rectOfFrame,
                          WbCloudSimpleOcrProgressListener progressListener,
                          WbCloudSimpleOcrWarningListener warningListener,
                          WbCloudOcrRecognizedResultListener recognizedResultListener) {
        // Null frames or rects throw at once on the caller's thread.
        if (yuvBuffer == null) {
            throw new IllegalArgumentException("input camera data is null!");
        }
        if (rectOfFrame == null) {
            throw new IllegalArgumentException("input rect is null!");
        }
        // Only the first call of a session stores listeners, preview size, orientation and type;
        // later calls' values are ignored until a result, an ending error or quitRecognize sets
        // firstFrame again.
        if (firstFrame) {
            WLogger.d(TAG, "First time need " + " init listeners：" + "type=" + ocrType);
            firstFrame = false;
            initTime = System.currentTimeMillis();
            this.progressListener = progressListener;
            this.warningListener = warningListener;
            this.recognizedResultListener = recognizedResultListener;
            this.previewWidth = width;
            this.previewHeight = height;
            this.portrait = portrait;
            this.ocrType = ocrType;
            // A thread left from an earlier session is reused; after stopDecodeThread a new one is
            // built.
            if (decodeThread == null) {
                WLogger.d(TAG, "new decode Thread!");
                decodeThread = new HandlerThread("decodeThread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            this.blurFrameCount = 0;
            this.noBorderFrameCount = 0;
            this.smallAreaFrameCount = 0;
            this.stableFrameCount = 0;
        }
        // Warm-up: a session starting at t=0 ignores a frame at 250 ms and analyses the first one
        // arriving after 300 ms.
        if (System.currentTimeMillis() - initTime > 300) {
            startDetect(yuvBuffer, rectOfFrame);
        } else {
            WLogger.d(TAG, "wait 300ms then can start recognize");
        }
    }

    /**
     * 横屏取帧识别；首帧时记录回调和预览参数并开启解析线程，300ms后开始检测
     *
     * @param yuvBuffer                yuv预览数据
     * @param portrait                 是否为纵向
     * @param width                    预览宽度
     * @param height                   预览高度
     * @param ocrType                  识别类型
     * @param captureRect              取帧区域
     * @param variablePreviewRect      预览区域
     * @param progressListener         进度指示回调
     * @param warningListener          警告关键字回调
     * @param recognizedResultListener 识别完成字段回调
     */
    public void recognizeLandscape(final byte[] yuvBuffer, final boolean portrait, int width,
                                   int height, WbCloudOcrSDK.WBOCRTYPEMODE ocrType, Rect captureRect,
                                   Rect variablePreviewRect,
                                   WbCloudSimpleOcrProgressListener progressListener,
                                   WbCloudSimpleOcrWarningListener warningListener,
                                   WbCloudOcrRecognizedResultListener recognizedResultListener) {
        // Same session setup as recognize; only yuvBuffer and captureRect are null-checked, and
        // variablePreviewRect goes to the landscape mapping.
        if (yuvBuffer == null) {
            throw new IllegalArgumentException("input camera data is null!");
        }
        if (captureRect == null) {
            throw new IllegalArgumentException("input rect is null!");
        }
        if (firstFrame) {
            WLogger.d(TAG, "First time need " + " init listeners：" + "type=" + ocrType);
            firstFrame = false;
            this.initTime = System.currentTimeMillis();
            this.progressListener = progressListener;
            this.warningListener = warningListener;
            this.recognizedResultListener = recognizedResultListener;
            this.previewWidth = width;
            this.previewHeight = height;
            this.portrait = portrait;
            this.ocrType = ocrType;
            if (decodeThread == null) {
                WLogger.d(TAG, "new decode Thread!");
                decodeThread = new HandlerThread("decodeThread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            this.blurFrameCount = 0;
            this.noBorderFrameCount = 0;
            this.smallAreaFrameCount = 0;
            this.stableFrameCount = 0;
        }
        if (System.currentTimeMillis() - initTime > 300) {
            startDetectLandscape(yuvBuffer, captureRect, variablePreviewRect);
        } else {
            WLogger.d(TAG, "wait 300ms then can start recognize");
        }
    }

    /**
     * reset
     */
    private void resetNextFrame() {
        // Reopens the gate so the next posted frame is analysed; the counters are left as they
        // are.
        WLogger.d(TAG, "reset,do next frame");
        readyForNextFrame = true;
    }

}
