/*
 * Holds one immutable record of eighteen optional values (ids, fees, a ttl, a flag and many
 * strings) and converts it to and from protocol buffer bytes through Wire. Values are gathered in
 * the mutable Builder, and build() passes them to the full constructor. The nested adapter writes
 * each non-null field under its tag and then appends any raw unknown bytes. Decoding walks the
 * tags into a fresh Builder and keeps unrecognised tags as unknown fields, so a decode and
 * re-encode round trip keeps them. newBuilder copies an instance back into a Builder for edits,
 * and equals, hashCode and toString all cover every field.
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

import okio.ByteString;

public final class InsuranceInfo extends Message<InsuranceInfo, InsuranceInfo.Builder> {
    /**
     * The single codec for this type, handed to Message in the constructor. Encoding and decoding
     * of every instance go through it. It is also the value other messages would use to embed this
     * one.
     */
    public static final ProtoAdapter<InsuranceInfo> ADAPTER = new ProtoAdapter_InsuranceInfo();

    /**
     * Message is Serializable in Wire. A fixed serial version keeps Java serialization compatible
     * while the field set stays the same.
     */
    private static final long serialVersionUID = 0L;

    /**
     * These zero-value defaults are not substituted anywhere in this class. A field that is never
     * set stays null, and both encode and toString skip it.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Double DEFAULT_FEE = 0D;

    public static final Double DEFAULT_PROMOTEDFEE = 0D;

    public static final Integer DEFAULT_TTL = 0;

    public static final Boolean DEFAULT_VIP = false;

    public static final Double DEFAULT_TOTALFEE = 0D;

    public static final Long DEFAULT_SKUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_DESCRIPTION = "";

    public static final String DEFAULT_VIPDESC = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_REPELTYPE = "";

    public static final String DEFAULT_ERPCODE = "";

    public static final String DEFAULT_SHORTDESC = "";

    public static final String DEFAULT_TAGDESC = "";

    public static final String DEFAULT_DETAILURL = "";

    public static final String DEFAULT_PROMOTETAG = "";

    public static final String DEFAULT_TYPE = "";

    /**
     * The tag and adapter pair here must match the tag used for this field in encodedSize, encode
     * and decode. Tags 1 to 18 are each used exactly once in this class.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * A DOUBLE always encodes as eight fixed bytes. With its one-byte key, a set fee adds nine
     * bytes to the message.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double fee;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double promotedFee;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String description;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vipDesc;

    /**
     * INT32 uses a varint on the wire. A negative ttl is sign-extended and takes ten bytes, while
     * small positive values take one.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ttl;

    /**
     * BOOL is written as a one-byte varint, 0 or 1. Both false and true are written when non-null,
     * because only null is skipped.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean vip;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double totalFee;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String repelType;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String erpCode;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String shortDesc;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tagDesc;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String detailUrl;

    /**
     * Tags from 16 up need a two-byte key. For example, tag 16 with a length-delimited wire type
     * gives key 16<<3|2 = 130, which is at least 128 and so is split into two varint bytes.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String promoteTag;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String type;

    /**
     * Tag 18 with varint wire type gives key 18<<3|0 = 144. That takes two bytes, so skuId costs
     * one byte more on the wire than id does for the same value.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    /**
     * Convenience form for new messages: it delegates with an empty unknown-field buffer. Every
     * argument may be null, which means the field is absent.
     */
    public InsuranceInfo(Long id, Double fee, Double promotedFee, String name, String description,
            String vipDesc, Integer ttl, Boolean vip, String url, Double totalFee,
            String repelType, String erpCode, String shortDesc, String tagDesc, String detailUrl,
            String promoteTag, String type, Long skuId) {
        this(id, fee, promotedFee, name, description, vipDesc, ttl, vip, url, totalFee, repelType, erpCode, shortDesc, tagDesc, detailUrl, promoteTag, type, skuId, ByteString.EMPTY);
    }

    public InsuranceInfo(Long id, Double fee, Double promotedFee, String name, String description,
            String vipDesc, Integer ttl, Boolean vip, String url, Double totalFee,
            String repelType, String erpCode, String shortDesc, String tagDesc, String detailUrl,
            String promoteTag, String type, Long skuId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Values are stored exactly as passed, with no default substitution or checks. A null
        // stays null, and an explicit 0 or "" stays present and will be encoded.
        this.id = id;
        this.fee = fee;
        this.promotedFee = promotedFee;
        this.name = name;
        this.description = description;
        this.vipDesc = vipDesc;
        this.ttl = ttl;
        this.vip = vip;
        this.url = url;
        this.totalFee = totalFee;
        this.repelType = repelType;
        this.erpCode = erpCode;
        this.shortDesc = shortDesc;
        this.tagDesc = tagDesc;
        this.detailUrl = detailUrl;
        this.promoteTag = promoteTag;
        this.type = type;
        this.skuId = skuId;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder. Changing the builder never
     * alters this instance, and redact relies on this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.fee = fee;
        builder.promotedFee = promotedFee;
        builder.name = name;
        builder.description = description;
        builder.vipDesc = vipDesc;
        builder.ttl = ttl;
        builder.vip = vip;
        builder.url = url;
        builder.totalFee = totalFee;
        builder.repelType = repelType;
        builder.erpCode = erpCode;
        builder.shortDesc = shortDesc;
        builder.tagDesc = tagDesc;
        builder.detailUrl = detailUrl;
        builder.promoteTag = promoteTag;
        builder.type = type;
        builder.skuId = skuId;
        // Carrying unknown bytes over means a message decoded from a newer schema can be edited
        // and re-encoded without losing tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut. The instanceof check that follows also returns false for null.
        if (other == this) return true;
        if (!(other instanceof InsuranceInfo)) return false;
        InsuranceInfo o = (InsuranceInfo) other;
        // Unknown bytes are compared first, then each field with a null-tolerant comparison, so
        // two nulls match. The Double fields compare as boxed Doubles, so NaN equals NaN but 0.0
        // does not equal -0.0.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(fee, o.fee)
                && Internal.equals(promotedFee, o.promotedFee)
                && Internal.equals(name, o.name)
                && Internal.equals(description, o.description)
                && Internal.equals(vipDesc, o.vipDesc)
                && Internal.equals(ttl, o.ttl)
                && Internal.equals(vip, o.vip)
                && Internal.equals(url, o.url)
                && Internal.equals(totalFee, o.totalFee)
                && Internal.equals(repelType, o.repelType)
                && Internal.equals(erpCode, o.erpCode)
                && Internal.equals(shortDesc, o.shortDesc)
                && Internal.equals(tagDesc, o.tagDesc)
                && Internal.equals(detailUrl, o.detailUrl)
                && Internal.equals(promoteTag, o.promoteTag)
                && Internal.equals(type, o.type)
                && Internal.equals(skuId, o.skuId);
    }

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message, and 0 there means "not yet computed". The
        // result is cached after the first call. If the computed value is itself 0, it is
        // recomputed on every call, which stays correct because the fields never change.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result*37 plus the field's hash, and a null adds 0 but still shifts by
            // 37. Position therefore matters. For example, starting from 1 with an id hash of 5
            // gives 42, and moving that value to another field gives a different total.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (fee != null ? fee.hashCode() : 0);
            result = result * 37 + (promotedFee != null ? promotedFee.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (vipDesc != null ? vipDesc.hashCode() : 0);
            result = result * 37 + (ttl != null ? ttl.hashCode() : 0);
            result = result * 37 + (vip != null ? vip.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (totalFee != null ? totalFee.hashCode() : 0);
            result = result * 37 + (repelType != null ? repelType.hashCode() : 0);
            result = result * 37 + (erpCode != null ? erpCode.hashCode() : 0);
            result = result * 37 + (shortDesc != null ? shortDesc.hashCode() : 0);
            result = result * 37 + (tagDesc != null ? tagDesc.hashCode() : 0);
            result = result * 37 + (detailUrl != null ? detailUrl.hashCode() : 0);
            result = result * 37 + (promoteTag != null ? promoteTag.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", ", and null fields are left out
        // entirely.
        if (id != null) builder.append(", id=").append(id);
        if (fee != null) builder.append(", fee=").append(fee);
        if (promotedFee != null) builder.append(", promotedFee=").append(promotedFee);
        if (name != null) builder.append(", name=").append(name);
        if (description != null) builder.append(", description=").append(description);
        if (vipDesc != null) builder.append(", vipDesc=").append(vipDesc);
        if (ttl != null) builder.append(", ttl=").append(ttl);
        if (vip != null) builder.append(", vip=").append(vip);
        if (url != null) builder.append(", url=").append(url);
        if (totalFee != null) builder.append(", totalFee=").append(totalFee);
        if (repelType != null) builder.append(", repelType=").append(repelType);
        if (erpCode != null) builder.append(", erpCode=").append(erpCode);
        if (shortDesc != null) builder.append(", shortDesc=").append(shortDesc);
        if (tagDesc != null) builder.append(", tagDesc=").append(tagDesc);
        if (detailUrl != null) builder.append(", detailUrl=").append(detailUrl);
        if (promoteTag != null) builder.append(", promoteTag=").append(promoteTag);
        if (type != null) builder.append(", type=").append(type);
        if (skuId != null) builder.append(", skuId=").append(skuId);
        // Replaces the leading ", " of the first entry with the type name. For example, with only
        // id=5 the text is ", id=5", which becomes "InsuranceInfo{id=5}". With no fields set the
        // buffer is empty, replace clamps its end to 0, and the result is "InsuranceInfo{}".
        return builder.replace(0, 2, "InsuranceInfo{").append('}').toString();
    }

    /**
     * Mutable collector for one message. Its fields are public and may be set directly or through
     * the chained setters. Nothing is validated, so build works even when every field is null.
     */
    public static final class Builder extends Message.Builder<InsuranceInfo, Builder> {
        public Long id;

        public Double fee;

        public Double promotedFee;

        public String name;

        public String description;

        public String vipDesc;

        public Integer ttl;

        public Boolean vip;

        public String url;

        public Double totalFee;

        public String repelType;

        public String erpCode;

        public String shortDesc;

        public String tagDesc;

        public String detailUrl;

        public String promoteTag;

        public String type;

        public Long skuId;

        /**
         * Each setter assigns its one field and returns this for chaining. Setting a field twice
         * keeps only the last value, and decode uses this so that a repeated tag ends up with its
         * final occurrence.
         */
        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder fee(Double fee) {
            this.fee = fee;
            return this;
        }

        public Builder promotedFee(Double promotedFee) {
            this.promotedFee = promotedFee;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder vipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
            return this;
        }

        public Builder ttl(Integer ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder vip(Boolean vip) {
            this.vip = vip;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder totalFee(Double totalFee) {
            this.totalFee = totalFee;
            return this;
        }

        public Builder repelType(String repelType) {
            this.repelType = repelType;
            return this;
        }

        public Builder erpCode(String erpCode) {
            this.erpCode = erpCode;
            return this;
        }

        public Builder shortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
            return this;
        }

        public Builder tagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
            return this;
        }

        public Builder detailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        public Builder promoteTag(String promoteTag) {
            this.promoteTag = promoteTag;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        @Override
        public InsuranceInfo build() {
            // buildUnknownFields turns any entries added with addUnknownField, or copied in by
            // newBuilder, into the byte buffer the message keeps.
            return new InsuranceInfo(id, fee, promotedFee, name, description, vipDesc, ttl, vip, url, totalFee, repelType, erpCode, shortDesc, tagDesc, detailUrl, promoteTag, type, skuId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InsuranceInfo extends ProtoAdapter<InsuranceInfo> {
        ProtoAdapter_InsuranceInfo() {
            // LENGTH_DELIMITED is how an embedded message of this type is written inside a parent:
            // a length prefix followed by the bytes from encode.
            super(FieldEncoding.LENGTH_DELIMITED, InsuranceInfo.class);
        }

        @Override
        public int encodedSize(InsuranceInfo value) {
            // Sums the tagged size of each non-null field plus the raw unknown bytes, and must
            // agree byte for byte with encode because a parent writes this number as the length
            // prefix. For example, id=1 alone costs a one-byte key plus a one-byte varint, so 2.
            // Adding fee brings the total to 2+9 = 11.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.fee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.fee) : 0)
                    + (value.promotedFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.promotedFee) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
                    + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.description) : 0)
                    + (value.vipDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.vipDesc) : 0)
                    + (value.ttl != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.ttl) : 0)
                    + (value.vip != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.vip) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.url) : 0)
                    + (value.totalFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.totalFee) : 0)
                    + (value.repelType != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.repelType) : 0)
                    + (value.erpCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.erpCode) : 0)
                    + (value.shortDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.shortDesc) : 0)
                    + (value.tagDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.tagDesc) : 0)
                    + (value.detailUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.detailUrl) : 0)
                    + (value.promoteTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.promoteTag) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.type) : 0)
                    + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.skuId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InsuranceInfo value) throws IOException {
            // Fields are written in ascending tag order, and only when non-null. An explicit zero
            // such as id=0 is still written, so it stays distinct from an unset field after a
            // round trip.
            if (value.id != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.fee != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.fee);
            if (value.promotedFee != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.promotedFee);
            if (value.name != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
            if (value.description != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description);
            if (value.vipDesc != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vipDesc);
            if (value.ttl != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.ttl);
            if (value.vip != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.vip);
            if (value.url != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.url);
            if (value.totalFee != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.totalFee);
            if (value.repelType != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.repelType);
            if (value.erpCode != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.erpCode);
            if (value.shortDesc != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.shortDesc);
            if (value.tagDesc != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.tagDesc);
            if (value.detailUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.detailUrl);
            if (value.promoteTag != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.promoteTag);
            if (value.type != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.type);
            if (value.skuId != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 18, value.skuId);
            // The unknown bytes are already encoded with their own keys, so they are appended raw
            // after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InsuranceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes begin. endMessage uses it to finish the
            // nested read and return the reader to the enclosing scope.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up, which ends the loop. Tags
            // may arrive in any order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.fee(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.promotedFee(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.description(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.vipDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.ttl(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.vip(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.totalFee(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 11: builder.repelType(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.erpCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.shortDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.tagDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.detailUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.promoteTag(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.type(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read using its own wire encoding so the reader
                        // stays aligned. It is then stored as an unknown field, so decoding never
                        // fails on tags added later.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must be called once every tag has been read. Skipping it would leave the reader
            // positioned inside this message.
            reader.endMessage(token);
            // Fields that never appeared in the input stay null in the built message.
            return builder.build();
        }

        @Override
        public InsuranceInfo redact(InsuranceInfo value) {
            // Copies every field and then drops only the unknown bytes. No field here is marked as
            // redacted, so all known values remain in the result.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
