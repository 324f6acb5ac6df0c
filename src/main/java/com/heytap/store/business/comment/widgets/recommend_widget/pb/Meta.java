/*
 * Defines an immutable Wire protobuf message with three optional fields: error type (tag 1), a
 * numeric code (tag 2) and an error message (tag 3). Builder collects field values and any
 * unrecognized wire data, and build() turns them into a Meta; newBuilder() copies an instance back
 * into a Builder. The nested adapter decodes by feeding each tag into a Builder, and encodes
 * present fields in tag order followed by the unknown bytes. encodedSize mirrors encode field by
 * field. Equality and hashing include the unknown fields, so unrecognized data counts as part of a
 * message's value.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.pb;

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
     * Every constructor passes this adapter to the superclass, so it is the one codec used for all
     * Meta instances.
     */
    public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();

    private static final long serialVersionUID = 0L;

    /**
     * The shown code never assigns these defaults to fields: an absent field stays null after
     * decode and after build().
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_ERRORMESSAGE = "";

    public static final String DEFAULT_ERRORTYPE = "";

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String errorMessage;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String errorType;

    /**
     * Creates a message with no unknown fields, as when built in code rather than decoded.
     */
    public Meta(String errorType, Integer code, String errorMessage) {
        this(errorType, code, errorMessage, ByteString.EMPTY);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Meta)) {
            return false;
        }
        Meta meta = (Meta) obj;
        // Two messages with equal known fields but different unrecognized bytes compare unequal,
        // because unknownFields() is checked first.
        if (unknownFields().equals(meta.unknownFields()) && Internal.equals(this.errorType, meta.errorType) && Internal.equals(this.code, meta.code) && Internal.equals(this.errorMessage, meta.errorMessage)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed; a message
        // whose real hash is 0 is recomputed on each call but gets the same value.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Null fields contribute 0. For example, with all three fields null the result is
        // unknownFields().hashCode() * 37 * 37 * 37.
        int hashCode2 = (((((unknownFields().hashCode() * 37) + (this.errorType != null ? this.errorType.hashCode() : 0)) * 37) + (this.code != null ? this.code.hashCode() : 0)) * 37) + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is written with a leading ", ", and null fields are left out
        // entirely.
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
        // The first two characters are swapped for the prefix, so only code=5 gives
        // "Meta{code=5}". With every field null, the empty builder becomes "Meta{}".
        StringBuilder replace = sb.replace(0, 2, "Meta{");
        replace.append('}');
        return replace.toString();
    }

    public Meta(String errorType, Integer code, String errorMessage, ByteString byteString) {
        super(ADAPTER, byteString);
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorType = this.errorType;
        builder.code = this.code;
        builder.errorMessage = this.errorMessage;
        // Carrying the unknown fields over keeps them through a newBuilder().build() round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Meta, Builder> {
        public Integer code;
        public String errorMessage;
        public String errorType;

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public Meta build() {
            // buildUnknownFields() returns the bytes gathered by addUnknownField or
            // addUnknownFields, or none if nothing was added.
            return new Meta(this.errorType, this.code, this.errorMessage, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
        ProtoAdapter_Meta() {
            // LENGTH_DELIMITED is the wire type for a message nested inside another, which is
            // written as length-prefixed bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public Meta decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage once the loop sees the end tag, so the
            // reader can close this message's bounds.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag() returns -1 when the message's bytes are used up.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setErrorType(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    builder.setCode(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 3) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setErrorMessage(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, Meta meta) throws IOException {
            String errorType = meta.errorType;
            if (errorType != null) {
                // Only null is skipped: an empty string is still written with tag 1.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, errorType);
            }
            Integer code = meta.code;
            if (code != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, code);
            }
            String errorMessage = meta.errorMessage;
            if (errorMessage != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, errorMessage);
            }
            // Unknown fields are written after the known ones, whatever their tags.
            protoWriter.writeBytes(meta.unknownFields());
        }

        @Override
        public int encodedSize(Meta meta) {
            String errorType = meta.errorType;
            int i = 0;
            // This total must match exactly the bytes encode writes, because an enclosing message
            // uses it as this message's length prefix.
            int encodedSizeWithTag = errorType != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, errorType) : 0;
            Integer code = meta.code;
            int encodedSizeWithTag2 = encodedSizeWithTag + (code != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, code) : 0);
            String errorMessage = meta.errorMessage;
            if (errorMessage != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(3, errorMessage);
            }
            return encodedSizeWithTag2 + i + meta.unknownFields().size();
        }

        @Override
        public Meta redact(Meta meta) {
            // Redaction here only drops unknown fields; no field in this message is marked for
            // redaction, so all three values are kept.
            Builder newBuilder = meta.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
