/*
 * Runs a portrait camera screen that passes each preview frame to an OCR SDK to read an identity
 * card, then returns the order numbers of the recognized sides to the caller as the activity
 * result. onCreate reads the intent extras and wires the views. The camera preview then calls
 * onPreviewFrame, which hands the frame, the current cardSide and the indicator's show rectangle
 * to the SDK; the SDK's listeners drive the hint text, the error text and onCardRecognized. The
 * isProcessing flag blocks frames while a result is handled. After a front success, the
 * indicator's animation end starts a flip animation that switches cardSide to the back. Fold
 * changes and repeated configuration changes can close the screen, and an album path forwards a
 * photo picker's result instead.
 */
package com.jalrovik.ocr;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jalrovik.ocr.base.OCRBaseActivity;
import com.jalrovik.ocr.util.DialogUtil;
import com.jalrovik.ocr.util.DisplayUtils;
import com.jalrovik.ocr.util.Rotate3dAnimation;
import com.jalrovik.ocr.util.ThemeUtils;
import com.jalrovik.ocr.util.Util;
import com.jalrovik.ocr.view.CameraPreview;
import com.jalrovik.ocr.view.IDCardIndicator;
import com.jalrovik.ocr.wallet.album.IdCardDetectPhotoSelectActivity;
import com.jalrovik.ocr.wallet.photo.albumselect.PhotoSelector;
import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.utils.BackgroundExecutor;
import com.nearme.common.util.AppUtil;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.WbCloudOcrSimpleSDK;
import com.webank.mbank.ocr.contants.WbCloudOcrError;
import com.webank.mbank.ocr.listeners.WbCloudOcrRecognizedResultListener;
import com.webank.mbank.ocr.listeners.WbCloudSimpleOcrProgressListener;
import com.webank.mbank.ocr.listeners.WbCloudSimpleOcrWarningListener;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.jetbrains.annotations.NotNull;

/**
 * 身份证扫描activity
 */
public class IDCardScanActivity extends OCRBaseActivity implements Camera.PreviewCallback {

    private static final String TAG = "IDCardScanActivity";
    /**
     * Set when a result arrives whose backFullImageSrc is null, which onCardRecognized treats as
     * the front; together with backScanned it decides whether auto mode can finish.
     */
    private boolean frontScanned;
    /**
     * Set when a result's frontFullImageSrc is null; the indicator's animation-end listener reads
     * it to choose between flipping to the back and finishing.
     */
    private boolean backScanned;
    private FrameLayout cardImageContainer;
    private ImageView frontCardImage;
    private ImageView backCardImage;
    private DialogUtil dialogUtil;
    /**
     * Length of each half of the card flip, so the full flip takes 1500 ms.
     */
    private static final long ROTATE_DURATION_MS = 750;

    /**
     * The cancel paths pass RESULT_CANCELED (0). The success and error paths call setResult with
     * the inherited Activity.RESULT_OK, so callers see -1 there.
     */
    public static class IntentCode {

        public static final int RESULT_CANCELED = 0;
        public static final int RESULT_OK = 1;
    }

    /**
     * Read from the "business" extra and only forwarded to the album screen.
     */
    private String businessCode;

    private Vibrator vibrator;
    /**
     * While true, onPreviewFrame drops every frame. Any recognition callback sets it, and only the
     * delayed auto-mode retry clears it.
     */
    private boolean isProcessing;

    private CameraPreview cameraPreview;

    private TextView fpsText;
    private TextView errorTypeText;
    private TextView verticalTitleText;
    private IDCardIndicator cardIndicator;
    private TextView exitText;
    private TextView selectAlbumText;
    private TextView verticalDescriptionText;

    private View debugRectangle;
    private long pauseTimeMillis;

