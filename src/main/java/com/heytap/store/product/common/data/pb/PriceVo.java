/*
 * Holds seven optional string fields, namely an original, selling, market and purchase price plus
 * a prefix, suffix and currency tag, and converts them to and from protobuf bytes with the Wire
 * library. The message is immutable: Builder collects values, build creates the message, and
 * newBuilder copies a message back into a Builder for edits. The nested adapter decodes tags 1 to
 * 7 into a Builder. It encodes and sizes those same tags in the same ascending order and carries
 * unrecognised tags through as raw unknown fields.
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

public final class PriceVo extends Message<PriceVo, PriceVo.Builder> {
  public static final ProtoAdapter<PriceVo> ADAPTER = new ProtoAdapter_PriceVo();

  private static final long serialVersionUID = 0L;

  /**
   * These empty-string defaults are not applied by the constructors or decode shown here, which
   * leave an absent field as null.
   */
  public static final String DEFAULT_ORIGINALPRICE = "";

  public static final String DEFAULT_PRICE = "";

  public static final String DEFAULT_MARKETPRICE = "";

  public static final String DEFAULT_BUYPRICE = "";

  public static final String DEFAULT_PREFIX = "";

  public static final String DEFAULT_SUFFIX = "";

  public static final String DEFAULT_CURRENCYTAG = "";

  /**
   * 原价
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originalPrice;

  /**
   * 售价
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  /**
   * 市场价
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  /**
   * 采买价
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buyPrice;

  /**
   * 前缀
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String prefix;

  /**
   * 后缀
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String suffix;

  /**
   * 货币标识
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String currencyTag;

  /**
   * This constructor is for messages created in code; it passes ByteString.EMPTY, so the message
   * has no unknown fields.
   */
  public PriceVo(String originalPrice, String price, String marketPrice, String buyPrice,
      String prefix, String suffix, String currencyTag) {
    this(originalPrice, price, marketPrice, buyPrice, prefix, suffix, currencyTag, ByteString.EMPTY);
  }

  /**
   * Any field may be null, meaning absent. Nothing is validated or parsed, so price strings are
   * stored exactly as given.
   */
  public PriceVo(String originalPrice, String price, String marketPrice, String buyPrice,
      String prefix, String suffix, String currencyTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.originalPrice = originalPrice;
    this.price = price;
    this.marketPrice = marketPrice;
    this.buyPrice = buyPrice;
    this.prefix = prefix;
    this.suffix = suffix;
    this.currencyTag = currencyTag;
  }

  @Override
  public Builder newBuilder() {
    // Copies all seven fields and the preserved unknown bytes, so modifying the returned builder
    // leaves this message untouched.
    Builder builder = new Builder();
    builder.originalPrice = originalPrice;
    builder.price = price;
    builder.marketPrice = marketPrice;
    builder.buyPrice = buyPrice;
    builder.prefix = prefix;
    builder.suffix = suffix;
    builder.currencyTag = currencyTag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PriceVo)) return false;
    PriceVo o = (PriceVo) other;
    // The comparison is string by string with null-safe Internal.equals, plus the raw unknown
    // bytes. Prices "10" and "10.00" are therefore unequal, since no numeric meaning is applied.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(price, o.price)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(buyPrice, o.buyPrice)
        && Internal.equals(prefix, o.prefix)
        && Internal.equals(suffix, o.suffix)
        && Internal.equals(currencyTag, o.currencyTag);
  }

  @Override
  public int hashCode() {
    // The hash is lazily computed and cached in the inherited hashCode field, with 0 meaning not
    // cached yet. Each step multiplies by 37 and adds one field's hash, with null contributing 0,
    // so position matters: swapping the values of price and marketPrice changes the result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (buyPrice != null ? buyPrice.hashCode() : 0);
      result = result * 37 + (prefix != null ? prefix.hashCode() : 0);
      result = result * 37 + (suffix != null ? suffix.hashCode() : 0);
      result = result * 37 + (currencyTag != null ? currencyTag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Absent fields are skipped rather than printed as null. With only price "9" set, the buffer
    // holds ", price=9", and the replace turns it into "PriceVo{price=9}".
    StringBuilder builder = new StringBuilder();
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (price != null) builder.append(", price=").append(price);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (buyPrice != null) builder.append(", buyPrice=").append(buyPrice);
    if (prefix != null) builder.append(", prefix=").append(prefix);
    if (suffix != null) builder.append(", suffix=").append(suffix);
    if (currencyTag != null) builder.append(", currencyTag=").append(currencyTag);
    return builder.replace(0, 2, "PriceVo{").append('}').toString();
  }

  /**
   * This is a mutable, unsynchronised holder. Its public fields can be assigned directly or
   * through the chaining setters, and each build call produces a new PriceVo.
   */
  public static final class Builder extends Message.Builder<PriceVo, Builder> {
    public String originalPrice;

    public String price;

    public String marketPrice;

    public String buyPrice;

    public String prefix;

    public String suffix;

    public String currencyTag;

    public Builder() {
    }

    /**
     * 原价
     */
    public Builder setOriginalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    /**
     * 售价
     */
    public Builder setPrice(String price) {
      this.price = price;
      return this;
    }

    /**
     * 市场价
     */
    public Builder setMarketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    /**
     * 采买价
     */
    public Builder setBuyPrice(String buyPrice) {
      this.buyPrice = buyPrice;
      return this;
    }

    /**
     * 前缀
     */
    public Builder setPrefix(String prefix) {
      this.prefix = prefix;
      return this;
    }

    /**
     * 后缀
     */
    public Builder setSuffix(String suffix) {
      this.suffix = suffix;
      return this;
    }

    /**
     * 货币标识
     */
    public Builder setCurrencyTag(String currencyTag) {
      this.currencyTag = currencyTag;
      return this;
    }

    @Override
    public PriceVo build() {
      // Combines the current field values with the unknown fields collected through
      // addUnknownField or addUnknownFields.
      return new PriceVo(originalPrice, price, marketPrice, buyPrice, prefix, suffix, currencyTag, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PriceVo extends ProtoAdapter<PriceVo> {
    ProtoAdapter_PriceVo() {
      super(FieldEncoding.LENGTH_DELIMITED, PriceVo.class);
    }

    @Override
    public int encodedSize(PriceVo value) {
      // This sum must agree byte for byte with encode. For example, price "12.5" costs 6 bytes:
      // one key byte, one length byte and four characters. A prefix of "" still costs 2 bytes,
      // because only null is skipped.
      return (value.originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.originalPrice) : 0)
          + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.price) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.marketPrice) : 0)
          + (value.buyPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.buyPrice) : 0)
          + (value.prefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.prefix) : 0)
          + (value.suffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.suffix) : 0)
          + (value.currencyTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.currencyTag) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PriceVo value) throws IOException {
      // Tags are written in ascending order from 1 to 7, followed by the preserved unknown bytes;
      // any change here needs the same change in encodedSize.
      if (value.originalPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.originalPrice);
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.price);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.marketPrice);
      if (value.buyPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.buyPrice);
      if (value.prefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.prefix);
      if (value.suffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.suffix);
      if (value.currencyTag != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.currencyTag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PriceVo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message; a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOriginalPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMarketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setBuyPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setPrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setSuffix(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setCurrencyTag(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept as
            // an unknown field, so re-encoding preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closing with the token from beginMessage ends this message's scope in the reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PriceVo redact(PriceVo value) {
      // No field has a redaction step, so redaction keeps all seven strings and only discards
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
