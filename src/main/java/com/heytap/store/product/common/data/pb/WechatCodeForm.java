/*
 * Immutable Wire protobuf message carrying an optional Meta and an optional string named imageStr.
 * ADAPTER's decode reads tags until the message ends, fills a Builder and calls build. encode and
 * encodedSize cover tag 1 then tag 2, skipping whichever is null, and then append unknown fields
 * kept from decoding. redact passes meta through Meta.ADAPTER's redact but leaves imageStr as it
 * is.
 */
package com.heytap.store.product.common.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class WechatCodeForm extends Message<WechatCodeForm, WechatCodeForm.Builder> {
    public static final ProtoAdapter<WechatCodeForm> ADAPTER = new ProtoAdapter_WechatCodeForm();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMAGESTR = "";

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     * Null means tag 2 was absent; an empty string is still written, costing 1 tag byte plus a 0
     * length byte.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageStr;

    public WechatCodeForm(Meta meta, String imageStr) {
        this(meta, imageStr, ByteString.EMPTY);
    }

    /**
     * Builder.build and decode both end here, passing any unknown fields collected while reading.
     */
    public WechatCodeForm(Meta meta, String imageStr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.imageStr = imageStr;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        builder.imageStr = imageStr;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WechatCodeForm)) return false;
        WechatCodeForm o = (WechatCodeForm) other;
        // Unknown-field bytes take part in equality together with meta and imageStr.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(imageStr, o.imageStr);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field; a hash that really is 0 is
        // recomputed every time.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (imageStr != null ? imageStr.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        // The full imageStr is appended, so a long value makes the whole string long.
        if (imageStr != null) builder.append(", imageStr=").append(imageStr);
        return builder.replace(0, 2, "WechatCodeForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<WechatCodeForm, Builder> {
        public Meta meta;

        public String imageStr;

        public Builder() {
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setImageStr(String imageStr) {
            this.imageStr = imageStr;
            return this;
        }

        @Override
        public WechatCodeForm build() {
            return new WechatCodeForm(meta, imageStr, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_WechatCodeForm extends ProtoAdapter<WechatCodeForm> {
        ProtoAdapter_WechatCodeForm() {
            super(FieldEncoding.LENGTH_DELIMITED, WechatCodeForm.class);
        }

        @Override
        public int encodedSize(WechatCodeForm value) {
            // STRING sizes by UTF-8 bytes: a 300-character ASCII imageStr costs 1 tag byte, 2
            // length-varint bytes and 300 bytes, so 303.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.imageStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageStr) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WechatCodeForm value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.imageStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageStr);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WechatCodeForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1; a repeated tag replaces the earlier value, with no
            // merge of Meta.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
                    case 2: builder.setImageStr(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are kept with their wire encoding so the message can
                        // be re-encoded without losing them.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public WechatCodeForm redact(WechatCodeForm value) {
            Builder builder = value.newBuilder();
            // Only meta goes through redaction, and only when present; imageStr is copied
            // unchanged into the result.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
