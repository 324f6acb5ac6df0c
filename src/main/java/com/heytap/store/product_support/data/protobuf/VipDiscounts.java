/*
 * Immutable protobuf message holding two optional string fields, a label at tag 1 and a price at
 * tag 2, plus any unknown fields read from the wire. Instances come from the constructors or the
 * nested Builder, and newBuilder copies an instance back into a Builder for editing. The static
 * ADAPTER is handed to the Message superclass and does the wire work. Its encodedSize and encode
 * write only non-null fields, followed by the retained unknown bytes. Its decode fills a Builder
 * tag by tag and then builds the result.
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

public final class VipDiscounts extends Message<VipDiscounts, VipDiscounts.Builder> {
    /**
     * Shared codec for this type; each constructor hands it to the superclass, which uses it for
     * serialisation.
     */
    public static final ProtoAdapter<VipDiscounts> ADAPTER = new ProtoAdapter_VipDiscounts();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LABEL = "";

    public static final String DEFAULT_PRICE = "";

    /**
     * 标签文案
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;

    /**
     * 当前优惠
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String price;

    public VipDiscounts(String label, String price) {
        // Starts with no unknown fields.
        this(label, price, ByteString.EMPTY);
    }

    public VipDiscounts(String label, String price, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label = label;
        this.price = price;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.label = label;
        builder.price = price;
        // Unknown fields are carried over so the copy re-encodes with the same extra bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VipDiscounts)) return false;
        VipDiscounts o = (VipDiscounts) other;
        // Two messages with equal label and price still differ if their retained unknown fields
        // differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(label, o.label)
                && Internal.equals(price, o.price);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose hash works out to 0 is
        // recomputed on every call; all fields are final, so the cached value stays valid.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (label != null ? label.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (label != null) builder.append(", label=").append(label);
        if (price != null) builder.append(", price=").append(price);
        // Each present field adds a leading ", " and the first two characters are then swapped for
        // the type name; with both fields null the empty builder becomes "VipDiscounts{}".
        return builder.replace(0, 2, "VipDiscounts{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VipDiscounts, Builder> {
        public String label;

        public String price;

        public Builder() {
        }

        /**
         * 标签文案
         */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * 当前优惠
         */
        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        @Override
        public VipDiscounts build() {
            // Unknown fields collected by addUnknownField during decode are attached here.
            return new VipDiscounts(label, price, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VipDiscounts extends ProtoAdapter<VipDiscounts> {
        ProtoAdapter_VipDiscounts() {
            super(FieldEncoding.LENGTH_DELIMITED, VipDiscounts.class);
        }

        @Override
        public int encodedSize(VipDiscounts value) {
            // Null fields cost nothing; for example, label "VIP" takes one key byte, one length
            // byte and three data bytes, 5 in total.
            return (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.label) : 0)
                    + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.price) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VipDiscounts value) throws IOException {
            if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
            if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.price);
            // Unknown fields are written last, after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VipDiscounts decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message; a tag seen twice keeps its last value
            // because the setter overwrites it.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setLabel(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setPrice(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are read with their raw encoding and kept, so they
                        // survive a decode and re-encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Takes the token from beginMessage to finish reading this message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public VipDiscounts redact(VipDiscounts value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped; label and price are kept as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
