/*
 * Holds the output settings (format code and quality) that Photoer uses when it re-encodes a
 * picked image; quality is kept within 10 to 100.
 */
package com.nearme.common.media;

public class PhotoCompress {

    public static final int COMPRESS_FORMAT_JPEG = 0;
    public static final int COMPRESS_FORMAT_PNG = 1;
    public static final int COMPRESS_FORMAT_WEBP = 2;

    private int compressFormat = COMPRESS_FORMAT_JPEG;
    private int quality = 80;

    public int getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public void setCompressFormat(int compressFormat) {
        this.compressFormat = compressFormat;
    }

    /**
     * Clamps instead of rejecting, so 150 is stored as 100 and 5 as 10, while 55 is stored
     * unchanged.
     */
    public void setQuality(int quality) {
        if (quality > 100) {
            quality = 100;
        } else if (quality < 10) {
            quality = 10;
        }
        this.quality = quality;
    }
}