    /**
     * Side the SDK is asked to find in each frame. init sets it from the intent; the flip
     * animation or the auto-mode retry later switches it.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE cardSide;

    private boolean isAutoMode;
    private boolean debugMode = false;
    /**
     * Tap counter and time of the last tap, used by launchDebugMode.
     */
    int tapCount = 0;
    long lastTapTimeMillis = 0;
    private boolean selectAlbumEnabled;

    /**
     * Counters read by dealRotation. resetRotation seeds one of them, so a large screen closes on
     * the first change after a portrait start, or on the second after a landscape start.
     */
    private int initialRotationCount = 0;
    private int rotationCount = 0;
    /**
     * Shared by onFold and onUnFold: the first fold event is only counted, and any later one
     * closes the screen.
     */
    private int foldChangeCount = 0;

    /**
     * Default to empty, so a result intent carries "" for a side that was not scanned.
     */
    private String frontOrderNo = "";
    private String backOrderNo = "";

    /**
     * init must run before setListener, because the listeners are attached to the views that init
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_idcard_scan_layout);
        init();
        setListener();
    }

    private void setListener() {
        View.OnClickListener onDebugMode = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDebugMode();
            }
        };
        // Fires when the indicator's success animation ends. If the back is not scanned yet, it
        // waits 500 ms, hides the finder, shows the front image and starts the flip. Otherwise it
        // waits 500 ms and finishes with the result.
        cardIndicator.setAnimalEndListener(new IDCardIndicator.AnimalEndInterface() {
            @Override
            public void animalEnd() {
                if (!backScanned) {
                    //正面扫描完成
                    BackgroundExecutor.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardIndicator.setHideFinder(true);
                            cardIndicator.postInvalidate();
                            frontCardImage.setVisibility(View.VISIBLE);
                            applyRotationFront();
                        }
                    }, 500);
                } else {
                    BackgroundExecutor.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult();
                        }
                    }, 500);
                    //反面扫描完成
                }
            }
        });

        // The album button only leads to the album after the storage permission check.
        selectAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        // Taps on the indicator feed the tap counter in launchDebugMode.
        cardIndicator.setOnClickListener(onDebugMode);

        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the preview asks the camera to refocus.
        cameraPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.triggerAutoFocus();
            }
        });
    }

    /**
     * A tap counts if it is the first, or if it comes under 200 ms after the previous tap. A
     * slower tap keeps the count but still updates lastTapTimeMillis, so the next quick tap
     * continues the count. For example, taps at 0, 150, 300, 450, 600 and 750 ms reach 6, which
     * sets debugMode and resets the count.
     */
    private void launchDebugMode() {
        long tapTimeMillis = System.currentTimeMillis();
        if (tapCount == 0 || (tapCount > 0 && tapTimeMillis - lastTapTimeMillis < 200)) {
            tapCount++;
        }
        lastTapTimeMillis = tapTimeMillis;
        if (tapCount == 6) {
            debugMode = true;
            tapCount = 0;
        }
    }

