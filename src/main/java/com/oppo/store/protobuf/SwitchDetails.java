/*
 * Defines an immutable Wire protobuf message with five optional fields under tags 1 to 5: two
 * strings, two 64-bit integers and a closing string. Instances come either from the nested Builder
 * or from the nested adapter's decode, which reads each tag into a Builder and then builds it.
 * encode and encodedSize walk the same fields in tag order and skip nulls. Tags the adapter does
 * not recognize are kept as unknown fields; they are carried through newBuilder, counted by equals
 * and hashCode, and written back after the known fields.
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

public final class SwitchDetails extends Message<SwitchDetails, SwitchDetails.Builder> {
  /**
   * Single codec shared by every instance, handed to the Message constructor below together with
   * the unknown fields.
   */
  public static final ProtoAdapter<SwitchDetails> ADAPTER = new ProtoAdapter_SwitchDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class copies these defaults into a null field, so a field left null counts as
   * absent and is not written at all.
   */
  public static final String DEFAULT_CODE = "";

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_BEGINAT = 0L;

  public static final Long DEFAULT_ENDAT = 0L;

  public static final String DEFAULT_REMARK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Tags 3 and 4 are signed 64-bit varints; a null Long means the tag was not present, which
   * differs from an explicit 0 that does get written.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  public SwitchDetails(String code, String name, Long beginAt, Long endAt, String remark) {
    // Short form for callers with no unknown fields to carry over.
    this(code, name, beginAt, endAt, remark, ByteString.EMPTY);
  }

  public SwitchDetails(String code, String name, Long beginAt, Long endAt, String remark,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.name = name;
    this.beginAt = beginAt;
    this.endAt = endAt;
    this.remark = remark;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.name = name;
    builder.beginAt = beginAt;
    builder.endAt = endAt;
    builder.remark = remark;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SwitchDetails)) return false;
    SwitchDetails o = (SwitchDetails) other;
    // Unknown fields take part in equality, so two messages with the same five values but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(name, o.name)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt)
        && Internal.equals(remark, o.remark);
  }

  @Override
  public int hashCode() {
    // The result is cached in the base class field, which holds because every field is final; a
    // computed value of 0 looks the same as "not yet computed", so such a message recomputes on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (name != null) builder.append(", name=").append(name);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    if (remark != null) builder.append(", remark=").append(remark);
    // Each present field adds a leading ", " and the replace swaps the first two characters for
    // the class name: with only code="a", ", code=a" becomes "SwitchDetails{code=a}"; with no
    // field set, the empty buffer becomes "SwitchDetails{}".
    return builder.replace(0, 2, "SwitchDetails{").append('}').toString();
  }

  /**
   * Mutable builder with public fields; the setters return this for chaining, and build() passes
   * the current values plus the accumulated unknown fields to the full constructor.
   */
  public static final class Builder extends Message.Builder<SwitchDetails, Builder> {
    public String code;

    public String name;

    public Long beginAt;

    public Long endAt;

    public String remark;

    public Builder() {
    }

    public Builder code(String code) {
      this.code = code;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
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

    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public SwitchDetails build() {
      return new SwitchDetails(code, name, beginAt, endAt, remark, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SwitchDetails extends ProtoAdapter<SwitchDetails> {
    ProtoAdapter_SwitchDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, SwitchDetails.class);
    }

    @Override
    public int encodedSize(SwitchDetails value) {
      // Must count exactly the bytes encode writes, with the same null checks, the same tags and
      // the raw unknown-field bytes, so a field added to one method must be added to the other.
      return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.beginAt) : 0)
          + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.endAt) : 0)
          + (value.remark != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.remark) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SwitchDetails value) throws IOException {
      if (value.code != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.beginAt);
      if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.endAt);
      if (value.remark != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.remark);
      // Unknown fields are appended after the known ones, so re-encoding a decoded message can
      // move them relative to the input but keeps all of them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SwitchDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage after the loop; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      // A tag seen twice overwrites the earlier value: tag 2 with "x" and then "y" leaves name =
      // "y".
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored
            // unchanged, so it survives re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SwitchDetails redact(SwitchDetails value) {
      // No field here is treated as redacted, so redaction only drops the unknown fields and keeps
      // all five values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
