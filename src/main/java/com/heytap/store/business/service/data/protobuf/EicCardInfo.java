/*
 * An immutable protobuf message built on the Wire library, carrying a meta header (tag 1), a
 * repeated list of card details (tag 2), a link string (tag 3) and a boolean switch (tag 4). A
 * Builder gathers the field values, and build() turns them into a message. The nested adapter
 * decodes by reading tags from the wire into a Builder, and encodes the set fields in tag order
 * followed by any preserved unknown fields. encodedSize has to match encode exactly. newBuilder
 * copies a message back into a Builder so it can be edited, and redact produces a copy without
 * unknown fields and with nested messages redacted.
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
import java.util.List;

import okio.ByteString;

public final class EicCardInfo extends Message<EicCardInfo, EicCardInfo.Builder> {
    public static final ProtoAdapter<EicCardInfo> ADAPTER = new ProtoAdapter_EicCardInfo();
    public static final String DEFAULT_LINK = "";
    public static final Boolean DEFAULT_SWITCH_ = false;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.homestead.model.protobuf.EicCardDetails#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<EicCardDetails> details;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String link;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 4)
    public final Boolean switch_;

    public static final class Builder extends Message.Builder<EicCardInfo, Builder> {
        /**
         * Starts as an empty mutable list so that decode can append each tag-2 element straight
         * into it.
         */
        public List<EicCardDetails> details = Internal.newMutableList();
        public String link;
        public Meta meta;
        public Boolean switchFlag;

        @Override
        public EicCardInfo build() {
            // Passes along the unknown fields gathered by addUnknownField during decode, so fields
            // this class does not know are kept.
            return new EicCardInfo(this.meta, this.details, this.link, this.switchFlag, super.buildUnknownFields());
        }

        public Builder setDetails(List<EicCardDetails> details) {
            // Rejects a list that contains null elements before storing it. The list is held by
            // reference until build copies it.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setSwitchFlag(Boolean switchFlag) {
            this.switchFlag = switchFlag;
            return this;
        }
    }

    private static final class ProtoAdapter_EicCardInfo extends ProtoAdapter<EicCardInfo> {
        ProtoAdapter_EicCardInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, EicCardInfo.class);
        }

        @Override
        public EicCardInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage once the end marker
            // (tag -1) is reached, before the message is built.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setMeta(Meta.ADAPTER.decode(reader));
                } else if (tag == 2) {
                    // Each tag-2 record appends one element, so repeated entries build up in the
                    // order they appear on the wire.
                    builder.details.add(EicCardDetails.ADAPTER.decode(reader));
                } else if (tag == 3) {
                    builder.setLink(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setSwitchFlag(ProtoAdapter.BOOL.decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, EicCardInfo value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            // No null check is needed here because the constructor always stores a list. An empty
            // list writes no records.
            EicCardDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
            }
            if (value.switch_ != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.switch_);
            }
            // Unknown fields are written after all known fields, whatever position they had in the
            // original input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(EicCardInfo value) {
            // Each null field adds 0 because encode skips it. The sum of the parts has to equal
            // the number of bytes encode writes.
            return ((((value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + EicCardDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)) + (value.switch_ != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.switch_) : 0)) + value.unknownFields().size();
        }

        @Override
        public EicCardInfo redact(EicCardInfo value) {
            Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }
            // Replaces each details element with its redacted form. link and switch_ are kept as
            // they are, and unknown fields are dropped.
            Internal.redactElements(builder.details, EicCardDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public EicCardInfo(Meta meta, List<EicCardDetails> details, String link, Boolean switchFlag) {
        this(meta, details, link, switchFlag, ByteString.EMPTY);
    }

    public EicCardInfo(Meta meta, List<EicCardDetails> details, String link, Boolean switchFlag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Stores an immutable copy, so later changes to the builder's or the caller's list cannot
        // change this message.
        this.details = Internal.immutableCopyOf("details", details);
        this.link = link;
        this.switch_ = switchFlag;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        // Gives the builder a mutable copy, so edits made through the builder leave this message's
        // list untouched.
        builder.details = Internal.copyOf("details", this.details);
        builder.link = this.link;
        builder.switchFlag = this.switch_;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EicCardInfo)) {
            return false;
        }
        EicCardInfo o = (EicCardInfo) other;
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different preserved unknown data are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.meta, o.meta) && this.details.equals(o.details) && Internal.equals(this.link, o.link) && Internal.equals(this.switch_, o.switch_);
    }

    @Override
    public int hashCode() {
        // The cached value 0 means the hash has not been computed yet. A message whose real hash
        // is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        // Folds the fields together with a multiplier of 37, in field order, and each null field
        // contributes 0.
        int hashCode = (unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0);
        int hashCode2 = ((((hashCode * 37) + this.details.hashCode()) * 37) + (this.link != null ? this.link.hashCode() : 0)) * 37;
        if (this.switch_ != null) {
            i = this.switch_.hashCode();
        } else {
            i = 0;
        }
        result = hashCode2 + i;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (!this.details.isEmpty()) {
            builder.append(", details=");
            builder.append(this.details);
        }
        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }
        if (this.switch_ != null) {
            builder.append(", switch=").append(this.switch_);
        }
        // Every part starts with ", ", so the first two characters are replaced with the prefix.
        // For example, with only link "x" set, ", link=x" becomes "EicCardInfo{link=x}". With
        // nothing set, the result is "EicCardInfo{}".
        return builder.replace(0, 2, "EicCardInfo{").append('}').toString();
    }
}
