// Stand-in for the phone maker's media transcoder kit (com.oplus.mmediakit.transcoder; no registry serves it):
// MediaSource, a video source opened with Android's MediaExtractor.
package com.oplus.mmediakit.transcoder.internal.io;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class MediaSource {

    private final MediaExtractor extractor = new MediaExtractor();

    /** A source that can't be read leaves the extractor without tracks. */
    public MediaSource(Context context, Uri uri) {
        try {
            extractor.setDataSource(context, uri, null);
        } catch (IOException e) {
            Log.e("MediaSource", "can not open " + uri, e);
        }
    }

    public MediaExtractor getExtractor() {
        return extractor;
    }
}
