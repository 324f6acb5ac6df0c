/*
 * Wraps a result header and a nested group-buy form in an immutable Wire message with a matching
 * builder and adapter. Decoding fills a Builder tag by tag and builds once the message ends, while
 * encoding writes tag 1, then tag 2, then any kept unknown bytes. Both fields are final, which
 * lets the hash be computed once and cached. Redaction recurses into both nested messages and
 * drops unknown fields.
 */
package com.oppo.store.protobuf.productdetail;

import com.heytap.store.product.common.data.pb.PingouQuickForm;
import com.oppo.store.protobuf.Meta;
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
 * Quick group-buy info of a sku: result header and the team to join (null when none). Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class PingouQuickInfo extends Message<PingouQuickInfo, PingouQuickInfo.Builder> {
  /**
   * Shared adapter that every instance passes to its super constructor, and that callers use to
   * encode and decode this message.
   */
  public static final ProtoAdapter<PingouQuickInfo> ADAPTER = new ProtoAdapter_PingouQuickInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.product.common.data.pb.PingouQuickForm#ADAPTER"
  )
  public final PingouQuickForm form;

  public PingouQuickInfo(Meta meta, PingouQuickForm form) {
    // Gives a new message with no unknown fields.
    this(meta, form, ByteString.EMPTY);
  }

  public PingouQuickInfo(Meta meta, PingouQuickForm form, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.form = form;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.form = form;
    // Unknown fields are carried into the builder, so editing one field and rebuilding keeps tags
    // this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PingouQuickInfo)) return false;
    PingouQuickInfo o = (PingouQuickInfo) other;
    // A reply equals another only when both fields and the unknown bytes all match, and
    // Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(form, o.form);
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not yet computed", so the value is rebuilt from unknown fields, meta and
    // form on the first call, or on every call if it comes out as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (form != null ? form.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (form != null) builder.append(", form=").append(form);
    // With only form set, ", form=..." loses its leading ", " to become
    // "PingouQuickInfo{form=...}". With both fields null the builder is empty, the replace end
    // clamps to 0, and the result is "PingouQuickInfo{}".
    return builder.replace(0, 2, "PingouQuickInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PingouQuickInfo, Builder> {
    public Meta meta;
    public PingouQuickForm form;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder form(PingouQuickForm form) {
      this.form = form;
      return this;
    }

    @Override
    public PingouQuickInfo build() {
      // Nothing is validated, so either field may be null in the result.
      return new PingouQuickInfo(meta, form, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PingouQuickInfo extends ProtoAdapter<PingouQuickInfo> {
    public ProtoAdapter_PingouQuickInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PingouQuickInfo.class);
    }

    @Override
    public int encodedSize(PingouQuickInfo value) {
      // Must match encode field for field, or an enclosing message's length prefix will be wrong.
      return Meta.ADAPTER.encodedSizeWithTag(1, value.meta)
          + PingouQuickForm.ADAPTER.encodedSizeWithTag(2, value.form)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PingouQuickInfo value) throws IOException {
      Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      PingouQuickForm.ADAPTER.encodeWithTag(writer, 2, value.form);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PingouQuickInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // The nested form is decoded by PingouQuickForm's own adapter, and a second tag 2
          // replaces the first.
          case 2: builder.form(PingouQuickForm.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read by its wire type and stored, so re-encoding writes it
            // back after the known fields.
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
    public PingouQuickInfo redact(PingouQuickInfo value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Unlike meta-only redaction, the nested form is redacted as well, using its own adapter's
      // rules.
      if (builder.form != null) builder.form = PingouQuickForm.ADAPTER.redact(builder.form);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
