// Stand-in for the olive decoder SDK's Android factory (olivedecoderandroid.AndroidOliveDecodeFactory; no registry
// serves it). create(context, path) gives a decoder over the live photo file (see AndroidOliveDecoder).
package olivedecoderandroid;

import android.content.Context;

public final class AndroidOliveDecodeFactory {

    private AndroidOliveDecodeFactory() {
    }

    public static AndroidOliveDecoder create(Context context, String path) {
        return new AndroidOliveDecoder(context, path);
    }
}
