/*
 * An immutable Wire protobuf message with nine optional fields, tagged 1 to 9, plus any
 * unrecognised fields kept as raw bytes. Instances come from the constructors, from Builder.build,
 * or from ADAPTER.decode. ADAPTER also measures and writes them. newBuilder copies an instance
 * back into a Builder for edits. A null field means the field is absent: it is skipped by
 * encoding, toString and hashCode, and the DEFAULT_ constants are never filled in automatically.
 */
package com.heytap.store.payment.data;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class FenQiParamsForm extends Message<FenQiParamsForm, FenQiParamsForm.Builder> {
  /**
   * One shared adapter that every instance passes to its superclass; Message's own encode and
   * serialisation paths go through it.
   */
  public static final ProtoAdapter<FenQiParamsForm> ADAPTER = new ProtoAdapter_FenQiParamsForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QISHU = "";

  public static final Double DEFAULT_TOTALFEE = 0.0d;

  /**
   * Chained to DEFAULT_TOTALFEE, so DEFAULT_TOTALFEE, DEFAULT_EACHFEE and DEFAULT_EACHRATE are the
   * same boxed 0.0 instance; DEFAULT_ISFREE and DEFAULT_FQTYPE share a boxed 0 the same way.
   */
  public static final Double DEFAULT_EACHFEE = DEFAULT_TOTALFEE;

  public static final Double DEFAULT_EACHRATE = DEFAULT_EACHFEE;

  public static final Integer DEFAULT_ISFREE = 0;

  public static final Integer DEFAULT_FQTYPE = DEFAULT_ISFREE;

  public static final String DEFAULT_PERDAYAMOUNT = "";

  public static final Boolean DEFAULT_SELECTED = Boolean.FALSE;

  public static final String DEFAULT_UNIONURL = "";

  /**
   * Each tag number below fixes the wire identity of its field, and encodedSize, encode and decode
   * repeat the same numbers, so changing one tag means changing all four places or old bytes
   * decode into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qiShu;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double totalFee;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double eachFee;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double eachRate;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isFree;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fqType;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String perDayAmount;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean selected;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unionUrl;

  /**
   * Convenience form for callers with no unknown fields; it passes ByteString.EMPTY so
   * unknownFields() is never null.
   */
  public FenQiParamsForm(String qiShu, Double totalFee, Double eachFee, Double eachRate,
      Integer isFree, Integer fqType, String perDayAmount, Boolean selected, String unionUrl) {
    this(qiShu, totalFee, eachFee, eachRate, isFree, fqType, perDayAmount, selected, unionUrl, ByteString.EMPTY);
  }

  public FenQiParamsForm(String qiShu, Double totalFee, Double eachFee, Double eachRate,
      Integer isFree, Integer fqType, String perDayAmount, Boolean selected, String unionUrl,
      ByteString unknownFields) {
    // Stores the unknown bytes in Message. They are written back verbatim by encode and take part
    // in equals and hashCode.
    super(ADAPTER, unknownFields);
    // Values are stored as given, with no validation or defaulting, so a null here stays null and
    // is treated as an absent field.
    this.qiShu = qiShu;
    this.totalFee = totalFee;
    this.eachFee = eachFee;
    this.eachRate = eachRate;
    this.isFree = isFree;
    this.fqType = fqType;
    this.perDayAmount = perDayAmount;
    this.selected = selected;
    this.unionUrl = unionUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.qiShu = qiShu;
    builder.totalFee = totalFee;
    builder.eachFee = eachFee;
    builder.eachRate = eachRate;
    builder.isFree = isFree;
    builder.fqType = fqType;
    builder.perDayAmount = perDayAmount;
    builder.selected = selected;
    builder.unionUrl = unionUrl;
    // Carries the unknown fields into the builder too, so build() on an unchanged builder gives a
    // message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FenQiParamsForm)) return false;
    FenQiParamsForm o = (FenQiParamsForm) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised bytes are unequal. Known fields are compared null-safely through their boxed
    // equals, which for the doubles makes 0.0 and -0.0 differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(qiShu, o.qiShu)
        && Internal.equals(totalFee, o.totalFee)
        && Internal.equals(eachFee, o.eachFee)
        && Internal.equals(eachRate, o.eachRate)
        && Internal.equals(isFree, o.isFree)
        && Internal.equals(fqType, o.fqType)
        && Internal.equals(perDayAmount, o.perDayAmount)
        && Internal.equals(selected, o.selected)
        && Internal.equals(unionUrl, o.unionUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning not yet computed. A message
    // whose real hash is 0 is recomputed on every call, which gives the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result*37 plus the field hash, with null contributing 0 and int overflow
      // wrapping. For example, a running value of 2 followed by a field hash of 5 gives 79.
      result = result * 37 + (qiShu != null ? qiShu.hashCode() : 0);
      result = result * 37 + (totalFee != null ? totalFee.hashCode() : 0);
      result = result * 37 + (eachFee != null ? eachFee.hashCode() : 0);
      result = result * 37 + (eachRate != null ? eachRate.hashCode() : 0);
      result = result * 37 + (isFree != null ? isFree.hashCode() : 0);
      result = result * 37 + (fqType != null ? fqType.hashCode() : 0);
      result = result * 37 + (perDayAmount != null ? perDayAmount.hashCode() : 0);
      result = result * 37 + (selected != null ? selected.hashCode() : 0);
      result = result * 37 + (unionUrl != null ? unionUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is appended with a leading ", ". The final replace swaps the first two
    // characters for the class name and brace. For example, qiShu "3" and selected true give
    // "FenQiParamsForm{qiShu=3, selected=true}". With every field null the buffer is empty, and
    // replace still yields "FenQiParamsForm{}".
    if (qiShu != null) builder.append(", qiShu=").append(qiShu);
    if (totalFee != null) builder.append(", totalFee=").append(totalFee);
    if (eachFee != null) builder.append(", eachFee=").append(eachFee);
    if (eachRate != null) builder.append(", eachRate=").append(eachRate);
    if (isFree != null) builder.append(", isFree=").append(isFree);
    if (fqType != null) builder.append(", fqType=").append(fqType);
    if (perDayAmount != null) builder.append(", perDayAmount=").append(perDayAmount);
    if (selected != null) builder.append(", selected=").append(selected);
    if (unionUrl != null) builder.append(", unionUrl=").append(unionUrl);
    return builder.replace(0, 2, "FenQiParamsForm{").append('}').toString();
  }

  /**
   * A mutable counterpart with public fields. Setters overwrite without checks and return this for
   * chaining. Nothing is required, so build() succeeds with every field null.
   */
  public static final class Builder extends Message.Builder<FenQiParamsForm, Builder> {
    public String qiShu;

    public Double totalFee;

    public Double eachFee;

    public Double eachRate;

    public Integer isFree;

    public Integer fqType;

    public String perDayAmount;

    public Boolean selected;

    public String unionUrl;

    public Builder() {
    }

    public Builder setQiShu(String qiShu) {
      this.qiShu = qiShu;
      return this;
    }

    public Builder setTotalFee(Double totalFee) {
      this.totalFee = totalFee;
      return this;
    }

    public Builder setEachFee(Double eachFee) {
      this.eachFee = eachFee;
      return this;
    }

    public Builder setEachRate(Double eachRate) {
      this.eachRate = eachRate;
      return this;
    }

    public Builder setIsFree(Integer isFree) {
      this.isFree = isFree;
      return this;
    }

    public Builder setFqType(Integer fqType) {
      this.fqType = fqType;
      return this;
    }

    public Builder setPerDayAmount(String perDayAmount) {
      this.perDayAmount = perDayAmount;
      return this;
    }

    public Builder setSelected(Boolean selected) {
      this.selected = selected;
      return this;
    }

    public Builder setUnionUrl(String unionUrl) {
      this.unionUrl = unionUrl;
      return this;
    }

    @Override
    public FenQiParamsForm build() {
      // buildUnknownFields gathers any unknown fields added through the builder, such as those
      // from decode or newBuilder.
      return new FenQiParamsForm(qiShu, totalFee, eachFee, eachRate, isFree, fqType, perDayAmount, selected, unionUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FenQiParamsForm extends ProtoAdapter<FenQiParamsForm> {
    ProtoAdapter_FenQiParamsForm() {
      // LENGTH_DELIMITED is the wire encoding for embedded messages, which are written with a
      // length prefix when nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, FenQiParamsForm.class);
    }

    @Override
    public int encodedSize(FenQiParamsForm value) {
      // This must equal the byte count encode writes. Both skip null fields and both count the
      // unknown bytes, so a field added to one must be added to the other.
      return (value.qiShu != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.qiShu) : 0)
          + (value.totalFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.totalFee) : 0)
          + (value.eachFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.eachFee) : 0)
          + (value.eachRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.eachRate) : 0)
          + (value.isFree != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.isFree) : 0)
          + (value.fqType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.fqType) : 0)
          + (value.perDayAmount != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.perDayAmount) : 0)
          + (value.selected != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.selected) : 0)
          + (value.unionUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.unionUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FenQiParamsForm value) throws IOException {
      // Fields are written in tag order and the raw unknown bytes are appended last, unchanged.
      if (value.qiShu != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.qiShu);
      if (value.totalFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.totalFee);
      if (value.eachFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.eachFee);
      if (value.eachRate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.eachRate);
      if (value.isFree != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isFree);
      if (value.fqType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fqType);
      if (value.perDayAmount != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.perDayAmount);
      if (value.selected != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.selected);
      if (value.unionUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.unionUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FenQiParamsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's extent, and it must be handed back to
      // endMessage after the loop. nextTag returns -1 once that extent is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears more than once is decoded each time, and the setter keeps only the
          // last value.
          case 1: builder.setQiShu(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setTotalFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.setEachFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.setEachRate(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.setIsFree(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setFqType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setPerDayAmount(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setSelected(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.setUnionUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are read with the raw adapter for their wire encoding and kept
            // on the builder, so re-encoding reproduces them.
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
    public FenQiParamsForm redact(FenQiParamsForm value) {
      // Only the unknown fields are dropped. None of the nine known fields are cleared, so every
      // known value survives redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
