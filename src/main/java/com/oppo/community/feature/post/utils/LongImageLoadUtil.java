/*
 * Shows a downloaded image in one of two views. GIFs go to a plain ImageView sized to a fixed
 * width, and every other format goes to a SubsamplingScaleImageView. Nothing happens when the
 * target file is null or does not exist.
 */
package com.oppo.community.feature.post.utils;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imageloader.ResizeOptions;
import com.oppo.community.feature.post.widget.longImage.ImageSource;
import com.oppo.community.feature.post.widget.longImage.ImageViewState;
import com.oppo.community.feature.post.widget.longImage.SubsamplingScaleImageView;
import com.oppo.community.feature.post.upload.conpress.CustomBitmapFactory;

import java.io.File;

public class LongImageLoadUtil {

    public static void displayLongImage(ImageView imageView, SubsamplingScaleImageView longImageView, String url, File target, int maxSize) {
        if(target != null && target.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the header, to learn the MIME type and pixel size without decoding the
            // image.
            CustomBitmapFactory.decodeBitmapWithOptions(target.getPath(), options);
            // A GIF is detected from the decoded MIME type, not from the file name.
            boolean isGif = options.outMimeType != null && options.outMimeType.contains("image/gif");
            if(isGif){
                imageView.setVisibility(View.VISIBLE);
                longImageView.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = maxSize;
                // Height keeps the file's proportions at the given width: a 400x1200 GIF with
                // maxSize 1000 gets 1000x3000.
                lp.height = (int) (lp.width * ((float)options.outHeight / options.outWidth));
                ImageLoader.load(target).resize(new ResizeOptions(lp.width, lp.height))
                        .into(imageView);
            }else {
                longImageView.setZoomEnabled(false);
                longImageView.setImage(ImageSource.fromPath(target.getAbsolutePath()),
                        new ImageViewState(0, new PointF(0, 0), 0));
                longImageView.setMinimumScaleType(2);
            }
        }
    }
}
