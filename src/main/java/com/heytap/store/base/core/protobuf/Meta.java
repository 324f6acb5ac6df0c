/*
 * Holds an error description as an immutable Wire protobuf message with three optional fields: a
 * type string, an int32 code and a summary message, each null when absent. Instances are made
 * through the constructor or the Builder, and the nested adapter converts them to and from the
 * wire format. encode and encodedSize skip null fields, and decode leaves a field null unless its
 * tag appears. Tags the adapter does not recognise are kept as unknown fields: newBuilder and
 * build carry them, encode writes them back after the known fields, and only redact drops them.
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

public final class Meta extends Message<Meta, Meta.Builder> {
  /**
   * Every constructor passes this instance to the superclass, so all Meta messages share this one
   * codec.
   */
  public static final ProtoAdapter<Meta> ADAPTER = new MetaAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ERRORTYPE = "";

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERRORMESSAGE = "";

  /**
   * 错误类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorType;

  /**
   * 错误码
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  /**
   * 错误摘要信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorMessage;

  public Meta(String errorType, Integer code, String errorMessage) {
    this(errorType, code, errorMessage, ByteString.EMPTY);
  }

  public Meta(String errorType, Integer code, String errorMessage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.errorType = errorType;
    this.code = code;
    this.errorMessage = errorMessage;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so build() on an unchanged builder yields a
    // message equal to this one.
    Builder builder = new Builder();
    builder.errorType = errorType;
    builder.code = code;
    builder.errorMessage = errorMessage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Meta)) return false;
    Meta o = (Meta) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errorType, o.errorType)
        && Internal.equals(code, o.code)
        && Internal.equals(errorMessage, o.errorMessage);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // hash that comes out as 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (errorType != null ? errorType.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (errorMessage != null ? errorMessage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (errorType != null) builder.append(", errorType=").append(errorType);
    if (code != null) builder.append(", code=").append(code);
    if (errorMessage != null) builder.append(", errorMessage=").append(errorMessage);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the prefix: code=5 alone gives "Meta{code=5}", and with no fields replace clamps
    // its end to the empty length, giving "Meta{}".
    return builder.replace(0, 2, "Meta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Meta, Builder> {
    public String errorType;

    public Integer code;

    public String errorMessage;

    public Builder() {
    }

    /**
     * 错误类型
     */
    public Builder errorType(String errorType) {
      this.errorType = errorType;
      return this;
    }

    /**
     * 错误码
     */
    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * 错误摘要信息
     */
    public Builder errorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    @Override
    public Meta build() {
      return new Meta(errorType, code, errorMessage, super.buildUnknownFields());
    }
  }

  private static final class MetaAdapter extends ProtoAdapter<Meta> {
    MetaAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
    }

    @Override
    public int encodedSize(Meta value) {
      // This must agree byte for byte with encode, since the writer uses this count as the length
      // prefix of an embedded message; for example, code=5 alone is one tag byte plus one varint
      // byte, 2 bytes.
      return (value.errorType != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.errorType) : 0)
          + (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.code) : 0)
          + (value.errorMessage != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.errorMessage) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Meta value) throws IOException {
      if (value.errorType != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.errorType);
      if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code);
      if (value.errorMessage != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errorMessage);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Meta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice is overwritten through the
      // builder setter, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.errorType(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.code(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 3: {
            builder.errorMessage(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The value is read with the raw adapter for its wire type, so it can be written back
            // unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Meta redact(Meta value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only strips unknown fields and keeps all three
      // values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
