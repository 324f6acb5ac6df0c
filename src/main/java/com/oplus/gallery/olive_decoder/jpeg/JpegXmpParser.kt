/*
 * Reads the XMP packet from a JPEG segment and turns it into an XMPMeta plus a MotionPhotoMeta.
 * The object's init block registers the camera, container, item and gain-map namespace prefixes
 * with the XMP schema registry, so that the prefixed property paths used later can resolve.
 * parseXmpMeta first checks the header with isXmpSection, then trims trailing bytes and parses
 * everything after the 29-byte header. It then picks a branch by which GCamera property is
 * present, and hands each Container:Directory entry to parseContainerItem. A failed parse or a
 * non-numeric numeric field gives null rather than an exception.
 */
package com.oplus.gallery.olive_decoder.jpeg

import com.adobe.xmp.XMPException
import com.adobe.xmp.XMPMeta
import com.adobe.xmp.XMPMetaFactory
import com.adobe.xmp.XMPSchemaRegistry
import com.oplus.gallery.olive_decoder.xmp.MotionPhotoMeta
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.logging.Logger

internal object JpegXmpParser {
    private val logger: Logger = Logger.getLogger("JpegXmpParser")

    /**
     * Runs once, on first access to the object; a failed registration is only logged, so later
     * lookups that use these prefixes may fail during parsing.
     */
    init {
        try {
            val registry: XMPSchemaRegistry = XMPMetaFactory.getSchemaRegistry()
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera")
            registry.registerNamespace("http://ns.oplus.com/photos/1.0/camera/", "OpCamera")
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container")
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item")
            registry.registerNamespace("http://ns.adobe.com/hdr-gain-map/1.0/", "hdrgm")
        } catch (e: XMPException) {
            logger.warning("JpegXmpParser, [init] failed xmp registerNamespace")
        }
    }

    /**
     * The XMP namespace URI is 28 characters, and with its trailing NUL that makes the 29-byte
     * identifier; the check needs an exact match of those first 29 bytes.
     */
    fun isXmpSection(data: ByteArray): Boolean {
        try {
            // Check for XMP identifier.
            if (data.size < 29) {
                return false
            }
            val b = ByteArray(29)
            System.arraycopy(data, 0, b, 0, 29)
            if (String(b, Charset.forName("UTF-8")) == "http://ns.adobe.com/xap/1.0/\u0000") {
                return true
            }
            return false
        } catch (e: UnsupportedEncodingException) {
            logger.warning("isXmpSection error, $e")
            return false
        }
    }

