/*
 * Immutable protobuf message for one color option: three optional strings and a repeated list of
 * int64 SKU ids (tag 4). The Builder collects values and build() creates the message. The nested
 * adapter turns a message into protobuf wire bytes and back, keeping unrecognised tags as
 * unknownFields so they survive a decode and re-encode. The constructor stores skuIds as an
 * immutable list, and newBuilder hands out a mutable copy, so a message's list cannot change after
 * it is built.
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
import java.util.List;

import okio.ByteString;

public final class GoodsColorAttributesForm extends Message<GoodsColorAttributesForm, GoodsColorAttributesForm.Builder> {
    private static final long serialVersionUID = 0;

    /**
     * The base constructor takes this adapter, so each instance is tied to it for encoding and
     * redaction.
     */
    public static final ProtoAdapter<GoodsColorAttributesForm> ADAPTER = new ProtoAdapter_GoodsColorAttributesForm();

    public static final String DEFAULT_COLOR = "";

    public static final String DEFAULT_COLORURL = "";

    public static final String DEFAULT_COLORVALUE = "";

    /**
     * 颜色
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String color;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String colorUrl;

    /**
     * 色值
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String colorValue;

    /**
     * skuID
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> skuIds;

    /**
     * Builds the message with no unknown fields, as for a message created in code rather than
     * decoded.
     */
    public GoodsColorAttributesForm(String color, String colorUrl, String colorValue, List<Long> skuIds) {
        this(color, colorUrl, colorValue, skuIds, ByteString.EMPTY);
    }

    public GoodsColorAttributesForm(String color, String colorUrl, String colorValue, List<Long> skuIds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.color = color;
        this.colorUrl = colorUrl;
        this.colorValue = colorValue;
        // Stored through Internal.immutableCopyOf, so the message's list cannot be changed through
        // this field; the name is passed for its error messages.
        this.skuIds = Internal.immutableCopyOf("skuIds", skuIds);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.color = color;
        builder.colorUrl = colorUrl;
        builder.colorValue = colorValue;
        // The builder gets its own mutable list, so adding to builder.skuIds leaves this message
        // unchanged.
        builder.skuIds = Internal.copyOf("skuIds", this.skuIds);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsColorAttributesForm)) return false;
        GoodsColorAttributesForm o = (GoodsColorAttributesForm) other;
        // Unknown fields take part, so two messages with equal known fields but different
        // unrecognised bytes are unequal; skuIds needs no null check because the constructor
        // always sets it.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(color, o.color)
                && Internal.equals(colorUrl, o.colorUrl)
                && Internal.equals(colorValue, o.colorValue)
                && skuIds.equals(o.skuIds);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // hash that really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 + part, with a null string adding 0; for example, a running
            // value of 5 and a null color give 5 * 37 + 0 = 185.
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (colorUrl != null ? colorUrl.hashCode() : 0);
            result = result * 37 + (colorValue != null ? colorValue.hashCode() : 0);
            result = result * 37 + skuIds.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (color != null) {
            builder.append(", color=");
            builder.append(color);
        }
        if (colorUrl != null) {
            builder.append(", colorUrl=");
            builder.append(colorUrl);
        }
        if (colorValue != null) {
            builder.append(", colorValue=");
            builder.append(colorValue);
        }
        // An empty list is left out, like a null string.
        if (!skuIds.isEmpty()) {
            builder.append(", skuIds=");
            builder.append(skuIds);
        }
        // Every part begins with ", ", and replace(0, 2) swaps the first one for the prefix: color
        // "red" alone gives "GoodsColorAttributesForm{color=red}". With nothing set, the builder
        // is empty and the end index is clamped to 0, giving "GoodsColorAttributesForm{}".
        return builder.replace(0, 2, "GoodsColorAttributesForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GoodsColorAttributesForm, Builder> {
        public String color;

        public String colorUrl;

        public String colorValue;

        public List<Long> skuIds;

        public Builder() {
            // Starts as an empty mutable list so decode can append each tag-4 value directly.
            skuIds = Internal.newMutableList();
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setColorUrl(String colorUrl) {
            this.colorUrl = colorUrl;
            return this;
        }

        public Builder setColorValue(String colorValue) {
            this.colorValue = colorValue;
            return this;
        }

        public Builder setSkuIds(List<Long> skuIds) {
            // Rejects null elements up front; the caller's list itself is kept until build()
            // copies it.
            Internal.checkElementsNotNull(skuIds);
            this.skuIds = skuIds;
            return this;
        }

        @Override
        public GoodsColorAttributesForm build() {
            // buildUnknownFields gathers whatever addUnknownField(s) recorded, from decoding or
            // newBuilder.
            return new GoodsColorAttributesForm(color, colorUrl, colorValue, skuIds, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsColorAttributesForm extends ProtoAdapter<GoodsColorAttributesForm> {
        ProtoAdapter_GoodsColorAttributesForm() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsColorAttributesForm.class);
        }

        @Override
        public int encodedSize(GoodsColorAttributesForm value) {
            int size = 0;
            // A null field adds nothing here and is skipped in encode, so the size matches the
            // bytes encode writes.
            size += value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0;
            size += value.colorUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.colorUrl) : 0;
            size += value.colorValue != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.colorValue) : 0;
            // asRepeated writes a separate tag and varint for each id rather than one packed
            // block; an empty list adds 0 bytes.
            size += ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(4, value.skuIds);
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GoodsColorAttributesForm value) throws IOException {
            if (value.color != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
            }
            if (value.colorUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.colorUrl);
            }
            if (value.colorValue != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.colorValue);
            }
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 4, value.skuIds);
            // Unrecognised bytes are written back after the known fields so they survive a round
            // trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsColorAttributesForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the end of this message is reached.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, each setter call overwrites the last, so
                    // the final value wins.
                    case 1: builder.setColor(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setColorUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setColorValue(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-4 occurrence appends one id, keeping wire order.
                    case 4: builder.skuIds.add(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unknown tags are read with the raw adapter for their wire type and
                        // stored with that type so they re-encode unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage; the token must be the one it returned.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsColorAttributesForm redact(GoodsColorAttributesForm value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
