/*
 * Holds a protobuf message with an optional int32 at tag 1, an optional string at tag 2 and the
 * raw bytes of any unrecognized tags, and converts it to and from the wire format through the
 * static ADAPTER. Decoding feeds each tag into a Builder, whose build() yields the immutable
 * instance, and newBuilder() copies an instance back into a Builder for edits. Encoding writes the
 * non-null fields in tag order and then the kept unknown bytes, and encodedSize must count exactly
 * those bytes.
 */
package com.heytap.store.product_support.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GoodsActivityInfoVo extends Message<GoodsActivityInfoVo, GoodsActivityInfoVo.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<GoodsActivityInfoVo> ADAPTER = new ProtoAdapter_GoodsActivityInfoVo();

    /**
     * Decode and build never fill in these defaults, so a field missing from the input stays null
     * rather than 0 or an empty string.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_ACTIVITYINFO = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String activityInfo;

    public GoodsActivityInfoVo(Integer type, String activityInfo) {
        this(type, activityInfo, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the bytes of tags this class does not recognize so that re-encoding
     * keeps them; the two-argument constructor passes an empty ByteString.
     */
    public GoodsActivityInfoVo(Integer type, String activityInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.activityInfo = activityInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.activityInfo = activityInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsActivityInfoVo)) return false;
        GoodsActivityInfoVo o = (GoodsActivityInfoVo) other;
        // Unknown bytes take part in equality, so two instances with the same type and
        // activityInfo but different unrecognized fields are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(activityInfo, o.activityInfo);
    }
    @Override public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that works out to 0 is simply recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (activityInfo != null ? activityInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (activityInfo != null) builder.append(", activityInfo=").append(activityInfo);
        // Each present field adds a leading ", " that replace swaps for the class name, so type=3
        // alone gives GoodsActivityInfoVo{type=3}; with both fields null the range clamps to the
        // empty builder and the result is GoodsActivityInfoVo{}.
        return builder.replace(0, 2, "GoodsActivityInfoVo{").append('}').toString();
    }

    private static final class ProtoAdapter_GoodsActivityInfoVo extends ProtoAdapter<GoodsActivityInfoVo> {
        ProtoAdapter_GoodsActivityInfoVo() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfoVo.class);
        }

        @Override
        public int encodedSize(GoodsActivityInfoVo value) {
            // Example: type=5 costs 2 bytes (key for tag 1, one varint byte) and
            // activityInfo="abc" costs 5 (key, length, three bytes), so 7 plus any unknown bytes;
            // a negative type takes a 10-byte varint.
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.activityInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.activityInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsActivityInfoVo value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.activityInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activityInfo);
            // Unknown bytes go after the known fields as one opaque block, not merged into tag
            // order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsActivityInfoVo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage, which closes this
            // message's bounds so the reader returns to the enclosing data.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
            // value through the setter, so the last one wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setActivityInfo(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read by their wire type and kept rather than
                        // discarded, so encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsActivityInfoVo redact(GoodsActivityInfoVo value) {
            // No field is marked redacted, so type and activityInfo survive and only the unknown
            // fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GoodsActivityInfoVo, Builder> {
        public Integer type;

        public String activityInfo;

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setActivityInfo(String activityInfo) {
            this.activityInfo = activityInfo;
            return this;
        }

        @Override
        public GoodsActivityInfoVo build() {
            return new GoodsActivityInfoVo(type, activityInfo, super.buildUnknownFields());
        }
    }
}
