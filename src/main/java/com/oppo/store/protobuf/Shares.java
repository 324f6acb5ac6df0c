/*
 * Holds an optional Meta header and an ordered list of SharesDetails as an immutable protobuf
 * message, and turns it to and from wire bytes through the Wire library. ProtoAdapter_Shares,
 * exposed as ADAPTER, does both directions and hands the header and each entry to the ADAPTER of
 * Meta and SharesDetails. Decoding collects fields in a Builder and finishes with build(). To
 * change a value, take newBuilder(), edit it and call build() again; tags the adapter does not
 * declare travel along as unknown fields and are written back after the known ones.
 */
package com.oppo.store.protobuf;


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
 * The share entries: the result header and its share details in display order.
 * Field numbers follow the order of the fields below.
 */
public final class Shares extends Message<Shares, Shares.Builder> {
  public static final ProtoAdapter<Shares> ADAPTER = new ProtoAdapter_Shares();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.oppo.store.protobuf.SharesDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SharesDetails> details;

  public Shares(Meta meta, List<SharesDetails> details) {
    this(meta, details, ByteString.EMPTY);
  }

  public Shares(Meta meta, List<SharesDetails> details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Internal.immutableCopyOf throws on a null list, so pass an empty list when there are no
    // entries.
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Shares)) return false;
    Shares o = (Shares) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 just recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!details.isEmpty()) builder.append(", details=").append(details);
    return builder.replace(0, 2, "Shares{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Shares, Builder> {
    public Meta meta;

    public List<SharesDetails> details;

    public Builder() {
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<SharesDetails> details) {
      Internal.checkElementsNotNull(details);
      // The caller's list is stored as is after the null-element check, so adds to it before
      // build() are still seen.
      this.details = details;
      return this;
    }

    @Override
    public Shares build() {
      return new Shares(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Shares extends ProtoAdapter<Shares> {
    ProtoAdapter_Shares() {
      super(FieldEncoding.LENGTH_DELIMITED, Shares.class);
    }

    @Override
    public int encodedSize(Shares value) {
      // Each entry costs its own tag key, length prefix and body: one entry with a 5-byte body
      // adds 1 + 1 + 5 = 7 bytes, while null meta or an empty list adds 0.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + SharesDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Shares value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      SharesDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Shares decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag 2 occurrence appends one entry, so wire order is kept; a repeated tag 1
          // replaces meta, and the last one wins.
          case 2: builder.details.add(SharesDetails.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Shares redact(Shares value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Redacts each entry in place in the builder's list; the unknown fields are then dropped.
      Internal.redactElements(builder.details, SharesDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
