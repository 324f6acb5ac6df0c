/*
 * Wire protobuf message with no declared fields. Decoding stores every field it meets as an
 * unknown field, and encoding writes those stored bytes back unchanged. Equality and hashing
 * compare only those bytes, and the builder carries them from one instance to the next.
 */
package com.heytap.store.business.personal.own.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * The SDK block of a payment entry (EntryInfoDetail field 5). The app reads none of its fields,
 * so it declares none: whatever the server sends is kept as unknown fields and written back as it
 * came.
 */
public final class EntrySdk extends Message<EntrySdk, EntrySdk.Builder> {
  public static final ProtoAdapter<EntrySdk> ADAPTER = new ProtoAdapter_EntrySdk();

  private static final long serialVersionUID = 0L;

  public EntrySdk() {
    this(ByteString.EMPTY);
  }

  public EntrySdk(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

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
    // Computed from the bytes on every call. Unlike the sibling messages, it does not cache the
    // result in the inherited hashCode field.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // The stored bytes never appear in the text, so messages with different content print the
    // same.
    return "EntrySdk{}";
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
      // The size is the stored byte count, which is exactly what encode writes. An enclosing
      // message relies on this match for its length prefix.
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
      // Every tag takes the unknown path. Its encoding is peeked so the field is read whole and
      // kept, not skipped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public EntrySdk redact(EntrySdk value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing, so the redacted message is always empty and
      // equal to new EntrySdk().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
