/*
 * Holds four optional strings as an immutable Wire protobuf message and converts it to and from
 * the protobuf wire format. Builder gathers values, build() freezes them along with any unknown
 * fields, and newBuilder() reverses that for editing. The nested adapter, reached through ADAPTER,
 * sizes, writes, reads and redacts instances. Null fields are skipped when writing. Unrecognised
 * tags are kept as raw unknown fields, so they survive a decode and re-encode.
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

/**
 * HeyTap member info shown on a product: text, button text and url, icon.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class HeytapInfo extends Message<HeytapInfo, HeytapInfo.Builder> {
  public static final ProtoAdapter<HeytapInfo> ADAPTER = new ProtoAdapter_HeytapInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 4 identify these fields on the wire. Renumbering one makes data written before the
   * change decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buttonDesc;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buttonUrl;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  public HeytapInfo(String desc, String buttonDesc, String buttonUrl, String iconUrl) {
    this(desc, buttonDesc, buttonUrl, iconUrl, ByteString.EMPTY);
  }

  /**
   * Unknown fields are the raw bytes of tags this class has no member for; the four-argument
   * constructor passes ByteString.EMPTY, meaning none.
   */
  public HeytapInfo(String desc, String buttonDesc, String buttonUrl, String iconUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.desc = desc;
    this.buttonDesc = buttonDesc;
    this.buttonUrl = buttonUrl;
    this.iconUrl = iconUrl;
  }

  /**
   * Unknown fields are carried over too, so changing one value and calling build keeps any
   * unrecognised data from this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.desc = desc;
    builder.buttonDesc = buttonDesc;
    builder.buttonUrl = buttonUrl;
    builder.iconUrl = iconUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeytapInfo)) return false;
    HeytapInfo o = (HeytapInfo) other;
    // Unknown fields take part in equality, so two messages with the same four strings but
    // different extra tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(desc, o.desc)
        && Internal.equals(buttonDesc, o.buttonDesc)
        && Internal.equals(buttonUrl, o.buttonUrl)
        && Internal.equals(iconUrl, o.iconUrl);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. For
    // unknown-field hash u with only desc set to hash h, the steps give (u*37+h)*37*37*37, that is
    // (u*37+h)*50653.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (buttonDesc != null ? buttonDesc.hashCode() : 0);
      result = result * 37 + (buttonUrl != null ? buttonUrl.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (desc != null) builder.append(", desc=").append(desc);
    if (buttonDesc != null) builder.append(", buttonDesc=").append(buttonDesc);
    if (buttonUrl != null) builder.append(", buttonUrl=").append(buttonUrl);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (builder.length() == 0) return "HeytapInfo{}";
    // Replaces the leading comma and space of the first entry: with desc "a" and iconUrl "b" the
    // buffer holds ", desc=a, iconUrl=b" and becomes HeytapInfo{desc=a, iconUrl=b}.
    return builder.replace(0, 2, "HeytapInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HeytapInfo, Builder> {
    public String desc;
    public String buttonDesc;
    public String buttonUrl;
    public String iconUrl;

    public Builder() {
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder buttonDesc(String buttonDesc) {
      this.buttonDesc = buttonDesc;
      return this;
    }

    public Builder buttonUrl(String buttonUrl) {
      this.buttonUrl = buttonUrl;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    @Override
    public HeytapInfo build() {
      return new HeytapInfo(desc, buttonDesc, buttonUrl, iconUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HeytapInfo extends ProtoAdapter<HeytapInfo> {
    ProtoAdapter_HeytapInfo() {
      // LENGTH_DELIMITED makes a containing message write this one as a length prefix followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, HeytapInfo.class);
    }

    @Override
    public int encodedSize(HeytapInfo value) {
      // Must equal the byte count encode writes, because a containing message uses it as the
      // length prefix. A desc of "abc" adds 5 bytes: one tag byte, one length byte and three
      // characters.
      return (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) : 0)
          + (value.buttonDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.buttonDesc) : 0)
          + (value.buttonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.buttonUrl) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeytapInfo value) throws IOException {
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
      if (value.buttonDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buttonDesc);
      if (value.buttonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.buttonUrl);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeytapInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value in the builder, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.buttonDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.buttonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The field's wire type picks the raw adapter that reads it, so its bytes are consumed
            // and kept rather than lost.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage; the pair bounds this message within the
      // surrounding input.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public HeytapInfo redact(HeytapInfo value) {
      Builder builder = value.newBuilder();
      // No field annotation sets redacted, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
