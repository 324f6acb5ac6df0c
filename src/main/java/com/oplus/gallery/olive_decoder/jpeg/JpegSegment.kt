package com.oplus.gallery.olive_decoder.jpeg

/**
 * One segment of a JPEG file: its marker (0xE1 for APP1 ...) and the bytes after the length field.
 * JpegXmpParser reads an XMP packet from the data of an APP1 segment.
 */
class JpegSegment(val marker: Int, val data: ByteArray)
