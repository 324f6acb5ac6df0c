/*
 * Immutable protobuf message with one optional Meta in field 1. It is built through Builder and
 * read and written by the nested ProtoAdapter. Fields the decoder does not recognise are kept as
 * unknownFields, written back out by encode and included in equals and hashCode, so a
 * decode-encode round trip keeps them. redact keeps a redacted meta and drops the unknown fields.
 */
package com.oppo.store.category.model.bean;

import com.oppo.store.protobuf.Meta;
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
 * Error
 */
public final class Error extends Message<Error, Error.Builder> {
  /**
   * Every constructor passes this adapter to super, so each instance encodes through
   * ProtoAdapter_Error.
   */
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = ".Meta#ADAPTER"
  )
  public final Meta meta;

  public Error(Meta meta) {
    this(meta, ByteString.EMPTY);
  }

  public Error(Meta meta, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Copies the unknown fields so that build() on the returned builder gives a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field, where 0 means not yet computed; a message
    // whose hash really is 0 recomputes it on each call and gets the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // The only part starts with ", ", and replacing the first two characters gives
    // "Error{meta=...}"; when meta is null the builder is empty, and the replace yields "Error{}".
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public Meta meta;

    @Override
    public Error build() {
      return new Error(meta, super.buildUnknownFields());
    }

    public Builder setMeta(Meta meta) {
      this.meta = meta;
      return this;
    }
  }

  private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    ProtoAdapter_Error() {
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      // Size is the tagged size of meta plus the raw unknown bytes, which is exactly what encode
      // writes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, whose bounds are set by the token from
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read according to its wire encoding and kept, so later fields
            // survive a decode and re-encode.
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
    public Error redact(Error value) {
      Builder builder = value.newBuilder();
      // Redaction is applied inside meta, and unknown fields are cleared because their content
      // cannot be inspected.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
