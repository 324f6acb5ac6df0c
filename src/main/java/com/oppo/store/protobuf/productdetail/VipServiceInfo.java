/*
 * Holds a protobuf message, built with the Wire library, with two optional strings, title and
 * text, and serves as the element type of VipServiceForm's detailList. Instances are immutable.
 * ADAPTER.decode fills a Builder tag by tag and calls build(), while encode writes only the
 * non-null fields and then any unknown fields kept from decoding. newBuilder turns a message back
 * into a Builder for changes.
 */
package com.oppo.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class VipServiceInfo extends Message<VipServiceInfo, VipServiceInfo.Builder> {
  public static final ProtoAdapter<VipServiceInfo> ADAPTER = new ProtoAdapter_VipServiceInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  public VipServiceInfo(String title, String text) {
    this(title, text, ByteString.EMPTY);
  }

  public VipServiceInfo(String title, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VipServiceInfo)) return false;
    VipServiceInfo o = (VipServiceInfo) other;
    // Unknown fields count toward equality along with title and text.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // result of exactly 0 is recomputed each call. Example: with both strings null and unknown
    // fields hashing to h, the result is h*1369.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (text != null) builder.append(", text=").append(text);
    // The leading ", " of the first present part is swapped for the type name. Example: title A
    // alone gives VipServiceInfo{title=A}, and with both strings null the result is
    // VipServiceInfo{}.
    return builder.replace(0, 2, "VipServiceInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VipServiceInfo, Builder> {
    public String title;

    public String text;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public VipServiceInfo build() {
      // buildUnknownFields packs whatever addUnknownField or addUnknownFields collected into the
      // bytes the message keeps.
      return new VipServiceInfo(title, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VipServiceInfo extends ProtoAdapter<VipServiceInfo> {
    ProtoAdapter_VipServiceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VipServiceInfo.class);
    }

    @Override
    public VipServiceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop. nextTag returns
      // -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // A repeated tag overwrites through the setter, so the last title or text read wins.
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are kept raw in the builder so that re-encoding writes them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, VipServiceInfo value) throws IOException {
      // Null fields are skipped entirely, so an empty string is still written while null is not.
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(VipServiceInfo value) {
      // This must match encode byte for byte. Example: title ab with text null takes 1 tag byte
      // (field 1, wire type 2 gives 10), 1 length byte and 2 data bytes, which is 4 bytes plus any
      // unknown fields.
      return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public VipServiceInfo redact(VipServiceInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed, and title and text are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
