/*
 * Protobuf message for a ranked product, holding two optional string fields: price (tag 1) and
 * imageUrl (tag 2). It also keeps any unknown fields it reads. The nested adapter converts between
 * bytes and instances, and it builds every decoded instance through the Builder. newBuilder and
 * build carry the unknown fields in both directions, so a decode-then-encode round trip keeps tags
 * this version does not know. equals, hashCode and the encoded size all count those unknown bytes,
 * along with the two strings.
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

/**
 * 商品详情
 */
public final class RankingGoodsDetail extends Message<RankingGoodsDetail, RankingGoodsDetail.Builder> {
  /**
   * Single adapter shared by every instance. Each constructor hands it to the Message superclass,
   * which uses it for serialization.
   */
  public static final ProtoAdapter<RankingGoodsDetail> ADAPTER = new ProtoAdapter_RankingGoodsDetail();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PRICE = "";

  public static final String DEFAULT_IMAGEURL = "";

  /**
   * 商品单价
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  /**
   * 商品图片地址
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageUrl;

  public RankingGoodsDetail(String price, String imageUrl) {
    // Convenience constructor for instances that carry no unknown fields.
    this(price, imageUrl, ByteString.EMPTY);
  }

  public RankingGoodsDetail(String price, String imageUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.price = price;
    this.imageUrl = imageUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.price = price;
    builder.imageUrl = imageUrl;
    // Copies the unknown fields so that a rebuilt message still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingGoodsDetail)) return false;
    RankingGoodsDetail o = (RankingGoodsDetail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(price, o.price)
        && Internal.equals(imageUrl, o.imageUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not computed yet". A
    // message whose real hash is 0 is therefore recomputed on every call.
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
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the type prefix. For example, with only price "9" the builder holds ", price=9"
    // and becomes "RankingGoodsDetail{price=9}". With both fields null, replace clamps its end to
    // the empty length and yields "RankingGoodsDetail{}".
    return builder.replace(0, 2, "RankingGoodsDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingGoodsDetail, Builder> {
    public String price;

    public String imageUrl;

    public Builder() {
    }

    /**
     * 商品单价
     */
    public Builder price(String price) {
      this.price = price;
      return this;
    }

    /**
     * 商品图片地址
     */
    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    @Override
    public RankingGoodsDetail build() {
      // Unknown fields collected by decode or newBuilder are attached to the new instance here.
      return new RankingGoodsDetail(price, imageUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingGoodsDetail extends ProtoAdapter<RankingGoodsDetail> {
    ProtoAdapter_RankingGoodsDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, RankingGoodsDetail.class);
    }

    @Override
    public int encodedSize(RankingGoodsDetail value) {
      // Must agree byte for byte with encode. Null fields add nothing, and each present string
      // adds its tag, length prefix and UTF-8 bytes.
      return (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.price) : 0)
          + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingGoodsDetail value) throws IOException {
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.price);
      if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageUrl);
      // Unknown fields are written back raw after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingGoodsDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the enclosing message ends. Tags may arrive in any order, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.price(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imageUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read by its wire type and stored in the builder rather than
            // discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RankingGoodsDetail redact(RankingGoodsDetail value) {
      Builder builder = value.newBuilder();
      // Redaction only strips unknown fields. Neither declared field is marked redacted, so price
      // and imageUrl survive.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
