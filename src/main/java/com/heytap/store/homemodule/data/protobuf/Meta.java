/*
 * Wire protobuf message holding error details: an error category (tag 1), a numeric code (tag 2)
 * and a message text (tag 3). Values are immutable and are changed through newBuilder() and
 * Builder.build(), which keep unknown fields from decoding. The nested adapter encodes non-null
 * fields in tag order and then appends the unknown-field bytes. It decodes by looping over tags
 * until the message ends. Fields that were absent on the wire stay null rather than taking the
 * DEFAULT_ values.
 */
package com.heytap.store.homemodule.data.protobuf;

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
 * 保存所有错误相关的字段
 */
public final class Meta extends Message<Meta, Meta.Builder> {
  /**
   * Every constructor hands this adapter to the superclass, and it serves as the entry point for
   * encoding and decoding Meta.
   */
  public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERRORMESSAGE = "";

  public static final String DEFAULT_ERRORTYPE = "";

  /**
   * 错误分类
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String errorType;

  /**
   * 错误码
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer code;

  /**
   * 错误提示信息
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String errorMessage;

  public Meta(String errorType, Integer code, String errorMessage) {
    // Starts with no unknown fields, so encoding emits only the three known fields.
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
    Builder builder = new Builder();
    builder.errorType = errorType;
    builder.code = code;
    builder.errorMessage = errorMessage;
    // Keeps unknown fields attached, so a Meta rebuilt from a decoded one re-encodes to the same
    // extra bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Meta)) return false;
    Meta o = (Meta) other;
    // Unknown fields count toward equality, so equal known fields alone do not make two Meta
    // values equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errorType, o.errorType)
        && Internal.equals(code, o.code)
        && Internal.equals(errorMessage, o.errorMessage);
  }

  @Override
  public int hashCode() {
    // The cached value 0 marks the hash as not yet computed. Each field is folded in with a
    // multiplier of 37, and a null field contributes 0.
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
    // Entries are collected with a leading ", ", and the first two characters are replaced by the
    // prefix. For example, code 5 alone becomes "Meta{code=5}", and an all-null Meta prints
    // "Meta{}".
    return builder.replace(0, 2, "Meta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Meta, Builder> {
    public String errorType;

    public Integer code;

    public String errorMessage;

    /**
     * 错误分类
     */
    public Builder setErrorType(String errorType) {
      this.errorType = errorType;
      return this;
    }

    /**
     * 错误码
     */
    public Builder setCode(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * 错误提示信息
     */
    public Builder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    @Override
    public Meta build() {
      return new Meta(errorType, code, errorMessage, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
    ProtoAdapter_Meta() {
      super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
    }

    @Override
    public int encodedSize(Meta value) {
      // A null check here means the field is absent from the wire. A code of 0 is still non-null
      // and costs 2 bytes, one for the tag and one for the varint. Under INT32, a negative code
      // such as -1 is sign-extended to a 10-byte varint, so it costs 11 bytes.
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
      // Unknown fields are written after the known ones, matching the size counted in encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Meta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag repeats, the later value overwrites the earlier one through the setter, so the
      // last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrorType(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setErrorMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are kept as raw values of their wire type rather than skipped, so
            // re-encoding preserves them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Meta redact(Meta value) {
      // Redaction removes only unknown fields; errorType, code and errorMessage pass through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
