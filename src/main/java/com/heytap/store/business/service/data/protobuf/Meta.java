/*
 * A Wire protocol-buffer message that carries three optional fields: an error type string (tag 1),
 * an int32 code (tag 2) and an error message string (tag 3). Instances are immutable. The nested
 * Builder collects values and build() creates the message, while newBuilder() copies a message
 * back into a Builder. The private adapter converts between Meta and the wire format, and its
 * decode keeps unrecognized tags as unknown fields so that encode writes them back out. equals,
 * hashCode and toString each treat a null field as absent.
 */
package com.heytap.store.business.service.data.protobuf;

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
    public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();
    public static final String DEFAULT_ERRORMESSAGE = "";
    public static final String DEFAULT_ERRORTYPE = "";
    public static final Integer DEFAULT_CODE = 0;
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String errorType;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String errorMessage;

    public Meta(String errorType, Integer code, String errorMessage) {
        this(errorType, code, errorMessage, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not model. The three-argument
     * constructor passes ByteString.EMPTY when there are none.
     */
    public Meta(String errorType, Integer code, String errorMessage, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorType = errorType;
        builder.code = code;
        builder.errorMessage = errorMessage;
        // Unknown fields are copied too, so building from this Builder without changes yields an
        // equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Meta)) {
            return false;
        } else {
            Meta o = (Meta)other;
            // Unknown fields take part in equality, so two messages with identical known fields
            // but different preserved unknown data are not equal.
            return this.unknownFields().equals(o.unknownFields())
                    && Internal.equals(this.errorType, o.errorType)
                    && Internal.equals(this.code, o.code)
                    && Internal.equals(this.errorMessage, o.errorMessage);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that genuinely comes out as 0 is therefore recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.errorType != null?this.errorType.hashCode():0);
            result = result * 37 + (this.code != null?this.code.hashCode():0);
            result = result * 37 + (this.errorMessage != null?this.errorMessage.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.errorType != null) {
            builder.append(", errorType=");
            builder.append(this.errorType);
        }

        if(this.code != null) {
            builder.append(", code=");
            builder.append(this.code);
        }

        if(this.errorMessage != null) {
            builder.append(", errorMessage=");
            builder.append(this.errorMessage);
        }

        // Each present field is written with a leading ", " and replace(0, 2, ...) swaps the first
        // separator for the prefix. For example, only code=5 gives ", code=5" and then
        // "Meta{code=5}". With every field null the buffer is empty, and the result is "Meta{}".
        return builder.replace(0, 2, "Meta{").append('}').toString();
    }

    private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
        ProtoAdapter_Meta() {
            super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
        }

        public int encodedSize(Meta value) {
            // A null field contributes zero bytes, matching encode, which skips null fields. The
            // total must equal the number of bytes encode writes.
            return (value.errorType != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.errorType):0) + (value.code != null?ProtoAdapter.INT32.encodedSizeWithTag(2, value.code):0) + (value.errorMessage != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.errorMessage):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Meta value) throws IOException {
            if(value.errorType != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.errorType);
            }

            if(value.code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code);
            }

            if(value.errorMessage != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errorMessage);
            }

            // Preserved unknown fields are appended raw after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        public Meta decode(ProtoReader reader) throws IOException {
            Meta.Builder builder = new Meta.Builder();
            // The token from beginMessage must be handed back to endMessage when the message's
            // tags run out.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are exhausted.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setErrorType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setErrorMessage(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // For an unmodelled tag, the field's wire encoding is peeked so the
                        // matching raw adapter can read the value. The value is then kept as an
                        // unknown field, which lets it survive re-encoding.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Only unknown fields are removed. errorType, code and errorMessage are kept unchanged.
         */
        public Meta redact(Meta value) {
            Meta.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Meta, Builder> {
        public String errorType;
        public Integer code;
        public String errorMessage;


        public Meta build() {
            // buildUnknownFields gathers everything added through addUnknownField or
            // addUnknownFields, including fields copied by newBuilder.
            return new Meta(this.errorType, this.code, this.errorMessage, super.buildUnknownFields());
        }

        /**
         * The setters return this so calls can be chained. Passing null leaves the field absent in
         * the built message.
         */
        public Builder setCode(Integer value) {
            this.code = value;
            return this;
        }

        public Builder setErrorMessage(String value) {
            this.errorMessage = value;
            return this;
        }

        public Builder setErrorType(String value) {
            this.errorType = value;
            return this;
        }
    }
}
