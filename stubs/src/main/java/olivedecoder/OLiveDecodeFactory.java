// Stand-in for the olive decoder SDK's factory (olivedecoder.OLiveDecodeFactory; no registry serves it).
// create(path) gives a decoder that reads the live photo's layout from the file itself (see OLiveDecoder).
package olivedecoder;

public final class OLiveDecodeFactory {

    private OLiveDecodeFactory() {
    }

    public static OLiveDecoder create(String path) {
        return new OLiveDecoder(path);
    }
}
