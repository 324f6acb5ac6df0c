/*
 * Reads the width and height an image URL carries in its "_w_" and "_h_" query parameters and
 * scales the height so the image fits the screen width, optionally minus an offset; a missing or
 * unparseable size comes out as 0.
 */
package com.heytap.store.product.productdetail.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.store.platform.tools.DeviceUtils;
import com.heytap.store.product.common.utils.DataParserUtil;

public class ImageSizeUtil {
    static final String WIDTH_PARAM = "_w_";
    static final String HEIGHT_PARAM = "_h_";

    private static int parseSizeParam(String sizeStr) {
        if (TextUtils.isEmpty(sizeStr)) {
            return 0;
        }
        if (DataParserUtil.INSTANCE.isDecimalString(sizeStr)) {
            return Integer.parseInt(sizeStr);
        }

        // A value with a trailing "?" part, such as "750?x", still yields 750 because only the
        // text before the first "?" is parsed.
        if (sizeStr.contains("?")) {
            String realSize = sizeStr.substring(0, sizeStr.indexOf("?"));
            if (DataParserUtil.INSTANCE.isDecimalString(realSize)) {
                return Integer.parseInt(realSize);
            }
        }

        return 0;
    }

    public static int getImageHeight(String img) {
        if (img == null) {
            return 0;
        }
        return parseSizeParam(Uri.parse(img).getQueryParameter(HEIGHT_PARAM));
    }

    public static int getImageWidth(String img) {
        if (img == null) {
            return 0;
        }
        return parseSizeParam(Uri.parse(img).getQueryParameter(WIDTH_PARAM));
    }

    public static int getScaledHeight(String img) {
        return getScaledHeightWithOffset(img, 0);
    }

    public static int getScaledHeightWithOffset(String img, int offset) {
        int imageHeight = getImageHeight(img);
        int imageWidth = getImageWidth(img);
        // Example: a 750 by 500 image on a 1080-wide screen with offset 0 gives a ratio of 1.44
        // and a height of 720; a width of 0 gives a ratio of 0 and so a height of 0.
        float scalX = calcScaleRatio(imageWidth, offset);
        return Math.round(imageHeight * scalX);
    }


    public static int[] getImageSize(String img) {
      return new int[] {getImageWidth(img), getImageHeight(img)};
    }

    private static float calcScaleRatio(int imageWidth, int offset) {
        if (imageWidth == 0) {
            return 0;
        } else {
            float scaleRatio = (float) (DeviceUtils.INSTANCE.getScreenWidth() - offset) / imageWidth;
            // With a non-zero width, the ratio is 0 only when the screen width equals the offset;
            // returning 1 then keeps the image's own height.
            if(scaleRatio == 0) {
                return 1.0f;
            } else {
                return scaleRatio;
            }
        }
    }
}
