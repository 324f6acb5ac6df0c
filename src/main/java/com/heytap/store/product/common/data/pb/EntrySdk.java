/*
 * Wire protocol-buffer message with no declared fields. decode stores every tag as an unknown
 * field, and encode writes those bytes back as they were read. encodedSize is just their length,
 * and equals and hashCode compare only them. Unlike the other field-less messages, it has no
 * no-argument constructor: an empty instance comes from new EntrySdk(ByteString.EMPTY) or new
 * Builder().build().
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
import java.util.List;

import okio.ByteString;

/**
 * The SDK part of an EntryInfoDetail. No caller reads its fields and no JSON bean or .proto names them, so it declares none: everything it carries is kept in the unknown fields and written back unchanged.
 */
public final class EntrySdk extends Message<EntrySdk, EntrySdk.Builder> {
  public static final ProtoAdapter<EntrySdk> ADAPTER = new ProtoAdapter_EntrySdk();

  private static final long serialVersionUID = 0L;

  public EntrySdk(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  /**
   * Copies the carried bytes, so newBuilder().build() is equal to the original.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EntrySdk)) return false;
    EntrySdk o = (EntrySdk) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The buffer is never written to, so the early return below always yields "EntrySdk{}".
    StringBuilder builder = new StringBuilder();
    if (builder.length() == 0) return "EntrySdk{}";
    return builder.replace(0, 2, "EntrySdk{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EntrySdk, Builder> {

    public Builder() {
    }

    @Override
    public EntrySdk build() {
      return new EntrySdk(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EntrySdk extends ProtoAdapter<EntrySdk> {
    ProtoAdapter_EntrySdk() {
      super(FieldEncoding.LENGTH_DELIMITED, EntrySdk.class);
    }

    @Override
    public int encodedSize(EntrySdk value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EntrySdk value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EntrySdk decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Only a default branch exists, so each tag, whatever its number, is kept raw under its
        // peeked wire type.
        switch (tag) {
          default: {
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
    public EntrySdk redact(EntrySdk value) {
      // With every byte held as an unknown field, redaction always produces an empty EntrySdk.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
