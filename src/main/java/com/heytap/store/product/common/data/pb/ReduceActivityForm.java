/*
 * Holds an immutable protobuf message of two doubles, reduce and reduceZj at tags 1 and 2, and two
 * 64-bit integers, startTime and endTime at tags 3 and 4, plus any unrecognised wire bytes. Values
 * enter through the constructors or the Builder, and newBuilder turns an instance back into a
 * Builder. The adapter behind ADAPTER decodes tags into a Builder, encodes set fields in tag order
 * followed by the unknown bytes, and sizes the same output in encodedSize. No relation between
 * startTime and endTime is enforced, and any field may be null.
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

public final class ReduceActivityForm extends Message<ReduceActivityForm, ReduceActivityForm.Builder> {
  public static final ProtoAdapter<ReduceActivityForm> ADAPTER = new ProtoAdapter_ReduceActivityForm();

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not substitute these defaults: a tag missing from the input leaves its boxed field
   * null.
   */
  public static final Double DEFAULT_REDUCE = 0.0D;

  public static final Double DEFAULT_REDUCEZJ = DEFAULT_REDUCE;

  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  /**
   * Boxed types let null mean absent. A field holding 0.0 is still written on encode, but a null
   * one is skipped.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double reduce;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double reduceZj;

  /**
   * Encoded as a plain varint, not zigzag, so any negative value takes ten bytes after its tag.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long startTime;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  public ReduceActivityForm(Double reduce, Double reduceZj, Long startTime, Long endTime) {
    this(reduce, reduceZj, startTime, endTime, ByteString.EMPTY);
  }

  public ReduceActivityForm(Double reduce, Double reduceZj, Long startTime, Long endTime,
      ByteString unknownFields) {
    // The four values are kept as passed, with no range or ordering check.
    super(ADAPTER, unknownFields);
    this.reduce = reduce;
    this.reduceZj = reduceZj;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reduce = reduce;
    builder.reduceZj = reduceZj;
    builder.startTime = startTime;
    builder.endTime = endTime;
    // Unknown bytes move into the builder, so build on it keeps them unless clearUnknownFields is
    // called first.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReduceActivityForm)) return false;
    ReduceActivityForm o = (ReduceActivityForm) other;
    // Doubles compare through Double.equals, so 0.0 and -0.0 are unequal and NaN equals NaN.
    // Unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(reduce, o.reduce)
        && Internal.equals(reduceZj, o.reduceZj)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(endTime, o.endTime);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, so the fold below runs only on the first call unless it
    // yields 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in by multiplying by 37 and adding its hash or 0 for null, so order
      // matters.
      result = result * 37 + (reduce != null ? reduce.hashCode() : 0);
      result = result * 37 + (reduceZj != null ? reduceZj.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (reduce != null) builder.append(", reduce=").append(reduce);
    if (reduceZj != null) builder.append(", reduceZj=").append(reduceZj);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    // Only set fields appear. For example, reduce=10.0 and endTime=5 print as
    // "ReduceActivityForm{reduce=10.0, endTime=5}", and no fields print as "ReduceActivityForm{}".
    return builder.replace(0, 2, "ReduceActivityForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReduceActivityForm, Builder> {
    public Double reduce;

    public Double reduceZj;

    public Long startTime;

    public Long endTime;

    public Builder() {
    }

    public Builder setReduce(Double reduce) {
      this.reduce = reduce;
      return this;
    }

    public Builder setReduceZj(Double reduceZj) {
      this.reduceZj = reduceZj;
      return this;
    }

    public Builder setStartTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setEndTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public ReduceActivityForm build() {
      return new ReduceActivityForm(reduce, reduceZj, startTime, endTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReduceActivityForm extends ProtoAdapter<ReduceActivityForm> {
    ProtoAdapter_ReduceActivityForm() {
      super(FieldEncoding.LENGTH_DELIMITED, ReduceActivityForm.class);
    }

    @Override
    public int encodedSize(ReduceActivityForm value) {
      // Each set double costs 9 bytes, one tag byte plus eight fixed bytes, and each set long
      // costs a tag byte plus its varint. With reduce=10.0, startTime=0 and the rest null, that is
      // 9 + 2 = 11 plus any unknown bytes.
      return (value.reduce != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.reduce) : 0)
          + (value.reduceZj != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.reduceZj) : 0)
          + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.startTime) : 0)
          + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.endTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReduceActivityForm value) throws IOException {
      if (value.reduce != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.reduce);
      if (value.reduceZj != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.reduceZj);
      if (value.startTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.startTime);
      if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.endTime);
      // Unknown bytes come after tag 4 regardless of where they sat in the decoded input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReduceActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // Reading stops when nextTag returns -1 at the end of this message. A duplicated tag
      // overwrites the earlier value through its setter.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setReduce(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 2: builder.setReduceZj(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.setStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.setEndTime(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by their wire type and kept, so they survive a round
            // trip.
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
    public ReduceActivityForm redact(ReduceActivityForm value) {
      // No field is marked for redaction, so redact returns the same four values with the unknown
      // fields removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
