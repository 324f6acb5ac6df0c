// Stand-in for the phone maker's olive (live photo) decoder SDK (com.oplus.gallery.olive_decoder; no registry serves
// it): OLivePhoto, what a decoder found in a live photo file. Only the embedded video's place is kept.
package com.oplus.gallery.olive_decoder;

public class OLivePhoto {

    /** Where the embedded video sits in the file: byte offset from the start and its length in bytes. */
    public static class MicroVideo {
        private final long offset;
        private final long length;

        public MicroVideo(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        public long getOffset() {
            return offset;
        }

        public long getLength() {
            return length;
        }
    }

    private final MicroVideo microVideo;

    public OLivePhoto(MicroVideo microVideo) {
        this.microVideo = microVideo;
    }

    /** The embedded video, or null when the file holds none. */
    public MicroVideo getMicroVideo() {
        return microVideo;
    }
}
