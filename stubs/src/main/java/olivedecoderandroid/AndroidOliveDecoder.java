// Stand-in for the olive decoder SDK's Android decoder (olivedecoderandroid; no registry serves it), as
// AndroidOliveDecodeFactory.create gives it. It reads the file's layout with olivedecoder.OLiveDecoder and hands out
// the still image (the bytes before the video) and the embedded video as streams over the file. There is no
// transcoder here: the "transcoded" video is the embedded one as stored, so no cache files are written.
package olivedecoderandroid;

import android.content.Context;

import com.oplus.gallery.olive_decoder.OLivePhoto;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import olivedecoder.OLiveDecoder;

public class AndroidOliveDecoder {

    private final OLiveDecoder decoder;

    /** The context is only needed by the real SDK's transcoder cache; this stand-in reads the file directly. */
    public AndroidOliveDecoder(Context context, String path) {
        this.decoder = new OLiveDecoder(path);
    }

    /** Reads the file's layout (once). */
    public void prepare() {
        decoder.prepare();
    }

    public boolean isLivePhoto() {
        return decoder.isLivePhoto();
    }

    public OLivePhoto getPhoto() {
        return decoder.getPhoto();
    }

    /** The embedded video (keepAudio has no effect: the stored video is given as is), or null when there is none. */
    public InputStream getTranscodeVideoStream(boolean keepAudio) throws IOException {
        OLivePhoto photo = decoder.getPhoto();
        if (photo == null || photo.getMicroVideo() == null) {
            return null;
        }
        OLivePhoto.MicroVideo video = photo.getMicroVideo();
        return range(video.getOffset(), video.getLength());
    }

    /** The still image: the file's bytes before the video (the whole file for a plain photo). */
    public InputStream getCoverStream() throws IOException {
        return range(0, decoder.getImageLength());
    }

    /** This stand-in writes no cache files (it does not transcode), so there is nothing to remove. */
    public void cleanLiveCacheFiles() {
    }

    private InputStream range(long offset, long length) throws IOException {
        FileInputStream in = new FileInputStream(decoder.getPath());
        try {
            in.getChannel().position(offset);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        return new RangeInputStream(in, length);
    }

    /** Reads at most `remaining` bytes of the stream it wraps. */
    private static final class RangeInputStream extends FilterInputStream {
        private long remaining;

        RangeInputStream(InputStream in, long length) {
            super(in);
            this.remaining = length;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int b = super.read();
            if (b >= 0) {
                remaining--;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int n = super.read(b, off, (int) Math.min(len, remaining));
            if (n > 0) {
                remaining -= n;
            }
            return n;
        }

        @Override
        public long skip(long n) throws IOException {
            long skipped = super.skip(Math.min(n, remaining));
            remaining -= skipped;
            return skipped;
        }

        @Override
        public int available() throws IOException {
            return (int) Math.min(super.available(), remaining);
        }

        @Override
        public boolean markSupported() {
            return false;
        }
    }
}
