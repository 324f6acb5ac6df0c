/*
 * Immutable Wire protobuf message grouping an optional Meta with an ordered list of
 * UserAddressDetails. ADAPTER's decode collects tag 1 into the builder's meta and appends every
 * tag 2 to its details list before calling build. encode writes meta, then each detail, then any
 * unknown fields kept from decoding, and encodedSize must add up the same parts. redact recurses
 * into meta and into every detail, so nested messages are redacted by their own adapters.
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

public final class UserAddresses extends Message<UserAddresses, UserAddresses.Builder> {
    public static final ProtoAdapter<UserAddresses> ADAPTER = new ProtoAdapter_UserAddresses();

    private static final long serialVersionUID = 0L;

    /**
     * Null when tag 1 was absent; encode and encodedSize then contribute nothing for it.
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     * Never null on a built message; an empty list encodes to zero bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.UserAddressDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserAddressDetails> details;

    public UserAddresses(Meta meta, List<UserAddressDetails> details) {
        this(meta, details, ByteString.EMPTY);
    }

    /**
     * Builder.build and decode both end here; Internal.immutableCopyOf gives the message an
     * unmodifiable details list of its own.
     */
    public UserAddresses(Meta meta, List<UserAddressDetails> details, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.details = Internal.immutableCopyOf("details", details);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        builder.details = Internal.copyOf("details", details);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserAddresses)) return false;
        UserAddresses o = (UserAddresses) other;
        // Equality goes through Meta's and the list's own equals, plus the unknown-field bytes.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && details.equals(o.details);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field; a hash that really is 0 is
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + details.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!details.isEmpty()) builder.append(", details=").append(details);
        // With no meta and an empty list the buffer is empty and replace yields UserAddresses{}.
        return builder.replace(0, 2, "UserAddresses{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserAddresses, Builder> {
        public Meta meta;

        public List<UserAddressDetails> details;

        public Builder() {
            details = Internal.newMutableList();
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        /**
         * Null elements are rejected here; the caller's list is kept as given until build takes an
         * unmodifiable copy.
         */
        public Builder setDetails(List<UserAddressDetails> details) {
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        @Override
        public UserAddresses build() {
            return new UserAddresses(meta, details, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserAddresses extends ProtoAdapter<UserAddresses> {
        ProtoAdapter_UserAddresses() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAddresses.class);
        }

        @Override
        public int encodedSize(UserAddresses value) {
            // A nested message costs tag plus length prefix plus body; for a Meta body of 10 bytes
            // that is 1+1+10 = 12. Each detail is sized the same way on its own, so an empty list
            // adds 0.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + UserAddressDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAddresses value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            UserAddressDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAddresses decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A second tag 1 replaces the earlier Meta instead of merging with it; each
                    // tag 2 appends one detail in wire order.
                    case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
                    case 2: builder.details.add(UserAddressDetails.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags keep their wire encoding so encode can write them back
                        // unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UserAddresses redact(UserAddresses value) {
            Builder builder = value.newBuilder();
            // Meta is only redacted when present, so the adapter never receives null.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.details, UserAddressDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
