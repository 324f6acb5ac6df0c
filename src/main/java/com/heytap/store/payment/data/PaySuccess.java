/*
 * A Wire protobuf message that pairs a Meta block (tag 1) with a PaySuceessDetails block (tag 2).
 * Both fields may be null. The nested ADAPTER encodes, decodes and redacts the message, and decode
 * fills a Builder before calling build. Unrecognised tags are stored as unknown fields and written
 * out again after the known ones.
 */
package com.heytap.store.payment.data;

import com.oppo.store.protobuf.Meta;
import com.oppo.store.protobuf.PaySuceessDetails;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PaySuccess extends Message<PaySuccess, PaySuccess.Builder> {
    /**
     * Shared by every instance through the constructor's super call.
     */
    public static final ProtoAdapter<PaySuccess> ADAPTER = new ProtoAdapter_PaySuccess();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.PaySuceessDetails#ADAPTER"
    )
    public final PaySuceessDetails details;

    public PaySuccess(Meta meta, PaySuceessDetails details) {
        // For messages built in code, with no unknown fields.
        this(meta, details, ByteString.EMPTY);
    }

    public PaySuccess(Meta meta, PaySuceessDetails details, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.details = details;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        builder.details = details;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PaySuccess)) return false;
        PaySuccess o = (PaySuccess) other;
        // Unknown fields count toward equality, as do both nested messages, each compared
        // null-tolerantly.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(details, o.details);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and stored in the inherited hashCode field. A computed value
        // of 0 is indistinguishable from "not cached", so it is recalculated on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (details != null ? details.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (details != null) builder.append(", details=").append(details);
        // Strips the leading ", " of the first field. With only meta set, for example, this yields
        // "PaySuccess{meta=...}", and with neither field set it yields "PaySuccess{}".
        return builder.replace(0, 2, "PaySuccess{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PaySuccess, Builder> {
        public Meta meta;

        public PaySuceessDetails details;

        public Builder() {
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setDetails(PaySuceessDetails details) {
            this.details = details;
            return this;
        }

        @Override
        public PaySuccess build() {
            // buildUnknownFields hands over the unknown-field bytes gathered by decode or by
            // newBuilder.
            return new PaySuccess(meta, details, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PaySuccess extends ProtoAdapter<PaySuccess> {
        ProtoAdapter_PaySuccess() {
            super(FieldEncoding.LENGTH_DELIMITED, PaySuccess.class);
        }

        @Override
        public int encodedSize(PaySuccess value) {
            // Must match encode exactly: a null field contributes 0 bytes, and the unknown-field
            // bytes are added as stored.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.details != null ? PaySuceessDetails.ADAPTER.encodedSizeWithTag(2, value.details) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PaySuccess value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.details != null) PaySuceessDetails.ADAPTER.encodeWithTag(writer, 2, value.details);
            // Written last, so a decoded message re-encodes with its unrecognised tags after tags
            // 1 and 2.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PaySuccess decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag reports -1, the end of this message's bytes.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 replaces the earlier Meta rather than merging with it.
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setDetails(PaySuceessDetails.ADAPTER.decode(reader));
                        break;
                    // Unknown tags are read by their wire encoding and kept instead of being
                    // skipped.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the span opened by beginMessage. Without this call the reader would stay
            // positioned inside this message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PaySuccess redact(PaySuccess value) {
            // Works on a copy from newBuilder, so the input message is left untouched.
            Builder builder = value.newBuilder();
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            if (builder.details != null) builder.details = PaySuceessDetails.ADAPTER.redact(builder.details);
            // Unknown fields are removed, since they cannot be checked for redacted content.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
