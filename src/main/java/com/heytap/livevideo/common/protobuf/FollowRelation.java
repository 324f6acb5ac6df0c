/*
 * Holds a protobuf message pairing a required BaseMessage at tag 1 with an optional unsigned
 * 32-bit relation at tag 2, built through the nested Builder and turned into bytes and back by the
 * shared ADAPTER. Decoding feeds each tag into a Builder and finishes with build, so a missing
 * message fails at that point. Tags the decoder does not know are kept as raw bytes and written
 * back after the known fields on encode. Instances are immutable; newBuilder copies the fields and
 * unknown bytes so a changed copy can be built.
 */
package com.heytap.livevideo.common.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class FollowRelation extends Message<FollowRelation, FollowRelation.Builder> {
    public static final ProtoAdapter<FollowRelation> ADAPTER = new ProtoAdapter_FollowRelation();

    private static final long serialVersionUID = 0L;

    /**
     * Not applied by the constructor, builder or decoder; an absent relation stays null and is
     * left out when encoding.
     */
    public static final Integer DEFAULT_RELATION = 0;

    @WireField(
            tag = 1,
            adapter = ".BaseMessage#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final BaseMessage message;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer relation;

    public FollowRelation(BaseMessage message, Integer relation) {
        this(message, relation, ByteString.EMPTY);
    }

    /**
     * Performs no null check, yet equals and hashCode call message directly, so message must be
     * non-null here; Builder.build enforces that.
     */
    public FollowRelation(BaseMessage message, Integer relation, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.message = message;
        this.relation = relation;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.message = message;
        builder.relation = relation;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown bytes take part, so two messages with equal known fields but different preserved
        // extra bytes are not equal; relation goes through Internal.equals because it may be null.
        if (other == this) return true;
        if (!(other instanceof FollowRelation)) return false;
        FollowRelation o = (FollowRelation) other;
        return unknownFields().equals(o.unknownFields())
                && message.equals(o.message)
                && Internal.equals(relation, o.relation);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 is recomputed on each call, which gives the same value
        // since the fields never change.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + message.hashCode();
            result = result * 37 + (relation != null ? relation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each part starts with ", " and replace(0, 2, ...) swaps the first separator for the
        // class prefix, giving for example FollowRelation{message=..., relation=3}; message is
        // always appended, so that separator is always there.
        StringBuilder builder = new StringBuilder();
        builder.append(", message=").append(message);
        if (relation != null) builder.append(", relation=").append(relation);
        return builder.replace(0, 2, "FollowRelation{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FollowRelation, Builder> {
        public BaseMessage message;

        public Integer relation;

        public Builder() {
        }

        public Builder message(BaseMessage message) {
            this.message = message;
            return this;
        }

        public Builder relation(Integer relation) {
            this.relation = relation;
            return this;
        }

        @Override
        public FollowRelation build() {
            // message is required: when it is null, build throws the exception made by
            // Internal.missingRequiredFields instead of creating an instance, while relation may
            // stay null.
            if (message == null) {
                throw Internal.missingRequiredFields(message, "message");
            }
            return new FollowRelation(message, relation, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FollowRelation extends ProtoAdapter<FollowRelation> {
        ProtoAdapter_FollowRelation() {
            super(FieldEncoding.LENGTH_DELIMITED, FollowRelation.class);
        }

        @Override
        public int encodedSize(FollowRelation value) {
            // Must count exactly the bytes encode writes, because Wire uses this size as the
            // length prefix when the message is nested; for example relation 1 adds a one-byte key
            // for tag 2 and a one-byte varint, two bytes in all.
            return BaseMessage.ADAPTER.encodedSizeWithTag(1, value.message)
                    + (value.relation != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.relation) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FollowRelation value) throws IOException {
            // Known fields go out in tag order, then the preserved unknown bytes are appended
            // unchanged.
            BaseMessage.ADAPTER.encodeWithTag(writer, 1, value.message);
            if (value.relation != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.relation);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FollowRelation decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
            // earlier value through the setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.message(BaseMessage.ADAPTER.decode(reader)); break;
                    case 2: builder.relation(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept on the builder, so re-encoding does not lose it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closing with the token from beginMessage ends this nested scope before build checks
            // the required message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FollowRelation redact(FollowRelation value) {
            // Redaction recurses into message, keeps relation as it is, and drops the unknown
            // bytes.
            Builder builder = value.newBuilder();
            builder.message = BaseMessage.ADAPTER.redact(builder.message);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
