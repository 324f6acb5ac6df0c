/*
 * Immutable protobuf message, built on the Wire runtime, that pairs a nested Meta message under
 * tag 1 with an int32 value under tag 2. Instances come from the constructors, from the Builder,
 * or from the adapter's decode, which reads tags into a Builder and then builds. The adapter's
 * encode and encodedSize walk the same fields in tag order and must agree byte for byte, because
 * an enclosing message takes its length prefix from encodedSize. A null field means absent and is
 * skipped. Unrecognised tags are kept as raw unknown-field bytes and written back after the known
 * fields.
 */
package com.heytap.store.business.livevideo.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveCheckSubForm extends Message<LiveCheckSubForm, LiveCheckSubForm.Builder> {
    /**
     * Declared before the other statics, so it is already set when the constructors hand it to the
     * superclass.
     */
    public static final ProtoAdapter<LiveCheckSubForm> ADAPTER = new ProtoAdapter_LiveCheckSubForm();
    /**
     * Nothing in this class applies this default. A message decoded without tag 2 keeps value
     * null, not 0.
     */
    public static final Integer DEFAULT_VALUE = 0;
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
            tag = 1
    )
    public final Meta meta;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer value;

    public LiveCheckSubForm(Meta meta, Integer value) {
        this(meta, value, ByteString.EMPTY);
    }

    /**
     * Unknown-field bytes passed here take part in equals, hashCode and encoding. The two-argument
     * constructor passes an empty ByteString.
     */
    public LiveCheckSubForm(Meta meta, Integer value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveCheckSubForm)) {
            return false;
        }
        LiveCheckSubForm checkSubForm = (LiveCheckSubForm) obj;
        // Internal.equals treats two nulls as equal, so two messages with both fields unset are
        // equal when their unknown bytes match.
        if (!unknownFields().equals(checkSubForm.unknownFields()) || !Internal.equals(this.meta, checkSubForm.meta) || !Internal.equals(this.value, checkSubForm.value)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, which is valid because every field
        // is final. Zero means "not computed", so a message whose real hash is 0 recomputes on
        // every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The hash is ((u*37)+m)*37+v, where a null field contributes 0. For example,
        // unknown-field hash u, null meta and value 5 give u*1369+5.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0)) * 37;
        Integer value = this.value;
        int result = hashCode + (value != null ? value.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.value = this.value;
        // Unknown fields are copied so they survive a builder round trip. redact strips them from
        // this copy afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.meta != null) {
            sb.append(", meta=");
            sb.append(this.meta);
        }
        if (this.value != null) {
            sb.append(", value=");
            sb.append(this.value);
        }
        // Every appended part starts with ", ", and replacing the first two characters swaps that
        // separator for the prefix. With both fields null the buffer is empty, the replace end is
        // clamped, and the result is LiveCheckSubForm{}.
        return sb.replace(0, 2, "LiveCheckSubForm{").append('}').toString();
    }

    /**
     * The fields are public, so redact reassigns meta directly instead of going through the
     * setter.
     */
    public static final class Builder extends Message.Builder<LiveCheckSubForm, Builder> {
        public Meta meta;
        public Integer value;

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder value(Integer value) {
            this.value = value;
            return this;
        }

        @Override
        public LiveCheckSubForm build() {
            // buildUnknownFields gathers whatever addUnknownField recorded during decode.
            return new LiveCheckSubForm(this.meta, this.value, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveCheckSubForm extends ProtoAdapter<LiveCheckSubForm> {
        ProtoAdapter_LiveCheckSubForm() {
            // LENGTH_DELIMITED because this message, nested inside another, is written as a
            // length-prefixed blob.
            super(FieldEncoding.LENGTH_DELIMITED, LiveCheckSubForm.class);
        }

        @Override
        public LiveCheckSubForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds and must be handed back to endMessage once
            // nextTag returns -1.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // -1 means this message's bytes are used up. A repeated tag overwrites the earlier
                // value, so the last occurrence wins.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.meta(Meta.ADAPTER.decode(protoReader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.value(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, LiveCheckSubForm liveCheckSubForm) throws IOException {
            Meta meta = liveCheckSubForm.meta;
            if (meta != null) {
                // Known fields go out in tag order and stored unknown bytes go last, so an input
                // whose unknown tags sat between known ones comes out reordered.
                Meta.ADAPTER.encodeWithTag(protoWriter, 1, meta);
            }
            Integer value = liveCheckSubForm.value;
            if (value != null) {
                // A negative int32 is written as a ten-byte varint. Value 150 takes a one-byte key
                // plus two varint bytes.
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, value);
            }
            protoWriter.writeBytes(liveCheckSubForm.unknownFields());
        }

        @Override
        public int encodedSize(LiveCheckSubForm liveCheckSubForm) {
            Meta meta = liveCheckSubForm.meta;
            // For example, a null meta and value 150 give 0 + 3, plus the length of the unknown
            // bytes.
            int encodedSizeWithTag = meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, meta) : 0;
            Integer value = liveCheckSubForm.value;
            return encodedSizeWithTag + (value != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value) : 0)
                    + liveCheckSubForm.unknownFields().size();
        }

        @Override
        public LiveCheckSubForm redact(LiveCheckSubForm liveCheckSubForm) {
            // Works on a copy from newBuilder, so the argument is left unchanged. The nested meta
            // is redacted by its own adapter, and value is kept as is.
            Builder newBuilder = liveCheckSubForm.newBuilder();
            Meta meta = newBuilder.meta;
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            // Unknown fields are dropped from the redacted copy whatever they contain.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
