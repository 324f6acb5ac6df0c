/*
 * Carries one product-card label as an immutable Wire message with two strings, an int and two
 * longs, and encodes and decodes it as protocol buffer bytes. Callers build a value either with
 * one of the four constructors or with Builder; newBuilder turns an instance back into a Builder.
 * ADAPTER handles tags 1 to 5 in order and keeps any other tag as unknown-field bytes, so data
 * this class does not model survives a decode and encode round trip. The three-argument
 * constructors leave both time fields null.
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
 * Label shown on a product card: its text, colour value and pigment (colour string). Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below. beginAt and endAt bound the time the label
 * is shown (epoch ms).
 */
public final class LabelDetails extends Message<LabelDetails, LabelDetails.Builder> {
  /**
   * Each constructor passes this adapter to Message, which then uses it to encode any instance.
   */
  public static final ProtoAdapter<LabelDetails> ADAPTER = new ProtoAdapter_LabelDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer color;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pigment;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  public LabelDetails(String name, Integer color, String pigment) {
    // Shorter overload for callers with no time range: beginAt and endAt stay null and no unknown
    // fields are kept.
    this(name, color, pigment, null, null, ByteString.EMPTY);
  }

  public LabelDetails(String name, Integer color, String pigment, ByteString unknownFields) {
    // Keeps decoded unknown bytes but leaves the time fields null; these then add nothing when
    // encoded.
    this(name, color, pigment, null, null, unknownFields);
  }

  public LabelDetails(String name, Integer color, String pigment, Long beginAt, Long endAt) {
    this(name, color, pigment, beginAt, endAt, ByteString.EMPTY);
  }

  /**
   * Every other constructor and Builder.build end here, so this is the single place that assigns
   * the fields.
   */
  public LabelDetails(String name, Integer color, String pigment, Long beginAt, Long endAt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.color = color;
    this.pigment = pigment;
    this.beginAt = beginAt;
    this.endAt = endAt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.color = color;
    builder.pigment = pigment;
    builder.beginAt = beginAt;
    builder.endAt = endAt;
    // Carrying the unknown fields over means an edited copy still re-encodes tags this class does
    // not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LabelDetails)) return false;
    LabelDetails o = (LabelDetails) other;
    // Unknown bytes take part in equality, so the same five values decoded with and without an
    // extra tag are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(color, o.color)
        && Internal.equals(pigment, o.pigment)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt);
  }

  @Override
  public int hashCode() {
    // hashCode is Message's cache, where 0 means not yet computed; a real result of 0 is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (pigment != null ? pigment.hashCode() : 0);
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (color != null) builder.append(", color=").append(color);
    if (pigment != null) builder.append(", pigment=").append(pigment);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    // Each part starts with ", ", which the replace swaps for the class name. If every field is
    // null the buffer is empty; replace then clamps its end to the length and the result is
    // "LabelDetails{}".
    return builder.replace(0, 2, "LabelDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LabelDetails, Builder> {
    public String name;
    public Integer color;
    public String pigment;
    public Long beginAt;
    public Long endAt;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder color(Integer color) {
      this.color = color;
      return this;
    }

    public Builder pigment(String pigment) {
      this.pigment = pigment;
      return this;
    }

    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    @Override
    public LabelDetails build() {
      // The unknown fields gathered while decoding, or copied by newBuilder, are attached here.
      return new LabelDetails(name, color, pigment, beginAt, endAt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LabelDetails extends ProtoAdapter<LabelDetails> {
    public ProtoAdapter_LabelDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, LabelDetails.class);
    }

    @Override
    public int encodedSize(LabelDetails value) {
      // Wire's encodedSizeWithTag returns 0 for a null value, so null fields add nothing without
      // explicit checks. A negative int32 colour is sign-extended to a 10-byte varint: color -1
      // costs 1 tag byte plus 10, which is 11 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.color)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.pigment)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.beginAt)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.endAt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LabelDetails value) throws IOException {
      // encodeWithTag writes nothing for null, which keeps this in step with encodedSize above.
      // The order of calls sets the byte order: ascending tags, then unknown fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.color);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pigment);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.beginAt);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.endAt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LabelDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up, which ends the
      // loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // INT32 decoding reads the full varint and keeps the low 32 bits, so a 10-byte negative
          // value comes back as the same int.
          case 2: builder.color(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.pigment(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          // Unrecognised tags are kept with their wire encoding so they can be written back
          // unchanged by encode.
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
    public LabelDetails redact(LabelDetails value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; none of the five fields is marked redacted, so all
      // values stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
