/*
 * Holds a protobuf message with two optional strings, at tags 1 and 2, plus the raw bytes of any
 * unrecognized tags, and converts it to and from the wire format through the static ADAPTER.
 * Decoding feeds each tag into a Builder whose build() yields the immutable instance, and
 * newBuilder() copies an instance back for edits. Encoding writes the non-null strings in tag
 * order and then the kept unknown bytes, and encodedSize has to count the same bytes. A null
 * string counts as absent when sizing, encoding, hashing and printing.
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

/**
 * @Description: 机型的多颜色示例
 */
public final class GoodsSaleAttrValueDTO extends Message<GoodsSaleAttrValueDTO, GoodsSaleAttrValueDTO.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<GoodsSaleAttrValueDTO> ADAPTER = new ProtoAdapter_GoodsSaleAttrValueDTO();

    /**
     * Neither default is filled in by decode or build: a string missing from the input stays null,
     * not empty.
     */
    public static final String DEFAULT_COLOR = "";

    public static final String DEFAULT_COLORIMAGEURL = "";

    /**
     * 颜色
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String color;

    /**
     * 颜色返图地址
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String colorImageUrl;

    public GoodsSaleAttrValueDTO(String color, String colorImageUrl) {
        this(color, colorImageUrl, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of unrecognized tags for re-encoding; the two-argument
     * constructor passes an empty ByteString.
     */
    public GoodsSaleAttrValueDTO(String color, String colorImageUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.color = color;
        this.colorImageUrl = colorImageUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.color = color;
        builder.colorImageUrl = colorImageUrl;
        // Copying the unknown bytes means a rebuilt copy still re-encodes the unrecognized tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsSaleAttrValueDTO)) return false;
        GoodsSaleAttrValueDTO o = (GoodsSaleAttrValueDTO) other;
        // Unknown bytes are part of equality, so matching color and colorImageUrl are not enough
        // when the unrecognized fields differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(color, o.color)
                && Internal.equals(colorImageUrl, o.colorImageUrl);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result with 0 meaning not yet computed; a hash
        // of exactly 0 is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (colorImageUrl != null ? colorImageUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (color != null) builder.append(", color=").append(color);
        if (colorImageUrl != null) builder.append(", colorImageUrl=").append(colorImageUrl);
        // Every present field starts with ", ", which replace turns into the class name, so
        // color="red" alone gives GoodsSaleAttrValueDTO{color=red}; with both null the clamped
        // range yields GoodsSaleAttrValueDTO{}.
        return builder.replace(0, 2, "GoodsSaleAttrValueDTO{").append('}').toString();
    }

    private static final class ProtoAdapter_GoodsSaleAttrValueDTO extends ProtoAdapter<GoodsSaleAttrValueDTO> {
        ProtoAdapter_GoodsSaleAttrValueDTO() {
            // LENGTH_DELIMITED because a nested instance is written as a length prefix followed by
            // its fields.
            super(FieldEncoding.LENGTH_DELIMITED, GoodsSaleAttrValueDTO.class);
        }

        @Override
        public int encodedSize(GoodsSaleAttrValueDTO value) {
            // Example: color="red" costs 5 bytes (key, length, three bytes) and a 200-byte
            // colorImageUrl costs 203, since a length of 200 needs a two-byte varint, giving 208
            // plus any unknown bytes.
            return (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0)
                    + (value.colorImageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.colorImageUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsSaleAttrValueDTO value) throws IOException {
            if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
            if (value.colorImageUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.colorImageUrl);
            // Unknown bytes are appended after both strings as one block.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsSaleAttrValueDTO decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessage to close this message's bounds.
            long token = reader.beginMessage();
            int tag;
            // -1 marks the end of this message; a tag seen twice keeps its last value because the
            // setter overwrites.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setColorImageUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Unrecognized tags are decoded by wire type and stored, not discarded, so
                        // they round-trip through encode.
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
        public GoodsSaleAttrValueDTO redact(GoodsSaleAttrValueDTO value) {
            // No field is marked redacted, so both strings stay and only the unknown fields are
            // removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Decode and newBuilder fill this mutable holder and build() freezes it; the fields are
     * public, so they can also be assigned directly instead of through the chaining setters.
     */
    public static final class Builder extends Message.Builder<GoodsSaleAttrValueDTO, Builder> {
        public String color;

        public String colorImageUrl;

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setColorImageUrl(String colorImageUrl) {
            this.colorImageUrl = colorImageUrl;
            return this;
        }

        @Override
        public GoodsSaleAttrValueDTO build() {
            // buildUnknownFields joins everything added through addUnknownField or
            // addUnknownFields into one ByteString.
            return new GoodsSaleAttrValueDTO(color, colorImageUrl, super.buildUnknownFields());
        }
    }
}
