/*
 * Holds one immutable protobuf message with an integer percent, a double amount and a string code,
 * encoded and decoded with the Wire library. Callers create it through the constructors or
 * Builder. The nested adapter computes sizes, writes fields 1 to 3 in tag order while skipping
 * nulls, and reads them back, keeping any unrecognized tags as unknown fields.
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

public final class HeytapDiscountForm extends Message<HeytapDiscountForm, HeytapDiscountForm.Builder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<HeytapDiscountForm> ADAPTER = new ProtoAdapter_HeytapDiscountForm();

    /**
     * Defaults for the three fields; decode and build do not apply them, so an absent field stays
     * null, which differs from an explicit 0, 0.0 or empty string in equals and toString.
     */
    public static final Integer DEFAULT_HEYTAPDISCOUNTPERCENT = 0;

    public static final Double DEFAULT_HEYTAPDISCOUNTAMOUNT = 0.0d;

    public static final String DEFAULT_VIPCODE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer heytapDiscountPercent;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double heytapDiscountAmount;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vipCode;

    /**
     * For messages built in code; no unknown fields are attached.
     */
    public HeytapDiscountForm(Integer heytapDiscountPercent, Double heytapDiscountAmount, String vipCode) {
        this(heytapDiscountPercent, heytapDiscountAmount, vipCode, ByteString.EMPTY);
    }

    public HeytapDiscountForm(Integer heytapDiscountPercent, Double heytapDiscountAmount, String vipCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.heytapDiscountPercent = heytapDiscountPercent;
        this.heytapDiscountAmount = heytapDiscountAmount;
        this.vipCode = vipCode;
    }

    @Override
    public Builder newBuilder() {
        // Copies each field and the unknown fields, so an unchanged builder rebuilds an equal
        // message.
        Builder builder = new Builder();
        builder.heytapDiscountPercent = heytapDiscountPercent;
        builder.heytapDiscountAmount = heytapDiscountAmount;
        builder.vipCode = vipCode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HeytapDiscountForm)) return false;
        HeytapDiscountForm o = (HeytapDiscountForm) other;
        // Double.equals compares bit patterns, so two NaN amounts count as equal while 0.0 and
        // -0.0 do not; two nulls also count as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(heytapDiscountPercent, o.heytapDiscountPercent)
                && Internal.equals(heytapDiscountAmount, o.heytapDiscountAmount)
                && Internal.equals(vipCode, o.vipCode);
    }

    @Override
    public int hashCode() {
        // 0 in the cached field means not yet computed; the hash covers the same fields as equals,
        // starting from the unknown fields.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (heytapDiscountPercent != null ? heytapDiscountPercent.hashCode() : 0);
            result = result * 37 + (heytapDiscountAmount != null ? heytapDiscountAmount.hashCode() : 0);
            result = result * 37 + (vipCode != null ? vipCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (heytapDiscountPercent != null) {
            builder.append(", heytapDiscountPercent=");
            builder.append(heytapDiscountPercent);
        }
        if (heytapDiscountAmount != null) {
            builder.append(", heytapDiscountAmount=");
            builder.append(heytapDiscountAmount);
        }
        if (vipCode != null) {
            builder.append(", vipCode=");
            builder.append(vipCode);
        }
        // Drops the leading comma and space of the first present field, e.g. only vipCode=abc
        // gives HeytapDiscountForm{vipCode=abc}.
        return builder.replace(0, 2, "HeytapDiscountForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<HeytapDiscountForm, Builder> {
        public Integer heytapDiscountPercent;

        public Double heytapDiscountAmount;

        public String vipCode;

        public Builder() {
        }

        public Builder setHeytapDiscountPercent(Integer heytapDiscountPercent) {
            this.heytapDiscountPercent = heytapDiscountPercent;
            return this;
        }

        public Builder setHeytapDiscountAmount(Double heytapDiscountAmount) {
            this.heytapDiscountAmount = heytapDiscountAmount;
            return this;
        }

        public Builder setVipCode(String vipCode) {
            this.vipCode = vipCode;
            return this;
        }

        @Override
        public HeytapDiscountForm build() {
            // Fields left unset stay null in the built message.
            return new HeytapDiscountForm(heytapDiscountPercent, heytapDiscountAmount, vipCode, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HeytapDiscountForm extends ProtoAdapter<HeytapDiscountForm> {
        ProtoAdapter_HeytapDiscountForm() {
            super(FieldEncoding.LENGTH_DELIMITED, HeytapDiscountForm.class);
        }

        @Override
        public int encodedSize(HeytapDiscountForm value) {
            // Has to agree with encode byte for byte; e.g. percent 15 takes 2 bytes (key plus a
            // one-byte varint), any amount takes 9 (key plus 8 fixed bytes), and a negative
            // percent takes 11 because int32 varints sign-extend to 10 bytes.
            int size = 0;
            size += value.heytapDiscountPercent != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.heytapDiscountPercent) : 0;
            size += value.heytapDiscountAmount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.heytapDiscountAmount) : 0;
            size += value.vipCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.vipCode) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, HeytapDiscountForm value) throws IOException {
            if (value.heytapDiscountPercent != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.heytapDiscountPercent);
            }
            if (value.heytapDiscountAmount != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.heytapDiscountAmount);
            }
            if (value.vipCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.vipCode);
            }
            // Unknown bytes go last, unchanged, so tags this class does not know survive
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HeytapDiscountForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads fields until nextTag returns -1 at the end of this message's bounds; a field
            // repeated in the input is overwritten, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setHeytapDiscountPercent(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setHeytapDiscountAmount(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.setVipCode(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognized tags are kept on the builder as unknown fields instead of being
                    // discarded.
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
        public HeytapDiscountForm redact(HeytapDiscountForm value) {
            Builder builder = value.newBuilder();
            // Nothing here is redacted except the unknown fields, which are cleared.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
