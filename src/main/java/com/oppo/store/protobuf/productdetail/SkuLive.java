/*
 * Wire protobuf message holding an optional Meta at tag 1 and a repeated list of SkuLiveDetails at
 * tag 2. Instances are immutable: the Builder collects values and build() freezes them, while
 * newBuilder() goes the other way and hands back a mutable copy of the list. ProtoAdapter_SkuLive
 * reads and writes the wire format. It keeps unrecognised tags as unknown bytes, so they survive a
 * decode-then-encode round trip. equals, hashCode and toString all cover the same two fields, and
 * equals and hashCode also cover the unknown bytes.
 */
package com.oppo.store.protobuf.productdetail;

import com.oppo.store.protobuf.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class SkuLive extends Message<SkuLive, SkuLive.Builder> {
    public static final ProtoAdapter<SkuLive> ADAPTER = new ProtoAdapter_SkuLive();

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.homestead.model.protobuf.Meta#ADAPTER")
    public final Meta meta;

    @WireField(tag = 2, label = WireField.Label.REPEATED, adapter = "com.homestead.model.protobuf.SkuLiveDetails#ADAPTER")
    public final List<SkuLiveDetails> details;

    public SkuLive(Meta meta, List<SkuLiveDetails> details) {
        this(meta, details, ByteString.EMPTY);
    }

    /**
     * Takes the unknown-field bytes captured during decode; the two-argument constructor passes
     * ByteString.EMPTY. Internal.immutableCopyOf keeps the message's list apart from the
     * builder's, so later edits to the builder do not change a built message.
     */
    public SkuLive(Meta meta, List<SkuLiveDetails> details, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.details = Internal.immutableCopyOf("details", details);
    }

    public static final class Builder extends Message.Builder<SkuLive, Builder> {
        public Meta meta;

        public List<SkuLiveDetails> details = Internal.newMutableList();

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setDetails(List<SkuLiveDetails> details) {
            // Rejects null elements, then keeps the caller's list itself rather than a copy, so
            // later appends to builder.details also land in that list.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        @Override
        public SkuLive build() {
            return new SkuLive(meta, details, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SkuLive extends ProtoAdapter<SkuLive> {
        ProtoAdapter_SkuLive() {
            super(FieldEncoding.LENGTH_DELIMITED, SkuLive.class);
        }

        @Override
        public SkuLive decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int result = reader.nextTag();
                if (result != -1) {
                    switch (result) {
                        case 1:
                            builder.setMeta(Meta.ADAPTER.decode(reader));
                            break;
                        case 2:
                            // Repeated field: each tag-2 entry on the wire adds one element in
                            // wire order, so three entries give a three-element list.
                            builder.details.add(SkuLiveDetails.ADAPTER.decode(reader));
                            break;
                        default:
                            // Any other tag is read raw by its wire type and kept, so encode
                            // writes it back out unchanged.
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(result, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, SkuLive value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            SkuLiveDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(SkuLive value) {
            // Must add up to exactly what encode writes, because the size becomes the length
            // prefix when this message is nested; a null meta and an empty list give just the
            // unknown-byte count.
            return ((value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + SkuLiveDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)) + value.unknownFields().size();
        }

        @Override
        public SkuLive redact(SkuLive value) {
            Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }
            Internal.redactElements(builder.details, SkuLiveDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SkuLive)) {
            return false;
        }
        SkuLive o = (SkuLive) other;
        return (!unknownFields().equals(o.unknownFields()) || !Internal.equals(meta, o.meta) || !details.equals(o.details)) ? false : true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means not yet computed in the inherited cache field, so a hash that happens to be 0 is
        // recomputed on every call.
        if (result == 0) {
            int result2 = unknownFields().hashCode() * 37;
            int metaHash = meta != null ? meta.hashCode() : 0;
            result2 = ((result2 + metaHash) * 37) + details.hashCode();
            result = result2;
            this.hashCode = result2;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) {
            builder.append(", meta=");
            builder.append(meta);
        }
        if (!details.isEmpty()) {
            builder.append(", details=");
            builder.append(details);
        }
        // Each part starts with ', ', and the first two characters are swapped for the prefix:
        // details alone gives 'SkuLive{details=[...]}', and with nothing set the replace clamps to
        // the empty buffer and yields 'SkuLive{}'.
        return builder.replace(0, 2, "SkuLive{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // Gives the builder a mutable copy, since the message's own list cannot be appended to.
        builder.details = Internal.copyOf("details", details);
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
