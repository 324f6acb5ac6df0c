/*
 * Defines a Wire protocol-buffer message with an optional Meta at tag 1, a repeated list of
 * SwitchDetails at tag 2, and any unknown fields read from the wire. The nested adapter encodes
 * the fields in tag order and then appends the unknown-field bytes. It decodes by filling a
 * Builder tag by tag, after which build() creates the immutable message. newBuilder() and redact()
 * go the other way, copying a message into a Builder so it can be changed and rebuilt.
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

public final class Switches extends Message<Switches, Switches.Builder> {
  public static final ProtoAdapter<Switches> ADAPTER = new ProtoAdapter_Switches();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.SwitchDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SwitchDetails> details;

  public Switches(Meta meta, List<SwitchDetails> details) {
    this(meta, details, ByteString.EMPTY);
  }

  public Switches(Meta meta, List<SwitchDetails> details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Stores an immutable copy, so later changes to the builder's or caller's list do not show
    // through the message.
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Gives the builder its own mutable copy, so edits made through the builder leave this message
    // unchanged.
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Switches)) return false;
    Switches o = (Switches) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    // The inherited field caches the hash, and 0 means it has not been computed yet, so a hash
    // that really comes out as 0 is recomputed on every call.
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
    // Each part starts with ", ", so replacing the first two characters turns ", meta=…" into
    // "Switches{meta=…". With no meta and an empty list, replace just inserts the prefix, giving
    // "Switches{}".
    return builder.replace(0, 2, "Switches{").append('}').toString();
  }

  private static final class ProtoAdapter_Switches extends ProtoAdapter<Switches> {
    ProtoAdapter_Switches() {
      super(FieldEncoding.LENGTH_DELIMITED, Switches.class);
    }

    @Override
    public int encodedSize(Switches value) {
      // Must match encode byte for byte: meta is counted only when set, and an empty list adds
      // nothing.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + SwitchDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Switches value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      SwitchDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Switches decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds of this message are reached.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 2 appends one element, so entries accumulate in wire order,
          // while a repeated tag 1 keeps the last value.
          case 2: builder.details.add(SwitchDetails.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are kept as raw values so that re-encoding preserves them.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Switches redact(Switches value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Replaces each element in the builder's list with its redacted form, and the unknown fields
      // are then dropped.
      Internal.redactElements(builder.details, SwitchDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Switches, Builder> {
    public Meta meta;

    public List<SwitchDetails> details;

    public Builder() {
      details = Internal.newMutableList();
    }

    public Builder details(List<SwitchDetails> details) {
      // Rejects a list holding null elements. The list itself is stored as given, and the copy
      // happens in the constructor.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    @Override
    public Switches build() {
      return new Switches(meta, details, super.buildUnknownFields());
    }
  }
}
