/*
 * Lets the user pick two ID card photos from the album, checks each photo with a server OCR call
 * to find which side of the card it shows, uploads both sides and broadcasts the resulting URLs.
 * finishSelection scales and Base64-encodes the two photos on a pool thread and sends one OCR
 * request per photo. It then blocks on a latch until both DetectListener callbacks have filled the
 * front or back file fields. When both sides are present, a second pool thread uploads the files
 * through two listeners that share another latch. After that, it broadcasts an
 * IdAlbumSelectUrlEvent and finishes the activity.
 */
package com.jalrovik.tzhliving.photo.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.network.DomainApi;
import com.jalrovik.tzhliving.R;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;
import com.jalrovik.tzhliving.photo.domain.req.OcrIdCardReq;
import com.jalrovik.tzhliving.photo.domain.req.OcrIdImageReqVO;
import com.jalrovik.tzhliving.photo.domain.rsp.OcrIdImageRspVO;
import com.jalrovik.tzhliving.photo.photo.albumselect.event.IdAlbumSelectUrlEvent;
import com.jalrovik.tzhliving.util.UploadImageFileUtils;
import com.jalrovik.utils.BackgroundExecutor;
import com.ixlalor.idcardquality.IDCardQualityAssessment;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.Base64;
import com.nearme.common.util.BitmapUtils;
import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.transaction.TransactionListener;
import com.nearme.transaction.TransactionUIListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class IdCardDetectPhotoSelectActivity extends PhotoSelectActivity {

    /**
     * Released through its e() call and cleared in onDestroy whenever it is non-null.
     */
    private IDCardQualityAssessment qualityAssessment = null;
    /**
     * Each listener keeps the Base64 image it sent, so a successful OCR response can write that
     * same image to a file.
     */
    private DetectListener frontDetectListener;
    private DetectListener backDetectListener;
    /**
     * Filled by DetectListener from the side the OCR response reports. The upload step starts only
     * when both are non-null after detection.
     */
    private File frontImageFile = null;
    private File backImageFile = null;
    /**
     * Both upload listeners, front and back, count this down, so it is created with a count of two
     * and reaches zero only after each upload has reported once.
     */
    private CountDownLatch frontUploadLatch;
    /**
     * Set only by a successful upload callback; a failed upload leaves it null, and it is sent
     * that way in the result event.
     */
    private String frontImageUrl = null;
    private String backImageUrl = null;
    /**
     * Created with a count of two before the two OCR requests; each DetectListener callback counts
     * it down once.
     */
    private CountDownLatch detectLatch;
    /**
     * Taken from the launch intent in onCreate. If any of the three is empty, uploadImage uses the
     * default upload URL without authentication.
     */
    protected String token;
    protected String subjectId;
    protected String businessType;
    private NearRotatingSpinnerDialog loadingDialog;
    private static final String LOG_TAG = "IdCardActivity";

    /**
     * Handles one OCR response and turns the Base64 image it carries into a temporary file for the
     * side the server reports.
     */
    public class DetectListener extends TransactionUIListener<OcrIdImageRspVO> {
        private String base64Image;

        public DetectListener(String base64Image) {
            this.base64Image = base64Image;
        }

        public String getBase64Image() {
            return base64Image;
        }

        @Override
        protected void onTransactionSuccessUI(int what, int pageIndex, Object acquiredData,
                                              OcrIdImageRspVO realData) {
            super.onTransactionSuccessUI(what, pageIndex, acquiredData, realData);
            // Every exit path counts the latch down exactly once, so the worker thread waiting in
            // finishSelection is released even after the activity has gone.
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                detectLatch.countDown();
                return;
            }
            if (realData != null) {
                // Side 0 fills frontImageFile and side 1 fills backImageFile; any other value
                // writes no file. If both photos come back as side 0, backImageFile stays null and
                // the user is asked for the back image.
                if (0 == realData.getSide().intValue()) {
                    frontImageFile = BitmapUtils.convertBase64ToFile(base64Image,
                            BitmapUtils.SDF.format(new Date(System.currentTimeMillis())));
                } else if (1 == realData.getSide().intValue()) {
                    backImageFile = BitmapUtils.convertBase64ToFile(base64Image,
                            BitmapUtils.SDF.format(new Date(System.currentTimeMillis())));
                }
            }
            detectLatch.countDown();
        }

        @Override
        protected void onTransactionFailedUI(int what, int pageIndex, Object acquiredData,
                                             Object error) {
            super.onTransactionFailedUI(what, pageIndex, acquiredData, error);
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                detectLatch.countDown();
                return;
            }
            // A failed OCR call writes no file, so the matching side stays null and
            // finishSelection reports that side as missing.
            hideLoading();
            if (error instanceof String) {
                Log.w(LOG_TAG, "detect pic:" + error);
            }
            detectLatch.countDown();
        }
    }

    private void requestOcr(DetectListener listener) {
        OcrIdImageReqVO reqVO = new OcrIdImageReqVO();
        reqVO.setIdCardImg(listener.getBase64Image());
        reqVO.setImageType("BASE64");
        OcrIdCardReq req = new OcrIdCardReq(reqVO);
        DomainApi.getInstance(AppUtil.getAppContext()).request(req, listener);
    }

    /**
     * On success it stores the returned URL in frontImageUrl. On failure it shows a toast and
     * leaves the URL null. Either way it counts down frontUploadLatch once.
     */
    private TransactionUIListener<String> frontUploadListener =
            new TransactionUIListener<String>() {
                @Override
                protected void onTransactionFailedUI(int what, int pageIndex, Object acquiredData,
                                                     Object error) {
                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                        frontUploadLatch.countDown();
                        return;
                    }
                    hideLoading();
                    String errMsg;
                    if (error instanceof String) {
                        Log.w(LOG_TAG, "upload front pic:" + error);
                    }
                    errMsg = getString(R.string.front_image_upload_fail);
                    ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(errMsg,
                            Toast.LENGTH_SHORT);
                    frontUploadLatch.countDown();
                }

                @Override
                protected void onTransactionSuccessUI(int what, int pageIndex, Object acquiredData,
                                                      String realData) {
                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                        frontUploadLatch.countDown();
                        return;
                    }
                    hideLoading();

                    Log.d(LOG_TAG, "imageUrl :" + realData);
                    frontImageUrl = realData;
                    frontUploadLatch.countDown();
                }
            };

    /**
     * Mirrors frontUploadListener for the back image: it stores backImageUrl and counts down the
     * same shared frontUploadLatch.
     */
    private TransactionUIListener<String> backUploadListener = new TransactionUIListener<String>() {
        @Override
        protected void onTransactionFailedUI(int what, int pageIndex, Object acquiredData,
                                             Object error) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                frontUploadLatch.countDown();
                return;
            }
            hideLoading();
            String errMsg;
            if (error instanceof String) {
                Log.w(LOG_TAG, "upload back pic:" + error);
            }
            errMsg = getString(R.string.front_image_upload_fail);
            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(errMsg,
                    Toast.LENGTH_SHORT);
            frontUploadLatch.countDown();
        }

        @Override
        protected void onTransactionSuccessUI(int what, int pageIndex, Object acquiredData,
                                              String realData) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                frontUploadLatch.countDown();
                return;
            }
            hideLoading();

            Log.d(LOG_TAG, "imageUrl :" + realData);
            backImageUrl = realData;
            frontUploadLatch.countDown();
        }
    };

    /**
     * All three credentials must be non-empty for the authenticated upload. Otherwise the file
     * goes to the default upload URL with only the listener attached.
     */
    private void uploadImage(File file, TransactionListener<String> transactionListener) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(businessType)) {
            UploadImageFileUtils.uploadImage(UploadImageFileUtils.buildDefaultUploadUrl(), file, transactionListener);
        } else {
            UploadImageFileUtils.uploadImageWithAuth(
                    UploadImageFileUtils.buildUserTokenUploadUrl(businessType),
                    file, token, subjectId, businessType, transactionListener);
        }
    }

    /**
     * A new dialog is created on each call and replaces the stored reference, so hideLoading
     * dismisses only the most recently created one.
     */
    private void showLoading(String msg) {
        loadingDialog = new NearRotatingSpinnerDialog(this);
        loadingDialog.setTitle(msg);
        loadingDialog.setCancelable(true);
        // The isFinishing check and the try block keep a dialog from being shown on an activity
        // that is closing.
        if (!loadingDialog.isShowing() && (!isFinishing())) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                String errorMessage = e.getLocalizedMessage();
                Log.e(LOG_TAG, errorMessage);
            }
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Worker threads call this instead of hideLoading because the dialog has to be touched on the
     * main thread.
     */
    private void hideLoadingOnUi() {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    private void showVerifyingLoading() {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showLoading(getString(R.string.idcard_verifying));
            }
        });
    }

    /**
     * For a directory, deletes the children depth-first and then the directory itself. When
     * listFiles returns null, the method returns before the final delete call is reached.
     */
    private static void deleteRecursively(File dirFile) {
        if (dirFile.exists()) {
            File[] list = dirFile.listFiles();
            if (list == null) {
                return;
            }

            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    // 递归删除文件
                    deleteRecursively(list[i]);
                } else {
                    list[i].delete();
                }
            }
            // 如果是目录的话，用java文件的delete方法是删不掉的
        }
        // 删除所有文件后，删除自己
        dirFile.delete();
    }

    /**
     * Decodes a downsampled bitmap, compresses it to JPEG at quality 100 and returns the bytes as
     * Base64. Returns null if any step throws.
     */
    private String encodeScaledPhoto(PhotoFile photoFile) {
        try {
            // Orientation picks the bounds. For example, a 1200x800 landscape photo requests
            // 960x480, and an 800x1200 portrait photo requests 480x960.
            int reqWidth = photoFile.getWidth() > photoFile.getHeight() ? 960 : 480;
            int reqHeight = photoFile.getWidth() > photoFile.getHeight() ? 480 : 960;
            Bitmap compressedBitmap = BitmapUtils.decodeSampledBitmap(photoFile.getFilePath(),
                    reqWidth, reqHeight);

            ByteArrayOutputStream bintStream = new ByteArrayOutputStream();
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bintStream);
            byte[] datas = bintStream.toByteArray();
            return Base64.encode(datas);
        } catch (Exception e) {
            Log.w(LOG_TAG, "getBase64OfScalePic:" + e);
        }
        return null;
    }

    @Override
    protected void finishSelection(List<PhotoFile> selectedFiles) {
        // A null list or one with fewer than two photos only shows a toast, and no loading dialog
        // appears.
        if (selectedFiles == null || selectedFiles.size() < 2) {
            ToastUtil.getInstance(this).show(getString(R.string.please_upload_front_back),
                    Toast.LENGTH_SHORT);
            return;
        }

        showVerifyingLoading();
        // With more than two photos, the loading dialog is shown and no request is made.
        if (2 == selectedFiles.size()) {
            // Clearing these first keeps files or URLs from an earlier attempt from counting as
            // results of this one.
            frontImageFile = null;
            backImageFile = null;
            frontImageUrl = null;
            backImageUrl = null;
            BackgroundExecutor.executeOnCachedPool(new Runnable() {
                @Override
                public void run() {
                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                        return;
                    }
                    // This worker thread shows toasts and starts requests, and Android's Toast and
                    // Handler creation need a prepared Looper on the calling thread.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // Created before either request is sent, so neither callback can count down a
                    // latch that does not exist yet.
                    detectLatch = new CountDownLatch(2);

                    frontDetectListener =
                            new DetectListener(encodeScaledPhoto(selectedFiles.get(0)));
                    backDetectListener =
                            new DetectListener(encodeScaledPhoto(selectedFiles.get(1)));

                    requestOcr(frontDetectListener);
                    requestOcr(backDetectListener);

                    try {
                        // Blocks this pool thread, not the UI, until both OCR callbacks have run.
                        detectLatch.await();
                        // Checks the both-missing case first, so the user gets one message asking
                        // for both sides rather than two separate prompts.
                        if (frontImageFile == null && backImageFile == null) {
                            hideLoadingOnUi();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(
                                    getString(R.string.please_upload_front_back), Toast.LENGTH_SHORT);
                        } else if (frontImageFile == null) {
                            hideLoadingOnUi();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(
                                    getString(R.string.please_upload_front), Toast.LENGTH_SHORT);
                        } else if (backImageFile == null) {
                            hideLoadingOnUi();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(
                                    getString(R.string.please_upload_back), Toast.LENGTH_SHORT);
                        } else {
                            // Count of two, matching the two uploadImage calls that follow.
                            frontUploadLatch = new CountDownLatch(2);
                            BackgroundExecutor.executeOnCachedPool(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                                        return;
                                    }
                                    if (Looper.myLooper() == null) {
                                        Looper.prepare();
                                    }
                                    uploadImage(frontImageFile, frontUploadListener);
                                    uploadImage(backImageFile, backUploadListener);

                                    // delete frontImageFile and backImageFile
                                    BackgroundExecutor.executeOnCachedPool(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Removes the temporary files written by
                                            // DetectListener on their own pool thread, without
                                            // waiting on frontUploadLatch.
                                            deleteRecursively(frontImageFile);
                                            deleteRecursively(backImageFile);
                                        }
                                    });

                                    try {
                                        // Once both upload callbacks have run, each URL is either
                                        // set or still null after a failure.
                                        frontUploadLatch.await();
                                    } catch (Exception e) {
                                        Log.w(LOG_TAG, "count down latch exception:" + e);
                                        hideLoadingOnUi();
                                    }

                                    // The event is broadcast even if one or both URLs are null, so
                                    // the receiver has to handle missing URLs.
                                    IdAlbumSelectUrlEvent event = new IdAlbumSelectUrlEvent();
                                    event.frontPicUrl = frontImageUrl;
                                    event.backPicUrl = backImageUrl;

                                    sendLivingResult(event);

                                    // Called from the worker thread after the broadcast.
                                    IdCardDetectPhotoSelectActivity.this.finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Reached if the wait on detectLatch is interrupted or the code after it
                        // throws; the dialog is hidden and nothing is broadcast.
                        Log.w(LOG_TAG, "detectCountDownLatch await exception :" + e);
                        hideLoadingOnUi();
                    }
                }
            });
        }
    }

    /**
     * Sends an event flagged as cancelled by the user before the normal back handling, so the
     * listener always gets a result.
     */
    @Override
    public void onBackPressed() {
        IdAlbumSelectUrlEvent resultEvent = new IdAlbumSelectUrlEvent();
        resultEvent.cancelSelectByUser = true;
        sendLivingResult(resultEvent);
        super.onBackPressed();
    }

    /**
     * Receivers have to register for the action "action_living_result" and read the event from the
     * "living_result" extra.
     */
    private void sendLivingResult(IdAlbumSelectUrlEvent event) {
        Intent intent = new Intent();
        intent.setAction("action_living_result");
        intent.putExtra("living_result", event);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Reads the credentials that uploadImage uses to choose between authenticated and default
     * upload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            token = intent.getStringExtra("F-Token");
            subjectId = intent.getStringExtra("Subject-Id");
            businessType = intent.getStringExtra("business");
        }
    }

    /**
     * Releases the quality assessor, if one exists, after the base class has handled its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qualityAssessment != null) {
            qualityAssessment.e();
            qualityAssessment = null;
        }
    }
}
