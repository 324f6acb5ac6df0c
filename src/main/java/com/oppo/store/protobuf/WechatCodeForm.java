/*
 * Holds an immutable protobuf message made of a meta sub-message under tag 1 and a string under
 * tag 2, and converts it to and from wire bytes through the nested adapter. Changes go through
 * newBuilder, which copies both fields and any unknown fields into a mutable Builder; build then
 * makes a new instance. The adapter writes only non-null fields and then the preserved unknown
 * bytes. It reads tags in any order into a Builder, and its size calculation follows the same
 * steps as encode so the two agree.
 */
package com.oppo.store.protobuf;

import com.heytap.store.base.core.protobuf.Meta;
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
    /**
     * The single codec handed to super by every constructor, so every instance encodes, sizes and
     * redacts through it.
     */
    public static final ProtoAdapter<WechatCodeForm> ADAPTER = new ProtoAdapter_WechatCodeForm();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMAGESTR = "";

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageStr;

    public WechatCodeForm(Meta meta, String imageStr) {
        // Passes no unknown fields, so re-encoding such an instance writes only the two declared
        // fields.
        this(meta, imageStr, ByteString.EMPTY);
    }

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
        // Carrying the unknown fields over keeps tags this class does not declare, so a decode,
        // modify and encode round trip does not drop them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WechatCodeForm)) return false;
        WechatCodeForm o = (WechatCodeForm) other;
        // Unknown fields take part in equality, so two forms with the same meta and imageStr but
        // different unrecognised bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(imageStr, o.imageStr);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed. A hash that
        // really works out to 0 is therefore recomputed on every call. Caching holds because every
        // field is final.
        int result = hashCode;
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
        if (imageStr != null) builder.append(", imageStr=").append(imageStr);
        // Each present field is written with a leading ", ", and replacing the first two
        // characters turns that separator into the class name. With only imageStr "abc" set this
        // gives "WechatCodeForm{imageStr=abc}"; with both fields null it gives "WechatCodeForm{}".
        return builder.replace(0, 2, "WechatCodeForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<WechatCodeForm, Builder> {
        public Meta meta;

        public String imageStr;

        public Builder() {
        }

        public Builder imageStr(String imageStr) {
            this.imageStr = imageStr;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        @Override
        public WechatCodeForm build() {
            // Unknown fields gathered by addUnknownField during decode, or copied in by
            // newBuilder, are attached to the new instance here.
            return new WechatCodeForm(meta, imageStr, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_WechatCodeForm extends ProtoAdapter<WechatCodeForm> {
        ProtoAdapter_WechatCodeForm() {
            super(FieldEncoding.LENGTH_DELIMITED, WechatCodeForm.class);
        }

        @Override
        public int encodedSize(WechatCodeForm value) {
            // Must match encode byte for byte. A null field adds 0, each present field counts its
            // tag and payload, and the unknown bytes count at their raw length.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.imageStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageStr) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WechatCodeForm value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.imageStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageStr);
            // Unknown fields are written after the known ones as already-tagged bytes, so they
            // come back out unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WechatCodeForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up. A second occurrence of tag
            // 1 or 2 replaces the earlier value through the Builder setter rather than merging
            // with it.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.imageStr(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        // For an unrecognised tag, the peeked wire type picks a raw adapter so the
                        // value can be read past and kept as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closes the message opened by beginMessage, using its token so the reader returns to
            // the enclosing position.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public WechatCodeForm redact(WechatCodeForm value) {
            Builder builder = value.newBuilder();
            // Only meta is redacted, recursively. imageStr is copied as it is, and unknown fields
            // are dropped because their contents cannot be inspected.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
