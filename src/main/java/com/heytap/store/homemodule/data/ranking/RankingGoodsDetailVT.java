/*
 * Defines an immutable Wire protobuf message with two optional string fields, price (tag 1) and
 * imageUrl (tag 2), and it also keeps any fields it does not recognise. A Builder collects the
 * values, and build() creates the message. newBuilder() copies a message back into a Builder so it
 * can be edited. The shared ADAPTER converts between the message and bytes: decode fills a Builder
 * tag by tag, and encode writes the same layout back out. Unrecognised fields survive decoding and
 * re-encoding, and they count in equality and hashing.
 */
package com.heytap.store.homemodule.data.ranking;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RankingGoodsDetailVT extends Message<RankingGoodsDetailVT, RankingGoodsDetailVT.Builder> {
    /**
     * This single codec instance is handed to the Message superclass by every constructor call.
     */
    public static final ProtoAdapter<RankingGoodsDetailVT> ADAPTER = new ProtoAdapter_RankingGoodsDetailVT();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_IMAGEURL = "";
    /**
     * 商品价格
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String price;
    /**
     * 商品图片
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String imageUrl;

    public RankingGoodsDetailVT(String price, String imageUrl) {
        // A message created directly carries no unknown fields.
        this(price, imageUrl, ByteString.EMPTY);
    }

    public RankingGoodsDetailVT(String price, String imageUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.price = price;
        this.imageUrl = imageUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.price = price;
        builder.imageUrl = imageUrl;
        // Unknown fields are copied so that a rebuilt message still carries tags this class does
        // not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RankingGoodsDetailVT)) return false;
        RankingGoodsDetailVT o = (RankingGoodsDetailVT) other;
        // Unknown fields are compared too, so two messages with the same price and imageUrl but
        // different extra tags are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(price, o.price)
                && Internal.equals(imageUrl, o.imageUrl);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really is 0 is therefore recomputed on every call. The result is ((unknown *
        // 37) + priceHash) * 37 + imageHash, and a null field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (price != null) builder.append(", price=").append(price);
        if (imageUrl != null) builder.append(", imageUrl=").append(imageUrl);
        // Each field is appended with a leading ", ", and replacing the first two characters turns
        // that into the class prefix. For example, price "9" alone gives
        // RankingGoodsDetailVT{price=9}, and with both fields null the result is
        // RankingGoodsDetailVT{}.
        return builder.replace(0, 2, "RankingGoodsDetailVT{").append('}').toString();
    }

    private static final class ProtoAdapter_RankingGoodsDetailVT extends ProtoAdapter<RankingGoodsDetailVT> {
        ProtoAdapter_RankingGoodsDetailVT() {
            super(FieldEncoding.LENGTH_DELIMITED, RankingGoodsDetailVT.class);
        }

        @Override
        public int encodedSize(RankingGoodsDetailVT value) {
            // The size must match what encode writes, so null fields are skipped here as well.
            return (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.price) : 0)
                    + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RankingGoodsDetailVT value) throws IOException {
            if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.price);
            if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageUrl);
            // Unknown fields are written as raw bytes after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RankingGoodsDetailVT decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed to endMessage to close this message's length-delimited
            // range.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setPrice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setImageUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire encoding and
                        // kept, so that encoding again reproduces it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Fields that are missing from the input stay null.
            return builder.build();
        }

        @Override
        public RankingGoodsDetailVT redact(RankingGoodsDetailVT value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped; price and imageUrl are kept unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RankingGoodsDetailVT, Builder> {
        public String price;
        public String imageUrl;

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        public RankingGoodsDetailVT build() {
            // buildUnknownFields gathers whatever was added through addUnknownField or
            // addUnknownFields.
            return new RankingGoodsDetailVT(price, imageUrl, super.buildUnknownFields());
        }
    }
}
