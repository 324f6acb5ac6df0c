/*
 * Describes one switchable item as an immutable Wire protobuf message: a code, a name, two int64
 * values labelled begin and end times, and a remark, all optional and null when absent. Values are
 * set through the constructor or the mutable Builder, and the nested adapter converts messages to
 * and from the wire format. encodedSize and encode both skip null fields and append the unknown
 * fields after the known ones. decode collects unrecognised tags into the builder so they survive
 * a decode and re-encode round trip. equals and hashCode both include the unknown fields.
 */
package com.heytap.store.base.core.protobuf;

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
   * The constructors hand this shared codec to the superclass, which uses it for encoding the
   * message.
   */
  public static final ProtoAdapter<SwitchDetails> ADAPTER = new SwitchDetailsAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CODE = "";

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_BEGINAT = 0L;

  public static final Long DEFAULT_ENDAT = 0L;

  public static final String DEFAULT_REMARK = "";

  /**
   * 功能代码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String code;

  /**
   * 功能名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 开始时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  /**
   * 结束时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  /**
   * 备注
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  public SwitchDetails(String code, String name, Long beginAt, Long endAt, String remark) {
    // Use this for messages built in code, which have no unrecognised tags to keep.
    this(code, name, beginAt, endAt, remark, ByteString.EMPTY);
  }

  /**
   * Values are stored exactly as passed, with no null checks and no substitution of the DEFAULT_
   * constants.
   */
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
    // The builder starts as a full copy, unknown fields included, so changing one field and
    // calling build keeps everything else.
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
    // Unknown fields are compared first, so messages that differ only in unrecognised tags are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(name, o.name)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt)
        && Internal.equals(remark, o.remark);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field, so
      // field order matters; the total is cached in the inherited hashCode field unless it comes
      // out as 0.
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
    // The leading ", " of the first present field is overwritten by the prefix: name=a alone gives
    // "SwitchDetails{name=a}".
    return builder.replace(0, 2, "SwitchDetails{").append('}').toString();
  }

  /**
   * The fields are public and mutable, and build copies their current values into a new message,
   * so one builder can produce several messages.
   */
  public static final class Builder extends Message.Builder<SwitchDetails, Builder> {
    public String code;

    public String name;

    public Long beginAt;

    public Long endAt;

    public String remark;

    public Builder() {
    }

    /**
     * 功能代码
     */
    public Builder code(String code) {
      this.code = code;
      return this;
    }

    /**
     * 功能名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 开始时间
     */
    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    /**
     * 结束时间
     */
    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    /**
     * 备注
     */
    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public SwitchDetails build() {
      // buildUnknownFields gathers the unknown fields added by decode or copied by newBuilder.
      return new SwitchDetails(code, name, beginAt, endAt, remark, super.buildUnknownFields());
    }
  }

  private static final class SwitchDetailsAdapter extends ProtoAdapter<SwitchDetails> {
    SwitchDetailsAdapter() {
      // LENGTH_DELIMITED because an embedded SwitchDetails is written as a length prefix followed
      // by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SwitchDetails.class);
    }

    @Override
    public int encodedSize(SwitchDetails value) {
      // This must match encode exactly because it sizes the length prefix; for example,
      // beginAt=1000 is a one-byte tag plus a two-byte varint, 3 bytes, and remark="ok" is tag,
      // length and two bytes, 4 bytes.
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
      // The unknown fields are written last, so known fields always come before them on the wire.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SwitchDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message; a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.code(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.beginAt(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 4: {
            builder.endAt(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 5: {
            builder.remark(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // peekFieldEncoding gives the wire type of the unrecognised tag, and the matching raw
            // adapter consumes its bytes, so the stream stays aligned for the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closing with the token from beginMessage returns the reader to the bounds of the enclosing
      // message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SwitchDetails redact(SwitchDetails value) {
      // No field is marked redacted, so only the unknown fields are removed and all five values
      // stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
