/*
 * Immutable Wire protobuf message describing one goods entry by four optional fields: an int64
 * under tag 1, a string under tag 2, a double under tag 3 and a string under tag 4. The adapter
 * decodes tag by tag into the Builder, then builds. Encode writes the non-null fields in tag order
 * followed by any retained unknown bytes, and encodedSize must compute exactly that byte count.
 * equals, hashCode and toString all treat a null field as absent, and redact only drops unknown
 * fields because there is nothing nested to redact.
 */
package com.heytap.store.business.livevideo.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveGoods extends Message<LiveGoods, LiveGoods.Builder> {
    public static final ProtoAdapter<LiveGoods> ADAPTER = new ProtoAdapter_LiveGoods();
    /**
     * None of these defaults is applied by decode, so a field missing from the input stays null.
     */
    public static final String DEFAULT_ICONURL = "";
    public static final String DEFAULT_ORIGINPRICE = "";
    public static final Double DEFAULT_PRICE = Double.valueOf(0.0d);
    public static final Long DEFAULT_SKUID = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared out of tag order. Both constructors instead take skuId, iconUrl, price,
     * originPrice, which is tag order 1 to 4.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String iconUrl;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String originPrice;
    /**
     * price is a double and originPrice is a string. This class performs no conversion or check
     * between them.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 3
    )
    public final Double price;
    /**
     * Encoded as a signed varint, so a negative id costs ten bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long skuId;

    public LiveGoods(Long skuId, String iconUrl, Double price, String originPrice) {
        this(skuId, iconUrl, price, originPrice, ByteString.EMPTY);
    }

    /**
     * The unknown bytes given here count in equals and hashCode and are written back by encode.
     */
    public LiveGoods(Long skuId, String iconUrl, Double price, String originPrice, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.skuId = skuId;
        this.iconUrl = iconUrl;
        this.price = price;
        this.originPrice = originPrice;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveGoods)) {
            return false;
        }
        LiveGoods liveGoods = (LiveGoods) obj;
        // price is compared with Double.equals, which compares bit patterns. Two NaN prices are
        // equal, while 0.0 and -0.0 are not.
        if (!unknownFields().equals(liveGoods.unknownFields()) || !Internal.equals(this.skuId, liveGoods.skuId) || !Internal.equals(this.iconUrl, liveGoods.iconUrl) || !Internal.equals(this.price, liveGoods.price) || !Internal.equals(this.originPrice, liveGoods.originPrice)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash. The cache holds because all four fields are final.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The chain is (((u*37+s)*37+i)*37+p)*37+o, with 0 for each null field. Every step
        // multiplies the running value by 37 before adding the next field's hash.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.skuId != null ? this.skuId.hashCode() : 0)) * 37;
        String iconUrl = this.iconUrl;
        // Starting at 0 makes a null originPrice add nothing at the final step.
        int originPriceHash = 0;
        int iconUrlHash = (hashCode + (iconUrl != null ? iconUrl.hashCode() : 0)) * 37;
        Double price = this.price;
        int priceHash = (iconUrlHash + (price != null ? price.hashCode() : 0)) * 37;
        String originPrice = this.originPrice;
        if (originPrice != null) {
            originPriceHash = originPrice.hashCode();
        }
        int result = priceHash + originPriceHash;
        this.hashCode = result;
        return result;
    }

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
    public String toString() {
        // Fields print in tag order and only when non-null. For example, only price 9.9 set yields
        // LiveGoods{price=9.9}.
        StringBuilder sb = new StringBuilder();
        if (this.skuId != null) {
            sb.append(", skuId=");
            sb.append(this.skuId);
        }
        if (this.iconUrl != null) {
            sb.append(", iconUrl=");
            sb.append(this.iconUrl);
        }
        if (this.price != null) {
            sb.append(", price=");
            sb.append(this.price);
        }
        if (this.originPrice != null) {
            sb.append(", originPrice=");
            sb.append(this.originPrice);
        }
        // The first ", " is replaced by the class prefix. When the buffer is empty, the clamped
        // replace still gives LiveGoods{}.
        return sb.replace(0, 2, "LiveGoods{").append('}').toString();
    }

    /**
     * All four fields start null. newBuilder copies the current values and unknown bytes into a
     * fresh instance.
     */
    public static final class Builder extends Message.Builder<LiveGoods, Builder> {
        public String iconUrl;
        public String originPrice;
        public Double price;
        public Long skuId;

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        @Override
        public LiveGoods build() {
            // The argument order must match the constructor: skuId, iconUrl, price, originPrice.
            return new LiveGoods(this.skuId, this.iconUrl, this.price, this.originPrice, super.buildUnknownFields());
        }

        public Builder originPrice(String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        public Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }
    }

    private static final class ProtoAdapter_LiveGoods extends ProtoAdapter<LiveGoods> {
        ProtoAdapter_LiveGoods() {
            // LENGTH_DELIMITED is the wire type when this message is embedded in another.
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoods.class);
        }

        @Override
        public LiveGoods decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token pairs beginMessage with the endMessage call made once nextTag returns -1.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    // If a tag repeats, each later occurrence replaces the earlier value.
                    builder.skuId(ProtoAdapter.INT64.decode(protoReader));
                } else if (tag == 2) {
                    builder.iconUrl(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 3) {
                    builder.price(ProtoAdapter.DOUBLE.decode(protoReader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.originPrice(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, LiveGoods liveGoods) throws IOException {
            Long skuId = liveGoods.skuId;
            if (skuId != null) {
                // INT64 writes a varint. For example, skuId 1 takes a one-byte key plus one byte.
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, skuId);
            }
            String iconUrl = liveGoods.iconUrl;
            if (iconUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, iconUrl);
            }
            Double price = liveGoods.price;
            if (price != null) {
                // DOUBLE is always eight fixed bytes, so with the one-byte key for tag 3 a price
                // costs 9 bytes whatever its value.
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, price);
            }
            String originPrice = liveGoods.originPrice;
            if (originPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, originPrice);
            }
            // Unknown bytes are written after the four known fields, so their original position
            // among known tags is not kept.
            protoWriter.writeBytes(liveGoods.unknownFields());
        }

        @Override
        public int encodedSize(LiveGoods liveGoods) {
            Long skuId = liveGoods.skuId;
            // Must mirror encode. For example, skuId 1 (2 bytes), iconUrl "ab" (1+1+2=4), any
            // price (9) and a null originPrice sum to 15, plus the unknown-field length.
            int encodedSizeWithTag = skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, skuId) : 0;
            String iconUrl = liveGoods.iconUrl;
            encodedSizeWithTag += iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, iconUrl) : 0;
            Double price = liveGoods.price;
            encodedSizeWithTag += price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, price) : 0;
            String originPrice = liveGoods.originPrice;
            return encodedSizeWithTag + (originPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, originPrice) : 0)
                    + liveGoods.unknownFields().size();
        }

        @Override
        public LiveGoods redact(LiveGoods liveGoods) {
            // There are no nested messages, so all four values are kept. Only unknown fields are
            // cleared, on a copy.
            Builder newBuilder = liveGoods.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
