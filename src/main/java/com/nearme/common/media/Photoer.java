/*
 * Launches either the image picker or the camera, can chain into the system crop activity, and
 * hands the result to a TakePhotoCallback as a Uri, a re-encoded Bitmap or a Base64 string. The
 * caller configures it through the chained setters, calls reqTake, and must then forward the host
 * Activity's result to onActivityForResult, which decides whether to crop or deliver. The output
 * uris stored in fields carry state across that round trip, and reqTake clears them at the start
 * of each request. Bitmap and Base64 results are built on a background thread and delivered back
 * on the UI thread.
 */
package com.nearme.common.media;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nearme.common.R;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.DirUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fields are overwritten by each reqTake and each result, so one instance tracks a single pending
 * request at a time.
 */
public class Photoer {

    /**
     * data is a Uri, Bitmap or String matching dataType on success, and null on cancel or on most
     * failures.
     */
    public interface TakePhotoCallback {
        public static final int RESULT_TYPE_CANCEL = 0;
        public static final int RESULT_TYPE_OK = 1;
        public static final int RESULT_TYPE_FAIL = 2;

        void onTakePhoto(int resultType, int dataType, Object data);
    }

    /**
     * The three codes are consecutive (10045, 10046, 10047), and onActivityForResult reacts only
     * to these, so the host must not reuse them for other requests.
     */
    public static final int REQ_TAKE_ALBUM_CODE = 10045;
    public static final int REQ_TAKE_CAMERA_CODE = REQ_TAKE_ALBUM_CODE + 1;
    public static final int REQ_TAKE_CROP_CODE = REQ_TAKE_ALBUM_CODE + 2;

    public static final int TAKE_TYPE_ALBUM = 0;
    public static final int TAKE_TYPE_CAMERA = 1;

    public static final int DATA_TYPE_URI = 0;
    public static final int DATA_TYPE_BITMAP = 1;
    public static final int DATA_TYPE_BASE64_BITMAP = 2;

    public static final String IntentPhotoType = "image/*";

    /**
     * Defaults to JPEG at quality 80; if it is set to null, onDataResult falls back to a fresh
     * PhotoCompress with the same defaults.
     */
    private PhotoCompress mCompress = new PhotoCompress();
    /**
     * When null, no crop step is started.
     */
    private PhotoCrop mParam;
    private TakePhotoCallback mTakePhotoCallback;
    /**
     * Holds the camera's target file uri before launch, or the uri the picker returns; it is the
     * source for cropping and delivery.
     */
    private Uri mOutUri;
    /**
     * Set only when a crop is launched, and takes precedence over mOutUri when the result is
     * delivered.
     */
    private Uri mCropOutUri;
    /**
     * Both default to 0, meaning album picking and Uri delivery.
     */
    private int mTakeType;
    private int mDataType;


    public Photoer setDataType(int dataType) {
        this.mDataType = dataType;
        return this;
    }

    public Photoer setTakeType(int mTakeGetWay) {
        this.mTakeType = mTakeGetWay;
        return this;
    }

    public Photoer setCrop(PhotoCrop param) {
        this.mParam = param;
        return this;
    }

    public Photoer setCompress(PhotoCompress compress) {
        this.mCompress = compress;
        return this;
    }

    public Photoer setCallback(TakePhotoCallback photoCallback) {
        this.mTakePhotoCallback = photoCallback;
        return this;
    }

