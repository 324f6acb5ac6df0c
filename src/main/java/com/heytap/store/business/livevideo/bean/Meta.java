/*
 * Carries a status record of an error type, a numeric code and a message as a protobuf message,
 * with each field optional and null when absent. Instances are immutable: newBuilder copies the
 * values into a Builder, and build turns them back into a Meta together with any unknown fields
 * collected. The nested adapter writes only non-null fields, under tags 1, 2 and 3. Decode reads
 * them in any order into a Builder and keeps unrecognised tags, so they survive re-encoding.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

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
 * 错误信息
 */
@Keep
public final class Meta extends Message<Meta, Meta.Builder> {

  public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and build never substitute these constants; a field missing from the input stays null,
   * so readers must handle null as well as these values.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERRORTYPE = "";

  public static final String DEFAULT_ERRORMESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorType;

  /**
   * Boxed so that absence (null) stays distinct from a code of 0; only non-null values are
   * written.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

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
    // Unknown fields take part in equality, so records that are otherwise identical but carry
    // different unrecognised bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errorType, o.errorType)
        && Internal.equals(code, o.code)
        && Internal.equals(errorMessage, o.errorMessage);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not computed; each null field contributes 0 to
    // the multiply-by-37 chain.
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
    // Drops the leading ", " of the first present field, so a record with only code 5 set gives
    // "Meta{code=5}".
    return builder.replace(0, 2, "Meta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Meta, Builder> {
    public String errorType;

    public Integer code;

    public String errorMessage;

    public Builder() {
    }

    public Builder errorType(String errorType) {
      this.errorType = errorType;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder errorMessage(String errorMessage) {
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
      // Each present field costs a tag byte plus its payload: errorType "abc" takes 1 + 1 length
      // byte + 3 = 5 bytes, and code 7 takes 1 + 1 = 2. A negative code takes 1 + 10, because
      // INT32 sign-extends it to a ten-byte varint.
      return (value.errorType != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.errorType) : 0)
          + (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.code) : 0)
          + (value.errorMessage != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.errorMessage) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Meta value) throws IOException {
      if (value.errorType != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.errorType);
      }
      if (value.code != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code);
      }
      if (value.errorMessage != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errorMessage);
      }
      // Unknown fields are appended after the known ones, as the raw bytes that were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Meta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // Fields may arrive in any order, and a repeated tag replaces the earlier value.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.errorType(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            builder.code(ProtoAdapter.INT32.decode(reader));
            break;
          case 3:
            builder.errorMessage(ProtoAdapter.STRING.decode(reader));
            break;
          default:
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read raw by their wire type and stored, not dropped.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Meta redact(Meta value) {
      // No field here is marked for redaction, so the result keeps errorType, code and
      // errorMessage and loses only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
