/*
 * Defines an immutable Wire protobuf message carrying a STRING at tag 1, an INT32 at tag 2 and a
 * STRING at tag 3, plus unknown fields preserved from decoded input. The nested adapter decodes
 * into a Builder and then builds, and it encodes only non-null fields in tag order followed by the
 * unknown bytes.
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

/**
 * Meta 基本数据.
 */
public final class Meta extends Message<Meta, Meta.Builder> {
  public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are not applied anywhere in this class; a missing code decodes as null, not 0, so
   * readers of the field have to handle null.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERRORTYPE = "";

  public static final String DEFAULT_ERRORMESSAGE = "";

  /**
   * 请求错误类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorType;

  /**
   * 回包状态码
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  /**
   * 返回错误信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorMessage;

  /**
   * The parameter order errorType, code, errorMessage follows the tag order, which differs from
   * the order of the DEFAULT_ constants above.
   */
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
    // Unknown fields count toward equality, so messages with equal known fields are unequal when
    // their extra decoded tags differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errorType, o.errorType)
        && Internal.equals(code, o.code)
        && Internal.equals(errorMessage, o.errorMessage);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; zero means not computed yet, so a hash that truly is zero is
    // recomputed on each call. Absent fields contribute 0.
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
    // code=200 and errorMessage=x give ", code=200, errorMessage=x", whose leading two characters
    // become the prefix: "Meta{code=200, errorMessage=x}"; with nothing set the result is
    // "Meta{}".
    return builder.replace(0, 2, "Meta{").append('}').toString();
  }

  /**
   * Mutable holder whose null fields mean absent; the setters return the builder so calls can be
   * chained before build.
   */
  public static final class Builder extends Message.Builder<Meta, Builder> {
    public String errorType;

    public Integer code;

    public String errorMessage;

    public Builder() {
    }

    /**
     * 请求错误类型
     */
    public Builder setErrorType(String errorType) {
      this.errorType = errorType;
      return this;
    }

    /**
     * 回包状态码
     */
    public Builder setCode(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * 返回错误信息
     */
    public Builder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    @Override
    public Meta build() {
      // Unknown fields gathered on the builder are turned into bytes here and stored with the
      // message.
      return new Meta(errorType, code, errorMessage, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
    ProtoAdapter_Meta() {
      super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
    }

    @Override
    public int encodedSize(Meta value) {
      // code=200 needs one key byte and two varint bytes; a negative code takes ten varint bytes,
      // since INT32 values are sign-extended to 64 bits on the wire.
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
      // Unknown bytes are written last, after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Meta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites through its setter, so the last
      // occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrorType(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setErrorMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded by wire type and kept, so re-encoding this message
            // reproduces them.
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
    public Meta redact(Meta value) {
      // Only unknown fields are removed; errorType, code and errorMessage are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
