// Stand-in for the olive decoder SDK's decoder (olivedecoder; no registry serves it), as OLiveDecodeFactory.create
// gives it. A live photo is a JPEG (the still image) with an MP4 (the video) appended; the JPEG's XMP packet (APP1)
// says how long the appended video is, in the Motion Photo form (GCamera:MotionPhoto with a Container:Directory of
// Container:Item Item:Mime/Item:Length/Item:Padding) or the older micro-video form (GCamera:MicroVideo with
// GCamera:MicroVideoOffset, counted from the end of the file). This class reads that packet and gives the video's
// offset and length; the still image is the bytes before the video.
package olivedecoder;

import com.oplus.gallery.olive_decoder.OLivePhoto;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OLiveDecoder {

    private static final String XMP_HEADER = "http://ns.adobe.com/xap/1.0/\u0000";
    private static final Pattern CONTAINER_ITEM = Pattern.compile("<Container:Item\\b([^>]*)>");

    private final String path;
    private boolean parsed;
    private OLivePhoto photo;

    public OLiveDecoder(String path) {
        this.path = path;
    }

    /** Reads the file once; later calls reuse what was found. */
    public synchronized void prepare() {
        if (parsed) {
            return;
        }
        parsed = true;
        try {
            photo = parse(new File(path));
        } catch (IOException | RuntimeException e) {
            photo = null;
        }
    }

    /** The live photo, or null when the file is no JPEG or its XMP names no video. */
    public OLivePhoto getPhoto() {
        prepare();
        return photo;
    }

    /** True when the file is a JPEG whose XMP names an embedded MP4 that really sits at the end of the file. */
    public boolean isLivePhoto() {
        prepare();
        return photo != null && photo.getMicroVideo() != null;
    }

    /** Bytes from the start of the file up to the video: the still image (the whole file for a plain photo). */
    public long getImageLength() {
        prepare();
        if (photo != null && photo.getMicroVideo() != null) {
            return photo.getMicroVideo().getOffset();
        }
        return new File(path).length();
    }

    public String getPath() {
        return path;
    }

    private static OLivePhoto parse(File file) throws IOException {
        long fileLength = file.length();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            String xmp = readXmp(raf);
            if (xmp == null) {
                return null;
            }
            long videoLength = videoLengthFromContainer(xmp);
            if (videoLength <= 0) {
                String microVideo = property(xmp, "GCamera:MicroVideo");
                if ("1".equals(microVideo)) {
                    videoLength = parseLong(property(xmp, "GCamera:MicroVideoOffset"));
                }
            }
            if (videoLength <= 0 || videoLength >= fileLength) {
                return null;
            }
            long offset = fileLength - videoLength;
            if (!isMp4At(raf, offset)) {
                return null;
            }
            return new OLivePhoto(new OLivePhoto.MicroVideo(offset, videoLength));
        }
    }

    /**
     * In the Motion Photo form the secondary items follow the primary image in directory order, so the video's
     * distance from the end is its length and padding plus those of every item after it.
     */
    private static long videoLengthFromContainer(String xmp) {
        Matcher m = CONTAINER_ITEM.matcher(xmp);
        long tail = 0;
        boolean videoSeen = false;
        while (m.find()) {
            String attrs = m.group(1);
            String mime = attribute(attrs, "Item:Mime");
            if (!videoSeen) {
                if (mime != null && mime.startsWith("video/")) {
                    videoSeen = true;
                } else {
                    continue;
                }
            }
            tail += parseLong(attribute(attrs, "Item:Length")) + parseLong(attribute(attrs, "Item:Padding"));
        }
        return videoSeen ? tail : 0;
    }

    /** An MP4 starts with a box whose type, at bytes 4..8, is "ftyp". */
    private static boolean isMp4At(RandomAccessFile raf, long offset) throws IOException {
        byte[] head = new byte[8];
        raf.seek(offset);
        raf.readFully(head);
        return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
    }

    /** The XMP packet of the JPEG's APP1 segments before the image data (SOS), or null. */
    private static String readXmp(RandomAccessFile raf) throws IOException {
        raf.seek(0);
        if (raf.readUnsignedByte() != 0xFF || raf.readUnsignedByte() != 0xD8) {
            return null;
        }
        while (raf.getFilePointer() + 4 <= raf.length()) {
            int marker = raf.readUnsignedByte();
            if (marker != 0xFF) {
                return null;
            }
            int type = raf.readUnsignedByte();
            while (type == 0xFF) {
                type = raf.readUnsignedByte();
            }
            if (type == 0xDA || type == 0xD9) {
                return null;
            }
            if (type == 0x01 || (type >= 0xD0 && type <= 0xD7)) {
                continue;
            }
            int size = raf.readUnsignedShort() - 2;
            if (size < 0) {
                return null;
            }
            long next = raf.getFilePointer() + size;
            if (type == 0xE1 && size > XMP_HEADER.length()) {
                byte[] data = new byte[size];
                raf.readFully(data);
                String head = new String(data, 0, XMP_HEADER.length(), StandardCharsets.ISO_8859_1);
                if (XMP_HEADER.equals(head)) {
                    return new String(data, XMP_HEADER.length(), size - XMP_HEADER.length(), StandardCharsets.UTF_8);
                }
            }
            raf.seek(next);
        }
        return null;
    }

    /** A property written either as an attribute (Name="v") or as an element (&lt;Name&gt;v&lt;/Name&gt;). */
    private static String property(String xmp, String name) {
        String value = attribute(xmp, name);
        if (value != null) {
            return value;
        }
        Matcher m = Pattern.compile("<" + Pattern.quote(name) + ">\\s*([^<]*?)\\s*</" + Pattern.quote(name) + ">")
                .matcher(xmp);
        return m.find() ? m.group(1) : null;
    }

    private static String attribute(String text, String name) {
        Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
