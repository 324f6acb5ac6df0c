/*
 * Holds a protobuf message with an optional string activityInfo at tag 1 and an optional signed
 * 32-bit type at tag 2, both nullable, which the shared ADAPTER encodes, decodes and redacts.
 * Decoding collects tags into a Builder and calls build, which has no required fields and so does
 * not fail on absent ones. Tags the decoder does not know are kept as raw bytes and appended after
 * the known fields when encoding. newBuilder copies the fields and unknown bytes so a changed copy
 * can be built from an immutable instance.
 */
package com.heytap.livevideo.common.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GoodsActivityInfoVT extends Message<GoodsActivityInfoVT, GoodsActivityInfoVT.Builder> {
    public static final ProtoAdapter<GoodsActivityInfoVT> ADAPTER = new ProtoAdapter_GoodsActivityInfoVT();

    private static final long serialVersionUID = 0L;

    /**
     * Neither default is filled in here: absent fields stay null, and an explicit "" or 0 is still
     * written because encode only skips null.
     */
    public static final String DEFAULT_ACTIVITYINFO = "";

    public static final Integer DEFAULT_TYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String activityInfo;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    public GoodsActivityInfoVT(String activityInfo, Integer type) {
        this(activityInfo, type, ByteString.EMPTY);
    }

    public GoodsActivityInfoVT(String activityInfo, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityInfo = activityInfo;
        this.type = type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.activityInfo = activityInfo;
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsActivityInfoVT)) return false;
        GoodsActivityInfoVT o = (GoodsActivityInfoVT) other;
        // Both fields may be null, hence Internal.equals; the unknown bytes also count toward
        // equality.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(activityInfo, o.activityInfo)
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not computed yet; null fields
        // contribute 0 to the mix with multiplier 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (activityInfo != null ? activityInfo.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // With both fields null the builder is empty, and replace(0, 2, ...) clamps its end to the
        // empty length and still yields GoodsActivityInfoVT{}.
        StringBuilder builder = new StringBuilder();
        if (activityInfo != null) builder.append(", activityInfo=").append(activityInfo);
        if (type != null) builder.append(", type=").append(type);
        return builder.replace(0, 2, "GoodsActivityInfoVT{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GoodsActivityInfoVT, Builder> {
        public String activityInfo;

        public Integer type;

        public Builder() {
        }

        public Builder activityInfo(String activityInfo) {
            this.activityInfo = activityInfo;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public GoodsActivityInfoVT build() {
            // No field is required, so every combination, including both null, builds.
            return new GoodsActivityInfoVT(activityInfo, type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsActivityInfoVT extends ProtoAdapter<GoodsActivityInfoVT> {
        ProtoAdapter_GoodsActivityInfoVT() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfoVT.class);
        }

        @Override
        public int encodedSize(GoodsActivityInfoVT value) {
            // Null fields add nothing. INT32 writes negative numbers as ten-byte varints, so type
            // -1 costs 11 bytes with its key while type 5 costs 2; this sum must match encode
            // because it becomes the length prefix when the message is nested.
            return (value.activityInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityInfo) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsActivityInfoVT value) throws IOException {
            if (value.activityInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityInfo);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsActivityInfoVT decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Reads until nextTag returns -1; a repeated tag replaces the earlier value, and
            // unknown tags are kept raw using the wire type peeked before decoding them.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.activityInfo(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsActivityInfoVT redact(GoodsActivityInfoVT value) {
            // Neither field is a nested message, so redaction only drops the unknown bytes and
            // keeps activityInfo and type.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
