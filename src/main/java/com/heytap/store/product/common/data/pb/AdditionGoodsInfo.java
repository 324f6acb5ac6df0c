/*
 * Immutable Wire protocol-buffer message for one added goods item, with ten optional scalar
 * fields, a nested Builder and a private ProtoAdapter held in ADAPTER. Decoding reads tagged
 * fields in any order into a Builder and then builds the message. Tags the decoder does not know
 * are kept as unknown fields, and encoding writes them back after the known ones, so they survive
 * a decode followed by an encode. The fields are final, so a change goes through newBuilder, the
 * setters and build. The constructors, newBuilder, equals, hashCode, toString, the Builder and all
 * three adapter methods list the same fields, so a new field has to be added to each of them.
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

/**
 * A goods item added to a product (package list entry or gift).
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class AdditionGoodsInfo extends Message<AdditionGoodsInfo, AdditionGoodsInfo.Builder> {
  /**
   * Single shared codec for this message. The constructors pass it to Message, and Wire looks it
   * up to encode or decode an AdditionGoodsInfo nested in another message. It is declared before
   * any instance field, so it is set before the first constructor call reads it.
   */
  public static final ProtoAdapter<AdditionGoodsInfo> ADAPTER = new ProtoAdapter_AdditionGoodsInfo();

  /**
   * Message is Serializable. Keeping this at 0 gives every build of the class the same stream
   * identity.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers are the wire contract: renumbering one makes data written under the old number
   * land in the unknown fields. Every field is optional, and null means the tag was absent from
   * the input.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsSkuId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String packageName;

  /**
   * DOUBLE is a fixed 64-bit encoding. With its one-byte key, originalPrice always takes 9 bytes
   * when set, whatever its value.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double originalPrice;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * INT64 is a plain varint. A non-negative id below 128 takes 1 byte after the key, and any
   * negative id takes 10 bytes.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsTopCategoryId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsCategoryId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String erpCode;

  /**
   * Convenience form for code that builds a message directly. It carries no unknown fields,
   * because ByteString.EMPTY is passed on.
   */
  public AdditionGoodsInfo(Long goodsSkuId, String name, String packageName, Double originalPrice, Double price, String url, Long goodsTopCategoryId, Long goodsCategoryId, String link, String erpCode) {
    this(goodsSkuId, name, packageName, originalPrice, price, url, goodsTopCategoryId, goodsCategoryId, link, erpCode, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by Builder.build. Message keeps the adapter and the unknown-field
   * bytes, and each value is stored as given, null included.
   */
  public AdditionGoodsInfo(Long goodsSkuId, String name, String packageName, Double originalPrice, Double price, String url, Long goodsTopCategoryId, Long goodsCategoryId, String link, String erpCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.goodsSkuId = goodsSkuId;
    this.name = name;
    this.packageName = packageName;
    this.originalPrice = originalPrice;
    this.price = price;
    this.url = url;
    this.goodsTopCategoryId = goodsTopCategoryId;
    this.goodsCategoryId = goodsCategoryId;
    this.link = link;
    this.erpCode = erpCode;
  }

  /**
   * Copies every field and the unknown fields into a fresh Builder. Editing the copy and calling
   * build therefore keeps both the untouched values and any tags this class does not declare.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.goodsSkuId = goodsSkuId;
    builder.name = name;
    builder.packageName = packageName;
    builder.originalPrice = originalPrice;
    builder.price = price;
    builder.url = url;
    builder.goodsTopCategoryId = goodsTopCategoryId;
    builder.goodsCategoryId = goodsCategoryId;
    builder.link = link;
    builder.erpCode = erpCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown-field bytes also match. A decoded message that
   * carried an extra tag is therefore not equal to one built with the same ten values.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdditionGoodsInfo)) return false;
    AdditionGoodsInfo o = (AdditionGoodsInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(goodsSkuId, o.goodsSkuId)
        && Internal.equals(name, o.name)
        && Internal.equals(packageName, o.packageName)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(price, o.price)
        && Internal.equals(url, o.url)
        && Internal.equals(goodsTopCategoryId, o.goodsTopCategoryId)
        && Internal.equals(goodsCategoryId, o.goodsCategoryId)
        && Internal.equals(link, o.link)
        && Internal.equals(erpCode, o.erpCode);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value inherited from Message, and 0 means not yet computed. A message
    // whose real hash is 0 is recomputed on every call, which is harmless because the fields never
    // change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null. For example,
      // from an unknown-field hash of h and goodsSkuId 5, the result is h*37+5 before name is
      // folded in.
      result = result * 37 + (goodsSkuId != null ? goodsSkuId.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (packageName != null ? packageName.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (goodsTopCategoryId != null ? goodsTopCategoryId.hashCode() : 0);
      result = result * 37 + (goodsCategoryId != null ? goodsCategoryId.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (erpCode != null ? erpCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the non-null fields, each prefixed with ", ". For name "A" and price 9.9 the buffer
   * is ", name=A, price=9.9", which becomes "AdditionGoodsInfo{name=A, price=9.9}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (goodsSkuId != null) builder.append(", goodsSkuId=").append(goodsSkuId);
    if (name != null) builder.append(", name=").append(name);
    if (packageName != null) builder.append(", packageName=").append(packageName);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (price != null) builder.append(", price=").append(price);
    if (url != null) builder.append(", url=").append(url);
    if (goodsTopCategoryId != null) builder.append(", goodsTopCategoryId=").append(goodsTopCategoryId);
    if (goodsCategoryId != null) builder.append(", goodsCategoryId=").append(goodsCategoryId);
    if (link != null) builder.append(", link=").append(link);
    if (erpCode != null) builder.append(", erpCode=").append(erpCode);
    // With no field set, the buffer is empty, and this returns the fixed empty form before the
    // replace below.
    if (builder.length() == 0) return "AdditionGoodsInfo{}";
    // Replaces the leading ", " of the first field with the class name and an opening brace.
    return builder.replace(0, 2, "AdditionGoodsInfo{").append('}').toString();
  }

  /**
   * Mutable counterpart used by decode and by callers. Its public fields and fluent setters accept
   * null, which leaves that tag out of the encoding.
   */
  public static final class Builder extends Message.Builder<AdditionGoodsInfo, Builder> {
    public Long goodsSkuId;
    public String name;
    public String packageName;
    public Double originalPrice;
    public Double price;
    public String url;
    public Long goodsTopCategoryId;
    public Long goodsCategoryId;
    public String link;
    public String erpCode;

    public Builder() {
    }

    public Builder goodsSkuId(Long goodsSkuId) {
      this.goodsSkuId = goodsSkuId;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder originalPrice(Double originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder goodsTopCategoryId(Long goodsTopCategoryId) {
      this.goodsTopCategoryId = goodsTopCategoryId;
      return this;
    }

    public Builder goodsCategoryId(Long goodsCategoryId) {
      this.goodsCategoryId = goodsCategoryId;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder erpCode(String erpCode) {
      this.erpCode = erpCode;
      return this;
    }

    @Override
    public AdditionGoodsInfo build() {
      // Hands the accumulated unknown fields to the message, so tags collected by decode stay
      // attached to the result.
      return new AdditionGoodsInfo(goodsSkuId, name, packageName, originalPrice, price, url, goodsTopCategoryId, goodsCategoryId, link, erpCode, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED because a nested message travels as a length prefix followed by its
   * bytes.
   */
  private static final class ProtoAdapter_AdditionGoodsInfo extends ProtoAdapter<AdditionGoodsInfo> {
    ProtoAdapter_AdditionGoodsInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AdditionGoodsInfo.class);
    }

    @Override
    public int encodedSize(AdditionGoodsInfo value) {
      // Must equal the exact byte count that encode writes, because Wire uses it as the length
      // prefix when this message is nested. Each set field adds its key plus its value; a name of
      // "abc" under tag 2, for example, adds 1+1+3 = 5.
      return (value.goodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.goodsSkuId) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.packageName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.packageName) : 0)
          + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.originalPrice) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.url) : 0)
          + (value.goodsTopCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.goodsTopCategoryId) : 0)
          + (value.goodsCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.goodsCategoryId) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.link) : 0)
          + (value.erpCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.erpCode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdditionGoodsInfo value) throws IOException {
      // Writes the fields in ascending tag order and skips nulls, so an unset field costs no
      // bytes.
      if (value.goodsSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.goodsSkuId);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.packageName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.packageName);
      if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.originalPrice);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      if (value.goodsTopCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.goodsTopCategoryId);
      if (value.goodsCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.goodsCategoryId);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.link);
      if (value.erpCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.erpCode);
      // Unknown fields are written last as raw bytes, already tagged, exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdditionGoodsInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end. endMessage needs it to return the reader
      // to the enclosing message.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. An empty message therefore
      // builds with every field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice calls the setter twice, so the last value read wins.
          case 1: builder.goodsSkuId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.packageName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.goodsTopCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.goodsCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.erpCode(ProtoAdapter.STRING.decode(reader)); break;
          // An unknown tag's wire type is peeked so its value can be read with the matching raw
          // adapter. It is then stored by tag and re-emitted unchanged by encode.
          default: {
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
    public AdditionGoodsInfo redact(AdditionGoodsInfo value) {
      // Only the unknown fields are dropped. No field here is marked redacted, so all ten values
      // are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
