// Stand-in for the phone maker's olive (live photo) decoder SDK (com.oplus.gallery.olive_decoder.mpf; no registry
// serves it): MpfData, a JPEG's Multi-Picture Format data. The code only names the type (MetadataReader.getMpf).
package com.oplus.gallery.olive_decoder.mpf;

public class MpfData {
}
