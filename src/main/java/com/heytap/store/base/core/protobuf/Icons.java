/*
 * Wire protobuf message for one icon row. It holds an optional Meta at tag 1, a repeated list of
 * IconDetails at tag 2, and any unrecognized fields as raw bytes. Builder gathers values, and
 * build() hands them to the constructor, which freezes the list. The private adapter does the wire
 * work: decode fills a new Builder tag by tag, and encode writes meta, then details, then the kept
 * unknown bytes. encodedSize adds up those same parts.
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
import java.util.List;

import okio.ByteString;

/**
 * An icon row: the result header and its icons in display order.
 * Field numbers follow the order of the fields below.
 */
public final class Icons extends Message<Icons, Icons.Builder> {
  public static final ProtoAdapter<Icons> ADAPTER = new ProtoAdapter_Icons();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.heytap.store.base.core.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.base.core.protobuf.IconDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<IconDetails> details;

  public Icons(Meta meta, List<IconDetails> details) {
    this(meta, details, ByteString.EMPTY);
  }

  /**
   * Copies details into an immutable list, so later edits to the caller's list or a Builder's list
   * never reach this message.
   */
  public Icons(Meta meta, List<IconDetails> details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Gives the builder its own mutable copy, because the message's list is immutable and builder
    // edits must not touch it.
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Icons)) return false;
    Icons o = (Icons) other;
    // Unknown fields count too, so two rows with equal meta and details but different unrecognized
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field, where 0 means not yet computed; a result that
    // really is 0 is simply recomputed on each call.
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
    // Each part is built with a leading ", " and the first two characters are then replaced. With
    // meta set and no details, ", meta=X" becomes "Icons{meta=X}"; with nothing set, the empty
    // text becomes "Icons{}".
    return builder.replace(0, 2, "Icons{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Icons, Builder> {
    public Meta meta;

    public List<IconDetails> details;

    public Builder() {
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<IconDetails> details) {
      // Rejects a list holding null elements and keeps the list itself rather than a copy; build()
      // does the copying.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder setDetails(List<IconDetails> details) {
      return details(details);
    }

    @Override
    public Icons build() {
      return new Icons(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Icons extends ProtoAdapter<Icons> {
    ProtoAdapter_Icons() {
      super(FieldEncoding.LENGTH_DELIMITED, Icons.class);
    }

    @Override
    public int encodedSize(Icons value) {
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + IconDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Icons value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      IconDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Icons decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag 1 leaves the last
      // Meta, while each tag 2 appends one entry in wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.details.add(IconDetails.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are kept with their encoding, so encode writes them back
            // unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Icons redact(Icons value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, IconDetails.ADAPTER);
      // After meta and each entry of the builder's own list copy are redacted through their
      // adapters, the unknown fields are dropped as well.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
