/*
 * Immutable Wire protobuf message holding two optional int32 values, start and end, as nullable
 * Integers so an absent tag stays distinct from zero. UserAddressIllegalChar nests a list of these
 * under its tag 2. ADAPTER's decode fills a Builder and calls build. encode and encodedSize cover
 * the same two tags and then append any unknown fields kept from decoding, and the two must agree
 * on size.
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

public final class UserAddressIllegalCharPos extends Message<UserAddressIllegalCharPos, UserAddressIllegalCharPos.Builder> {
    public static final ProtoAdapter<UserAddressIllegalCharPos> ADAPTER = new ProtoAdapter_UserAddressIllegalCharPos();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_START = 0;

    public static final Integer DEFAULT_END = 0;

    /**
     * Null when tag 1 was absent; a present 0 is still written, because encode tests for null, not
     * for the default value.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer start;

    /**
     * Same null-for-absent rule as start, under tag 2.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer end;

    public UserAddressIllegalCharPos(Integer start, Integer end) {
        this(start, end, ByteString.EMPTY);
    }

    /**
     * Builder.build and decode both end here with whatever unknown fields were collected; the
     * plain two-argument form passes ByteString.EMPTY.
     */
    public UserAddressIllegalCharPos(Integer start, Integer end, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start = start;
        this.end = end;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.start = start;
        builder.end = end;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserAddressIllegalCharPos)) return false;
        UserAddressIllegalCharPos o = (UserAddressIllegalCharPos) other;
        // Internal.equals treats two nulls as equal, so two messages with both ends unset and no
        // unknown fields compare equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(start, o.start)
                && Internal.equals(end, o.end);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field; a hash that really is 0 is
        // recomputed each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (end != null ? end.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (start != null) builder.append(", start=").append(start);
        if (end != null) builder.append(", end=").append(end);
        // Only set values appear: start=3 with end unset gives ", start=3", which becomes
        // UserAddressIllegalCharPos{start=3}.
        return builder.replace(0, 2, "UserAddressIllegalCharPos{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserAddressIllegalCharPos, Builder> {
        public Integer start;

        public Integer end;

        public Builder() {
        }

        public Builder setStart(Integer start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(Integer end) {
            this.end = end;
            return this;
        }

        @Override
        public UserAddressIllegalCharPos build() {
            return new UserAddressIllegalCharPos(start, end, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserAddressIllegalCharPos extends ProtoAdapter<UserAddressIllegalCharPos> {
        ProtoAdapter_UserAddressIllegalCharPos() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAddressIllegalCharPos.class);
        }

        @Override
        public int encodedSize(UserAddressIllegalCharPos value) {
            // The result must equal what encode writes: start=3 costs 1 tag byte plus 1 varint
            // byte, so 2; end=200 needs a 2-byte varint, so 3; total 5. A negative int32 is
            // sign-extended to 10 varint bytes, so start=-1 costs 11.
            return (value.start != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.start) : 0)
                    + (value.end != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.end) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAddressIllegalCharPos value) throws IOException {
            if (value.start != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.start);
            if (value.end != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.end);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAddressIllegalCharPos decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1; if a tag appears twice, the later value replaces the
            // earlier one.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setStart(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setEnd(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UserAddressIllegalCharPos redact(UserAddressIllegalCharPos value) {
            // Neither number is redacted; only the unknown fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
