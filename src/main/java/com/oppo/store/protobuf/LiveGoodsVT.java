/*
 * Describes one goods entry as an int64 skuId (tag 1), an iconUrl string (tag 2), a double price
 * (tag 3) and an originPrice string (tag 4), and converts it to and from protobuf wire form with
 * the Wire library. Builder collects the optional fields and build() fixes them into the immutable
 * message. ADAPTER writes the fields in tag order, skipping nulls, followed by any unknown-field
 * bytes, and reads them back into a fresh Builder. encodedSize and encode follow the same field
 * rules, so they must be changed together.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveGoodsVT extends Message<LiveGoodsVT, LiveGoodsVT.Builder> {
    public static final ProtoAdapter<LiveGoodsVT> ADAPTER = new ProtoAdapter_LiveGoodsVT();
    public static final String DEFAULT_ICONURL = "";
    public static final String DEFAULT_ORIGINPRICE = "";
    /**
     * Nothing in this class puts these DEFAULT_ values into a message: a null field stays null and
     * is simply not encoded.
     */
    public static final Double DEFAULT_PRICE = Double.valueOf(0.0d);
    public static final Long DEFAULT_SKUID = 0L;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String iconUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String originPrice;
    /**
     * price goes on the wire as a fixed 8-byte double, whereas originPrice is length-delimited
     * text.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double price;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long skuId;

    public LiveGoodsVT(Long skuId, String iconUrl, Double price, String originPrice) {
        this(skuId, iconUrl, price, originPrice, ByteString.EMPTY);
    }

    public LiveGoodsVT(Long skuId, String iconUrl, Double price, String originPrice, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.skuId = skuId;
        this.iconUrl = iconUrl;
        this.price = price;
        this.originPrice = originPrice;
    }

    /**
     * All four fields and the unknown bytes are carried over, so newBuilder().build() gives an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.skuId = this.skuId;
        builder.iconUrl = this.iconUrl;
        builder.price = this.price;
        builder.originPrice = this.originPrice;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveGoodsVT)) {
            return false;
        }
        LiveGoodsVT o = (LiveGoodsVT) other;
        // Every field and the unknown-field bytes must match for two messages to be equal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.skuId, o.skuId) || !Internal.equals(this.iconUrl, o.iconUrl) || !Internal.equals(this.price, o.price) || !Internal.equals(this.originPrice, o.originPrice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The fold order is unknown fields, skuId, iconUrl, price, originPrice, each step
            // computing result*37 + hash, with null counted as 0. With hypothetical hashes 1, 2,
            // 3, 4, 5 this gives ((((1*37+2)*37+3)*37+4)*37+5) = 1979727.
            result = ((unknownFields().hashCode() * 37) + (this.skuId != null ? this.skuId.hashCode() : 0)) * 37;
            result = (result + (this.iconUrl != null ? this.iconUrl.hashCode() : 0)) * 37;
            result = (result + (this.price != null ? this.price.hashCode() : 0)) * 37;
            result = result + (this.originPrice != null ? this.originPrice.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.skuId != null) {
            builder.append(", skuId=");
            builder.append(this.skuId);
        }
        if (this.iconUrl != null) {
            builder.append(", iconUrl=");
            builder.append(this.iconUrl);
        }
        if (this.price != null) {
            builder.append(", price=");
            builder.append(this.price);
        }
        if (this.originPrice != null) {
            builder.append(", originPrice=");
            builder.append(this.originPrice);
        }
        // Replacing the first two characters swaps the leading ", " of the first present field for
        // the class prefix; with all fields null it yields LiveGoodsVT{}.
        StringBuilder replace = builder.replace(0, 2, "LiveGoodsVT{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<LiveGoodsVT, Builder> {
        public String iconUrl;
        public String originPrice;
        public Double price;
        public Long skuId;

        @Override
        public LiveGoodsVT build() {
            return new LiveGoodsVT(this.skuId, this.iconUrl, this.price, this.originPrice, super.buildUnknownFields());
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        public Builder setPrice(Double price) {
            this.price = price;
            return this;
        }

        public Builder setSkuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }
    }

    private static final class ProtoAdapter_LiveGoodsVT extends ProtoAdapter<LiveGoodsVT> {
        ProtoAdapter_LiveGoodsVT() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsVT.class);
        }

        @Override
        public int encodedSize(LiveGoodsVT value) {
            int i;
            Long skuId = value.skuId;
            // int64 is a varint. skuId 5 takes 1 key byte + 1 byte = 2, but a negative skuId takes
            // 10 varint bytes, 11 with the key.
            int size = skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, skuId) : 0;
            String iconUrl = value.iconUrl;
            if (iconUrl != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, iconUrl);
            } else {
                i = 0;
            }
            // i is reused for iconUrl and then originPrice. A non-null price adds a fixed 9: 1 key
            // byte + 8 bytes.
            int size2 = size + i;
            Double price = value.price;
            int size3 = size2 + (price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, price) : 0);
            String originPrice = value.originPrice;
            if (originPrice != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(4, originPrice);
            } else {
                i = 0;
            }
            return size3 + i + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveGoodsVT value) throws IOException {
            Long skuId = value.skuId;
            if (skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, skuId);
            }
            String iconUrl = value.iconUrl;
            if (iconUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, iconUrl);
            }
            Double price = value.price;
            if (price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, price);
            }
            String originPrice = value.originPrice;
            if (originPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, originPrice);
            }
            // Unknown-field bytes are written after field 4, so they follow the known fields on
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveGoodsVT decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // Reads until nextTag returns -1, then closes the message with the token from
                // beginMessage. A tag seen twice keeps the later value, since each branch calls a
                // setter.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setSkuId(ProtoAdapter.INT64.decode(reader));
                } else if (tag == 2) {
                    builder.setIconUrl(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    builder.setPrice(ProtoAdapter.DOUBLE.decode(reader));
                } else if (tag != 4) {
                    // Tags outside 1 to 4 are kept as unknown fields with their wire encoding;
                    // only tag 4 reaches the final else.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setOriginPrice(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public LiveGoodsVT redact(LiveGoodsVT value) {
            // Redaction drops only the unknown fields; skuId, iconUrl, price and originPrice pass
            // through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
