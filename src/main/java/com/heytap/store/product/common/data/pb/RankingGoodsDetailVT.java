/*
 * Holds an immutable protobuf message of two string fields, price at tag 1 and imageUrl at tag 2,
 * together with any unrecognised wire bytes. The Builder collects values and build freezes them
 * into a new instance, while newBuilder copies an instance back into a Builder for editing. The
 * private adapter behind ADAPTER reads tags into a Builder on decode and writes the set fields in
 * tag order on encode. encodedSize computes the same byte count in advance.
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

public final class RankingGoodsDetailVT extends Message<RankingGoodsDetailVT, RankingGoodsDetailVT.Builder> {
  public static final ProtoAdapter<RankingGoodsDetailVT> ADAPTER = new ProtoAdapter_RankingGoodsDetailVT();

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this constant: a tag missing from the input leaves the field null.
   */
  public static final String DEFAULT_PRICE = "";

  public static final String DEFAULT_IMAGEURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageUrl;

  public RankingGoodsDetailVT(String price, String imageUrl) {
    this(price, imageUrl, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, null included; null means absent, so that field is neither encoded
   * nor printed.
   */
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
    // Keeps unrecognised bytes, so a message edited through the builder still carries them when
    // rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingGoodsDetailVT)) return false;
    RankingGoodsDetailVT o = (RankingGoodsDetailVT) other;
    // Unknown bytes count toward equality, and each string compares with String.equals after a
    // null check on both sides.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(price, o.price)
        && Internal.equals(imageUrl, o.imageUrl);
  }

  @Override
  public int hashCode() {
    // A result of 0 counts as not yet cached, so only a non-zero hash is stored for later calls.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Multiplying by 37 before each field makes the hash depend on order; swapping price and
      // imageUrl values usually changes it.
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
    // The first ", " is swapped for the prefix: price "199" alone prints as
    // "RankingGoodsDetailVT{price=199}", and no fields set prints "RankingGoodsDetailVT{}".
    return builder.replace(0, 2, "RankingGoodsDetailVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingGoodsDetailVT, Builder> {
    public String price;

    public String imageUrl;

    public Builder() {
    }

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
      return new RankingGoodsDetailVT(price, imageUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingGoodsDetailVT extends ProtoAdapter<RankingGoodsDetailVT> {
    ProtoAdapter_RankingGoodsDetailVT() {
      super(FieldEncoding.LENGTH_DELIMITED, RankingGoodsDetailVT.class);
    }

    @Override
    public int encodedSize(RankingGoodsDetailVT value) {
      // A set string costs one tag byte, a varint of its UTF-8 length, then the bytes themselves.
      // For example, price "199" gives 1 + 1 + 3 = 5 bytes, and an empty string still costs 2.
      return (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.price) : 0)
          + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingGoodsDetailVT value) throws IOException {
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.price);
      if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageUrl);
      // Unrecognised bytes are written last, after both known fields, whatever their position in
      // the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingGoodsDetailVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // The loop stops at -1, the end of this message's bytes. A tag seen twice keeps its last
      // value.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setImageUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are decoded raw by their wire type and kept so a later encode writes them
            // back.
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
    public RankingGoodsDetailVT redact(RankingGoodsDetailVT value) {
      // Neither string is marked for redaction, so redact keeps price and imageUrl and only drops
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
