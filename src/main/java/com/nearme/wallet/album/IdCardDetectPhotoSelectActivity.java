/*
 * Lets the user pick two ID card photos, asks an OCR service which side each one shows, uploads
 * the front and the back, and then sends the two URLs to the rest of the app as a local broadcast.
 * confirmSelectedPhotoList runs the flow in nested background tasks. It scales and Base64-encodes
 * both photos, sends one side-detection request per photo through a DetectListener, and waits on
 * detectCountDownLatch until both reply. Those replies fill validFrontPic and validBackPic, which
 * decide whether the upload step runs. That step uploads both files and waits on
 * uploadImgCountDownLatch before reading uploadFrontUrl and uploadBackUrl. Pressing back sends the
 * same broadcast action, marked as a user cancel.
 */
package com.nearme.wallet.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.network.DomainApi;
import com.jalrovik.utils.BackgroundExecutor;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.megvii.idcardlib.util.UploadImageFileUtils;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.Base64;
import com.nearme.common.util.BitmapUtils;
import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.ToastUtil;
import com.nearme.livingauth.R;
import com.nearme.transaction.TransactionUIListener;
import com.nearme.wallet.domain.req.OcrIdCardReq;
import com.nearme.wallet.domain.req.OcrIdImageReqVO;
import com.nearme.wallet.domain.rsp.OcrIdImageRspVO;
import com.nearme.wallet.photo.albumselect.event.IdAlbumSelectUrlEvent;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class IdCardDetectPhotoSelectActivity extends PhotoSelectActivity {

    private static final String TAG = "IdCardActivity";
    /**
     * Created with a count of 2 for each confirmation. Every DetectListener callback path counts
     * it down once, so the thread waiting on it resumes after both detection replies have arrived.
     */
    private CountDownLatch detectCountDownLatch;
    /**
     * One listener per selected photo, in list order; each one carries the Base64 payload of its
     * photo.
     */
    private DetectListener detectListenerFirst;
    private DetectListener detectListenerTwo;
    private NearRotatingSpinnerDialog mLoadingDialog;
    /**
     * Follows the same pattern for the two uploads: each callback of frontPicListener and
     * backPicListener counts it down once.
     */
    private CountDownLatch uploadImgCountDownLatch;


    private IDCardQualityAssessment idCardQualityAssessment = null;
    /**
     * Temporary files written from the payload of the photo that the OCR reply labels side 0
     * (front) or side 1 (back). A null value means no photo of that side was found.
     */
    private File validFrontPic = null;
    private File validBackPic = null;


    /**
     * Filled by the upload success callbacks. A failed upload leaves its URL null, and both values
     * are copied into the result event as they are.
     */
    private String uploadFrontUrl = null;
    private String uploadBackUrl = null;

    /**
     * Every path counts the latch down, including when the activity is no longer valid, so the
     * waiting upload thread is released. Only a live activity hides the dialog and shows the
     * failure toast.
     */
    private TransactionUIListener<String> frontPicListener = new TransactionUIListener<String>() {

        @Override
        protected void onTransactionFailedUI(int nearmeTransId, int transId, Object request, Object error) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                uploadImgCountDownLatch.countDown();
                return;
            }
            hideLoading();
            if (error instanceof String) {
                Log.w(TAG, "upload front pic:" + error);
            }
            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(getString(R.string.front_image_upload_fail), Toast.LENGTH_SHORT);

            uploadImgCountDownLatch.countDown();
        }

        @Override
        protected void onTransactionSuccessUI(int nearmeTransId, int transId, Object request, String imageUrl) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                uploadImgCountDownLatch.countDown();
                return;
            }
            hideLoading();
            Log.d(TAG, "imageUrl :" + imageUrl);
            uploadFrontUrl = imageUrl;
            uploadImgCountDownLatch.countDown();
        }
    };


    /**
     * Mirrors frontPicListener for the back image and stores its URL in uploadBackUrl.
     */
    private TransactionUIListener<String> backPicListener = new TransactionUIListener<String>() {

        @Override
        protected void onTransactionFailedUI(int nearmeTransId, int transId, Object request, Object error) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                uploadImgCountDownLatch.countDown();
                return;
            }
            hideLoading();
            if (error instanceof String) {
                Log.w(TAG, "upload back pic:" + error);
            }
            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(getString(R.string.front_image_upload_fail), Toast.LENGTH_SHORT);

            uploadImgCountDownLatch.countDown();
        }

        @Override
        protected void onTransactionSuccessUI(int nearmeTransId, int transId, Object request, String imageUrl) {
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                uploadImgCountDownLatch.countDown();
                return;
            }
            hideLoading();
            Log.d(TAG, "imageUrl :" + imageUrl);
            uploadBackUrl = imageUrl;
            uploadImgCountDownLatch.countDown();
        }
    };


    /**
     * Walks a directory tree depth-first and empties each subdirectory by recursion before the
     * final delete, because File.delete removes only empty directories.
     */
    private static void deleteDirectory(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        file.delete();
    }

    /**
     * 判断图片正反面
     */
    private void detectPicSide(DetectListener detectListener) {
        // The request carries the listener's own payload with the type BASE64, so the listener
        // that receives the reply is the one holding the matching picture.
        OcrIdImageReqVO ocrIdImageReqVO = new OcrIdImageReqVO();
        ocrIdImageReqVO.setIdCardImg(detectListener.getPicBase64());
        ocrIdImageReqVO.setImageType("BASE64");
        OcrIdCardReq req = new OcrIdCardReq(ocrIdImageReqVO);
        DomainApi.getInstance(AppUtil.getAppContext()).request(req, detectListener);
    }

    /**
     * 查出图片的base64, 并缩放, 此方法多线程调用
     */
    private String getBase64OfScalePic(PhotoFile photoFile) {
        String retBase64PicStr = null;
        try {
            // Caps the longer edge at 960 and the shorter edge at 480. For example, a 4000x3000
            // landscape photo gets limitWidth 960 and limitHeight 480, while a portrait or square
            // photo gets 480 wide by 960 high.
            int limitHeight = photoFile.getWidth() > photoFile.getHeight() ? 480 : 960;
            int limitWidth = photoFile.getWidth() > photoFile.getHeight() ? 960 : 480;
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoFile.getFilePath(), limitWidth, limitHeight);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Any failure while decoding or encoding is caught and logged, and the method then
            // returns null instead of a payload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            retBase64PicStr = Base64.encode(bos.toByteArray());
        } catch (Exception e) {
            Log.w(TAG, "getBase64OfScalePic:" + e);
        }
        return retBase64PicStr;
    }

    /**
     * Receives the side-detection reply for one photo. On success it turns that photo's Base64
     * payload back into a file for the matching side. Every callback counts detectCountDownLatch
     * down once, whatever the result.
     */
    public class DetectListener extends TransactionUIListener<OcrIdImageRspVO> {

        private String picBase64;

        public DetectListener(String picBase64) {
            this.picBase64 = picBase64;
        }

        public String getPicBase64() {
            return picBase64;
        }

        @Override
        protected void onTransactionFailedUI(int nearmeTransId, int transId, Object request, Object error) {
            super.onTransactionFailedUI(nearmeTransId, transId, request, error);
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                detectCountDownLatch.countDown();
                return;
            }
            hideLoading();
            if (error instanceof String) {
                Log.w(TAG, "detect pic:" + error);
            }

            detectCountDownLatch.countDown();
        }

        @Override
        protected void onTransactionSuccessUI(int nearmeTransId, int transId, Object request, OcrIdImageRspVO response) {
            super.onTransactionSuccessUI(nearmeTransId, transId, request, response);
            if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                detectCountDownLatch.countDown();
                return;
            }
            if (response != null) {
                // Side 0 and side 1 each write a new temp file named from the current time. Any
                // other side value, or a null response, leaves both fields untouched, so that
                // picture counts as unrecognised. If both photos come back as side 0,
                // validFrontPic holds whichever reply arrived last and validBackPic stays null.
                if (response.getSide() == 0) {
                    validFrontPic = BitmapUtils.convertBase64ToFile(picBase64, BitmapUtils.SDF.format(new Date(System.currentTimeMillis())));
                } else if (1 == response.getSide()) {
                    validBackPic = BitmapUtils.convertBase64ToFile(picBase64, BitmapUtils.SDF.format(new Date(System.currentTimeMillis())));
                }
            }
            detectCountDownLatch.countDown();
        }
    }

    private void hideLoading() {
        // Dismisses the dialog only if it exists and is showing, so calling this more than once
        // does nothing extra.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoading(String text) {
        // Each call creates a new dialog and replaces the reference to any earlier one. The dialog
        // is shown only while the activity is not finishing, and a failure to show it is logged
        // rather than thrown.
        mLoadingDialog = new NearRotatingSpinnerDialog(this);
        mLoadingDialog.setTitle(text);

        mLoadingDialog.setCancelable(true);
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    private void uiHideLoading() {
        // Hands hideLoading to BackgroundExecutor.m. The background steps below call this wrapper
        // instead of calling hideLoading directly.
        BackgroundExecutor.m(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    private void uiShowLoading() {
        BackgroundExecutor.m(new Runnable() {
            @Override
            public void run() {
                showLoading(getString(R.string.idcard_verifying));
            }
        });

    }

    @Override
    protected void confirmSelectedPhotoList(final List<PhotoFile> photoFileList) {
        // A null list or fewer than two photos only shows a toast. Exactly two photos start the
        // detection and upload flow.
        if (null == photoFileList || photoFileList.size() < 2) {
            ToastUtil.getInstance(this).show(getString(R.string.please_upload_front_back), Toast.LENGTH_SHORT);
            return;
        }
        uiShowLoading();
        //在这里继续上传等事件
        if (photoFileList.size() == 2) {

            //重置本地有效图片文件
            validFrontPic = null;
            // Results from an earlier confirmation must be cleared, because the checks after the
            // detection wait treat any non-null file as a side that was found.
            validBackPic = null;
            uploadFrontUrl = null;
            uploadBackUrl = null;
            BackgroundExecutor.r(new Runnable() {
                @Override
                public void run() {
                    // Stops before any work if the activity is no longer a valid context.
                    if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                        return;
                    }
                    // Gives this worker thread a Looper, which Android requires before a Handler
                    // or a Toast can be created on it.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    detectCountDownLatch = new CountDownLatch(2);
                    // Both photos are encoded on this thread before either request is sent. A null
                    // payload still produces a listener and a request.
                    detectListenerFirst = new DetectListener(getBase64OfScalePic(photoFileList.get(0)));
                    detectListenerTwo = new DetectListener(getBase64OfScalePic(photoFileList.get(1)));
                    detectPicSide(detectListenerFirst);
                    detectPicSide(detectListenerTwo);

                    try {
                        // Blocks until both detection callbacks have counted down. The checks
                        // below need exactly one front and one back. For example, two back photos
                        // leave validFrontPic null, so the please_upload_front toast is shown and
                        // nothing is uploaded.
                        detectCountDownLatch.await();
                        if (validFrontPic == null && validBackPic == null) {
                            uiHideLoading();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(getString(R.string.please_upload_front_back), Toast.LENGTH_SHORT);
                            return;
                        } else if (validFrontPic == null) {
                            uiHideLoading();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(getString(R.string.please_upload_front), Toast.LENGTH_SHORT);
                            return;
                        } else if (validBackPic == null) {
                            uiHideLoading();
                            ToastUtil.getInstance(IdCardDetectPhotoSelectActivity.this).show(getString(R.string.please_upload_back), Toast.LENGTH_SHORT);
                            return;
                        }

                        // A fresh latch for the two uploads, created only after both sides have
                        // been confirmed.
                        uploadImgCountDownLatch = new CountDownLatch(2);
                        BackgroundExecutor.r(new Runnable() {
                            @Override
                            public void run() {
                                if (!ContextUtils.isValidContext(IdCardDetectPhotoSelectActivity.this)) {
                                    return;
                                }
                                if (Looper.myLooper() == null) {
                                    Looper.prepare();
                                }

                                // Both uploads start before the wait. Their callbacks only count
                                // down, so the event below is sent even when an upload failed,
                                // with null for that URL.
                                UploadImageFileUtils.uploadFileStream(UploadImageFileUtils.getUploadUrl(), validFrontPic, frontPicListener);
                                UploadImageFileUtils.uploadFileStream(UploadImageFileUtils.getUploadUrl(), validBackPic, backPicListener);

                                try {
                                    uploadImgCountDownLatch.await();
                                } catch (Exception e) {
                                    Log.w(TAG, "count down latch exception:" + e);
                                    uiHideLoading();
                                }
                                // Deleting the temp files is passed to another background task, so
                                // the broadcast and finish do not wait for it.
                                BackgroundExecutor.r(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteDirectory(validFrontPic);
                                        deleteDirectory(validBackPic);
                                    }
                                });

                                IdAlbumSelectUrlEvent idAlbumSelectUrlEvent = new IdAlbumSelectUrlEvent();
                                idAlbumSelectUrlEvent.frontPicUrl = uploadFrontUrl;
                                idAlbumSelectUrlEvent.backPicUrl = uploadBackUrl;

                                Intent intent = new Intent();
                                // Sends the result with the action action_living_result and the
                                // extra living_result. onBackPressed uses the same keys, so a
                                // receiver tells the two cases apart by the event's fields.
                                intent.setAction("action_living_result");
                                intent.putExtra("living_result", idAlbumSelectUrlEvent);
                                LocalBroadcastManager.getInstance(IdCardDetectPhotoSelectActivity.this).sendBroadcast(intent);
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        Log.w(TAG, "detectCountDownLatch await exception :" + e);
                        uiHideLoading();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Reports a user cancel, with cancelSelectByUser set and no URLs, before the default back
        // handling closes the activity.
        IdAlbumSelectUrlEvent idAlbumSelectUrlEvent = new IdAlbumSelectUrlEvent();
        idAlbumSelectUrlEvent.cancelSelectByUser = true;
        Intent intent = new Intent();
        intent.setAction("action_living_result");
        intent.putExtra("living_result", idAlbumSelectUrlEvent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the quality assessment object only if one was set, then clears the reference so
        // it is not released twice.
        if (null != idCardQualityAssessment) {
            idCardQualityAssessment.release();
            idCardQualityAssessment = null;
        }
    }


}
