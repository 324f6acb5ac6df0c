/*
 * Immutable protobuf message with three optional fields, read and written through the Wire
 * runtime. Callers build it with Builder or a constructor, and ADAPTER turns it into bytes and
 * back. ADAPTER writes only non-null fields and carries unknown tags through unchanged. newBuilder
 * copies a message into a Builder, so one field can be changed and a new message built. equals and
 * hashCode include the unknown fields, so two messages that differ only in fields this class does
 * not know are not equal.
 */
package com.heytap.store.business.service.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Result of a write operation (order, payment, reservation): the result header and the server's message.
 * Field numbers follow the order of the fields below.
 */
public final class Operation extends Message<Operation, Operation.Builder> {
  /**
   * Created during class initialisation, before any instance, because each constructor passes it
   * to the Message base.
   */
  public static final ProtoAdapter<Operation> ADAPTER = new ProtoAdapter_Operation();

  /**
   * Fixed serial version for the Serializable Message base.
   */
  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.heytap.store.business.service.data.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String linkButtonText;

  /**
   * Unknown fields default to empty, as for a message built in code rather than decoded.
   */
  public Operation(Meta meta, String msg, String linkButtonText) {
    this(meta, msg, linkButtonText, ByteString.EMPTY);
  }

  public Operation(Meta meta, String msg, String linkButtonText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.msg = msg;
    this.linkButtonText = linkButtonText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.msg = msg;
    builder.linkButtonText = linkButtonText;
    // Unknown fields travel with the copy, so build() on an unchanged builder gives an equal
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Operation)) return false;
    Operation o = (Operation) other;
    // Unknown fields are compared first; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(msg, o.msg)
        && Internal.equals(linkButtonText, o.linkButtonText);
  }

  @Override
  public int hashCode() {
    // hashCode is the base class's cache and 0 means not computed yet, so a result that happens to
    // be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (linkButtonText != null ? linkButtonText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (msg != null) builder.append(", msg=").append(msg);
    if (linkButtonText != null) builder.append(", linkButtonText=").append(linkButtonText);
    // Each present field adds a leading ", ", and replacing the first two characters turns it into
    // the prefix. For example, only msg "ok" gives "Operation{msg=ok}", and with no field set the
    // empty buffer becomes "Operation{}".
    return builder.replace(0, 2, "Operation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Operation, Builder> {
    public Meta meta;

    public String msg;

    public String linkButtonText;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder linkButtonText(String linkButtonText) {
      this.linkButtonText = linkButtonText;
      return this;
    }

    @Override
    public Operation build() {
      return new Operation(meta, msg, linkButtonText, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Operation extends ProtoAdapter<Operation> {
    ProtoAdapter_Operation() {
      super(FieldEncoding.LENGTH_DELIMITED, Operation.class);
    }

    @Override
    public int encodedSize(Operation value) {
      // Sums the tag, length and payload of each non-null field plus the raw unknown bytes. For
      // example, msg "ok" alone costs 4 bytes: one tag byte, one length byte and two payload
      // bytes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
          + (value.linkButtonText != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.linkButtonText) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Operation value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      if (value.linkButtonText != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.linkButtonText);
      // Unknown fields are written last, after the known ones, in the form they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Operation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage once nextTag returns -1, which ends
      // the loop at the message boundary.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the setter again, so the later value replaces the earlier one.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.linkButtonText(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are kept as raw bytes with their wire type, so a re-encode
            // writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Operation redact(Operation value) {
      Builder builder = value.newBuilder();
      // meta is redacted by its own adapter, msg and linkButtonText are kept, and all unknown
      // fields are dropped.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