    private void init() {
        cameraPreview = findViewById(R.id.idcardscan_layout);
        cameraPreview.setCameraPreviewCallback(this);
        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        isAutoMode = getIntent().getBooleanExtra("key_idcard_is_auto", false);
        selectAlbumEnabled = getIntent().getBooleanExtra("key_idcard_select_album", false);
        // In auto mode the SDK always starts on the front; onCardRecognized and the flip later
        // move it to the back.
        if (isAutoMode) {
            // 如果是自动模式，则SDK中固定为正面模式，内部自动切换为面模式，
            cardSide = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        } else {
            // A "side" extra of 0 (also the default) selects the front; any other value selects
            // the back.
            int side = getIntent().getIntExtra("side", 0);
            cardSide = side == 0 ? WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide : WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
        }
        // Needs isLargeScreen from the base class; on other screens both rotation counters stay 0.
        resetRotation();
        businessCode = getIntent().getStringExtra("business");
        dialogUtil = new DialogUtil(this);
        fpsText = findViewById(R.id.idcardscan_layout_fps);
        errorTypeText = findViewById(R.id.idcardscan_layout_error_type);
        verticalTitleText = findViewById(R.id.idcardscan_layout_verticalTitle);
        cardIndicator = findViewById(R.id.idcardscan_layout_indicator);
        debugRectangle = findViewById(R.id.debugRectangle);
        exitText = findViewById(R.id.tvExitVertical);
        verticalDescriptionText = findViewById(R.id.tvVerticalDescription);
        selectAlbumText = findViewById(R.id.tv_select_album);
        // The album button is shown only when auto mode and key_idcard_select_album are both true.
        if (!isAutoMode){
            selectAlbumText.setVisibility(View.GONE);
        } else {
            if (selectAlbumEnabled){
                selectAlbumText.setVisibility(View.VISIBLE);
            } else {
                selectAlbumText.setVisibility(View.GONE);
            }
        }
        verticalTitleText.setVisibility(View.VISIBLE);
        verticalDescriptionText.setVisibility(View.VISIBLE);
        exitText.setVisibility(View.VISIBLE);
        cardIndicator.setVisibility(View.VISIBLE);
        cardIndicator.setCardSideAndOrientation(cardSide);
        // Locks the screen to portrait, which the indicator's framing is set up for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cardImageContainer = findViewById(R.id.flIdCardImage);
        frontCardImage = findViewById(R.id.ivIdCardImageFront);
        backCardImage = findViewById(R.id.ivIdCardImageBack);
    }

