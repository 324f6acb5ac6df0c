/*
 * Holds one immutable protobuf message of five optional fields (a numeric type, two strings, a
 * boolean flag and a nested CouponVo) and converts it to and from the wire format through the Wire
 * library. Instances come either from the constructors or from Builder, whose build copies the
 * builder's fields and collected unknown fields into a new message. The nested adapter sizes,
 * writes and reads fields in tag order 1 to 5 and skips nulls on write. It keeps unrecognized tags
 * as unknown fields, so a decode followed by an encode carries them through.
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

public final class ExpressionItem extends Message<ExpressionItem, ExpressionItem.Builder> {
    private static final long serialVersionUID = 0;

    /**
     * Single shared codec; each constructor passes it to the superclass, so encoding any instance
     * goes through ProtoAdapter_ExpressionItem.
     */
    public static final ProtoAdapter<ExpressionItem> ADAPTER = new ProtoAdapter_ExpressionItem();

    /**
     * Default values for the scalar fields; neither decode nor build applies them, so a field
     * absent from the input stays null rather than taking these values.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_TEXT = "";

    public static final String DEFAULT_AMOUNT = "";

    public static final Boolean DEFAULT_COUPONSTATUS = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * 文案
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String amount;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean couponStatus;

    /**
     * 优惠券
     */
    @WireField(
            tag = 5,
            adapter = "com.homestead.model.protobuf.CouponVo#ADAPTER"
    )
    public final CouponVo coupon;

    /**
     * Convenience constructor for messages created in code, with no unknown fields to carry.
     */
    public ExpressionItem(Integer type, String text, String amount, Boolean couponStatus, CouponVo coupon) {
        this(type, text, amount, couponStatus, coupon, ByteString.EMPTY);
    }

    public ExpressionItem(Integer type, String text, String amount, Boolean couponStatus, CouponVo coupon, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.text = text;
        this.amount = amount;
        this.couponStatus = couponStatus;
        this.coupon = coupon;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown fields, so calling build on an unchanged builder
        // yields a message equal to this one.
        Builder builder = new Builder();
        builder.type = type;
        builder.text = text;
        builder.amount = amount;
        builder.couponStatus = couponStatus;
        builder.coupon = coupon;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExpressionItem)) return false;
        ExpressionItem o = (ExpressionItem) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(text, o.text)
                && Internal.equals(amount, o.amount)
                && Internal.equals(couponStatus, o.couponStatus)
                && Internal.equals(coupon, o.coupon);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash happens to be 0 is simply recomputed on each call, which is harmless
        // because all fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            result = result * 37 + (couponStatus != null ? couponStatus.hashCode() : 0);
            result = result * 37 + (coupon != null ? coupon.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append(", type=");
            builder.append(type);
        }
        if (text != null) {
            builder.append(", text=");
            builder.append(text);
        }
        if (amount != null) {
            builder.append(", amount=");
            builder.append(amount);
        }
        if (couponStatus != null) {
            builder.append(", couponStatus=");
            builder.append(couponStatus);
        }
        if (coupon != null) {
            builder.append(", coupon=");
            builder.append(coupon);
        }
        // Every present field was appended with a leading comma and space, and this replaces those
        // first two characters with the type name, e.g. type=1 and text=a give
        // ExpressionItem{type=1, text=a}; with all fields null the buffer is empty and the result
        // is ExpressionItem{}.
        return builder.replace(0, 2, "ExpressionItem{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ExpressionItem, Builder> {
        public Integer type;

        public String text;

        public String amount;

        public Boolean couponStatus;

        public CouponVo coupon;

        public Builder() {
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCouponStatus(Boolean couponStatus) {
            this.couponStatus = couponStatus;
            return this;
        }

        public Builder setCoupon(CouponVo coupon) {
            this.coupon = coupon;
            return this;
        }

        @Override
        public ExpressionItem build() {
            // Unset builder fields stay null in the message, so build never fails on missing
            // values.
            return new ExpressionItem(type, text, amount, couponStatus, coupon, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ExpressionItem extends ProtoAdapter<ExpressionItem> {
        ProtoAdapter_ExpressionItem() {
            // LENGTH_DELIMITED makes this message length-prefixed when it is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, ExpressionItem.class);
        }

        @Override
        public int encodedSize(ExpressionItem value) {
            // Must count exactly what encode writes, field by field and including the raw unknown
            // bytes; e.g. couponStatus=true adds 2 bytes (one key byte, one value byte) and
            // text=abc adds 5 (key, length, three UTF-8 bytes).
            int size = 0;
            size += value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0;
            size += value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0;
            size += value.amount != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.amount) : 0;
            size += value.couponStatus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.couponStatus) : 0;
            size += value.coupon != null ? CouponVo.ADAPTER.encodedSizeWithTag(5, value.coupon) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, ExpressionItem value) throws IOException {
            if (value.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            }
            if (value.text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
            }
            if (value.amount != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.amount);
            }
            if (value.couponStatus != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.couponStatus);
            }
            if (value.coupon != null) {
                CouponVo.ADAPTER.encodeWithTag(writer, 5, value.coupon);
            }
            // Unknown fields are appended after the known ones unchanged, so data under tags this
            // class does not know survives a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ExpressionItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage, which closes this
            // message's bounds within the reader; nextTag returns -1 once those bounds are
            // reached.
            long token = reader.beginMessage();
            // Each setter overwrites, so if a tag appears more than once in the input, including
            // the nested coupon, the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setText(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setAmount(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setCouponStatus(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.setCoupon(CouponVo.ADAPTER.decode(reader)); break;
                    // Tags other than 1 to 5 are read with the raw adapter for their wire encoding
                    // and stored on the builder instead of being dropped.
                    default: {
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
        public ExpressionItem redact(ExpressionItem value) {
            Builder builder = value.newBuilder();
            // Only the nested coupon goes through its own redaction; the scalar fields are kept as
            // they are, and unknown fields are dropped.
            if (builder.coupon != null) builder.coupon = CouponVo.ADAPTER.redact(builder.coupon);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
