/*
 * Immutable Wire protobuf message that pairs an optional string with an ordered list of
 * UserAddressIllegalCharPos entries. It also keeps any tags it did not recognise on decode.
 * Instances come from the nested Builder or from ADAPTER, whose decode fills a Builder tag by tag
 * and then calls build. encode and encodedSize walk the same two tags in the same order and must
 * agree on the byte count. Unknown fields are written back after the known ones, so a
 * decode-then-encode round trip keeps them.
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
import java.util.List;

import okio.ByteString;

public final class UserAddressIllegalChar extends Message<UserAddressIllegalChar, UserAddressIllegalChar.Builder> {
    public static final ProtoAdapter<UserAddressIllegalChar> ADAPTER = new ProtoAdapter_UserAddressIllegalChar();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_FIELD = "";

    /**
     * Null means tag 1 was absent; encode then skips the tag entirely instead of writing an empty
     * string.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String field;

    /**
     * Never null on a built message: an absent tag 2 gives an empty list, and each tag 2
     * occurrence in the input becomes one element, in wire order.
     */
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.UserAddressIllegalCharPos#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserAddressIllegalCharPos> pos;

    public UserAddressIllegalChar(String field, List<UserAddressIllegalCharPos> pos) {
        this(field, pos, ByteString.EMPTY);
    }

    /**
     * Builder.build and decode both end here; Internal.immutableCopyOf gives the message an
     * unmodifiable list of its own, so later edits to a builder's list do not reach it.
     */
    public UserAddressIllegalChar(String field, List<UserAddressIllegalCharPos> pos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.field = field;
        this.pos = Internal.immutableCopyOf("pos", pos);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.field = field;
        // The builder gets a mutable list so it can add to or change entries without touching this
        // message.
        builder.pos = Internal.copyOf("pos", pos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserAddressIllegalChar)) return false;
        UserAddressIllegalChar o = (UserAddressIllegalChar) other;
        // Unknown fields count toward equality, so two messages with the same field and pos but
        // different unrecognised bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(field, o.field)
                && pos.equals(o.pos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field; a hash that really is 0 looks
        // uncomputed and is recomputed on every call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (field != null ? field.hashCode() : 0);
            result = result * 37 + pos.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (field != null) builder.append(", field=").append(field);
        if (!pos.isEmpty()) builder.append(", pos=").append(pos);
        // Each present part starts with ", " and replace swaps those first two characters for the
        // opener: field "abc" with empty pos gives ", field=abc", then
        // UserAddressIllegalChar{field=abc}; with nothing set the result is
        // UserAddressIllegalChar{}.
        return builder.replace(0, 2, "UserAddressIllegalChar{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserAddressIllegalChar, Builder> {
        public String field;

        public List<UserAddressIllegalCharPos> pos;

        public Builder() {
            pos = Internal.newMutableList();
        }

        public Builder setField(String field) {
            this.field = field;
            return this;
        }

        /**
         * Rejects a list holding null elements, then keeps the caller's list itself; the
         * unmodifiable copy is only taken in build.
         */
        public Builder setPos(List<UserAddressIllegalCharPos> pos) {
            Internal.checkElementsNotNull(pos);
            this.pos = pos;
            return this;
        }

        @Override
        public UserAddressIllegalChar build() {
            return new UserAddressIllegalChar(field, pos, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserAddressIllegalChar extends ProtoAdapter<UserAddressIllegalChar> {
        ProtoAdapter_UserAddressIllegalChar() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAddressIllegalChar.class);
        }

        @Override
        public int encodedSize(UserAddressIllegalChar value) {
            // For field "abc", tag 1 costs 1 byte, the length 1 and the text 3, so 5 bytes; an
            // empty pos adds 0.
            return (value.field != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.field) : 0)
                    + UserAddressIllegalCharPos.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pos)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAddressIllegalChar value) throws IOException {
            if (value.field != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field);
            UserAddressIllegalCharPos.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pos);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAddressIllegalChar decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1 at the end of this message; a repeated tag 1
            // overwrites the earlier string, while each tag 2 appends.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setField(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.pos.add(UserAddressIllegalCharPos.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are stored with their wire encoding so encode can
                        // write them out again unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UserAddressIllegalChar redact(UserAddressIllegalChar value) {
            Builder builder = value.newBuilder();
            // Each nested position is redacted and unknown fields are dropped; the string field is
            // kept as it is.
            Internal.redactElements(builder.pos, UserAddressIllegalCharPos.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