    /**
     * Returns null for a non-XMP segment, a packet that fails to parse, a MicroVideoVersion packet
     * or a bad number; otherwise it returns the parsed metadata paired with the filled
     * MotionPhotoMeta.
     */
    fun parseXmpMeta(
        jpegSection: JpegSegment,
    ): Pair<XMPMeta, MotionPhotoMeta>? {
        // Extract XMP metadata from a JPEG section.
        val xmpMeta = if (isXmpSection(jpegSection.data)) {
            try {
                // Drop trailing bytes after the last '>' that does not close a processing instruction.
                var payload = jpegSection.data
                // Scans backwards for the last '>' not preceded by '?'. For a payload ending
                // "</x:xmpmeta>\n<?xpacket end='w'?>", the "?>" is skipped and the cut lands just
                // after "</x:xmpmeta>". If no such '>' exists, the payload is left whole, and
                // index 0 is never tested.
                run {
                    var i = payload.size - 1
                    while (i >= 1) {
                        if (payload[i] == '>'.code.toByte() && payload[i - 1] != '?'.code.toByte()) {
                            payload = payload.copyOfRange(0, i + 1)
                            break
                        }

                        i--
                    }
                }

                // Offset 29 skips the identifier checked in isXmpSection, so the parser sees only
                // the XML text.
                XMPMetaFactory.parseFromBuffer(
                    payload.copyOfRange(
                        29,
                        payload.size
                    )
                )

            } catch (t: Throwable) {
                // Any Throwable from trimming or parsing is caught here, so every parse failure
                // reduces to a null result.
                logger.warning("JpegXmpParser, [getXmpMeta] failed:${t.message}")
                null
            }
        } else {
            null
        }

        if (xmpMeta == null) {
            return null
        }

        // Order matters: a packet that has MicroVideoVersion returns null even when MotionPhoto is
        // also present.
        return try { when {
            xmpMeta.getProperty(
                "http://ns.google.com/photos/1.0/camera/",
                "GCamera:MicroVideoVersion"
            ) != null -> {
                // Do nothing.
                null
            }

            xmpMeta.getProperty(
                "http://ns.google.com/photos/1.0/camera/",
                "GCamera:MotionPhoto"
            ) != null -> {
                MotionPhotoMeta().apply {
                    // Fixed at 2 for this branch; the else branch leaves version at whatever
                    // MotionPhotoMeta sets by default.
                    version = 2
                    owner = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoOwner"
                    )?.value
                    // Numeric fields parsed here throw NumberFormatException on non-numeric text.
                    // That exception is caught below and turns into a null result.
                    motionPhoto = xmpMeta.getProperty(
                        "http://ns.google.com/photos/1.0/camera/",
                        "GCamera:MotionPhoto"
                    )?.value?.toInt() ?: 0
                    // Absent properties fall back to their defaults. motionPhotoVersion becomes
                    // "", while enable, soundEnable, editorFlag, videoStart and videoEnd stay
                    // null. toBoolean yields true only for "true" in any case, and false for any
                    // other text.
                    motionPhotoVersion = xmpMeta.getProperty(
                        "http://ns.google.com/photos/1.0/camera/",
                        "GCamera:MotionPhotoVersion"
                    )?.value ?: ""
                    enable = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoEnable"
                    )?.value?.toBoolean()
                    soundEnable = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoSoundEnable"
                    )?.value?.toBoolean()
                    editorFlag = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoEditorFlag"
                    )?.value?.toInt()
                    videoStart = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoVideoStart"
                    )?.value?.toLong()
                    videoEnd = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoVideoEnd"
                    )?.value?.toLong()
                    presentationTimestampUs = xmpMeta.getProperty(
                        "http://ns.google.com/photos/1.0/camera/",
                        "GCamera:MotionPhotoPresentationTimestampUs"
                    )?.value?.toLong() ?: 0L
                    // -1 rather than 0 marks an absent primary timestamp, so it can be told apart
                    // from a real timestamp of zero.
                    primaryPresentationTimestampUs = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:MotionPhotoPrimaryPresentationTimestampUs"
                    )?.value?.toLong() ?: -1L
                    hdrgmVersion = xmpMeta.getProperty(
                        "http://ns.adobe.com/hdr-gain-map/1.0/",
                        "hdrgm:Version"
                    )?.value
                    oLivePhotoVersion = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:OLivePhotoVersion"
                    )?.value?.toInt() ?: 0
                    videoLength = xmpMeta.getProperty(
                        "http://ns.oplus.com/photos/1.0/camera/",
                        "OpCamera:VideoLength"
                    )?.value?.toLong() ?: 0
                    val containerDirectoryCount = xmpMeta.countArrayItems(
                        "http://ns.google.com/photos/1.0/container/",
                        "Container:Directory",
                    )
                    // containerItems is assigned only when the directory has entries, so with no
                    // entries the field keeps its MotionPhotoMeta default.
                    if (containerDirectoryCount > 0) {
                        containerItems = ArrayList<MotionPhotoMeta.ContainerItem>().apply {
                            for (index in 0 until containerDirectoryCount) {
                                // The index passed here is 0-based; parseContainerItem converts it
                                // to XMP's 1-based array index.
                                add(parseContainerItem(xmpMeta, index))
                            }
                        }
                    }
                }.let { Pair(xmpMeta, it) }
            }

            else -> {
                // With no GCamera:MotionPhoto property, only the container directory is read, and
                // every other field keeps its default.
                MotionPhotoMeta().apply {
                    val containerDirectoryCount = xmpMeta.countArrayItems(
                        "http://ns.google.com/photos/1.0/container/",
                        "Container:Directory",
                    )
                    if (containerDirectoryCount > 0) {
                        containerItems = ArrayList<MotionPhotoMeta.ContainerItem>().apply {
                            for (index in 0 until containerDirectoryCount) {
                                add(parseContainerItem(xmpMeta, index))
                            }
                        }
                    }
                }.let { Pair(xmpMeta, it) }
            }
        }
        } catch (e: NumberFormatException) {
            // Only NumberFormatException is caught here, so other exceptions raised by property
            // lookups still propagate to the caller.
            logger.warning("JpegXmpParser, [parseXmpMeta] failed:${e.message}")
            null
        }
    }

    /**
     * XMP arrays are 1-based, so index 0 reads Container:Directory[1]/Container:Item. A missing
     * Mime or Semantic field becomes "", and a missing Length or Padding becomes 0. Non-numeric
     * Length or Padding makes Integer.parseInt throw NumberFormatException, which reaches the
     * catch in parseXmpMeta.
     */
    private fun parseContainerItem(
        xmpMeta: XMPMeta,
        index: Int,
    ): MotionPhotoMeta.ContainerItem {
        return MotionPhotoMeta.ContainerItem().apply {
            mimeType = xmpMeta.getStructField(
                "http://ns.google.com/photos/1.0/container/",
                "Container:Directory[${index + 1}]/Container:Item",
                "http://ns.google.com/photos/1.0/container/item/",
                "Item:Mime",
            )?.value ?: ""
            semantic = xmpMeta.getStructField(
                "http://ns.google.com/photos/1.0/container/",
                "Container:Directory[${index + 1}]/Container:Item",
                "http://ns.google.com/photos/1.0/container/item/",
                "Item:Semantic",
            )?.value ?: ""
            length = xmpMeta.getStructField(
                "http://ns.google.com/photos/1.0/container/",
                "Container:Directory[${index + 1}]/Container:Item",
                "http://ns.google.com/photos/1.0/container/item/",
                "Item:Length",
            )?.value?.let { Integer.parseInt(it) } ?: 0
            padding = xmpMeta.getStructField(
                "http://ns.google.com/photos/1.0/container/",
                "Container:Directory[${index + 1}]/Container:Item",
                "http://ns.google.com/photos/1.0/container/item/",
                "Item:Padding",
            )?.value?.let { Integer.parseInt(it) } ?: 0
        }
    }
}
