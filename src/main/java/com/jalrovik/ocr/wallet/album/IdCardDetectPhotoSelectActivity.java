/*
 * Turns two picked photos, the front and back of an ID card, into an OCR request and hands the
 * order numbers it returns back to the caller as the activity result. onPhotosSelected shows a
 * loading dialog and moves to a pool thread. There, compressAndEncodePhoto runs once per side and
 * fills the Base64 fields, while a two-count latch holds the thread until both callbacks finish.
 * requestIdCardOcr then posts both strings as JSON, and DetectListener checks the reply, hides the
 * dialog and either shows a toast or finishes with RESULT_OK. The fields and the latch are reset
 * at the start of each run.
 */
package com.jalrovik.ocr.wallet.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.network.response.NetCommonResponse;
import com.jalrovik.ocr.R;
import com.jalrovik.ocr.util.Util;
import com.jalrovik.ocr.wallet.domain.req.DomainConstant;
import com.jalrovik.ocr.wallet.domain.req.IdCardOcrReqVO;
import com.jalrovik.ocr.wallet.domain.req.OcrUploadReqVo;
import com.jalrovik.ocr.wallet.domain.rsp.IdCardOcrRspVo;
import com.jalrovik.ocr.wallet.domain.rsp.IdcardOcrResult;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.utils.BackgroundExecutor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.Base64;
import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.body.JSONRequestBody;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.transaction.TransactionUIListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IdCardDetectPhotoSelectActivity extends PhotoSelectActivity {

    private static final String TAG = "IdCardDetectActivity";

    /**
     * Base64 of the compressed front photo. It is null until the front compression succeeds, and
     * the request carries it as it stands.
     */
    private String frontIdCardStr;
    private String backIdCardStr;
    /**
     * Replaced by each showLoadingDialog call, so hideLoading dismisses only the newest dialog.
     */
    private NearRotatingSpinnerDialog loadingDialog;
    /**
     * Created with a count of 2 for each run and counted down once per photo, on success or on
     * error.
     */
    private CountDownLatch detectLatch;
    private DetectListener detectListener;
    /**
     * Taken from the "business" intent extra and copied into the request body unchanged, so it is
     * null when the extra is missing.
     */
    protected String business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = getIntent().getStringExtra("business");
    }

    @Override
    protected void onPhotosSelected(List<PhotoFile> photoFiles) {
        // Exactly two photos are needed, one per side of the card.
        if (photoFiles == null || photoFiles.size() != 2) {
            ToastUtil.getInstance(this).show(this.getString(R.string.please_upload_front_back), 0);
            return;
        }
        // Posted to the main thread so the dialog is shown there, whatever thread calls this.
        this.postShowLoading();
        if (photoFiles.size() == 2) {
            final List<PhotoFile> photos = photoFiles;
            BackgroundExecutor.executeOnCachedPool(new Runnable() {
                @Override
                public void run() {
                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                        return;
                    }
                    if (photos == null || photos.size() < 2) {
                        ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(
                            IdCardDetectPhotoSelectActivity.this
                            .getString(R.string.please_upload_front_back), 0);
                        return;
                    }

                    // Luban is started from this pool thread, so the thread gets a Looper if it
                    // has none. Nothing here runs the loop.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    detectListener = new DetectListener();
                    frontIdCardStr = null;
                    backIdCardStr = null;
                    // With a count of 2, await returns once both sides report. For example, if the
                    // front succeeds and the back fails, the count still reaches 0, and the
                    // request goes out with backIdCardStr null.
                    detectLatch = new CountDownLatch(2);
                    compressAndEncodePhoto(true, photos.get(0));
                    // 压缩：背面
                    compressAndEncodePhoto(false, photos.get(1));

                    // 等待压缩全部执行完毕
                    try {
                        detectLatch.await();
                    } catch (InterruptedException e) {
                        // An interrupted wait hides the dialog from this pool thread by posting to
                        // the main thread.
                        Log.w(TAG, "detectCountDownLatch await exception :" + e.getLocalizedMessage());
                        //  中断时退出loading
                        postHideLoading();
                    }
                    // OCR请求
                    requestIdCardOcr(detectListener);
                }
            });
        }
    }

    /**
     * Compresses one photo and stores its Base64 text in the front or back field. The writes
     * happen on the callback thread; counting the latch down after them makes them visible to the
     * thread that returns from await. On failure the field keeps its earlier value, which is null
     * because each run clears it first.
     */
    private void compressAndEncodePhoto(final boolean isFront, PhotoFile photoFile) {
        Luban.with(AppUtil.getAppContext())
                .load(photoFile.getPath())
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths are compressed.
                        return !TextUtils.isEmpty(path);
                    }
                })
                // 设置回调
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            // available() on a file stream gives the bytes left in the file, so
                            // the buffer is sized to the whole file and filled in one read.
                            byte[] buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            if (isFront) {
                                frontIdCardStr = Base64.encode(buffer);
                            } else {
                                backIdCardStr = Base64.encode(buffer);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "getBase64OfScalePic:" + e);
                        } finally {
                            try {
                                // Counted down before the stream is closed, and inside finally, so
                                // the waiting thread is released even when reading or encoding
                                // threw.
                                detectLatch.countDown();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException e) {
                                Log.e(TAG, e.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "getBase64OfScalePic:" + e);
                        // The field for this side is not written, so it stays null for the
                        // request.
                        detectLatch.countDown();
                    }
                }).launch();
    }

    /**
     * Receives the OCR reply. It succeeds only when both sides come back with a result object and
     * a non-empty order number, and it tells the user which side to retake otherwise.
     */
    public class DetectListener extends TransactionUIListener<IdCardOcrRspVo> {
        @Override
        protected void onTransactionSuccessUI(int userCode, int bizCode, Object extra, IdCardOcrRspVo data) {
            super.onTransactionSuccessUI(userCode, bizCode, extra, data);
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                return;
            }
            hideLoading();
            if (data != null) {
                Log.d(TAG, data.toString());
                IdcardOcrResult frontIdCardOcr = data.getFrontInfo();
                IdcardOcrResult backIdCardOcr = data.getBackInfo();
                // If either side's info or result object is missing, the dialog is already hidden
                // and nothing else happens: no toast and no result.
                if (frontIdCardOcr != null && frontIdCardOcr.getResult() != null && backIdCardOcr != null
                        && backIdCardOcr.getResult() != null) {
                    String frontOrder = frontIdCardOcr.getResult().getOrderNo();
                    String backOrder = backIdCardOcr.getResult().getOrderNo();
                    // The checks are ordered so each case gets one message. With both order
                    // numbers empty the toast asks for both sides. With only the front empty it
                    // asks for the front, and with only the back empty it asks for the back.
                    if (TextUtils.isEmpty(frontOrder) && TextUtils.isEmpty(backOrder)) {
                        ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this)
                            .show(getString(R.string.please_upload_front_back), 0);
                        return;
                    } else if (TextUtils.isEmpty(frontOrder)) {
                        ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this)
                            .show(getString(R.string.please_upload_front), 0);
                        return;
                    } else if (TextUtils.isEmpty(backOrder)) {
                        ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this)
                            .show(getString(R.string.please_upload_back), 0);
                        return;
                    }
                    // The caller reads "key_ocr_result" as the success flag and the two order
                    // numbers under "frontOrderNo" and "backOrderNo".
                    Intent intent = new Intent();
                    intent.putExtra("key_ocr_result", true);
                    intent.putExtra("frontOrderNo", frontOrder);
                    intent.putExtra("backOrderNo", backOrder);
                    setResult(RESULT_OK, intent);
                    Util.cancelToast(IdCardDetectPhotoSelectActivity.this);
                    finish();
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int userCode, int bizCode, Object extra, Object data) {
            super.onTransactionFailedUI(userCode, bizCode, extra, data);
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                return;
            }
            // The failure message shown to the user is the string form of data, which is the last
            // argument passed to onTransactionFailed in requestIdCardOcr.
            postHideLoading();
            if (data instanceof String) {
                Log.w(TAG, "detect pic:" + data);
            }
            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(data.toString(), 0);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * Builds the request from the current front and back fields, so it must run after the latch
     * has released. Both the CTA check and a missing network engine end in a call to the
     * listener's failure path instead of a network call.
     */
    private void requestIdCardOcr(DetectListener listener) {
        BaseRequest request = new BaseRequest<IdCardOcrRspVo>(1, DomainConstant.ID_CARD_DETECT) {
            @Override
            public IdCardOcrRspVo parseNetworkResponse(NetworkResponse networkResponse) {
                // Only an HTTP 200 reply is parsed, as a NetCommonResponse wrapping
                // IdCardOcrRspVo, and its data part is returned. A null response or any other
                // status returns null.
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    networkResponse.close();
                    Log.i(TAG, "networkResponse: statusCode = " + statusCode);
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        String result = new String(networkResponse.data, StandardCharsets.UTF_8);
                        Gson gson = new Gson();
                        NetCommonResponse<IdCardOcrRspVo> netCommonResponse = gson.fromJson(result,
                                new TypeToken<NetCommonResponse<IdCardOcrRspVo>>() {
                                }.getType());
                        return netCommonResponse.getData();
                    }
                } else {
                    Log.i(TAG, "networkResponse = null");
                }
                return null;
            }
        };
        OcrUploadReqVo ocrUploadReqVo = new OcrUploadReqVo();
        IdCardOcrReqVO idcardOcrReqVo = new IdCardOcrReqVO();
        idcardOcrReqVo.setFrontIdCardStr(frontIdCardStr);
        idcardOcrReqVo.setBackIdCardStr(backIdCardStr);
        ocrUploadReqVo.setBusiness(business);
        ocrUploadReqVo.setTencentIdCardOcrReq(idcardOcrReqVo);
        // The JSON body nests both Base64 strings under the request object, next to the business
        // value.
        request.setRequestBody(new JSONRequestBody(new Gson().toJson(ocrUploadReqVo)));
        request.addExtra("TAG_NOT_MONITOR", "not_monitor");
        // When AppUtil.isCtaPass is false, nothing is sent and the listener gets a failure tagged
        // "FAILED_NO_CTA".
        if (!AppUtil.isCtaPass()) {
            Log.i(TAG, "isCtaPass: " + AppUtil.isCtaPass());
            listener.onTransactionFailed(-1, -1, "FAILED_NO_CTA", "isCtaPass: " + AppUtil.isCtaPass());
            return;
        }
        // The engine is looked up by the "netengine" component name. If it is not initialised, the
        // same failure tag is reported, with the message "Engine not initialed".
        INetRequestEngine component = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
        if (component.isInitialed()) {
            component.request(request, listener);
        } else {
            listener.onTransactionFailed(-1, -1, "FAILED_NO_CTA", "Engine not initialed");
        }
    }

    /**
     * Each call makes a new cancelable dialog. It is shown only while the activity is not
     * finishing, and any exception from show is logged rather than thrown.
     */
    private void showLoadingDialog(String msg) {
        this.loadingDialog = new NearRotatingSpinnerDialog(this);
        this.loadingDialog.setTitle(msg);
        this.loadingDialog.setCancelable(true);
        if (!this.loadingDialog.isShowing() && !isFinishing()) {
            try {
                this.loadingDialog.show();
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Lets the pool thread and the failure path close the dialog on the main thread.
     */
    private void postHideLoading() {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Shows the "idcard_verifying" text, and is posted so the dialog is created on the main
     * thread.
     */
    private void postShowLoading() {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(getString(R.string.idcard_verifying));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
