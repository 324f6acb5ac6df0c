/*
 * Defines an immutable protobuf message, built on the Wire library, that holds an optional meta
 * block, a repeated list of banner details and three optional int32 counts. Callers fill a Builder
 * and call build(). The nested adapter writes present fields in tag order, and reads by
 * dispatching each incoming tag into a fresh Builder. Tags the adapter does not recognise are kept
 * as unknown fields, which are written back on encode and count in equals and hashCode. newBuilder
 * turns a message back into a Builder, and redact relies on that.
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

public final class Banners extends Message<Banners, Banners.Builder> {
  /**
   * The single adapter instance is handed to every message through the super constructor and does
   * all encoding, decoding and redaction.
   */
  public static final ProtoAdapter<Banners> ADAPTER = new ProtoAdapter_Banners();

  private static final long serialVersionUID = 0L;

  /**
   * When a field is unset it stays null rather than taking these zero values, so encode,
   * encodedSize and toString all skip it.
   */
  public static final Integer DEFAULT_ROWS = 0;

  public static final Integer DEFAULT_COLS = 0;

  public static final Integer DEFAULT_MAXPRODUCTNUM = 0;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.BannerDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BannerDetails> details;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rows;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cols;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxProductNum;

  public Banners(Meta meta, List<BannerDetails> details, Integer rows, Integer cols,
      Integer maxProductNum) {
    // Passing ByteString.EMPTY means a message built with this constructor carries no unknown
    // fields.
    this(meta, details, rows, cols, maxProductNum, ByteString.EMPTY);
  }

  public Banners(Meta meta, List<BannerDetails> details, Integer rows, Integer cols,
      Integer maxProductNum, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.details = Internal.immutableCopyOf("details", details);
    this.rows = rows;
    this.cols = cols;
    this.maxProductNum = maxProductNum;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The Builder gets a mutable list, so decode and redact can append to it or rewrite its
    // elements in place.
    builder.details = Internal.copyOf("details", details);
    builder.rows = rows;
    builder.cols = cols;
    builder.maxProductNum = maxProductNum;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Banners)) return false;
    Banners o = (Banners) other;
    // Unknown fields are compared as well, so two messages that differ only in an unrecognised tag
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details)
        && Internal.equals(rows, o.rows)
        && Internal.equals(cols, o.cols)
        && Internal.equals(maxProductNum, o.maxProductNum);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose real hash is 0 is therefore recomputed on every call. Each step folds
    // in one part as result * 37 + partHash, with 0 used for a null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      result = result * 37 + (rows != null ? rows.hashCode() : 0);
      result = result * 37 + (cols != null ? cols.hashCode() : 0);
      result = result * 37 + (maxProductNum != null ? maxProductNum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!details.isEmpty()) builder.append(", details=").append(details);
    if (rows != null) builder.append(", rows=").append(rows);
    if (cols != null) builder.append(", cols=").append(cols);
    if (maxProductNum != null) builder.append(", maxProductNum=").append(maxProductNum);
    return builder.replace(0, 2, "Banners{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Banners, Builder> {
    public Meta meta;

    public List<BannerDetails> details;

    public Integer rows;

    public Integer cols;

    public Integer maxProductNum;

    public Builder() {
      // details starts out as an empty mutable list, so decode can add elements to it without
      // first calling details().
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<BannerDetails> details) {
      // Null elements are rejected here. The list itself is stored as passed until build() is
      // called.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder rows(Integer rows) {
      this.rows = rows;
      return this;
    }

    public Builder cols(Integer cols) {
      this.cols = cols;
      return this;
    }

    public Builder maxProductNum(Integer maxProductNum) {
      this.maxProductNum = maxProductNum;
      return this;
    }

    @Override
    public Banners build() {
      // buildUnknownFields collects whatever was added through addUnknownField, whether during
      // decode or carried over by newBuilder.
      return new Banners(meta, details, rows, cols, maxProductNum, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Banners extends ProtoAdapter<Banners> {
    ProtoAdapter_Banners() {
      super(FieldEncoding.LENGTH_DELIMITED, Banners.class);
    }

    @Override
    public int encodedSize(Banners value) {
      // This must stay in step with encode. A null field adds 0, the repeated list adds one tagged
      // entry per element, and the unknown-field bytes are counted exactly as stored.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + BannerDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + (value.rows != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.rows) : 0)
          + (value.cols != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.cols) : 0)
          + (value.maxProductNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.maxProductNum) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Banners value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      BannerDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      if (value.rows != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rows);
      if (value.cols != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.cols);
      if (value.maxProductNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.maxProductNum);
      // Unknown bytes are written unchanged, after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Banners decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage to close this message's bounds.
      // nextTag returns -1 once those bounds are reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 entry is appended to the list. For the singular tags, a later occurrence
          // overwrites an earlier one, so the last value wins.
          case 2: builder.details.add(BannerDetails.ADAPTER.decode(reader)); break;
          case 4: builder.rows(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.cols(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.maxProductNum(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag, such as 3, is read according to its wire encoding and kept raw, so it
            // is not lost when the message is re-encoded.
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
    public Banners redact(Banners value) {
      // Redaction recursively redacts meta and each detail, drops all unknown fields, and leaves
      // the int32 fields unchanged.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, BannerDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
