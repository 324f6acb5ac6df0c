/*
 * Holds a link string, an int32 type, an int64 count and a remark string, and converts them to and
 * from protobuf wire form with the Wire library. Builder's fluent setters gather the optional
 * values, and build() creates the immutable message. ADAPTER encodes fields 1 to 4 in order,
 * leaving out nulls, then appends any unknown-field bytes kept from a previous decode. decode
 * reads tags until the message ends, so encodedSize, encode and decode must agree on the same tag
 * numbers and adapters.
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

public final class TypeCountDetail extends Message<TypeCountDetail, TypeCountDetail.Builder> {
    public static final ProtoAdapter<TypeCountDetail> ADAPTER = new ProtoAdapter_TypeCountDetail();

    /**
     * These DEFAULT_ values are not applied anywhere in this class; a null field is left null and
     * omitted when encoding.
     */
    public static final String DEFAULT_LINK = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_COUNT = 0L;

    public static final String DEFAULT_REMARK = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long count;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remark;

    /**
     * Starts with no unknown fields; build() instead passes the ones gathered by decode or by
     * addUnknownFields.
     */
    public TypeCountDetail(String link, Integer type, Long count, String remark) {
        this(link, type, count, remark, ByteString.EMPTY);
    }

    public TypeCountDetail(String link, Integer type, Long count, String remark, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.link = link;
        this.type = type;
        this.count = count;
        this.remark = remark;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.link = link;
        builder.type = type;
        builder.count = count;
        builder.remark = remark;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TypeCountDetail)) return false;
        TypeCountDetail o = (TypeCountDetail) other;
        // Unknown-field bytes count toward equality, so a decoded message carrying extra tags is
        // not equal to one built with the same four fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(link, o.link)
                && Internal.equals(type, o.type)
                && Internal.equals(count, o.count)
                && Internal.equals(remark, o.remark);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning unset. Example with hypothetical
        // hashes 1 for the unknown fields, 2 for link, 3 for type, a null count and 4 for remark:
        // ((1*37+2)*37+3)*37+0 = 53502, then 53502*37+4 = 1979578.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (remark != null ? remark.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (link != null) builder.append(", link=").append(link);
        if (type != null) builder.append(", type=").append(type);
        if (count != null) builder.append(", count=").append(count);
        if (remark != null) builder.append(", remark=").append(remark);
        // The first present field's leading ", " becomes the class prefix; with every field null
        // the output is TypeCountDetail{}.
        return builder.replace(0, 2, "TypeCountDetail{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TypeCountDetail, Builder> {
        public String link;

        public Integer type;

        public Long count;

        public String remark;

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        @Override
        public TypeCountDetail build() {
            return new TypeCountDetail(link, type, count, remark, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TypeCountDetail extends ProtoAdapter<TypeCountDetail> {
        ProtoAdapter_TypeCountDetail() {
            super(FieldEncoding.LENGTH_DELIMITED, TypeCountDetail.class);
        }

        @Override
        public int encodedSize(TypeCountDetail value) {
            // Mirrors encode field for field. int32 is a varint, so type 1 costs 1 key byte + 1
            // byte = 2, while type -1 costs 1 + 10 = 11, because negative int32 values are
            // sign-extended to 64 bits.
            return (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.link) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) : 0)
                    + (value.count != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.count) : 0)
                    + (value.remark != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.remark) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TypeCountDetail value)
                throws IOException {
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            if (value.count != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.count);
            if (value.remark != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remark);
            // Unknown fields follow field 4, so their bytes come back after the known ones on
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TypeCountDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message ends, which ends the loop, and endMessage must
            // then get the token from beginMessage. A tag appearing twice keeps its last value,
            // because each case calls a setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.count(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter of its wire encoding and kept
                        // as an unknown field, so encode writes it back after field 4.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TypeCountDetail redact(TypeCountDetail value) {
            // Only unknown fields are removed; link, type, count and remark are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
