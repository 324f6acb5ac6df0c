/*
 * Holds one promotion entry as a Wire protocol buffer message, with an optional type and title, a
 * list of tip records and a list of gift records, and converts it to and from protobuf bytes.
 * Instances are immutable: the Builder collects values in mutable lists, and build() copies them
 * into the message. The nested adapter writes fields in tag order followed by any unknown fields.
 * It reads them back through a Builder, so fields it does not recognize survive a decode and
 * re-encode round trip.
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

public final class PromotionDetail extends Message<PromotionDetail, PromotionDetail.Builder> {
    /**
     * Shared adapter instance passed to the Message superclass in the constructor; other messages
     * use it to encode and decode nested PromotionDetail values.
     */
    public static final ProtoAdapter<PromotionDetail> ADAPTER = new ProtoAdapter_PromotionDetail();

    private static final long serialVersionUID = 0;

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_TITLE = "";

    /**
     * Optional scalar field with tag 1; when null it is left off the wire and out of toString, and
     * equals compares it null-safely through Internal.equals.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * Repeated field with tag 3; each element is written as its own tag-3 record, and the
     * constructor guarantees the list is never null.
     */
    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.GoodsPromotionsTipsInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsPromotionsTipsInfo> goodsPromotionsTipsInfos;

    @WireField(
            tag = 4,
            adapter = "com.homestead.model.protobuf.AdditionGoodsInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AdditionGoodsInfo> gifts;

    public PromotionDetail(String type, String title, List<GoodsPromotionsTipsInfo> goodsPromotionsTipsInfos, List<AdditionGoodsInfo> gifts) {
        // Convenience constructor for messages that carry no unknown fields.
        this(type, title, goodsPromotionsTipsInfos, gifts, okio.ByteString.EMPTY);
    }

    public PromotionDetail(String type, String title, List<GoodsPromotionsTipsInfo> goodsPromotionsTipsInfos, List<AdditionGoodsInfo> gifts, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.title = title;
        // Copies the caller's lists into immutable lists, so later edits to a builder's or
        // caller's list cannot change this message.
        this.goodsPromotionsTipsInfos = Internal.immutableCopyOf("goodsPromotionsTipsInfos", goodsPromotionsTipsInfos);
        this.gifts = Internal.immutableCopyOf("gifts", gifts);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.title = title;
        // Gives the builder mutable copies, so editing the builder never alters this immutable
        // instance.
        builder.goodsPromotionsTipsInfos = Internal.copyOf("goodsPromotionsTipsInfos", goodsPromotionsTipsInfos);
        builder.gifts = Internal.copyOf("gifts", gifts);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PromotionDetail)) return false;
        PromotionDetail o = (PromotionDetail) other;
        // Unknown fields are part of equality, so two messages with the same known fields but
        // different preserved unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(title, o.title)
                && goodsPromotionsTipsInfos.equals(o.goodsPromotionsTipsInfos)
                && gifts.equals(o.gifts);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that really is 0 is recomputed on each call, which is harmless because every field
        // is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + goodsPromotionsTipsInfos.hashCode();
            result = result * 37 + gifts.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (title != null) builder.append(", title=").append(title);
        if (!goodsPromotionsTipsInfos.isEmpty()) builder.append(", goodsPromotionsTipsInfos=").append(goodsPromotionsTipsInfos);
        if (!gifts.isEmpty()) builder.append(", gifts=").append(gifts);
        // Each present part starts with ", ", and replacing the first two characters turns that
        // into the prefix; with only type "A" set, ", type=A" becomes "PromotionDetail{type=A}",
        // and with nothing set the result is "PromotionDetail{}".
        return builder.replace(0, 2, "PromotionDetail{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PromotionDetail, Builder> {
        public String type;

        public String title;

        public List<GoodsPromotionsTipsInfo> goodsPromotionsTipsInfos;

        public List<AdditionGoodsInfo> gifts;

        public Builder() {
            // Lists start empty and mutable so decode can append repeated elements directly
            // without calling a setter.
            goodsPromotionsTipsInfos = Internal.newMutableList();
            gifts = Internal.newMutableList();
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGoodsPromotionsTipsInfos(List<GoodsPromotionsTipsInfo> goodsPromotionsTipsInfos) {
            // Stores the given list itself rather than a copy, so changes made to it before
            // build() are still seen; build() then takes the immutable copy.
            Internal.checkElementsNotNull(goodsPromotionsTipsInfos);
            this.goodsPromotionsTipsInfos = goodsPromotionsTipsInfos;
            return this;
        }

        public Builder setGifts(List<AdditionGoodsInfo> gifts) {
            Internal.checkElementsNotNull(gifts);
            this.gifts = gifts;
            return this;
        }

        @Override
        public PromotionDetail build() {
            // Attaches any unknown fields gathered by decode or carried over by newBuilder.
            return new PromotionDetail(type, title, goodsPromotionsTipsInfos, gifts, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PromotionDetail extends ProtoAdapter<PromotionDetail> {
        ProtoAdapter_PromotionDetail() {
            // LENGTH_DELIMITED makes an enclosing message write this one as a length-prefixed
            // nested field.
            super(FieldEncoding.LENGTH_DELIMITED, PromotionDetail.class);
        }

        @Override
        public int encodedSize(PromotionDetail value) {
            // Must add up to exactly the bytes encode writes: null strings and empty lists
            // contribute 0, and unknown fields count at their raw size.
            return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
                    + GoodsPromotionsTipsInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.goodsPromotionsTipsInfos)
                    + AdditionGoodsInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.gifts)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PromotionDetail value) throws IOException {
            if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            GoodsPromotionsTipsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.goodsPromotionsTipsInfos);
            AdditionGoodsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.gifts);
            // Unknown fields are written after the known ones, so data from tags this class does
            // not know is passed on unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PromotionDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes belonging to this message, as bounded by
            // beginMessage, are used up.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If tag 1 appears more than once, each setType call overwrites the previous
                    // one, so the last value wins.
                    case 1: builder.setType(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-3 record appends one element, keeping the order found on the wire.
                    case 3: builder.goodsPromotionsTipsInfos.add(GoodsPromotionsTipsInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.gifts.add(AdditionGoodsInfo.ADAPTER.decode(reader)); break;
                    default: {
                        // Any other tag is read as a raw value of its wire type and kept, so it
                        // can be written out again later.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // The token from beginMessage must be passed back here to close the nested read scope.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PromotionDetail redact(PromotionDetail value) {
            // Redaction keeps type and title as they are, redacts each list element through that
            // element's own adapter and drops unknown fields.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.goodsPromotionsTipsInfos, GoodsPromotionsTipsInfo.ADAPTER);
            Internal.redactElements(builder.gifts, AdditionGoodsInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
