package com.oplus.gallery.olive_decoder.reader;

import com.adobe.xmp.XMPException;

import com.oplus.gallery.olive_decoder.mpf.MpfData;
import com.oplus.gallery.olive_decoder.xmp.MotionPhotoMeta;

import org.jetbrains.annotations.Nullable;

/**
 * Missing XMP or MPF data comes back as null rather than an exception; XMP parse failures surface
 * as XMPException.
 */
public interface MetadataReader {
    /**
     * get is xmp exist
     * @return true if xmp exist
     * @throws XMPException
     */
    boolean hasXmp() throws XMPException;

    /*
    get xmp data
     */
    @Nullable
    MotionPhotoMeta getXmp() throws XMPException;

    /*
    get mpf data
     */
    @Nullable
    MpfData getMpf();

}
