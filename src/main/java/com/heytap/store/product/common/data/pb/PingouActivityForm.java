/*
 * Holds a group-buy activity record (type, SKU id, price, head count, start and end times) as an
 * immutable Wire protobuf message, with INT32, INT64 and DOUBLE fields on tags 1 to 6. Messages
 * are made by the constructors, by Builder.build, or by ADAPTER.decode, which reads tags into a
 * Builder and builds it. ADAPTER.encode writes each non-null field in tag order, followed by any
 * unknown fields captured on decode, and encodedSize must count exactly those bytes. newBuilder
 * turns a message back into an editable Builder, and redact keeps every field while dropping the
 * unknown ones.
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

public final class PingouActivityForm extends Message<PingouActivityForm, PingouActivityForm.Builder> {
  /**
   * Codec shared by all instances and passed to the superclass in the full constructor.
   */
  public static final ProtoAdapter<PingouActivityForm> ADAPTER = new ProtoAdapter_PingouActivityForm();

  private static final long serialVersionUID = 0L;

  /**
   * Zero defaults per field; nothing in this class applies them, so a field missing from the input
   * decodes as null, while an explicit 0 on the wire decodes as 0.
   */
  public static final Integer DEFAULT_PINGOUTYPE = 0;

  public static final Long DEFAULT_SKUID = 0L;

  public static final Double DEFAULT_PRICE = 0.0d;

  public static final Integer DEFAULT_NUMBERS = 0;

  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  /**
   * 拼购类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pingouType;

  /**
   * 商品ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuid;

  /**
   * 拼购价
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  /**
   * 人数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer numbers;

  /**
   * 开始时间
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long startTime;

  /**
   * 结束时间
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  public PingouActivityForm(Integer pingouType, Long skuid, Double price, Integer numbers, Long startTime, Long endTime) {
    // Used when there is no unknown data; the empty ByteString means encode appends nothing after
    // the six fields.
    this(pingouType, skuid, price, numbers, startTime, endTime, ByteString.EMPTY);
  }

  public PingouActivityForm(Integer pingouType, Long skuid, Double price, Integer numbers, Long startTime, Long endTime, ByteString unknownFields) {
    // Unknown bytes stored by the superclass take part in encode, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.pingouType = pingouType;
    this.skuid = skuid;
    this.price = price;
    this.numbers = numbers;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pingouType = pingouType;
    builder.skuid = skuid;
    builder.price = price;
    builder.numbers = numbers;
    builder.startTime = startTime;
    builder.endTime = endTime;
    // Unknown fields are carried over, so a builder taken from a decoded message rebuilds to an
    // equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PingouActivityForm)) return false;
    PingouActivityForm o = (PingouActivityForm) other;
    // Unknown bytes are compared first; price goes through Double.equals, so NaN equals NaN while
    // 0.0 and -0.0 are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pingouType, o.pingouType)
        && Internal.equals(skuid, o.skuid)
        && Internal.equals(price, o.price)
        && Internal.equals(numbers, o.numbers)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(endTime, o.endTime);
  }

  @Override
  public int hashCode() {
    // The superclass field caches the hash, and 0 marks it as not yet computed; the final fields
    // keep the cached value valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pingouType != null ? pingouType.hashCode() : 0);
      result = result * 37 + (skuid != null ? skuid.hashCode() : 0);
      // Double and Long hashes fold their 64 bits into an int, and a null field adds 0 after the
      // multiply by 37.
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (numbers != null ? numbers.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are left out, and each present one carries a leading ", " that the replace below
    // removes.
    if (pingouType != null) builder.append(", pingouType=").append(pingouType);
    if (skuid != null) builder.append(", skuid=").append(skuid);
    if (price != null) builder.append(", price=").append(price);
    if (numbers != null) builder.append(", numbers=").append(numbers);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    // With skuid 42 and price 9.9, ", skuid=42, price=9.9" becomes "PingouActivityForm{skuid=42,
    // price=9.9}"; with every field null the result is "PingouActivityForm{}".
    return builder.replace(0, 2, "PingouActivityForm{").append('}').toString();
  }

  /**
   * Builder fields are public and start null; build() checks nothing, so any mix of set and unset
   * fields is allowed.
   */
  public static final class Builder extends Message.Builder<PingouActivityForm, Builder> {
    public Integer pingouType;

    public Long skuid;

    public Double price;

    public Integer numbers;

    public Long startTime;

    public Long endTime;

    /**
     * 拼购类型
     */
    public Builder setPingouType(Integer pingouType) {
      this.pingouType = pingouType;
      return this;
    }

    /**
     * 商品ID
     */
    public Builder setSkuid(Long skuid) {
      this.skuid = skuid;
      return this;
    }

    /**
     * 拼购价
     */
    public Builder setPrice(Double price) {
      this.price = price;
      return this;
    }

    /**
     * 人数
     */
    public Builder setNumbers(Integer numbers) {
      this.numbers = numbers;
      return this;
    }

    /**
     * 开始时间
     */
    public Builder setStartTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    /**
     * 结束时间
     */
    public Builder setEndTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public PingouActivityForm build() {
      // Unknown fields added through the Message.Builder methods are merged into the built message
      // here.
      return new PingouActivityForm(pingouType, skuid, price, numbers, startTime, endTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PingouActivityForm extends ProtoAdapter<PingouActivityForm> {
    ProtoAdapter_PingouActivityForm() {
      // Declares that this message is written length-prefixed when nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, PingouActivityForm.class);
    }

    @Override
    public int encodedSize(PingouActivityForm value) {
      // Per-field sizes follow each adapter: price always takes one key byte plus 8 fixed bytes
      // (9), numbers 5 takes a key byte plus one varint byte (2), and a negative INT32 takes 11
      // because it is sign-extended to a 10-byte varint.
      return (value.pingouType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.pingouType) : 0)
          + (value.skuid != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.skuid) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
          + (value.numbers != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.numbers) : 0)
          + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.startTime) : 0)
          + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PingouActivityForm value) throws IOException {
      // Each non-null field is written with its own tag, in the same order and with the same
      // adapters that encodedSize counts.
      if (value.pingouType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pingouType);
      if (value.skuid != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.skuid);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
      if (value.numbers != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.numbers);
      if (value.startTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.startTime);
      if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      // Unknown data from decoding follows the known fields unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PingouActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties endMessage to this message's bounds; the loop ends when nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag keeps its last value, because each setter overwrites the previous one.
          case 1: builder.setPingouType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setSkuid(ProtoAdapter.INT64.decode(reader)); break;
          // DOUBLE reads 8 fixed bytes, while the INT32 and INT64 cases read varints.
          case 3: builder.setPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.setNumbers(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.setEndTime(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are decoded raw by their wire encoding and stored on the
            // builder, so they survive a later encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PingouActivityForm redact(PingouActivityForm value) {
      // None of the six fields is marked redacted, so all of them are kept and only the unknown
      // fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
