/*
 * Holds five optional values (a string, three doubles and an int) as an immutable Wire protobuf
 * message, with a Builder to assemble one and a nested adapter that turns it to and from bytes.
 * Values are set through the constructors or Builder. ADAPTER.encode writes each non-null field
 * under tags 1 to 5 and then any kept unknown bytes. ADAPTER.decode reads tags into a Builder and
 * calls build. encodedSize must match encode field by field. Unknown fields pass through
 * newBuilder, equals, hashCode and encoding, but redact drops them.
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
 * One instalment choice of a way to pay. Field numbers follow the order of the fields below.
 */
public final class FenQiParamsForm extends Message<FenQiParamsForm, FenQiParamsForm.Builder> {
  /**
   * One adapter is shared by all instances; each constructor hands it to Message, which uses it
   * when the whole message is encoded.
   */
  public static final ProtoAdapter<FenQiParamsForm> ADAPTER = new ProtoAdapter_FenQiParamsForm();

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers, not declaration order, fix the wire layout, so changing a tag or its adapter type
   * breaks data that is already encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qiShu;

  /**
   * DOUBLE is fixed 64-bit: under tag 2 the key byte is (2 << 3) | 1 = 17, so a present eachRate
   * costs 9 bytes whatever its value.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double eachRate;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double eachFee;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double totalFee;

  /**
   * INT32 is a varint: fqType 3 under tag 5 takes 2 bytes (key 40, then 3), while a negative value
   * is sign-extended to 10 value bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fqType;

  /**
   * Passing ByteString.EMPTY keeps unknownFields non-null, which size, equals and encode rely on
   * without checking.
   */
  public FenQiParamsForm(String qiShu, Double eachRate, Double eachFee, Double totalFee, Integer fqType) {
    this(qiShu, eachRate, eachFee, totalFee, fqType, ByteString.EMPTY);
  }

  public FenQiParamsForm(String qiShu, Double eachRate, Double eachFee, Double totalFee, Integer fqType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.qiShu = qiShu;
    this.eachRate = eachRate;
    this.eachFee = eachFee;
    this.totalFee = totalFee;
    this.fqType = fqType;
  }

  @Override
  public Builder newBuilder() {
    // Seeds a mutable builder with every field and the unknown bytes, so changing one field and
    // rebuilding keeps fields this class doesn't define.
    Builder builder = new Builder();
    builder.qiShu = qiShu;
    builder.eachRate = eachRate;
    builder.eachFee = eachFee;
    builder.totalFee = totalFee;
    builder.fqType = fqType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FenQiParamsForm)) return false;
    FenQiParamsForm o = (FenQiParamsForm) other;
    // Internal.equals counts two nulls as equal, so eachRate null and eachRate 0.0 are different
    // messages; differing unknown bytes also make them unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(qiShu, o.qiShu)
        && Internal.equals(eachRate, o.eachRate)
        && Internal.equals(eachFee, o.eachFee)
        && Internal.equals(totalFee, o.totalFee)
        && Internal.equals(fqType, o.fqType);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 stands for not yet computed, so a hash
    // that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash (0 for null), so the result
      // depends on which field holds which value.
      result = result * 37 + (qiShu != null ? qiShu.hashCode() : 0);
      result = result * 37 + (eachRate != null ? eachRate.hashCode() : 0);
      result = result * 37 + (eachFee != null ? eachFee.hashCode() : 0);
      result = result * 37 + (totalFee != null ? totalFee.hashCode() : 0);
      result = result * 37 + (fqType != null ? fqType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (qiShu != null) builder.append(", qiShu=").append(qiShu);
    if (eachRate != null) builder.append(", eachRate=").append(eachRate);
    if (eachFee != null) builder.append(", eachFee=").append(eachFee);
    if (totalFee != null) builder.append(", totalFee=").append(totalFee);
    if (fqType != null) builder.append(", fqType=").append(fqType);
    // Every append starts with ", "; replacing the first two characters puts the class name in its
    // place, and an all-null message gives "FenQiParamsForm{}".
    return builder.replace(0, 2, "FenQiParamsForm{").append('}').toString();
  }

  /**
   * Setters only assign and chain; nothing is checked, so any field may still be null when build
   * runs.
   */
  public static final class Builder extends Message.Builder<FenQiParamsForm, Builder> {
    public String qiShu;

    public Double eachRate;

    public Double eachFee;

    public Double totalFee;

    public Integer fqType;

    public Builder() {
    }

    public Builder qiShu(String qiShu) {
      this.qiShu = qiShu;
      return this;
    }

    public Builder eachRate(Double eachRate) {
      this.eachRate = eachRate;
      return this;
    }

    public Builder eachFee(Double eachFee) {
      this.eachFee = eachFee;
      return this;
    }

    public Builder totalFee(Double totalFee) {
      this.totalFee = totalFee;
      return this;
    }

    public Builder fqType(Integer fqType) {
      this.fqType = fqType;
      return this;
    }

    @Override
    public FenQiParamsForm build() {
      // buildUnknownFields gathers the bytes added through addUnknownField during decode or
      // addUnknownFields in newBuilder.
      return new FenQiParamsForm(qiShu, eachRate, eachFee, totalFee, fqType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FenQiParamsForm extends ProtoAdapter<FenQiParamsForm> {
    ProtoAdapter_FenQiParamsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, FenQiParamsForm.class);
    }

    @Override
    public int encodedSize(FenQiParamsForm value) {
      // Uses the same null checks as encode. For example, qiShu "12" (key, length, two bytes = 4)
      // plus eachRate (9) with no unknown bytes gives 13.
      return (value.qiShu != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.qiShu) : 0)
          + (value.eachRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.eachRate) : 0)
          + (value.eachFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.eachFee) : 0)
          + (value.totalFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.totalFee) : 0)
          + (value.fqType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.fqType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FenQiParamsForm value) throws IOException {
      if (value.qiShu != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.qiShu);
      if (value.eachRate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.eachRate);
      if (value.eachFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.eachFee);
      if (value.totalFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.totalFee);
      if (value.fqType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.fqType);
      // Unknown bytes are written after the known fields, in the order decode captured them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FenQiParamsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 at their
      // end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that repeats overwrites the earlier value, so the last one wins.
          case 1: builder.qiShu(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.eachRate(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.eachFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.totalFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.fqType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Other tags are read raw with their wire encoding and stored, so a later encode
            // writes them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FenQiParamsForm redact(FenQiParamsForm value) {
      // Only unknown fields are removed; all five known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
