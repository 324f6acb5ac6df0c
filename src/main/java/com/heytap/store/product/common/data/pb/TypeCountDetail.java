/*
 * Holds one protobuf message with four optional fields (a string at tag 1, an int32 at tag 2, an
 * int64 at tag 3 and a string at tag 4) as an immutable value on the Wire runtime. Instances come
 * from the constructors, from the nested Builder, or from the adapter's decode, which reads tags
 * into a Builder and then calls build. encode and encodedSize walk the same fields in tag order
 * and skip nulls. Both then add the unknown fields kept from decoding, so unrecognised tags
 * survive a decode and re-encode. equals, hashCode and toString treat a null field as absent.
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

public final class TypeCountDetail extends Message<TypeCountDetail, TypeCountDetail.Builder> {
    public static final ProtoAdapter<TypeCountDetail> ADAPTER = new ProtoAdapter_TypeCountDetail();
    public static final Long DEFAULT_COUNT = 0L;
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_REMARK = "";
    public static final Integer DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0;
    /**
     * The tag, not the declaration order, is what goes on the wire, so each field's tag must agree
     * across encode, decode and encodedSize.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String link;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String remark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer type;

    /**
     * Starts with no unknown fields, for values built in code rather than decoded.
     */
    public TypeCountDetail(String link, Integer type, Long count, String remark) {
        this(link, type, count, remark, ByteString.EMPTY);
    }

    public TypeCountDetail(String link, Integer type, Long count, String remark, ByteString unknownFields) {
        // Passing ADAPTER lets the Message base serialize this instance; unknownFields is kept so
        // re-encoding can write it back.
        super(ADAPTER, unknownFields);
        this.link = link;
        this.type = type;
        this.count = count;
        this.remark = remark;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TypeCountDetail)) {
            return false;
        }
        TypeCountDetail typeCountDetail = (TypeCountDetail) other;
        // Unknown fields count toward equality, so two messages with the same four fields but
        // different unrecognised bytes are not equal.
        if (!unknownFields().equals(typeCountDetail.unknownFields()) || !Internal.equals(this.link, typeCountDetail.link) || !Internal.equals(this.type, typeCountDetail.type) || !Internal.equals(this.count, typeCountDetail.count) || !Internal.equals(this.remark, typeCountDetail.remark)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash is 0 is recomputed on each call, which gives the same answer
        // because the fields are final.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        int hashCode = unknownFields().hashCode() * 37;
        String link = this.link;
        int remarkHash = 0;
        // Each step multiplies the running total by 37 before the next field is added:
        // unknown-field hash u and link hash l give (u*37 + l)*37, and a null field adds 0.
        int withLink = (hashCode + (link != null ? link.hashCode() : 0)) * 37;
        Integer type = this.type;
        int withType = (withLink + (type != null ? type.hashCode() : 0)) * 37;
        Long count = this.count;
        int withCount = (withType + (count != null ? count.hashCode() : 0)) * 37;
        String remark = this.remark;
        if (remark != null) {
            remarkHash = remark.hashCode();
        }
        int result = withCount + remarkHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.link != null) {
            sb.append(", link=");
            sb.append(this.link);
        }
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.count != null) {
            sb.append(", count=");
            sb.append(this.count);
        }
        if (this.remark != null) {
            sb.append(", remark=");
            sb.append(this.remark);
        }
        // Each present field is written with a leading ", ", and replacing the first two
        // characters turns that into "TypeCountDetail{". With every field null the builder is
        // empty, replace clamps its end to length 0, and the result is "TypeCountDetail{}".
        StringBuilder replace = sb.replace(0, 2, "TypeCountDetail{");
        replace.append('}');
        return replace.toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.link = this.link;
        builder.type = this.type;
        builder.count = this.count;
        builder.remark = this.remark;
        // Copies the unknown fields so that a message rebuilt from this builder still carries
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A mutable holder whose setters return the builder for chaining; build accepts any field left
     * null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<TypeCountDetail, Builder> {
        public Long count;
        public String link;
        public String remark;
        public Integer type;

        @Override
        public TypeCountDetail build() {
            // buildUnknownFields collects whatever addUnknownField or addUnknownFields gathered,
            // such as unmatched tags from decode.
            return new TypeCountDetail(this.link, this.type, this.count, this.remark, super.buildUnknownFields());
        }

        public Builder setCount(Long count) {
            this.count = count;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }
    }

    private static final class ProtoAdapter_TypeCountDetail extends ProtoAdapter<TypeCountDetail> {
        ProtoAdapter_TypeCountDetail() {
            // LENGTH_DELIMITED because a nested message is written as a length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, TypeCountDetail.class);
        }

        @Override
        public int encodedSize(TypeCountDetail typeCountDetail) {
            String link = typeCountDetail.link;
            int remarkSize = 0;
            // Each non-null field counts its tag plus its value; this total must match what encode
            // writes, or an enclosing length prefix would be wrong.
            int linkSize = link != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, link) : 0;
            Integer type = typeCountDetail.type;
            int withType = linkSize + (type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, type) : 0);
            Long count = typeCountDetail.count;
            int withCount = withType + (count != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, count) : 0);
            String remark = typeCountDetail.remark;
            if (remark != null) {
                remarkSize = ProtoAdapter.STRING.encodedSizeWithTag(4, remark);
            }
            // The unknown-field bytes are added because encode writes them verbatim after the
            // known fields.
            return withCount + remarkSize + typeCountDetail.unknownFields().size();
        }

        @Override
        public TypeCountDetail redact(TypeCountDetail typeCountDetail) {
            // Redaction here only drops the unknown fields; all four known fields are kept as they
            // are.
            Builder builder = typeCountDetail.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public TypeCountDetail decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage so the reader closes this
            // message's bounds.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // nextTag returns -1 once the message's bytes are used up, which ends the loop.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setLink(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 2) {
                    builder.setType(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 3) {
                    builder.setCount(ProtoAdapter.INT64.decode(protoReader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    // peekFieldEncoding picks the raw adapter for the field's wire type, so the
                    // value's bytes are kept for re-encoding.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setRemark(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, TypeCountDetail typeCountDetail) throws IOException {
            String link = typeCountDetail.link;
            if (link != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, link);
            }
            Integer type = typeCountDetail.type;
            if (type != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, type);
            }
            Long count = typeCountDetail.count;
            if (count != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, count);
            }
            String remark = typeCountDetail.remark;
            if (remark != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, remark);
            }
            // Unknown fields are written last, after the known fields in tag order.
            protoWriter.writeBytes(typeCountDetail.unknownFields());
        }
    }
}
