/*
 * Pairs an optional Meta (tag 1) with a repeated list of TypeCountDetail entries (tag 2) in an
 * immutable Wire message. Decoding appends each tag 2 entry to the Builder's mutable list in the
 * order it is read, and the constructor then takes an immutable copy of that list. newBuilder
 * gives back a mutable copy for editing. Encoding writes Meta, then each detail entry under tag 2,
 * then the unknown bytes. redact cleans the nested messages through their own adapters.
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

public final class TypeCount extends Message<TypeCount, TypeCount.Builder> {
  public static final ProtoAdapter<TypeCount> ADAPTER = new ProtoAdapter_TypeCount();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * equals, hashCode and toString call methods on this list directly, so they rely on the
   * constructor always storing a list, which is empty when there are no entries.
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.TypeCountDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TypeCountDetail> detail;

  public TypeCount(Meta meta, List<TypeCountDetail> detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  public TypeCount(Meta meta, List<TypeCountDetail> detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Takes an immutable copy, so later changes to the list handed in, such as a Builder's list,
    // do not reach this message.
    this.detail = Internal.immutableCopyOf("detail", detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The builder gets its own mutable copy, so adding to or redacting builder.detail leaves this
    // message's list untouched.
    builder.detail = Internal.copyOf("detail", detail);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TypeCount)) return false;
    TypeCount o = (TypeCount) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && detail.equals(o.detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty list is left out of the output, just as a null single field is.
    if (!detail.isEmpty()) builder.append(", detail=").append(detail);
    return builder.replace(0, 2, "TypeCount{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TypeCount, Builder> {
    public Meta meta;

    /**
     * Starts as an empty mutable list, so decode can append to it without calling the setter
     * first.
     */
    public List<TypeCountDetail> detail = Internal.newMutableList();

    @Override
    public TypeCount build() {
      return new TypeCount(meta, detail, super.buildUnknownFields());
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(List<TypeCountDetail> detail) {
      // Rejects a list that contains null elements. The list itself is then kept by reference, so
      // changes the caller makes to it before build() still show up in the built message.
      Internal.checkElementsNotNull(detail);
      this.detail = detail;
      return this;
    }
  }

  private static final class ProtoAdapter_TypeCount extends ProtoAdapter<TypeCount> {
    ProtoAdapter_TypeCount() {
      super(FieldEncoding.LENGTH_DELIMITED, TypeCount.class);
    }

    @Override
    public TypeCount decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each occurrence appends one entry, so the list follows the order on the wire; unlike
          // tag 1, repeated occurrences accumulate instead of replacing.
          case 2: builder.detail.add(TypeCountDetail.ADAPTER.decode(reader)); break;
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
    public void encode(ProtoWriter writer, TypeCount value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Writes each entry as its own tag 2 field in list order; an empty list writes nothing.
      TypeCountDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(TypeCount value) {
      // The repeated adapter sums the tag-plus-length size of every entry, giving 0 for an empty
      // list, to match what encode writes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + TypeCountDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
          + value.unknownFields().size();
    }

    @Override
    public TypeCount redact(TypeCount value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Redacts each element in place within the builder's copied list, leaving the original
      // message unchanged.
      Internal.redactElements(builder.detail, TypeCountDetail.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
