/*
 * Protobuf message, built with the Wire library, that pairs an optional Meta with a repeated list
 * of TypeCountDetail entries. Instances are immutable: callers fill a Builder and call build, or
 * get one from the nested adapter, which reads fields by tag into a Builder. Tags the adapter does
 * not recognize survive a decode-then-encode round trip as unknown-field bytes. The adapter's
 * encodedSize and encode must agree on which fields are written, so a change to one needs the same
 * change in the other.
 */
package com.heytap.store.business.personal.own.data.protobuf;

import com.heytap.store.base.core.protobuf.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class TypeCount extends Message<TypeCount, TypeCount.Builder> {
    public static final ProtoAdapter<TypeCount> ADAPTER = new ProtoAdapter_TypeCount();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.TypeCountDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TypeCountDetail> detail;

    public TypeCount(Meta meta, List<TypeCountDetail> detail) {
        this(meta, detail, ByteString.EMPTY);
    }

    public TypeCount(Meta meta, List<TypeCountDetail> detail, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Stores an immutable copy, so later edits to the builder's list can't change this
        // message; equals, hashCode and toString use detail without a null check, so a null list
        // must not get through here.
        this.detail = Internal.immutableCopyOf("detail", detail);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // Gives the builder a mutable copy, so edits on the returned builder leave this message's
        // list unchanged.
        builder.detail = Internal.copyOf("detail", detail);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TypeCount)) return false;
        TypeCount o = (TypeCount) other;
        // Unknown fields count too: two messages with the same meta and detail but different
        // unrecognized bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && detail.equals(o.detail);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed, so the value is cached in the inherited field after the
        // first call; a message whose real hash is 0 just recomputes it each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + detail.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!detail.isEmpty()) builder.append(", detail=").append(detail);
        // Each present field added a leading ", " that is swapped for the prefix; with meta null
        // and detail empty the buffer is empty and the result is "TypeCount{}".
        return builder.replace(0, 2, "TypeCount{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TypeCount, Builder> {
        public Meta meta;

        public List<TypeCountDetail> detail;

        public Builder() {
            detail = Internal.newMutableList();
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder detail(List<TypeCountDetail> detail) {
            // The list is kept by reference, not copied; the copy happens in the constructor at
            // build time.
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
            return this;
        }

        @Override
        public TypeCount build() {
            return new TypeCount(meta, detail, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TypeCount extends ProtoAdapter<TypeCount> {
        ProtoAdapter_TypeCount() {
            super(FieldEncoding.LENGTH_DELIMITED, TypeCount.class);
        }

        @Override
        public int encodedSize(TypeCount value) {
            // An absent meta adds 0 bytes; the repeated detail writes one tag-2 entry per element,
            // so an empty list adds 0.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + TypeCountDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TypeCount value)
                throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            TypeCountDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TypeCount decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message scope opened by beginMessage;
            // endMessage then closes that scope with the same token.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    // Each tag-2 occurrence appends one element, so the list keeps the order seen
                    // on the wire.
                    case 2: builder.detail.add(TypeCountDetail.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are kept as raw values together with their wire
                        // encoding, so encode can write them back.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TypeCount redact(TypeCount value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into meta and every detail entry, and drops unknown fields
            // because their contents can't be inspected.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.detail, TypeCountDetail.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
