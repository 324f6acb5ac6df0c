/*
 * Defines an immutable Wire protobuf message that pairs an optional Meta under tag 1 with a
 * repeated list of TypeCountDetail under tag 2. decode starts a Builder, appends every tag-2
 * element to its list in input order, keeps unrecognized tags as unknown fields and builds at the
 * end. encode and encodedSize cover meta, then the list, then the unknown bytes, in that order.
 * redact runs meta and each list element through their adapters and then drops the unknown fields.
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

public final class TypeCount extends Message<TypeCount, TypeCount.Builder> {
  public static final ProtoAdapter<TypeCount> ADAPTER = new ProtoAdapter_TypeCount();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * The class calls methods on this list without null checks, so it is expected to be non-null; an
   * empty list stands for no tag-2 entries.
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
    this.detail = Internal.immutableCopyOf("detail", detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.detail = Internal.copyOf("detail", detail);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TypeCount)) return false;
    TypeCount o = (TypeCount) other;
    // Unknown fields, meta and the detail list must all match, and the list comparison goes by
    // position using each element's equals.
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
      // The order of elements changes the hash, which matches the order-sensitive equals above.
      result = result * 37 + detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // With only one detail element D, ", detail=[D]" becomes "TypeCount{detail=[D]}"; an empty
    // list prints nothing, giving "TypeCount{}".
    if (!detail.isEmpty()) builder.append(", detail=").append(detail);
    return builder.replace(0, 2, "TypeCount{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TypeCount, Builder> {
    public Meta meta;

    public List<TypeCountDetail> detail;

    public Builder() {
      // Mutable from the start because decode appends to it directly through the public field.
      detail = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes to that list before build() are
     * seen by build().
     */
    public Builder detail(List<TypeCountDetail> detail) {
      Internal.checkElementsNotNull(detail);
      this.detail = detail;
      return this;
    }

    @Override
    public TypeCount build() {
      return new TypeCount(meta, detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TypeCount extends ProtoAdapter<TypeCount> {
    ProtoAdapter_TypeCount() {
      super(FieldEncoding.LENGTH_DELIMITED, TypeCount.class);
    }

    @Override
    public int encodedSize(TypeCount value) {
      // No null guard on detail, unlike meta, because the list is always present; each element is
      // sized under tag 2.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + TypeCountDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TypeCount value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      TypeCountDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TypeCount decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // One element per tag-2 occurrence, appended in input order, so the list keeps the
          // sequence it had on the wire.
          case 2: builder.detail.add(TypeCountDetail.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are read raw according to their wire encoding and kept, so
            // re-encoding writes them back after the known fields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TypeCount redact(TypeCount value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Each detail element goes through TypeCountDetail's adapter, and what that removes depends
      // on that adapter.
      Internal.redactElements(builder.detail, TypeCountDetail.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
