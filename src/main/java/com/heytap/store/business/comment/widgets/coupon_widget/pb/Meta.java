/*
 * Meta is a protobuf message in Wire style holding an error type string (tag 1), an int32 code
 * (tag 2) and an error message string (tag 3), all optional. Builder collects values and builds
 * the immutable Meta, while ProtoAdapter_Meta moves it to and from the wire. Decoding fills a
 * Builder tag by tag and keeps tags it does not know as unknown fields. Encoding writes those
 * unknown fields back after the known ones, so they survive a round trip. Null fields are left off
 * the wire.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.pb;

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
  public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode applies these defaults, so a field missing from the wire stays null.
   */
  public static final Integer DEFAULT_CODE = Integer.valueOf(0);

  public static final String DEFAULT_ERRORMESSAGE = "";

  public static final String DEFAULT_ERRORTYPE = "";

  /**
   * 错误类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorType;

  /**
   * Encoded as INT32, so a negative code takes ten bytes on the wire.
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
    // Starts with no unknown fields.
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
    // Carries unknown fields over so a rebuilt copy still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Meta)) return false;
    Meta o = (Meta) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errorType, o.errorType)
        && Internal.equals(code, o.code)
        && Internal.equals(errorMessage, o.errorMessage);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The cached hash 0 means not yet computed, so a hash that really is 0 is recomputed on every
    // call.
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
    // Each piece starts with ", ", and the replace turns the first such pair into "Meta{". For
    // example, code=5 alone gives ", code=5" and then "Meta{code=5}". With all fields null, the
    // replace on an empty builder gives "Meta{}".
    return builder.replace(0, 2, "Meta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Meta, Builder> {
    public String errorType;

    public Integer code;

    public String errorMessage;

    public Builder setErrorType(String errorType) {
      this.errorType = errorType;
      return this;
    }

    public Builder setCode(Integer code) {
      this.code = code;
      return this;
    }

    public Builder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    @Override
    public Meta build() {
      // buildUnknownFields returns whatever addUnknownField collected during decode.
      return new Meta(errorType, code, errorMessage, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
    ProtoAdapter_Meta() {
      super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
    }

    @Override
    public int encodedSize(Meta value) {
      // Must match what encode writes: tagged sizes of the non-null fields plus the raw unknown
      // bytes.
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
      // The token from beginMessage must be passed to endMessage to close this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrorType(ProtoAdapter.STRING.decode(reader)); break;
          // If a tag repeats, the setter overwrites, so the last value read wins.
          case 2: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setErrorMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read raw by its wire type and kept rather than skipped.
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
      // No field here is marked for redaction, so redaction only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
