/*
 * Holds a promotions form as a Wire protocol buffer message made of three repeated fields: name
 * strings, PromotionDetail entries and Tag entries. The layout matches PromotionDetail: an
 * immutable message, a Builder with mutable lists that build() copies, and an adapter that encodes
 * fields in tag order before unknown fields. Nested PromotionDetail values are encoded, decoded
 * and redacted by delegating to PromotionDetail.ADAPTER, so a form's bytes embed each detail as a
 * length-prefixed record.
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

public final class PromotionsForm extends Message<PromotionsForm, PromotionsForm.Builder> {
    public static final ProtoAdapter<PromotionsForm> ADAPTER = new ProtoAdapter_PromotionsForm();

    private static final long serialVersionUID = 0;

    /**
     * Each name is written as a separate tag-1 string record, not as one packed value, and decode
     * appends them back in the same order.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> nameList;

    /**
     * Each entry is a nested PromotionDetail message, encoded through that class's adapter.
     */
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.PromotionDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PromotionDetail> detail;

    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.Tag#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Tag> tags;

    public PromotionsForm(List<String> nameList, List<PromotionDetail> detail, List<Tag> tags) {
        // Builds a form with no preserved unknown fields.
        this(nameList, detail, tags, okio.ByteString.EMPTY);
    }

    public PromotionsForm(List<String> nameList, List<PromotionDetail> detail, List<Tag> tags, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // All three lists are copied into immutable lists, so the message cannot change after
        // construction.
        this.nameList = Internal.immutableCopyOf("nameList", nameList);
        this.detail = Internal.immutableCopyOf("detail", detail);
        this.tags = Internal.immutableCopyOf("tags", tags);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Mutable copies let a caller edit and rebuild the form without touching this instance.
        builder.nameList = Internal.copyOf("nameList", nameList);
        builder.detail = Internal.copyOf("detail", detail);
        builder.tags = Internal.copyOf("tags", tags);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PromotionsForm)) return false;
        PromotionsForm o = (PromotionsForm) other;
        // Lists are compared element by element in order, so the same entries in a different order
        // make the forms unequal.
        return unknownFields().equals(o.unknownFields())
                && nameList.equals(o.nameList)
                && detail.equals(o.detail)
                && tags.equals(o.tags);
    }

    @Override
    public int hashCode() {
        // Computed lazily and cached, with 0 meaning not yet computed, in the same way as
        // PromotionDetail.hashCode.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + nameList.hashCode();
            result = result * 37 + detail.hashCode();
            result = result * 37 + tags.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!nameList.isEmpty()) builder.append(", nameList=").append(nameList);
        if (!detail.isEmpty()) builder.append(", detail=").append(detail);
        if (!tags.isEmpty()) builder.append(", tags=").append(tags);
        // Empty lists are left out; if all three are empty the result is just "PromotionsForm{}".
        return builder.replace(0, 2, "PromotionsForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PromotionsForm, Builder> {
        public List<String> nameList;

        public List<PromotionDetail> detail;

        public List<Tag> tags;

        public Builder() {
            // Empty mutable lists let decode append each repeated record as it arrives.
            nameList = Internal.newMutableList();
            detail = Internal.newMutableList();
            tags = Internal.newMutableList();
        }

        public Builder setNameList(List<String> nameList) {
            // Rejects null elements, and the list is kept by reference until build() copies it.
            Internal.checkElementsNotNull(nameList);
            this.nameList = nameList;
            return this;
        }

        public Builder setDetail(List<PromotionDetail> detail) {
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
            return this;
        }

        public Builder setTags(List<Tag> tags) {
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        @Override
        public PromotionsForm build() {
            // Carries over unknown fields gathered during decode or copied in by newBuilder.
            return new PromotionsForm(nameList, detail, tags, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PromotionsForm extends ProtoAdapter<PromotionsForm> {
        ProtoAdapter_PromotionsForm() {
            super(FieldEncoding.LENGTH_DELIMITED, PromotionsForm.class);
        }

        @Override
        public int encodedSize(PromotionsForm value) {
            // Every field is repeated, so an empty list adds 0 bytes; the total must match what
            // encode writes.
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.nameList)
                    + PromotionDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
                    + Tag.ADAPTER.asRepeated().encodedSizeWithTag(3, value.tags)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PromotionsForm value) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.nameList);
            PromotionDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
            Tag.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.tags);
            // Unknown fields go last, after all the known repeated records.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PromotionsForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.nameList.add(ProtoAdapter.STRING.decode(reader)); break;
                    // Decoding a detail recurses into PromotionDetail's adapter, which reads only
                    // that record's length-delimited bytes.
                    case 2: builder.detail.add(PromotionDetail.ADAPTER.decode(reader)); break;
                    case 3: builder.tags.add(Tag.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are kept as raw values so a re-encode does not lose
                        // them.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PromotionsForm redact(PromotionsForm value) {
            Builder builder = value.newBuilder();
            // Detail and tag entries are redacted through their own adapters, while the plain
            // strings in nameList are left unchanged.
            Internal.redactElements(builder.detail, PromotionDetail.ADAPTER);
            Internal.redactElements(builder.tags, Tag.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
