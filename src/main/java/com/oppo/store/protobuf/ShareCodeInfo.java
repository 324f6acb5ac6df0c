/*
 * Seven-field Wire message: meta under tag 1 and six strings under tags 2 to 7, each optional.
 * Builder gathers values, build() passes them with any collected unknown bytes to the full
 * constructor, and newBuilder() copies a message back out. ProtoAdapter_ShareCodeInfo sizes,
 * writes and reads the fields by tag. Its decode starts from a Builder with every field null, so a
 * string the bytes omit stays null.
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

import okio.ByteString;

/**
 * What a share token points at: an optional Meta and the sharer's avatar, name, the shared
 * picture, the text, the button text and the link that the button opens, in that tag order. A
 * null field is absent and is not encoded. SharedModel turns it into a SharedInfo.
 */
public final class ShareCodeInfo extends Message<ShareCodeInfo, ShareCodeInfo.Builder> {
  /**
   * Shared stateless adapter handed to Message by both constructors.
   */
  public static final ProtoAdapter<ShareCodeInfo> ADAPTER = new ProtoAdapter_ShareCodeInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * None of the string fields is validated. An empty string is not null, so it is encoded as a key
   * and a zero length, two bytes, and decodes back as an empty string rather than null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatarDefault;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buttonText;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * Starts with no unknown fields; Builder.build() uses the longer constructor.
   */
  public ShareCodeInfo(Meta meta, String avatarDefault, String userName, String image, String text, String buttonText, String link) {
    this(meta, avatarDefault, userName, image, text, buttonText, link, ByteString.EMPTY);
  }

  public ShareCodeInfo(Meta meta, String avatarDefault, String userName, String image, String text, String buttonText, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.avatarDefault = avatarDefault;
    this.userName = userName;
    this.image = image;
    this.text = text;
    this.buttonText = buttonText;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.avatarDefault = avatarDefault;
    builder.userName = userName;
    builder.image = image;
    builder.text = text;
    builder.buttonText = buttonText;
    builder.link = link;
    // Carrying the unknown bytes forward means build() on an unchanged builder yields a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareCodeInfo)) return false;
    ShareCodeInfo o = (ShareCodeInfo) other;
    // Unknown bytes count toward equality; Internal.equals treats two nulls as equal, so a field
    // missing from both sides matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(avatarDefault, o.avatarDefault)
        && Internal.equals(userName, o.userName)
        && Internal.equals(image, o.image)
        && Internal.equals(text, o.text)
        && Internal.equals(buttonText, o.buttonText)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // Cached in the hashCode field inherited from Message, 0 meaning not yet computed, which holds
    // because every field is final; fields fold in as result * 37 + hash, 0 for null, in tag
    // order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (avatarDefault != null ? avatarDefault.hashCode() : 0);
      result = result * 37 + (userName != null ? userName.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (buttonText != null ? buttonText.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields appear, in field order: with only buttonText = "Open" set the output is
    // "ShareCodeInfo{buttonText=Open}", and an empty buffer becomes "ShareCodeInfo{}".
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (avatarDefault != null) builder.append(", avatarDefault=").append(avatarDefault);
    if (userName != null) builder.append(", userName=").append(userName);
    if (image != null) builder.append(", image=").append(image);
    if (text != null) builder.append(", text=").append(text);
    if (buttonText != null) builder.append(", buttonText=").append(buttonText);
    if (link != null) builder.append(", link=").append(link);
    return builder.replace(0, 2, "ShareCodeInfo{").append('}').toString();
  }

  /**
   * Public fields can be set directly or through the chained setters; build() performs no checks.
   */
  public static final class Builder extends Message.Builder<ShareCodeInfo, Builder> {
    public Meta meta;

    public String avatarDefault;

    public String userName;

    public String image;

    public String text;

    public String buttonText;

    public String link;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder avatarDefault(String avatarDefault) {
      this.avatarDefault = avatarDefault;
      return this;
    }

    public Builder userName(String userName) {
      this.userName = userName;
      return this;
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder buttonText(String buttonText) {
      this.buttonText = buttonText;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public ShareCodeInfo build() {
      // Each call makes a new message; the builder can be changed and built again.
      return new ShareCodeInfo(meta, avatarDefault, userName, image, text, buttonText, link, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED: embedded in another message, this type is written as key, byte length and
   * body.
   */
  private static final class ProtoAdapter_ShareCodeInfo extends ProtoAdapter<ShareCodeInfo> {
    ProtoAdapter_ShareCodeInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareCodeInfo.class);
    }

    @Override
    public int encodedSize(ShareCodeInfo value) {
      // Must equal the byte count encode() writes. Each string costs a key byte, a varint length
      // and its UTF-8 bytes: buttonText = "Open" costs 1 + 1 + 4 = 6, while a one-character "é"
      // costs 1 + 1 + 2 = 4 because it is two bytes in UTF-8.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.avatarDefault != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.avatarDefault) : 0)
          + (value.userName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.userName) : 0)
          + (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.image) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.text) : 0)
          + (value.buttonText != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.buttonText) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareCodeInfo value) throws IOException {
      // Writes known fields in tag order and then the unknown bytes, which already carry their own
      // keys.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.avatarDefault != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatarDefault);
      if (value.userName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.userName);
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.image);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
      if (value.buttonText != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.buttonText);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareCodeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage goes back to endMessage after nextTag() returns -1 at the end
      // of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one wins; meta is replaced,
          // not merged.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.avatarDefault(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.image(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.buttonText(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are retained raw, not discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ShareCodeInfo redact(ShareCodeInfo value) {
      // Only meta is redacted; the six strings are kept unchanged, and unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
