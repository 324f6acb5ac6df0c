/*
 * Defines an immutable Wire protobuf message that pairs an optional Meta under tag 1 with a
 * repeated list of SwitchDetails under tag 2. Decoding fills a Builder, appending each tag-2
 * element to the builder's list as it is read, and then builds. Encoding writes meta, then every
 * list element under tag 2, then the kept unknown fields. Equality and hashing go element by
 * element through SwitchDetails, and redaction runs Meta's adapter and SwitchDetails' adapter over
 * the nested values.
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

public final class Switches extends Message<Switches, Switches.Builder> {
  public static final ProtoAdapter<Switches> ADAPTER = new ProtoAdapter_Switches();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * equals, hashCode and toString call methods on this list without a null check, so it is
   * expected to be non-null; an empty list means there were no tag-2 entries.
   */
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
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Gives the builder its own list, which setters and adds then work on instead of this
    // message's field.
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
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // A list's hash depends on the order of its elements, so the same elements in another order
      // give a different hash and are also unequal.
      result = result * 37 + details.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty list is left out of the text just like a null field; with neither set, the result
    // is "Switches{}".
    if (!details.isEmpty()) builder.append(", details=").append(details);
    return builder.replace(0, 2, "Switches{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Switches, Builder> {
    public Meta meta;

    public List<SwitchDetails> details;

    public Builder() {
      // Starts with a mutable list so that decode can append elements one at a time through the
      // public field.
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * Replaces the whole list instead of appending to it; build() uses whatever list the builder
     * holds at that moment.
     */
    public Builder details(List<SwitchDetails> details) {
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    @Override
    public Switches build() {
      return new Switches(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Switches extends ProtoAdapter<Switches> {
    ProtoAdapter_Switches() {
      super(FieldEncoding.LENGTH_DELIMITED, Switches.class);
    }

    @Override
    public int encodedSize(Switches value) {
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
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 occurrence is one element decoded by SwitchDetails' adapter, appended in
          // input order, so elements A then B give [A, B].
          case 2: builder.details.add(SwitchDetails.ADAPTER.decode(reader)); break;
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
    public Switches redact(Switches value) {
      Builder builder = value.newBuilder();
      // Meta goes through its own adapter and each list element through SwitchDetails' adapter,
      // whose redact drops that element's unknown fields; this message's own unknown fields are
      // dropped afterwards.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, SwitchDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
