/*
 * Wire protobuf message for one live-video goods push: a numeric skuId, a name, a double price, a
 * text originPrice, two URL strings and an integer staySeconds. Instances are immutable; a Builder
 * collects field values, and the nested adapter decodes bytes into a Builder, measures the encoded
 * size, and writes the fields back out. Tags the adapter does not know are kept as unknownFields
 * and written again after the known fields, so data from a newer schema survives a decode and
 * re-encode. A field left null is left out of the wire bytes entirely.
 */
package com.heytap.livevideo.common.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveGoodsPushInfo extends Message<LiveGoodsPushInfo, LiveGoodsPushInfo.Builder> {
  /**
   * Passed to the superclass by every constructor, so this single adapter instance handles all
   * encoding and decoding of the type.
   */
  public static final ProtoAdapter<LiveGoodsPushInfo> ADAPTER = new ProtoAdapter_LiveGoodsPushInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SKUID = 0L;

  public static final String DEFAULT_SKUNAME = "";

  public static final Double DEFAULT_PRICE = 0.0D;

  public static final String DEFAULT_ORIGINPRICE = "";

  public static final String DEFAULT_SKUURL = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Integer DEFAULT_STAYSECONDS = 0;

  /**
   * The tag numbers in these annotations must match the ones used in encode, encodedSize and the
   * decode switch, and changing one makes existing payloads decode into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originPrice;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuUrl;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer staySeconds;

  public LiveGoodsPushInfo(Long skuId, String skuName, Double price, String originPrice,
      String skuUrl, String iconUrl, Integer staySeconds) {
    // Messages built directly in code start with no unknown fields.
    this(skuId, skuName, price, originPrice, skuUrl, iconUrl, staySeconds, ByteString.EMPTY);
  }

  public LiveGoodsPushInfo(Long skuId, String skuName, Double price, String originPrice,
      String skuUrl, String iconUrl, Integer staySeconds, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.skuId = skuId;
    this.skuName = skuName;
    this.price = price;
    this.originPrice = originPrice;
    this.skuUrl = skuUrl;
    this.iconUrl = iconUrl;
    this.staySeconds = staySeconds;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so calling build() on an unchanged builder gives
    // a message equal to this one.
    Builder builder = new Builder();
    builder.skuId = skuId;
    builder.skuName = skuName;
    builder.price = price;
    builder.originPrice = originPrice;
    builder.skuUrl = skuUrl;
    builder.iconUrl = iconUrl;
    builder.staySeconds = staySeconds;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveGoodsPushInfo)) return false;
    LiveGoodsPushInfo o = (LiveGoodsPushInfo) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(skuName, o.skuName)
        && Internal.equals(price, o.price)
        && Internal.equals(originPrice, o.originPrice)
        && Internal.equals(skuUrl, o.skuUrl)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(staySeconds, o.staySeconds);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on every call. Each field folds in as result*37 plus its
    // hash, or plus 0 when null: starting from the unknown-field hash h, skuId=5 gives h*37+5, and
    // each later null field multiplies by 37 and adds nothing.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (skuName != null ? skuName.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (originPrice != null ? originPrice.hashCode() : 0);
      result = result * 37 + (skuUrl != null ? skuUrl.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (staySeconds != null ? staySeconds.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is written with a leading ", ", and the replace swaps the first one for
    // the type name: skuId=5 and price=9.9 give "LiveGoodsPushInfo{skuId=5, price=9.9}". With all
    // fields null the builder is empty and the result is "LiveGoodsPushInfo{}".
    StringBuilder builder = new StringBuilder();
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (skuName != null) builder.append(", skuName=").append(skuName);
    if (price != null) builder.append(", price=").append(price);
    if (originPrice != null) builder.append(", originPrice=").append(originPrice);
    if (skuUrl != null) builder.append(", skuUrl=").append(skuUrl);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (staySeconds != null) builder.append(", staySeconds=").append(staySeconds);
    return builder.replace(0, 2, "LiveGoodsPushInfo{").append('}').toString();
  }

  /**
   * Mutable, with public fields; no field is required, so build() accepts any combination of
   * nulls.
   */
  public static final class Builder extends Message.Builder<LiveGoodsPushInfo, Builder> {
    public Long skuId;

    public String skuName;

    public Double price;

    public String originPrice;

    public String skuUrl;

    public String iconUrl;

    public Integer staySeconds;

    public Builder() {
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    public Builder skuName(String skuName) {
      this.skuName = skuName;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder originPrice(String originPrice) {
      this.originPrice = originPrice;
      return this;
    }

    public Builder skuUrl(String skuUrl) {
      this.skuUrl = skuUrl;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder staySeconds(Integer staySeconds) {
      this.staySeconds = staySeconds;
      return this;
    }

    @Override
    public LiveGoodsPushInfo build() {
      // buildUnknownFields gathers the fields added through addUnknownField or addUnknownFields,
      // including those recorded during decode.
      return new LiveGoodsPushInfo(skuId, skuName, price, originPrice, skuUrl, iconUrl, staySeconds, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveGoodsPushInfo extends ProtoAdapter<LiveGoodsPushInfo> {
    ProtoAdapter_LiveGoodsPushInfo() {
      // Length-delimited because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsPushInfo.class);
    }

    @Override
    public int encodedSize(LiveGoodsPushInfo value) {
      // Must count exactly what encode writes, so it applies the same null checks and adds the raw
      // unknown-field bytes; a mismatch would give a wrong length prefix when this message is
      // nested.
      return (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.skuId) : 0)
          + (value.skuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.skuName) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
          + (value.originPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.originPrice) : 0)
          + (value.skuUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.skuUrl) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.iconUrl) : 0)
          + (value.staySeconds != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.staySeconds) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveGoodsPushInfo value) throws IOException {
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.skuId);
      if (value.skuName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.skuName);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
      if (value.originPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.originPrice);
      if (value.skuUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.skuUrl);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconUrl);
      if (value.staySeconds != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.staySeconds);
      // Unknown fields are copied as raw bytes after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveGoodsPushInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage, and nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each setter call overwrites the earlier value, so the
          // last one wins.
          case 1: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.skuName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.originPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.skuUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.staySeconds(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The wire encoding is read before decoding so the value can be decoded with the
            // matching raw adapter and stored with that encoding for re-encoding.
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
    public LiveGoodsPushInfo redact(LiveGoodsPushInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
