/*
 * Holds a couponMid string, an activity id and a coupon name as an immutable Wire protobuf message
 * with three optional fields, tagged 1 to 3. Builder collects the field values, build() freezes
 * them into a new CouponVo, and newBuilder() copies an instance back into a builder for editing.
 * The nested adapter encodes the fields in tag order followed by any unknown-field bytes. It
 * decodes by feeding each tag into a Builder and keeps unrecognised tags so they can be
 * re-encoded.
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

/**
 * 优惠卷信息
 */
public final class CouponVo extends Message<CouponVo, CouponVo.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared by every instance through the constructor and used for encoding, decoding and
     * redaction.
     */
    public static final ProtoAdapter<CouponVo> ADAPTER = new ProtoAdapter_CouponVo();

    /**
     * The defaults are an empty string for the two text fields and 0L for activityId. decode does
     * not apply them, so a missing field comes out null.
     */
    public static final String DEFAULT_COUPONMID = "";

    public static final Long DEFAULT_ACTIVITYID = 0L;

    public static final String DEFAULT_COUPONSNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String couponMid;

    /**
     * 活动id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long activityId;

    /**
     * 优惠券名称
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String couponsName;

    /**
     * Used when there are no unknown fields to carry; it passes ByteString.EMPTY on to the full
     * constructor.
     */
    public CouponVo(String couponMid, Long activityId, String couponsName) {
        this(couponMid, activityId, couponsName, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no null check; the argument order follows tags 1 to 3.
     */
    public CouponVo(String couponMid, Long activityId, String couponsName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.couponMid = couponMid;
        this.activityId = activityId;
        this.couponsName = couponsName;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.couponMid = couponMid;
        builder.activityId = activityId;
        builder.couponsName = couponsName;
        // Carries the unknown fields over, so a message rebuilt from this builder still re-encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CouponVo)) return false;
        CouponVo o = (CouponVo) other;
        // Unknown fields take part in the comparison, and Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(couponMid, o.couponMid)
                && Internal.equals(activityId, o.activityId)
                && Internal.equals(couponsName, o.couponsName);
    }

    @Override
    public int hashCode() {
        // Uses the hashCode cache inherited from Message, with 0 meaning not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0.
            // Starting from 0, with couponMid null and activityId 7 (a Long hash of 7), the
            // running value becomes 0*37+7 = 7 before couponsName is added.
            result = result * 37 + (couponMid != null ? couponMid.hashCode() : 0);
            result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
            result = result * 37 + (couponsName != null ? couponsName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Present fields each add ", name=value", and the first separator is replaced by the class
        // name. With only activityId 7 set, the result is CouponVo{activityId=7}; with nothing
        // set, it is CouponVo{}.
        StringBuilder builder = new StringBuilder();
        if (couponMid != null) builder.append(", couponMid=").append(couponMid);
        if (activityId != null) builder.append(", activityId=").append(activityId);
        if (couponsName != null) builder.append(", couponsName=").append(couponsName);
        return builder.replace(0, 2, "CouponVo{").append('}').toString();
    }

    /**
     * Mutable staging area whose fields start null; the setters chain, and each build() call makes
     * a new CouponVo.
     */
    public static final class Builder extends Message.Builder<CouponVo, Builder> {
        public String couponMid;

        public Long activityId;

        public String couponsName;

        public Builder() {
        }

        public Builder setCouponMid(String couponMid) {
            this.couponMid = couponMid;
            return this;
        }

        /**
         * 活动id
         */
        public Builder setActivityId(Long activityId) {
            this.activityId = activityId;
            return this;
        }

        /**
         * 优惠券名称
         */
        public Builder setCouponsName(String couponsName) {
            this.couponsName = couponsName;
            return this;
        }

        @Override
        public CouponVo build() {
            // Freezes the accumulated unknown fields into a ByteString for the new message.
            return new CouponVo(couponMid, activityId, couponsName, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CouponVo extends ProtoAdapter<CouponVo> {
        ProtoAdapter_CouponVo() {
            // Uses LENGTH_DELIMITED so a nested CouponVo is written as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, CouponVo.class);
        }

        @Override
        public int encodedSize(CouponVo value) {
            // Must match exactly what encode writes. For example, activityId 300 costs 3 bytes
            // (one tag byte and a two-byte varint), and a null field costs 0.
            return (value.couponMid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.couponMid) : 0)
                    + (value.activityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.activityId) : 0)
                    + (value.couponsName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.couponsName) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CouponVo value) throws IOException {
            if (value.couponMid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.couponMid);
            }
            if (value.activityId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.activityId);
            }
            if (value.couponsName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.couponsName);
            }
            // Unknown fields are written last as raw bytes that already contain their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CouponVo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds reading to this message, so nextTag returns -1 at its end.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setCouponMid(ProtoAdapter.STRING.decode(reader)); break;
                    // A repeated tag overwrites the earlier value.
                    case 2: builder.setActivityId(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.setCouponsName(ProtoAdapter.STRING.decode(reader)); break;
                    // Tags other than 1 to 3 are read by their wire encoding and kept as unknown
                    // fields instead of being dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public CouponVo redact(CouponVo value) {
            // Keeps all known fields and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
