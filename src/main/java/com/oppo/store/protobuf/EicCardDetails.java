/*
 * Carries eight scalar values as a Wire protobuf message: five strings at tags 1 to 4 and 7, two
 * 64-bit numbers at tags 5 and 6, and a flag at tag 8. The private adapter decodes tag by tag into
 * a Builder, and build moves those values plus any unrecognized tags into final fields through the
 * nine-argument constructor. Encoding is the reverse: it writes present fields in tag order and
 * then the saved unknown bytes, and encodedSize has to add up the same pieces. The time fields are
 * kept as strings, so no parsing or range check happens here.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class EicCardDetails extends Message<EicCardDetails, EicCardDetails.Builder> {
    /**
     * Created once and shared; every instance hands it to Message in the constructor.
     */
    public static final ProtoAdapter<EicCardDetails> ADAPTER = new ProtoAdapter_EicCardDetails();

    /**
     * Zero values for each field type. The constructor, build and decode keep null for absent
     * fields instead of using these.
     */
    public static final String DEFAULT_IMEI = "";

    public static final String DEFAULT_WARRANTYENDTIME = "";

    public static final String DEFAULT_WARRANTYSTARTTIME = "";

    public static final String DEFAULT_EXTENDWARRANTYSTARTTIME = "";

    public static final Long DEFAULT_EXTENDWARRANTYDAY = 0L;

    public static final Long DEFAULT_SURPLUSWARRANTYDAY = 0L;

    public static final String DEFAULT_CUSTMODEL = "";

    public static final Boolean DEFAULT_EXPIRED = false;

    /**
     * Message is Serializable, so this fixes the serialized form's version.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Each tag number is the field's identity on the wire; changing one makes previously encoded
     * data decode into the wrong field or into unknown fields.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imei;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String warrantyEndTime;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String warrantyStartTime;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extendWarrantyStartTime;
    /**
     * Encoded as a plain varint INT64 without zigzag, so a negative value takes ten bytes on the
     * wire.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long extendWarrantyDay;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long surplusWarrantyDay;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String custModel;
    /**
     * A boxed Boolean keeps absent (null) and false apart; when false is set, encode writes it
     * explicitly.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean expired;

    public EicCardDetails(String imei, String warrantyEndTime, String warrantyStartTime, String extendWarrantyStartTime, Long extendWarrantyDay, Long surplusWarrantyDay, String custModel, Boolean expired) {
        // Shortcut that passes an empty unknown-field set.
        this(imei, warrantyEndTime, warrantyStartTime, extendWarrantyStartTime, extendWarrantyDay, surplusWarrantyDay, custModel, expired, ByteString.EMPTY);
    }

    /**
     * Argument order follows tag order, and build relies on it. Swapping two String arguments
     * still compiles but stores the values under the wrong tags.
     */
    public EicCardDetails(String imei, String warrantyEndTime, String warrantyStartTime, String extendWarrantyStartTime, Long extendWarrantyDay, Long surplusWarrantyDay, String custModel, Boolean expired, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.imei = imei;
        this.warrantyEndTime = warrantyEndTime;
        this.warrantyStartTime = warrantyStartTime;
        this.extendWarrantyStartTime = extendWarrantyStartTime;
        this.extendWarrantyDay = extendWarrantyDay;
        this.surplusWarrantyDay = surplusWarrantyDay;
        this.custModel = custModel;
        this.expired = expired;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imei = this.imei;
        builder.warrantyEndTime = this.warrantyEndTime;
        builder.warrantyStartTime = this.warrantyStartTime;
        builder.extendWarrantyStartTime = this.extendWarrantyStartTime;
        builder.extendWarrantyDay = this.extendWarrantyDay;
        builder.surplusWarrantyDay = this.surplusWarrantyDay;
        builder.custModel = this.custModel;
        builder.expired = this.expired;
        // Copying unknown fields keeps them through newBuilder, build and encode; redact clears
        // them on this copy afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EicCardDetails)) return false;
        EicCardDetails o = (EicCardDetails) other;
        // Equality covers the unknown fields and all eight declared fields, and Internal.equals
        // treats two nulls as equal.
        return unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.imei, o.imei) &&
                Internal.equals(this.warrantyEndTime, o.warrantyEndTime) &&
                Internal.equals(this.warrantyStartTime, o.warrantyStartTime) &&
                Internal.equals(this.extendWarrantyStartTime, o.extendWarrantyStartTime) &&
                Internal.equals(this.extendWarrantyDay, o.extendWarrantyDay) &&
                Internal.equals(this.surplusWarrantyDay, o.surplusWarrantyDay) &&
                Internal.equals(this.custModel, o.custModel) &&
                Internal.equals(this.expired, o.expired);
    }

    @Override
    public int hashCode() {
        // Lazily computed and cached in Message's hashCode field. A real result of 0 cannot be
        // told apart from "not computed" and is redone on each call. Each field is folded in with
        // multiplier 37 in tag order, with null counting as 0.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((this.imei != null) ? this.imei.hashCode() : 0);
            result = result * 37 + ((this.warrantyEndTime != null) ? this.warrantyEndTime.hashCode() : 0);
            result = result * 37 + ((this.warrantyStartTime != null) ? this.warrantyStartTime.hashCode() : 0);
            result = result * 37 + ((this.extendWarrantyStartTime != null) ? this.extendWarrantyStartTime.hashCode() : 0);
            result = result * 37 + ((this.extendWarrantyDay != null) ? this.extendWarrantyDay.hashCode() : 0);
            result = result * 37 + ((this.surplusWarrantyDay != null) ? this.surplusWarrantyDay.hashCode() : 0);
            result = result * 37 + ((this.custModel != null) ? this.custModel.hashCode() : 0);
            result = result * 37 + ((this.expired != null) ? this.expired.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.imei != null) builder.append(", imei=").append(this.imei);
        if (this.warrantyEndTime != null)
            builder.append(", warrantyEndTime=").append(this.warrantyEndTime);
        if (this.warrantyStartTime != null)
            builder.append(", warrantyStartTime=").append(this.warrantyStartTime);
        if (this.extendWarrantyStartTime != null)
            builder.append(", extendWarrantyStartTime=").append(this.extendWarrantyStartTime);
        if (this.extendWarrantyDay != null)
            builder.append(", extendWarrantyDay=").append(this.extendWarrantyDay);
        if (this.surplusWarrantyDay != null)
            builder.append(", surplusWarrantyDay=").append(this.surplusWarrantyDay);
        if (this.custModel != null) builder.append(", custModel=").append(this.custModel);
        if (this.expired != null) builder.append(", expired=").append(this.expired);
        // With only expired false set, the buffer is ", expired=false", and replacing its first
        // two characters gives "EicCardDetails{expired=false}".
        return builder.replace(0, 2, "EicCardDetails{").append('}').toString();
    }

    /**
     * Mutable staging area whose fields are public and can be set directly or through the chained
     * setters. Nothing is validated, and any field left null stays null in the built message.
     */
    public static final class Builder extends Message.Builder<EicCardDetails, Builder> {
        public String imei;

        public String warrantyEndTime;

        public String warrantyStartTime;

        public String extendWarrantyStartTime;

        public Long extendWarrantyDay;

        public Long surplusWarrantyDay;

        public String custModel;

        public Boolean expired;

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setWarrantyEndTime(String warrantyEndTime) {
            this.warrantyEndTime = warrantyEndTime;
            return this;
        }

        public Builder setWarrantyStartTime(String warrantyStartTime) {
            this.warrantyStartTime = warrantyStartTime;
            return this;
        }

        public Builder setExtendWarrantyStartTime(String extendWarrantyStartTime) {
            this.extendWarrantyStartTime = extendWarrantyStartTime;
            return this;
        }

        public Builder setExtendWarrantyDay(Long extendWarrantyDay) {
            this.extendWarrantyDay = extendWarrantyDay;
            return this;
        }

        public Builder setSurplusWarrantyDay(Long surplusWarrantyDay) {
            this.surplusWarrantyDay = surplusWarrantyDay;
            return this;
        }

        public Builder setCustModel(String custModel) {
            this.custModel = custModel;
            return this;
        }

        public Builder setExpired(Boolean expired) {
            this.expired = expired;
            return this;
        }

        @Override
        public EicCardDetails build() {
            // Passes the eight fields in constructor order together with whatever unknown fields
            // were added to this builder.
            return new EicCardDetails(this.imei, this.warrantyEndTime, this.warrantyStartTime, this.extendWarrantyStartTime, this.extendWarrantyDay, this.surplusWarrantyDay, this.custModel, this.expired, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EicCardDetails extends ProtoAdapter<EicCardDetails> {
        ProtoAdapter_EicCardDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, EicCardDetails.class);
        }

        @Override
        public int encodedSize(EicCardDetails value) {
            // Mirrors encode field by field. For example, extendWarrantyDay 365 costs 1 key byte
            // plus 2 varint bytes, since 365 is above 127, giving 3, and expired true costs 2.
            return ((value.imei != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(1, value.imei) : 0) + ((value.warrantyEndTime != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(2, value.warrantyEndTime) : 0) + ((value.warrantyStartTime != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(3, value.warrantyStartTime) : 0) + ((value.extendWarrantyStartTime != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(4, value.extendWarrantyStartTime) : 0) + ((value.extendWarrantyDay != null) ? ProtoAdapter.INT64
                    .encodedSizeWithTag(5, value.extendWarrantyDay) : 0) + ((value.surplusWarrantyDay != null) ? ProtoAdapter.INT64
                    .encodedSizeWithTag(6, value.surplusWarrantyDay) : 0) + ((value.custModel != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(7, value.custModel) : 0) + ((value.expired != null) ? ProtoAdapter.BOOL
                    .encodedSizeWithTag(8, value.expired) : 0) + value
                    .unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EicCardDetails value) throws IOException {
            // Fields are written in ascending tag order; a null field is skipped, which lets a
            // reader leave it null.
            if (value.imei != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
            if (value.warrantyEndTime != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.warrantyEndTime);
            if (value.warrantyStartTime != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.warrantyStartTime);
            if (value.extendWarrantyStartTime != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extendWarrantyStartTime);
            if (value.extendWarrantyDay != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.extendWarrantyDay);
            if (value.surplusWarrantyDay != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.surplusWarrantyDay);
            if (value.custModel != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.custModel);
            if (value.expired != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.expired);
            // Unknown fields follow the known ones, byte for byte as decode collected them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EicCardDetails decode(ProtoReader reader) throws IOException {
            EicCardDetails.Builder builder = new EicCardDetails.Builder();
            // The token bounds this read to the message's own length so nested reads stop at its
            // end; endMessage must get it back.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the message's bytes are used up. An empty message leaves the
            // loop at once and builds with every field null.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setImei(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setWarrantyEndTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setWarrantyStartTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setExtendWarrantyStartTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // The INT64 value is stored as decoded, with no range check on the number
                        // of days.
                        builder.setExtendWarrantyDay(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.setSurplusWarrantyDay(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setCustModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setExpired(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags other than 1 to 8 are read with the raw adapter for their wire type
                        // and kept, so they survive re-encoding.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // A tag seen twice keeps its last value, because each setter overwrites the previous
            // one.
            return builder.build();
        }

        @Override
        public EicCardDetails redact(EicCardDetails value) {
            EicCardDetails.Builder builder = value.newBuilder();
            // Redaction here only strips unknown fields; all eight declared values, imei included,
            // are returned unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
