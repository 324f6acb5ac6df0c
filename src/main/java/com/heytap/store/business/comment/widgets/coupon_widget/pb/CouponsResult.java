/*
 * Immutable Wire protobuf message holding a Meta at tag 1 and a CouponsResultForm at tag 2; either
 * may be null. The nested adapter reads fields in any order and keeps tags it does not know as
 * unknown fields. It writes the present fields in tag order, followed by those unknown bytes, so a
 * decode-then-encode round trip keeps fields this class does not model. Builder collects values
 * for build and for newBuilder copies, and redact strips unknown fields and redacts both nested
 * messages.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CouponsResult extends Message<CouponsResult, CouponsResult.Builder> {
    public static final ProtoAdapter<CouponsResult> ADAPTER = new ProtoAdapter_CouponsResult();
    private static final long serialVersionUID = 0;
    /**
     * Null when the encoded message carried no tag 2.
     */
    @WireField(adapter = "com.homestead.model.protobuf.CouponsResultForm#ADAPTER", tag = 2)
    public final CouponsResultForm couponResult;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;

    /**
     * Mutable and unsynchronized. build passes the accumulated unknown fields, so a Builder
     * obtained from newBuilder rebuilds an equal message.
     */
    public static final class Builder extends Message.Builder<CouponsResult, Builder> {
        public CouponsResultForm couponResult;
        public Meta meta;

        @Override // com.squareup.wire.Message.Builder
        public CouponsResult build() {
            return new CouponsResult(this.meta, this.couponResult, super.buildUnknownFields());
        }

        public Builder setCouponResult(CouponsResultForm couponsResultForm) {
            this.couponResult = couponsResultForm;
            return this;
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }
    }

    private static final class ProtoAdapter_CouponsResult extends ProtoAdapter<CouponsResult> {
        ProtoAdapter_CouponsResult() {
            super(FieldEncoding.LENGTH_DELIMITED, CouponsResult.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CouponsResult decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs to close this length-delimited
            // message. nextTag returns -1 once its bytes run out.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    builder.setMeta(Meta.ADAPTER.decode(protoReader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    // Unknown tags are decoded raw according to their wire encoding and kept, so
                    // that encode can write them back.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setCouponResult(CouponsResultForm.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(token);
            return builder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter protoWriter, CouponsResult couponsResult) throws IOException {
            Meta meta = couponsResult.meta;
            if (meta != null) {
                Meta.ADAPTER.encodeWithTag(protoWriter, 1, meta);
            }
            CouponsResultForm couponsResultForm = couponsResult.couponResult;
            if (couponsResultForm != null) {
                CouponsResultForm.ADAPTER.encodeWithTag(protoWriter, 2, couponsResultForm);
            }
            // Unknown fields are appended after the known ones, whatever their tag numbers.
            protoWriter.writeBytes(couponsResult.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(CouponsResult couponsResult) {
            Meta meta = couponsResult.meta;
            int encodedSizeWithTag = meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, meta) : 0;
            CouponsResultForm couponsResultForm = couponsResult.couponResult;
            // Must sum exactly the parts that encode writes, because Wire uses this size as the
            // length prefix when the message is nested.
            return encodedSizeWithTag + (couponsResultForm != null ? CouponsResultForm.ADAPTER.encodedSizeWithTag(2, couponsResultForm) : 0) + couponsResult.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CouponsResult redact(CouponsResult couponsResult) {
            Builder newBuilder = couponsResult.newBuilder();
            Meta meta = newBuilder.meta;
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            CouponsResultForm couponsResultForm = newBuilder.couponResult;
            if (couponsResultForm != null) {
                newBuilder.couponResult = CouponsResultForm.ADAPTER.redact(couponsResultForm);
            }
            // Clearing the unknown fields drops any data this class cannot inspect.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public CouponsResult(Meta meta, CouponsResultForm couponsResultForm) {
        this(meta, couponsResultForm, ByteString.EMPTY);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CouponsResult)) {
            return false;
        }
        CouponsResult couponsResult = (CouponsResult) obj;
        // Unknown fields take part in equality, so two messages with equal meta and couponResult
        // but different unknown bytes are unequal.
        if (unknownFields().equals(couponsResult.unknownFields()) && Internal.equals(this.meta, couponsResult.meta) && Internal.equals(this.couponResult, couponsResult.couponResult)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that truly comes out as 0 is recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The hash is (unknownHash*37 + metaHash)*37 + couponResultHash, with a null field
        // counting as 0.
        int hashCode = (unknownFields().hashCode() * 37) + 0;
        Meta meta = this.meta;
        int couponResultHash = 0;
        int hashCode2 = (hashCode + (meta != null ? meta.hashCode() : 0)) * 37;
        CouponsResultForm couponsResultForm = this.couponResult;
        if (couponsResultForm != null) {
            couponResultHash = couponsResultForm.hashCode();
        }
        int result = hashCode2 + couponResultHash;
        this.hashCode = result;
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.meta != null) {
            sb.append(", meta=");
            sb.append(this.meta);
        }
        if (this.couponResult != null) {
            sb.append(", couponResult=");
            sb.append(this.couponResult);
        }
        // Each part starts with ", ", and replacing the first two characters swaps that separator
        // for the prefix. With both fields null the builder is empty, the replace still succeeds,
        // and the result is "CouponsResult{}".
        StringBuilder replace = sb.replace(0, 2, "CouponsResult{");
        replace.append('}');
        return replace.toString();
    }

    public CouponsResult(Meta meta, CouponsResultForm couponsResultForm, ByteString byteString) {
        super(ADAPTER, byteString);
        this.meta = meta;
        this.couponResult = couponsResultForm;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.couponResult = this.couponResult;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
