/*
 * Finds the first JPEG segment that parses as XMP and returns the raw XMPMeta paired with its
 * MotionPhotoMeta.
 */
package com.oplus.gallery.utils;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.oplus.gallery.olive_decoder.jpeg.JpegSegment;
import com.oplus.gallery.olive_decoder.jpeg.JpegXmpParser;
import com.oplus.gallery.olive_decoder.xmp.MotionPhotoMeta;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class XmpMetadataUtils {
    @JvmStatic
    @Nullable
    public static final Pair<XMPMeta, MotionPhotoMeta> findXmp(@Nullable List<JpegSegment> segments)
            throws XMPException {
        // A null list gives null, the same result as a list with no XMP segment.
        if (segments == null) {
            return null;
        }

        // Segments are tried in list order and the first non-null parse is returned; an
        // XMPException thrown while parsing ends the search and reaches the caller.
        for (JpegSegment jpegSegment : segments) {
            Pair<XMPMeta, MotionPhotoMeta> xmpMetaPair = JpegXmpParser.INSTANCE.parseXmpMeta(jpegSegment);
            if (xmpMetaPair == null) {
                continue;
            }
            return xmpMetaPair;
        }
        return null;
    }
}
