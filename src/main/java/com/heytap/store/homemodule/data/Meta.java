/*
 * Holds a response status (an error type, an integer code and an error message) as an immutable
 * Wire protobuf message. Instances come from the constructors or from Builder, whose build() also
 * attaches any unknown fields gathered while decoding. ProtoAdapter_Meta, exposed as ADAPTER,
 * writes the three fields under tags 1, 2 and 3, then writes the retained unknown bytes, and reads
 * them back into a Builder. equals, hashCode and newBuilder all take the unknown fields into
 * account, so two messages with equal declared fields can still compare unequal.
 */
package com.heytap.store.homemodule.data;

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

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CODE = Integer.valueOf(0);

    public static final String DEFAULT_ERRORMESSAGE = "";

    public static final String DEFAULT_ERRORTYPE = "";

    /**
     * Tags do not follow declaration order: errorType is tag 1, code is tag 2 and errorMessage is
     * tag 3. The constructor arguments follow tag order, not field order.
     */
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

    public Meta(String errorType, Integer code, String errorMessage) {
        // Starts with an empty unknown-field payload, for messages built in code rather than
        // decoded.
        this(errorType, code, errorMessage, ByteString.EMPTY);
    }

    public Meta(String errorType, Integer code, String errorMessage, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof Meta))
            return false;
        Meta o = (Meta)other;
        // Internal.equals treats two nulls as equal, so an absent field matches only another
        // absent field. The unknown-field bytes must also match.
        return (unknownFields().equals(o.unknownFields()) && Internal.equals(this.errorType, o.errorType) && Internal.equals(this.code, o.code) && Internal.equals(this.errorMessage, o.errorMessage));
    }

    public int hashCode() {
        int result;
        // The result is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed. A message whose hash really comes out as 0 is therefore recomputed on every
        // call. A null field adds 0 before the next multiply by 37.
        if ((result = this.hashCode) == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((this.errorType != null) ? this.errorType.hashCode() : 0);
            result = result * 37 + ((this.code != null) ? this.code.hashCode() : 0);
            result = result * 37 + ((this.errorMessage != null) ? this.errorMessage.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorType = this.errorType;
        builder.code = this.code;
        builder.errorMessage = this.errorMessage;
        // Carrying the unknown fields over lets newBuilder().build() round-trip a decoded message
        // without losing tags this class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.errorType != null) {
            builder.append(", errorType=");
            builder.append(this.errorType);
        }
        if (this.code != null) {
            builder.append(", code=");
            builder.append(this.code);
        }
        if (this.errorMessage != null) {
            builder.append(", errorMessage=");
            builder.append(this.errorMessage);
        }
        // Every appended part starts with ", ", and replacing the first two characters swaps that
        // separator for "Meta{". For example, with only code 5 set, ", code=5" becomes
        // "Meta{code=5}". With all fields null the builder is empty, replace clamps the end index
        // to 0, and the result is "Meta{}".
        StringBuilder replace = builder.replace(0, 2, "Meta{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<Meta, Builder> {
        public Integer code;

        public String errorMessage;

        public String errorType;

        public Meta build() {
            // buildUnknownFields returns what addUnknownField and addUnknownFields collected, so
            // unknown tags seen during decode survive into the built message.
            return new Meta(this.errorType, this.code, this.errorMessage, super.buildUnknownFields());
        }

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
    }

    private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
        ProtoAdapter_Meta() {
            super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
        }

        /**
         * Must agree with encode. Each non-null field counts its tag plus its value size, and the
         * unknown bytes count at their raw length. A null field adds nothing, matching encode,
         * which skips it.
         */
        public int encodedSize(Meta value) {
            return ((value.errorType != null) ? STRING.encodedSizeWithTag(1, value.errorType) : 0) + ((value.code != null) ? INT32
                    .encodedSizeWithTag(2, value.code) : 0) + ((value.errorMessage != null) ? STRING
                    .encodedSizeWithTag(3, value.errorMessage) : 0) + value.unknownFields().size();
        }

        /**
         * Keeps all three declared fields and strips only the unknown fields.
         */
        public Meta redact(Meta value) {
            Meta.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public void encode(ProtoWriter writer, Meta value) throws IOException {
            if (value.errorType != null)
                STRING.encodeWithTag(writer, 1, value.errorType);
            if (value.code != null)
                INT32.encodeWithTag(writer, 2, value.code);
            if (value.errorMessage != null)
                STRING.encodeWithTag(writer, 3, value.errorMessage);
            // Unknown bytes go out after the known fields exactly as stored, so a decoded message
            // re-encodes with its unrecognized tags intact.
            writer.writeBytes(value.unknownFields());
        }

        public Meta decode(ProtoReader reader) throws IOException {
            Meta.Builder builder = new Meta.Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the bytes opened by beginMessage are used up. If a tag
            // appears twice, the later value overwrites the earlier one through the setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setErrorType(STRING.decode(reader));
                        break;
                    case 2:
                        builder.setCode(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setErrorMessage(STRING.decode(reader));
                        break;
                    default:
                        // A tag that is not 1, 2 or 3 is read with the raw adapter for its wire
                        // encoding and stored as an unknown field rather than discarded.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // endMessage takes the token from beginMessage to close this message. Any field whose
            // tag never appeared stays null in the built message; the DEFAULT_ constants are not
            // filled in.
            reader.endMessage(token);
            return builder.build();
        }
    }
}
