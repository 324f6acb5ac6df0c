/*
 * Wire protobuf message carrying two optional strings, deeplink at tag 1 and streamCode at tag 2;
 * it is the element type of SkuLive's repeated details field. Instances are immutable and are
 * created through Builder. ProtoAdapter_SkuLiveDetails decodes into a Builder and encodes only
 * non-null fields. It keeps unrecognised tags as unknown bytes and writes them back after the
 * known fields. A null string means the field was absent, and equals, hashCode and toString all
 * treat null as a distinct unset value.
 */
package com.oppo.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SkuLiveDetails extends Message<SkuLiveDetails, SkuLiveDetails.Builder> {
    public static final ProtoAdapter<SkuLiveDetails> ADAPTER = new ProtoAdapter_SkuLiveDetails();
    /**
     * Both DEFAULT_ constants are empty strings, but no code shown applies them, so an absent
     * field stays null instead of taking this default.
     */
    public static final String DEFAULT_DEEPLINK = "";
    public static final String DEFAULT_STREAMCODE = "";
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String deeplink;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String streamCode;

    public SkuLiveDetails(String deeplink, String streamCode) {
        this(deeplink, streamCode, ByteString.EMPTY);
    }

    public SkuLiveDetails(String deeplink, String streamCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.deeplink = deeplink;
        this.streamCode = streamCode;
    }

    @Override
    public boolean equals(Object other) {
        boolean equals = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof SkuLiveDetails)) {
            return false;
        }
        SkuLiveDetails o = (SkuLiveDetails) other;
        // Strings are compared with the null-tolerant Internal.equals, so two instances with both
        // fields unset and no unknown bytes are equal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(deeplink, o.deeplink) || !Internal.equals(streamCode, o.streamCode)) {
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int cached = hashCode;
        // Returns the value cached in the inherited hashCode field; until it is set, and for any
        // hash that works out to 0, the value is computed afresh.
        if (cached != 0) {
            return cached;
        }
        int unknownHash = unknownFields().hashCode() * 37;
        String deeplinkValue = deeplink;
        int partial = unknownHash + (deeplinkValue != null ? deeplinkValue.hashCode() : 0);
        String streamCodeValue = streamCode;
        // Folds unknown bytes, deeplink and streamCode together, multiplying the running value by
        // 37 before adding each next part, with a null field adding 0.
        int result = (partial * 37) + (streamCodeValue != null ? streamCodeValue.hashCode() : 0);
        hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (deeplink != null) {
            builder.append(", deeplink=");
            builder.append(deeplink);
        }
        if (streamCode != null) {
            builder.append(", streamCode=");
            builder.append(streamCode);
        }
        // Swaps the leading ', ' for the prefix: with only streamCode 'x' set, the result is
        // 'SkuLiveDetails{streamCode=x}'.
        builder.replace(0, 2, "SkuLiveDetails{");
        builder.append('}');
        return builder.toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.deeplink = deeplink;
        builder.streamCode = streamCode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SkuLiveDetails, Builder> {
        public String deeplink;

        public String streamCode;

        public Builder setDeeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder setStreamCode(String streamCode) {
            this.streamCode = streamCode;
            return this;
        }

        @Override
        public SkuLiveDetails build() {
            return new SkuLiveDetails(this.deeplink, this.streamCode, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SkuLiveDetails extends ProtoAdapter<SkuLiveDetails> {
        ProtoAdapter_SkuLiveDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, SkuLiveDetails.class);
        }

        @Override
        public SkuLiveDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Tag 1 reads deeplink, tag 2 reads streamCode, and any other tag is kept raw
                    // by its wire type. If a tag repeats, the later value wins because the setter
                    // overwrites.
                    if (tag != 1) {
                        if (tag != 2) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        } else {
                            builder.setStreamCode(ProtoAdapter.STRING.decode(reader));
                        }
                    } else {
                        builder.setDeeplink(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, SkuLiveDetails value) throws IOException {
            String deeplink = value.deeplink;
            if (deeplink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, deeplink);
            }
            String streamCode = value.streamCode;
            if (streamCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, streamCode);
            }
            // Unknown bytes go after the known fields, so a decode followed by encode keeps them
            // but may move them behind tags 1 and 2.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(SkuLiveDetails value) {
            int deeplinkSize;
            String deeplink = value.deeplink;
            // size stays 0 until streamCode is measured, so total holds only the deeplink part.
            // Example: deeplink null and streamCode 'ab' give 0 + (1 tag byte + 1 length byte + 2
            // bytes) = 4, plus the unknown bytes.
            int size = 0;
            if (deeplink != null) {
                deeplinkSize = ProtoAdapter.STRING.encodedSizeWithTag(1, deeplink);
            } else {
                deeplinkSize = 0;
            }
            int total = deeplinkSize + size;
            String streamCode = value.streamCode;
            if (streamCode != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(2, streamCode);
            }
            return total + size + value.unknownFields().size();
        }

        @Override
        public SkuLiveDetails redact(SkuLiveDetails value) {
            // Only unknown fields are dropped; deeplink and streamCode are copied through
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
