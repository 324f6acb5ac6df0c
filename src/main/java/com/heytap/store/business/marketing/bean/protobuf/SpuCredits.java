/*
 * Wraps an optional Meta, a list of SpuCreditsDetails entries and an optional topUrl string as an
 * immutable Wire protobuf message, with its codec. Decoding goes through a Builder whose details
 * list grows by one entry per tag-2 record. The constructor then freezes that list into an
 * unmodifiable copy, and newBuilder makes a mutable copy back for editing. Unrecognized tags
 * travel in unknownFields and take part in equals, hashCode and re-encoding. Size, encoding,
 * decoding and redaction of nested values are delegated to Meta.ADAPTER and
 * SpuCreditsDetails.ADAPTER.
 */
package com.heytap.store.business.marketing.bean.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import com.oppo.store.protobuf.Meta;
import com.oppo.store.protobuf.SpuCreditsDetails;

import okio.ByteString;

public final class SpuCredits extends Message<SpuCredits, SpuCredits.Builder> {
    public static final ProtoAdapter<SpuCredits> ADAPTER = new SpuCreditsAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TOPURL = "";

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     * 列表数据
     */
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.SpuCreditsDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SpuCreditsDetails> details;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String topUrl;

    public SpuCredits(Meta meta, List<SpuCreditsDetails> details, String topUrl) {
        this(meta, details, topUrl, ByteString.EMPTY);
    }

    public SpuCredits(Meta meta, List<SpuCreditsDetails> details, String topUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Takes an unmodifiable copy, so changes made to the builder's or caller's list after
        // construction do not reach the message. equals, hashCode and toString use details without
        // a null check.
        this.details = Internal.immutableCopyOf("details", details);
        this.topUrl = topUrl;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // Mutable copy, so edits through the builder, including in-place redaction, leave this
        // message's list untouched.
        builder.details = Internal.copyOf("details", details);
        builder.topUrl = topUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SpuCredits)) return false;
        SpuCredits o = (SpuCredits) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && details.equals(o.details)
                && Internal.equals(topUrl, o.topUrl);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            // Unlike the nullable fields, details always contributes its list hash; an empty list
            // still mixes in the List contract's empty hash of 1.
            result = result * 37 + details.hashCode();
            result = result * 37 + (topUrl != null ? topUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        // An empty details list is left out of the text, just as a null field is.
        if (!details.isEmpty()) builder.append(", details=").append(details);
        if (topUrl != null) builder.append(", topUrl=").append(topUrl);
        return builder.replace(0, 2, "SpuCredits{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SpuCredits, Builder> {
        public Meta meta;

        /**
         * 列表数据
         */
        public List<SpuCreditsDetails> details;

        public String topUrl;

        public Builder() {
            // Starts with an empty mutable list, so decode can add entries directly without going
            // through details().
            details = Internal.newMutableList();
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder details(List<SpuCreditsDetails> details) {
            // Rejects null elements before storing. The list itself is kept by reference and is
            // only copied when build passes it to the constructor.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        public Builder topUrl(String topUrl) {
            this.topUrl = topUrl;
            return this;
        }

        @Override
        public SpuCredits build() {
            return new SpuCredits(meta, details, topUrl, super.buildUnknownFields());
        }
    }

    private static final class SpuCreditsAdapter extends ProtoAdapter<SpuCredits> {
        SpuCreditsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SpuCredits.class);
        }

        @Override
        public int encodedSize(SpuCredits value) {
            // The repeated field writes each element with its own tag 2 and length prefix, so an
            // empty list adds 0 bytes. This must match encode term for term, because the size is
            // used before writing.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + SpuCreditsDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
                    + (value.topUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.topUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SpuCredits value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            SpuCreditsDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            if (value.topUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.topUrl);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SpuCredits decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    // Each tag-2 record adds one entry in input order, whereas a repeated tag 1 or
                    // 3 replaces the earlier value.
                    case 2: builder.details.add(SpuCreditsDetails.ADAPTER.decode(reader)); break;
                    case 3: builder.topUrl(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are read as raw data by their wire type and kept for
                        // re-encoding.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SpuCredits redact(SpuCredits value) {
            Builder builder = value.newBuilder();
            // Redaction runs through the nested adapters: meta and each details element are
            // replaced by their redacted forms, in place in the builder's copied list. The unknown
            // fields are then dropped, while topUrl carries no redaction marker and is kept as is.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.details, SpuCreditsDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
