/*
 * Wraps a Meta value and a CouponsResultForm into one Wire protobuf message at tags 1 and 2. It
 * comes with a Builder for assembling the message and a private adapter that sizes, writes, reads
 * and redacts it. Decoding walks the tags into a Builder, and build hands the gathered fields plus
 * any unread tags to the full constructor. Encode writes the known fields and then replays those
 * unread bytes, so unknown data survives a round trip. Both fields may be null, and every method
 * treats null as absent.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CouponsResult
        extends Message<CouponsResult, CouponsResult.Builder> {
    /**
     * Every instance passes this shared adapter to Message through its constructor, and Message
     * uses it for serialization.
     */
    public static final ProtoAdapter<CouponsResult> ADAPTER =
            new ProtoAdapter_CouponsResult();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.CouponsResultForm#ADAPTER"
    )
    public final CouponsResultForm couponResult;

    public CouponsResult(Meta meta, CouponsResultForm couponResult) {
        // Convenience form with an empty unknown-field set, so encoding writes nothing beyond tags
        // 1 and 2.
        this(meta, couponResult, ByteString.EMPTY);
    }

    public CouponsResult(Meta meta, CouponsResultForm couponResult,
                         ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.couponResult = couponResult;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        builder.couponResult = couponResult;
        // Carries over unread tags so that a copy rebuilt from this builder still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) { return true; }
        if (!(other instanceof CouponsResult)) { return false; }
        CouponsResult o = (CouponsResult) other;
        // Unknown fields count toward equality, so two messages with the same meta and
        // couponResult differ if only one was decoded with extra tags.
        return unknownFields().equals(o.unknownFields())
               && Internal.equals(meta, o.meta)
               && Internal.equals(couponResult, (o).couponResult);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 doubles as "not computed", so a
        // hash that really comes out as 0 is recomputed on every call. Fields are folded in with
        // multiplier 37, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (couponResult != null ? couponResult.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) { builder.append(", meta=").append(meta); }
        if (couponResult != null) { builder.append(", couponResult=").append(couponResult); }
        // Each present field adds a leading ", ", and replacing the first two characters turns
        // that into the class prefix. With both fields null the buffer is empty, replace clamps
        // its range, and the result is "CouponsResult{}".
        return builder.replace(0, 2, "CouponsResult{").append('}').toString();
    }

    public static final class Builder
            extends Message.Builder<CouponsResult, Builder> {
        public Meta meta;

        public CouponsResultForm couponResult;

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setCouponResult(CouponsResultForm couponResult) {
            this.couponResult = couponResult;
            return this;
        }

        @Override
        public CouponsResult build() {
            // buildUnknownFields collects whatever addUnknownField or addUnknownFields gathered,
            // so unread tags from decode or newBuilder pass into the new message.
            return new CouponsResult(meta, couponResult, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CouponsResult
            extends ProtoAdapter<CouponsResult> {
        ProtoAdapter_CouponsResult() {
            super(FieldEncoding.LENGTH_DELIMITED, CouponsResult.class);
        }

        @Override
        public int encodedSize(CouponsResult value) {
            // Must equal what encode writes: the tagged size of each non-null field plus the raw
            // unknown bytes.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                   + (value.couponResult != null ? CouponsResultForm.ADAPTER.encodedSizeWithTag(2, value.couponResult) : 0)
                   + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CouponsResult value) throws IOException {
            if (value.meta != null) { Meta.ADAPTER.encodeWithTag(writer, 1, value.meta); }
            if (value.couponResult != null) {
                CouponsResultForm.ADAPTER.encodeWithTag(writer, 2, value.couponResult);
            }
            // Unknown fields go out after the known ones, so re-encoding a decoded message can
            // change tag order but keeps the content.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CouponsResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 or 2
            // replaces the earlier value in the builder rather than merging with it.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setCouponResult(CouponsResultForm.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags other than 1 and 2 are read with the raw adapter for their wire
                        // type and kept rather than dropped.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            // endMessage closes the range opened by beginMessage and must receive the same token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public CouponsResult redact(CouponsResult value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into both nested messages and then drops the unknown fields, so
            // the result carries only the declared tags.
            if (builder.meta != null) { builder.meta = Meta.ADAPTER.redact(builder.meta); }
            if (builder.couponResult != null) {
                builder.couponResult = CouponsResultForm.ADAPTER.redact(builder.couponResult);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