    /**
     * Only ensures the parent directories exist; the file itself is left for the camera or crop
     * activity to write.
     */
    private File createImageFile(String path) {
        File image = new File(path);
        if (!image.exists()) {
            File parent = image.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        return image;
    }

    /**
     * From API 24 a content uri is issued through FileProvider with authority
     * "<package>.provider", which must match a provider declared by the app; older versions use a
     * plain file uri.
     */
    private Uri createUri(Context context, File image) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", image);
        } else {
            uri = Uri.fromFile(image);
        }
        return uri;
    }

    private Intent createAlbumIntent(PhotoCrop param) {
        Intent getAlbum;
        // Below API 21 GET_CONTENT is used, otherwise PICK; both are filtered to image MIME types.
        if (Build.VERSION.SDK_INT < 21) {
            getAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            getAlbum = new Intent(Intent.ACTION_PICK, null);
        }
        getAlbum.setType(IntentPhotoType);
        return getAlbum;
    }

    /**
     * The crop output goes to a new timestamped file in the temp images directory, and its uri is
     * stored in mCropOutUri before launch so onDataResult reads from that file; return-data is
     * false, so the image is never expected inside the result intent. Any exception during setup
     * or launch is reported to the callback as a failure.
     */
    private void startCropForResult(Activity activity, Uri sourceUri, PhotoCrop param, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(sourceUri, IntentPhotoType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", param.getAspectX());
            intent.putExtra("aspectY", param.getAspectY());
            intent.putExtra("outputX", param.getOutputX());
            intent.putExtra("outputY", param.getOutputY());
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri = Uri.fromFile(createImageFile(DirUtil.getTempImagesPath()
                    + File.separator + System.currentTimeMillis()
                    + ".jpg")));
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            mTakePhotoCallback.onTakePhoto(TakePhotoCallback.RESULT_TYPE_FAIL, mDataType, null);
        }
    }

    /**
     * Returns false only when both the first intent and the plain GET_CONTENT retry fail to
     * launch; success means an activity was started, not that an image was chosen.
     */
    private boolean startAlbumForResult(Activity activity, PhotoCrop param, int requestCode) {
        try {
            Intent intent = createAlbumIntent(param);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType(IntentPhotoType);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * The capture intent is built only after the camera permission is granted, and it is built on
     * the UI thread.
     */
    private void startCameraForResult(final Activity activity, PhotoCrop param, final int reqCode) {
        PermissionUtils.getInstance().doRequestPermission(activity,
                new String[]{Manifest.permission.CAMERA}, new PermissionUtils.RequestPermissionCallBack() {

                @Override
                public void onDenied(String[] permissions) {
                    // On denial only a toast is shown and the callback receives nothing for this
                    // request.
                    Toast.makeText(activity, R.string.request_camera_failed, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onGranted() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String tmpImagePath = DirUtil.getTempImagesPath()
                                        + File.separator + System.currentTimeMillis()
                                        + ".jpg";
                                File image = createImageFile(tmpImagePath);
                                // Stored before launch so the result handler can still find the
                                // photo when the returned intent carries no uri.
                                mOutUri = createUri(activity, image);
                                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutUri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivityForResult(intent, reqCode);
                            } catch (Exception e) {
                                // Any failure building or launching the capture intent ends here
                                // with a toast and no callback.
                                Log.e("", e.getMessage());
                                Toast.makeText(activity, R.string.no_take_photo_tool, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
    }

    /**
     * NO_WRAP yields a single line without line breaks; null is returned if encoding throws.
     */
    protected String base64(byte[] b) {
        try {
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return null;
    }

    private String base64Bitmap(byte[] b) {
        if (b == null) {
            return null;
        }
        return base64(b);
    }

    /**
     * Format codes map PNG to PNG and WEBP to WEBP, and every other value, including unknown
     * codes, to JPEG. PNG is lossless, so Android ignores the quality there. A null bitmap or
     * settings, or any exception, yields null, which later steps turn into a failed result.
     */
    private byte[] compressBitmap(Bitmap bitmap, PhotoCompress compress) {
        if (compress == null || bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            byte[] quality;
            out = new ByteArrayOutputStream();
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if (compress.getCompressFormat() == PhotoCompress.COMPRESS_FORMAT_PNG) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else if (compress.getCompressFormat() == PhotoCompress.COMPRESS_FORMAT_WEBP) {
                compressFormat = Bitmap.CompressFormat.WEBP;
            }
            bitmap.compress(compressFormat, compress.getQuality(), out);
            quality = out.toByteArray();
            return quality;
        } catch (Exception e) {
            Log.e("compressBitmap", "catch exception = " + e.getMessage());
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For JPEG output the image is decoded as RGB_565 (2 bytes per pixel, no alpha) rather than
     * ARGB_8888 (4 bytes); for a 4000x3000 photo that is about 24 MB instead of 48 MB. The decode
     * is at full resolution with no downsampling, and any error returns null.
     */
    private Bitmap decodeUriAsBitmap(Uri uri, PhotoCompress compress, Activity activity) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            if (compress != null && compress.getCompressFormat() == PhotoCompress.COMPRESS_FORMAT_JPEG) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }

            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                return bitmap;
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            Log.e("decodeUriAsBitmap", "catch exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Decoding the compressed bytes back means the returned Bitmap carries the chosen format's
     * quality loss; a null array fails inside the try and returns null.
     */
    private Bitmap createBitmapByBytes(byte[] b) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b), null, null);
            return bitmap;
        } catch (Exception e) {
            Log.e("createBitmapByBytes", "catch exception = " + e.getMessage());
            return null;
        }
    }

    private void onDataResult(final Activity activity) {
        if (mTakePhotoCallback == null) {
            return;
        }
        // The cropped file wins when a crop was launched; otherwise the picked or captured uri is
        // used.
        final Uri retUri = mCropOutUri != null ? mCropOutUri : mOutUri;
        // A Uri is delivered at once on the calling thread, with OK even if it is null; an
        // unrecognised data type delivers nothing.
        if (mDataType == DATA_TYPE_URI) {
            mTakePhotoCallback.onTakePhoto(TakePhotoCallback.RESULT_TYPE_OK, mDataType, retUri);
        } else if (mDataType == DATA_TYPE_BITMAP) {
            // The steps run in order (decode, compress, decode again), and a null at any step
            // gives a null bitmap and a FAIL result.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    PhotoCompress compress = mCompress != null ? mCompress : new PhotoCompress();
                    Bitmap bitmap = decodeUriAsBitmap(retUri, compress, activity);
                    byte[] b = compressBitmap(bitmap, compress);
                    final Bitmap retBitmap = createBitmapByBytes(b);
                    // If activity is null, nothing is delivered at all.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int resultType = retBitmap != null
                                        ? TakePhotoCallback.RESULT_TYPE_OK : TakePhotoCallback.RESULT_TYPE_FAIL;
                                mTakePhotoCallback.onTakePhoto(resultType, DATA_TYPE_BITMAP, retBitmap);
                            }
                        });
                    }
                }
            }).start();
        } else if (mDataType == DATA_TYPE_BASE64_BITMAP) {
            // The same decode and compress path as the Bitmap case, but the compressed bytes are
            // Base64-encoded instead of decoded.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PhotoCompress compress = mCompress != null ? mCompress : new PhotoCompress();
                    Bitmap bitmap = decodeUriAsBitmap(retUri, compress, activity);
                    byte[] b = compressBitmap(bitmap, compress);
                    final String base64 = base64Bitmap(b);
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int retType = base64 != null
                                        ? TakePhotoCallback.RESULT_TYPE_OK : TakePhotoCallback.RESULT_TYPE_FAIL;
                                mTakePhotoCallback.onTakePhoto(retType, DATA_TYPE_BASE64_BITMAP, base64);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Clearing both uris first keeps a crop or output uri from an earlier request from being
     * returned for this one; an unknown take type does nothing.
     */
    public void reqTake(Activity activity) {
        mOutUri = null;
        mCropOutUri = null;
        if (mTakeType == TAKE_TYPE_ALBUM) {
            if (!startAlbumForResult(activity, mParam, REQ_TAKE_ALBUM_CODE) && mTakePhotoCallback != null) {
                mTakePhotoCallback.onTakePhoto(TakePhotoCallback.RESULT_TYPE_FAIL, mDataType, null);
            }
        } else if (mTakeType == TAKE_TYPE_CAMERA) {
            startCameraForResult(activity, mParam, REQ_TAKE_CAMERA_CODE);
        }
    }

    /**
     * Returns true only when the result belonged to one of this helper's request codes and was
     * handled. Without a callback every result is ignored and false is returned.
     */
    public boolean onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mTakePhotoCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling at any stage, whether picking, capturing or cropping, is reported as
            // CANCEL.
            if (REQ_TAKE_ALBUM_CODE == requestCode || REQ_TAKE_CAMERA_CODE == requestCode
                    || REQ_TAKE_CROP_CODE == requestCode) {
                mTakePhotoCallback.onTakePhoto(TakePhotoCallback.RESULT_TYPE_CANCEL, mDataType, null);
                return true;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (REQ_TAKE_CROP_CODE == requestCode) {
                onDataResult(activity);
                return true;
            } else if (REQ_TAKE_ALBUM_CODE == requestCode || REQ_TAKE_CAMERA_CODE == requestCode) {
                if (data != null && data.getData() != null) {
                    // If data is null or carries no uri, the camera output uri set before launch
                    // is kept.
                    mOutUri = data.getData();
                }
                PhotoCrop param = mParam;
                // Cropping needs a source uri, a crop flag and positive output sizes on both axes;
                // for example, outputX 300 with outputY 0 skips cropping and delivers the original
                // image.
                if (mOutUri != null && param != null && param.isCrop()
                        && param.getOutputX() > 0 && param.getOutputY() > 0) {
                    startCropForResult(activity, mOutUri, param, REQ_TAKE_CROP_CODE);
                } else {
                    onDataResult(activity);
                }
                return true;
            }
        }
        // Reached for foreign request codes or for result codes other than OK and CANCELED.
        return false;
    }

}
