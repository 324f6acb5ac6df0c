/*
 * Shows a long image either straight from a local file or, after downloading it through Fresco,
 * sized to the screen width. displayLongImage is the entry point: it renders into a
 * SubsamplingScaleImageView or a SimpleDraweeView when a file exists or downloading is not wanted,
 * and otherwise hands off to loadAndFitImage. That method downloads the URL, measures the
 * downloaded file, resizes the view to screen width at the image's aspect ratio and reports the
 * height to the listener. It then re-enters through showLongImage with the file, so the display
 * branch runs.
 */
package com.oppo.widget.longImage;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.imageloader.FrescoImageLoader;
import com.oppo.store.util.imageloader.ImageLoader;

import java.io.File;

public class LongImageLoadUtil {

    /**
     * Downloads url and, on success, fits the view before displaying it; only the success callback
     * has a body.
     */
    private static void loadAndFitImage(final String url, final View view, final ImageResponseListener listener) {
        final FrescoImageLoader loader = new FrescoImageLoader();
        loader.loadImage(Uri.parse(url), new ImageLoader.Callback() {

            @Override public void onProgress(int progress) {
            }

            @Override public void onSuccess(File file) {
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // Reads only the width and height from the file header, so no bitmap memory is
                    // allocated for a possibly very tall image.
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), o);
                    int imageHeight = o.outHeight;
                    int imageWidth = o.outWidth;
                    int screenWidth = DeviceInfoUtil.screenWidth;
                    // Keeps the aspect ratio at full screen width: a 1000x3000 image on a
                    // 1080-pixel-wide screen gives 3000 / 1000 * 1080 = 3240. The double division
                    // keeps the ratio from being truncated to an integer.
                    int fitHeight = (int) ((double) imageHeight / imageWidth * screenWidth);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = fitHeight;
                    // The listener receives the computed height before the layout pass is
                    // requested.
                    if (listener != null) listener.onResponse(url, fitHeight);
                    view.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-enters displayLongImage with needDownload true and the downloaded file, so it
                // takes the direct display branch when the file exists; the listener is not passed
                // on.
                showLongImage(view, url, file);
            }

            @Override public void onFail(Throwable t) {
            }
        });
    }

    public static void showLongImage(View view, String thumbUrl, final File imageFile) {
        displayLongImage(view, thumbUrl, imageFile, true, null);
    }

    public static void displayLongImage(View view, String thumbUrl, final File imageFile, boolean needDownload, final ImageResponseListener listener) {
        // && binds before ||, so this displays directly when the file exists, or whenever
        // needDownload is false even with a null file; only otherwise is thumbUrl downloaded.
        if (imageFile != null && imageFile.exists() || !needDownload) {
            if (view instanceof SubsamplingScaleImageView) {
                SubsamplingScaleImageView zoomView = (SubsamplingScaleImageView) view;
                // Zoom is disabled and both scale limits below are given the same value.
                zoomView.setZoomEnabled(false);
                zoomView.setMinimumScaleType(2);
                zoomView.setMaxScale(100f);
                zoomView.setMinScale(100f);
                // With needDownload false and no file, this view type is given nothing to show.
                if (imageFile != null) {
                    zoomView.N0(ImageSource.s(Uri.fromFile(imageFile)), new ImageViewState(0, new PointF(0, 0), 0));
                }
            } else if (view instanceof SimpleDraweeView) {
                // A null file here means needDownload was false, so the drawee loads thumbUrl
                // itself; otherwise it shows the local file.
                if (imageFile == null) {
                    FrescoEngine.createStringLoadStep(thumbUrl)
                            .setAutoPlayAnimations(true)
                            .into((SimpleDraweeView) view);
                } else {
                    FrescoEngine.createFileLoadStep(imageFile)
                            .setAutoPlayAnimations(true)
                            .into((SimpleDraweeView) view);
                }
            }
        } else {
            loadAndFitImage(thumbUrl, view, listener);
        }
    }
}
