/*
 * Declares no fields, so every tag decoded into this Wire message lands in its unknown fields, and
 * encode writes those bytes back unchanged. Its size, equality and hash depend only on those
 * bytes. A Builder only carries unknown fields between newBuilder and build.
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
 * Flash-sale data of a product card. No caller reads its fields, so all of them are kept as unknown fields.
 * Field numbers follow the order of the fields below.
 */
public final class Seckill extends Message<Seckill, Seckill.Builder> {
  public static final ProtoAdapter<Seckill> ADAPTER = new ProtoAdapter_Seckill();

  private static final long serialVersionUID = 0L;

  public Seckill() {
    // With no unknown bytes this is an empty message, which encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public Seckill(ByteString unknownFields) {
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
    if (!(other instanceof Seckill)) return false;
    Seckill o = (Seckill) other;
    // Two instances are equal exactly when their unknown-field bytes match.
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
    StringBuilder builder = new StringBuilder();
    // The builder is empty here, and replace clamps its end to the length, so the result is always
    // Seckill{}, whatever bytes the message carries.
    return builder.replace(0, 2, "Seckill{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Seckill, Builder> {

    public Builder() {
    }

    @Override
    public Seckill build() {
      return new Seckill(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Seckill extends ProtoAdapter<Seckill> {
    public ProtoAdapter_Seckill() {
      super(FieldEncoding.LENGTH_DELIMITED, Seckill.class);
    }

    @Override
    public int encodedSize(Seckill value) {
      // Only the stored bytes count, so the size equals their length.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Seckill value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Seckill decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // There are no case labels, so every tag takes this path and is kept raw with its own
          // wire encoding.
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
    public Seckill redact(Seckill value) {
      // All content is unknown fields, so clearing them leaves an empty Seckill.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