    /**
     * Seeds the counter that matches the starting orientation: ROTATION_0 or ROTATION_180 counts
     * as portrait, anything else as landscape.
     */
    private void resetRotation() {
        if (!isLargeScreen) return;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            initialRotationCount = 1;
        } else {
            rotationCount = 1;
        }
    }

    private void setDebugRectanglePosition() {
        Rect margin = cardIndicator.getMargin();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) debugRectangle.getLayoutParams();
        marginLayoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        debugRectangle.setLayoutParams(marginLayoutParams);
    }

    /**
     * The preview restarts on every resume, pairing with releaseCamera in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.startPreview();
        if (!isLargeScreen) {
            return;
        }
        // When unfolded, the preview, indicator and image container get a fixed 360 dp width; when
        // folded, they get the full screen width.
        if (isScreenUnFoldStatus(AppUtil.getAppContext())) {
            setUnFold();
        } else {
            setFold();
        }
    }

    @Override
    protected void onPause() {
        pauseTimeMillis = System.currentTimeMillis();
        super.onPause();
        cameraPreview.releaseCamera();
    }

    /**
     * Only the first key-down of a back press cancels; held-key repeats fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(IntentCode.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * isProcessing is set first, so frames that arrive while this result is handled are dropped.
     */
    private void onCardRecognized(boolean isSuccess, WbCloudOcrError error, Object data) {
        isProcessing = true;
        if (isSuccess) {
            EXIDCardResult exidCardResult = (EXIDCardResult) data;
            // The vibration pattern waits 0 ms, vibrates 50, pauses 50, vibrates 100 and pauses
            // 50; -1 means it does not repeat.
            vibrator.vibrate(new long[]{0, 50, 50, 100, 50}, -1);
            // The side is inferred from which full image source is missing. A null front image
            // marks a back result; otherwise a null back image marks a front result. If both are
            // present, neither flag changes.
            if (exidCardResult.frontFullImageSrc == null) {
                backOrderNo = exidCardResult.orderNo;
                backScanned = true;
                Log.d(TAG, "backOrderNo " + backOrderNo);
            } else if (exidCardResult.backFullImageSrc == null) {
                frontOrderNo = exidCardResult.orderNo;
                frontScanned = true;
                // A front success starts the indicator's success animation, whose end triggers the
                // flip. The card images are laid over the frame but kept invisible until then. The
                // work is posted to the UI thread.
                BackgroundExecutor.runOnUiThread(() -> {
                    cardIndicator.startSuccessAnimation(true);
                    setIvIdCardImage(frontCardImage, View.INVISIBLE);
                    setIvIdCardImage(backCardImage, View.INVISIBLE);
                    verticalTitleText.setText(R.string.scan_sucess_turn_next);
                    selectAlbumText.setVisibility(View.INVISIBLE);
                });
                Log.d(TAG, "frontOrderNo " + frontOrderNo);
            }
            // In auto mode, finishing needs both sides. Otherwise frames resume after 3000 ms,
            // asking for the back if the front is done and for the front if not. For example, a
            // first front success switches cardSide to the back after 3 s.
            if (isAutoMode) {
                // 自动模式下，判断正反面均扫描成功，则跳转下一页
                if (frontScanned && backScanned) {
                    finishWithResult();
                } else {
                    BackgroundExecutor.runOnUiThreadDelayed(() -> {
                        isProcessing = false;
                         cardSide = frontScanned ? WbCloudOcrSDK.WBOCRTYPEMODE
                                    .WBOCRSDKTypeBackSide : WbCloudOcrSDK
                                    .WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
                    }, 3000);
                }
            } else {
                // Outside auto mode, the first success finishes, carrying only that side's order
                // number.
                finishWithResult();
            }
        } else {
            finishWithError(error);
        }
    }

    /**
     * First half of the flip: the front image turns 0 to 90 degrees about its centre with an
     * accelerating curve. fillAfter keeps it edge-on until the second half takes over.
     */
    private void applyRotationFront() {
        final float centerX = frontCardImage.getWidth() / 2.0f;
        final float centerY = frontCardImage.getHeight() / 2.0f;

        // The centre is measured from the front image and passed on to the back half.
        Animation keyframe1 = new Rotate3dAnimation(this, 0, 90, centerX, centerY, 1.0f, true);
        keyframe1.setDuration(ROTATE_DURATION_MS);
        keyframe1.setFillAfter(true);
        keyframe1.setInterpolator(new AccelerateInterpolator());
        keyframe1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                applyRotationBack(centerX, centerY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        frontCardImage.startAnimation(keyframe1);
    }

    /**
     * Second half: the front is hidden and the back image turns from 270 to 360 degrees with a
     * decelerating curve, so it arrives flat where the front left off.
     */
    private void applyRotationBack(float centerX, float centerY) {
        frontCardImage.setVisibility(View.INVISIBLE);
        backCardImage.setVisibility(View.VISIBLE);
        Animation keyframe2 = new Rotate3dAnimation(this, 270, 360, centerX, centerY, 1.0f, false);
        keyframe2.setDuration(ROTATE_DURATION_MS);
        keyframe2.setFillAfter(false);
        keyframe2.setInterpolator(new DecelerateInterpolator());
        keyframe2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backCardImage.setVisibility(View.INVISIBLE);
                cardIndicator.setHideFinder(false);
                cardIndicator.postInvalidate();
                cardSide = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
                cardIndicator.setCardSideAndOrientation(cardSide);
                verticalTitleText.setText(R.string.scan_sucess_turn_next);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backCardImage.startAnimation(keyframe2);
    }

    /**
     * The warning is shown in the title with the prefix 提示：, posted to the UI thread.
     */
    private void showErrorTip(WbCloudOcrError error) {
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                verticalTitleText.setText("提示：" + error.b());
            }
        });
    }

    /**
     * Failure still returns RESULT_OK, so callers must check key_ocr_result (false here) before
     * reading the two error values.
     */
    private void finishWithError(WbCloudOcrError error) {
        Intent intent = new Intent();
        intent.putExtra("key_ocr_result", false);
        intent.putExtra("key_error_code", error.a());
        intent.putExtra("key_error_msg", error.b());
        setResult(RESULT_OK, intent);
        Util.prepareFinish(this);
        finish();
    }

    /**
     * Success puts key_ocr_result true and both order numbers in the result; a side not scanned
     * carries "".
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key_ocr_result", true);
        intent.putExtra("frontOrderNo", frontOrderNo);
        intent.putExtra("backOrderNo", backOrderNo);
        setResult(RESULT_OK, intent);
        Util.prepareFinish(this);
        finish();
    }

    /**
     * The checks run in order: an unclear frame, then a missing border, then a card too far away,
     * then "steady". For example, showFinder true, hasBorder true and isTooFar false shows
     * 稳住别动，检测中. Every text update is posted to the UI thread.
     */
    private void showQualityHint(final boolean showFinder, final boolean hasBorder, final boolean isTooFar) {
        if (!showFinder) {
            Log.d(TAG, "不够清晰");
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verticalTitleText.setText("不清晰，请勿抖动，保持对准");
                }
            });
        } else {
            if (!hasBorder) {
                Log.d(TAG, "未检测到边框");
                BackgroundExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verticalTitleText.setText("未检测到边框，请对准避免反光");
                    }
                });
            } else {
                if (isTooFar) {
                    Log.d(TAG, "请靠近一点");
                    BackgroundExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verticalTitleText.setText("请靠近一点");
                        }
                    });
                } else {
                    BackgroundExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verticalTitleText.setText("稳住别动，检测中");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while a result is handled, so the SDK never gets a new frame until
        // the auto-mode retry clears the flag.
        if (isProcessing) {
            return;
        }
        int frameWidth = cameraPreview.getPreviewWidth();
        int frameHeight = cameraPreview.getPreviewHeight();

        long currentTimeMillis = System.currentTimeMillis();

        // The indicator's show rectangle tells the SDK where the card frame sits in the preview.
        Rect showRect = cardIndicator.getShowRect();


        // The frame is marked as a preview frame. The three listeners route quality hints,
        // warnings and final results to the methods above.
        recognizeFrame(data,
                true,
                frameWidth,
                frameHeight,
                cardSide,
                showRect,
                (showFinder, hasBorder, isTooFar) -> showQualityHint(showFinder, hasBorder, isTooFar),
                error -> showErrorTip(error),
                (isSuccess, error, data1) -> onCardRecognized(isSuccess, error, data1));
    }

    @NotNull
    private Rect calculateCropRect(int screenWidth, int screenHeight, RectF showRect) {
        Rect rectMatrix = new Rect();
        rectMatrix.left = (int) (screenWidth * showRect.left);
        rectMatrix.top = (int) (screenHeight * showRect.top);
        rectMatrix.right = (int) (screenWidth * showRect.right);
        rectMatrix.bottom = (int) (screenHeight * showRect.bottom);

        if (!isEven01(rectMatrix.left)) {
            rectMatrix.left = rectMatrix.left + 1;
        }
        if (!isEven01(rectMatrix.top)) {
            rectMatrix.top = rectMatrix.top + 1;
        }
        if (!isEven01(rectMatrix.right)) {
            rectMatrix.right = rectMatrix.right - 1;
        }
        if (!isEven01(rectMatrix.bottom)) {
            rectMatrix.bottom = rectMatrix.bottom - 1;
        }
        Log.d(TAG, "left：" + rectMatrix.left + " top: " + rectMatrix.top + " right: " + rectMatrix.right + " bottom: " + rectMatrix.bottom);
        return rectMatrix;
    }

    public boolean isEven01(int number) {
        return number % 2 == 0;
    }


    /**
     * Gives the image the indicator's show padding as margins, so the card image sits over the
     * on-screen card frame.
     */
    private void setIvIdCardImage(ImageView imageView, int visibility) {
        Rect showPadding = cardIndicator.getShowPadding();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.setMargins(showPadding.left, showPadding.top, showPadding.right, showPadding.bottom);
        imageView.setLayoutParams(marginLayoutParams);
        imageView.setVisibility(visibility);
    }

    /**
     * Passes its arguments through unchanged in a single SDK call, keeping onPreviewFrame short.
     */
    private void recognizeFrame(byte[] data, boolean isPreview, int width, int height, WbCloudOcrSDK.WBOCRTYPEMODE cardSide, Rect showRect, WbCloudSimpleOcrProgressListener progressListener, WbCloudSimpleOcrWarningListener warningListener, WbCloudOcrRecognizedResultListener resultListener) {
        WbCloudOcrSimpleSDK.P().Y(data, isPreview, width, height, cardSide, showRect, progressListener, warningListener, resultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WbCloudOcrSimpleSDK.P().S();
        dialogUtil.release();
        // The indicator's release is guarded against a null view.
        if (cardIndicator != null) {
            cardIndicator.release();
        }
    }

    /**
     * The same 360 dp width is applied to all three views, so the preview, the frame and the card
     * images stay aligned.
     */
    private void setUnFold() {
        cameraPreview.getLayoutParams().width = DisplayUtils.dp2px(AppUtil.getAppContext(), 360);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) cardIndicator.getLayoutParams();
        indicatorParams.width = DisplayUtils.dp2px(AppUtil.getAppContext(), 360);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) cardImageContainer.getLayoutParams();
        imageParams.width = DisplayUtils.dp2px(AppUtil.getAppContext(), 360);
    }

    /**
     * Folded layout: all three views take the full screen width.
     */
    private void setFold() {
        cameraPreview.getLayoutParams().width = DisplayUtils.getScreenWidth();
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) cardIndicator.getLayoutParams();
        indicatorParams.width = DisplayUtils.getScreenWidth();
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) cardImageContainer.getLayoutParams();
        imageParams.width = DisplayUtils.getScreenWidth();
    }

    @Override
    public void onFold() {
        super.onFold();
        if (foldChangeCount >= 1) {
            this.finish();
        }
        foldChangeCount++;
    }

    @Override
    public void onUnFold() {
        super.onUnFold();
        if (foldChangeCount >= 1) {
            this.finish();
        }
        foldChangeCount++;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dealRotation();
    }

    /**
     * The four values cover every rotation Surface reports, so each configuration change is
     * counted. For example, with a landscape start rotationCount begins at 1, becomes 2 on the
     * first change and finishes on the second. Without seeding it finishes on the third change.
     */
    private void dealRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
            if (initialRotationCount >= 1 || rotationCount >= 2) {
                finish();
            }
            rotationCount++;
        }
    }

    /**
     * Asks for storage write permission through the permission helper. A grant opens the album; a
     * denial shows a toast and scanning continues.
     */
    private void checkPermission() {
        PermissionUtils.getInstance().request(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.RequestPermissionCallBack() {
            @Override
            public void onGranted() {
                openAlbum();
            }

            @Override
            public void onDenied(String[] permission) {
                Toast.makeText(IDCardScanActivity.this, R.string.get_no_permission, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is handled here too: a grant result of 0 (PERMISSION_GRANTED) opens the
        // album, and anything else, or no result, shows the toast.
        if (requestCode == 0) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, R.string.get_no_permission, Toast.LENGTH_SHORT).show();
            } else {
                openAlbum();
            }
        }
    }

    /**
     * The picker gets cropping on and compression, camera and video off, plus the business code;
     * its result comes back under request code 10003.
     */
    private void openAlbum() {
        Intent intent = new Intent(this, IdCardDetectPhotoSelectActivity.class);
        PhotoSelector.PhotoOptions options = new PhotoSelector.PhotoOptions();
        options.compressEnabled = false;
        options.cameraEnabled = false;
        options.cropEnabled = true;
        options.mode = 2;
        options.videoEnabled = false;
        intent.putExtra("key_photo_options", options);
        intent.putExtra("business", businessCode);
        startActivityForResult(intent, 10003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picker result is forwarded unchanged as this screen's result. A cancel or
        // missing data leaves the scan running.
        if (requestCode == 10003 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The exit button also routes here, so both paths return RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        setResult(IntentCode.RESULT_CANCELED);
        finish();
    }

}
