/*
 * Wire protobuf message carrying an error type string (tag 1), an int32 code (tag 2) and an error
 * message string (tag 3), plus unrecognized fields kept as raw bytes. Instances are immutable: the
 * Builder collects values and build() passes them, with its buffered unknown fields, to the
 * four-argument constructor. The shared ADAPTER sizes, writes and reads the wire form. equals and
 * hashCode both include the unknown bytes, so two messages with equal known values but different
 * extra bytes are unequal.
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

public final class Meta extends Message<Meta, Meta.Builder> {
    /**
     * The superclass constructor receives this adapter, so every instance serializes through the
     * same codec.
     */
    public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();
    public static final Integer DEFAULT_CODE = 0;
    public static final String DEFAULT_ERRORMESSAGE = "";
    public static final String DEFAULT_ERRORTYPE = "";
    private static final long serialVersionUID = 0;
    /**
     * Field numbers fix the wire layout, not declaration order: errorType is 1, code 2,
     * errorMessage 3.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer code;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String errorMessage;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String errorType;

    /**
     * Builds a message with no unknown fields.
     */
    public Meta(String errorType, Integer code, String errorMessage) {
        this(errorType, code, errorMessage, ByteString.EMPTY);
    }

    public Meta(String errorType, Integer code, String errorMessage, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Meta)) {
            return false;
        }
        Meta meta = (Meta) other;
        // Unknown bytes are compared along with the three known fields.
        return unknownFields().equals(meta.unknownFields()) && Internal.equals(this.errorType, meta.errorType) && Internal.equals(this.code, meta.code) && Internal.equals(this.errorMessage, meta.errorMessage);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field; zero means "not computed yet", so a value
        // that really hashes to 0 is recomputed on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
        // null. With unknown hash h, code 5 and both strings null, the result is h*50653+185.
        int hashCode = unknownFields().hashCode() * 37;
        String errorType = this.errorType;
        int messageHash = 0;
        int hashCode2 = (hashCode + (errorType != null ? errorType.hashCode() : 0)) * 37;
        Integer code = this.code;
        int hashCode3 = (hashCode2 + (code != null ? code.hashCode() : 0)) * 37;
        String errorMessage = this.errorMessage;
        if (errorMessage != null) {
            messageHash = errorMessage.hashCode();
        }
        int result = hashCode3 + messageHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorType = this.errorType;
        builder.code = this.code;
        builder.errorMessage = this.errorMessage;
        // Carries the raw unknown bytes over so a rebuilt message re-emits them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.errorType != null) {
            sb.append(", errorType=");
            sb.append(this.errorType);
        }
        if (this.code != null) {
            sb.append(", code=");
            sb.append(this.code);
        }
        if (this.errorMessage != null) {
            sb.append(", errorMessage=");
            sb.append(this.errorMessage);
        }
        // Every appended part starts with ", ", so replacing the first two characters gives e.g.
        // "Meta{code=5}"; with all fields null the buffer is empty and the result is "Meta{}".
        StringBuilder replace = sb.replace(0, 2, "Meta{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<Meta, Builder> {
        public Integer code;
        public String errorMessage;
        public String errorType;

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder errorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        @Override
        public Meta build() {
            // Unknown fields buffered in the builder, for example by decode, are attached here.
            return new Meta(this.errorType, this.code, this.errorMessage, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
        ProtoAdapter_Meta() {
            super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
        }

        @Override
        public int encodedSize(Meta meta) {
            String errorType = meta.errorType;
            int messageSize = 0;
            // A null field adds 0 because encode skips it, and the unknown bytes are counted
            // because encode writes them verbatim; this sum must match what encode produces.
            int encodedSizeWithTag = (errorType != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, errorType) : 0) + (meta.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, meta.code) : 0);
            String errorMessage = meta.errorMessage;
            if (errorMessage != null) {
                messageSize = ProtoAdapter.STRING.encodedSizeWithTag(3, errorMessage);
            }
            return encodedSizeWithTag + messageSize + meta.unknownFields().size();
        }

        @Override
        public Meta decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage once nextTag reports the end with -1.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    // A repeated tag calls the setter again, so the last value read wins.
                    builder.errorType(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 2) {
                    builder.code(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag != 3) {
                    // Any tag other than 1, 2 or 3 is kept with its peeked wire encoding so it can
                    // be written back unchanged.
                    FieldEncoding encoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.errorMessage(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, Meta meta) throws IOException {
            String errorType = meta.errorType;
            if (errorType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, errorType);
            }
            if (meta.code != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, meta.code);
            }
            if (meta.errorMessage != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, meta.errorMessage);
            }
            // Unknown bytes always follow the known fields, after tags 1, 2 and 3.
            protoWriter.writeBytes(meta.unknownFields());
        }

        @Override
        public Meta redact(Meta meta) {
            // Known fields are copied unchanged; only the unknown bytes are dropped.
            Builder newBuilder = meta.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
