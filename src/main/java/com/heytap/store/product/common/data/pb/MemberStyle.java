/*
 * Holds a member styling record of six optional strings (text colour, background colour and image,
 * detail-page background colour and image, and a link URL) as an immutable Wire protobuf message
 * on tags 1 to 6. Instances come from the constructors, from Builder.build, or from
 * ADAPTER.decode, which fills a Builder tag by tag and then builds it. ADAPTER's encodedSize and
 * encode write each non-null field with its tag, then any unknown fields kept from decoding, so
 * unrecognised data survives a decode and re-encode. newBuilder copies a message back into a
 * Builder for edits, and redact drops only the unknown fields.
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

import okio.ByteString;

/**
 * 会员样式配置
 **/
public final class MemberStyle extends Message<MemberStyle, MemberStyle.Builder> {
  /**
   * Shared codec for this type; every instance receives it through super(ADAPTER, unknownFields),
   * and callers use it to encode and decode MemberStyle bytes.
   */
  public static final ProtoAdapter<MemberStyle> ADAPTER = new ProtoAdapter_MemberStyle();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string default for textColor; the constructors, builder and decoder here never
   * substitute these defaults, so a field absent from the input stays null.
   */
  public static final String DEFAULT_TEXTCOLOR = "";

  public static final String DEFAULT_BACKGROUNDCOLOR = "";

  public static final String DEFAULT_BACKGROUNDIMAGE = "";

  public static final String DEFAULT_DETAILBACKGROUNDCOLOR = "";

  public static final String DEFAULT_DETAILBACKGROUNDIMAGE = "";

  public static final String DEFAULT_URL = "";

  /**
   * 文字色值
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String textColor;

  /**
   * 背景色值
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroundColor;

  /**
   * 背景图片
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroundImage;

  /**
   * 详情页背景色
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detailBackgroundColor;

  /**
   * 详情页背景图片
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detailBackgroundImage;

  /**
   * 链接页面
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  public MemberStyle(String textColor, String backgroundColor, String backgroundImage,
      String detailBackgroundColor, String detailBackgroundImage, String url) {
    // Convenience form with no unknown fields; ByteString.EMPTY makes unknownFields() empty, so
    // encoding adds nothing after the known fields.
    this(textColor, backgroundColor, backgroundImage, detailBackgroundColor, detailBackgroundImage, url, ByteString.EMPTY);
  }

  public MemberStyle(String textColor, String backgroundColor, String backgroundImage,
      String detailBackgroundColor, String detailBackgroundImage, String url, ByteString unknownFields) {
    // The superclass keeps the unknown-field bytes that encode appends later and that equals and
    // hashCode include.
    super(ADAPTER, unknownFields);
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.backgroundImage = backgroundImage;
    this.detailBackgroundColor = detailBackgroundColor;
    this.detailBackgroundImage = detailBackgroundImage;
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.textColor = textColor;
    builder.backgroundColor = backgroundColor;
    builder.backgroundImage = backgroundImage;
    builder.detailBackgroundColor = detailBackgroundColor;
    builder.detailBackgroundImage = detailBackgroundImage;
    builder.url = url;
    // Copying unknownFields keeps data this class does not model, so build() on an unchanged
    // builder returns a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MemberStyle)) return false;
    MemberStyle o = (MemberStyle) other;
    // Unknown fields are compared first, so two messages with identical strings but different
    // retained unknown bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(textColor, o.textColor)
        && Internal.equals(backgroundColor, o.backgroundColor)
        && Internal.equals(backgroundImage, o.backgroundImage)
        && Internal.equals(detailBackgroundColor, o.detailBackgroundColor)
        && Internal.equals(detailBackgroundImage, o.detailBackgroundImage)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cached field; 0 means not yet computed, so the fields are
    // hashed once and reused, which relies on every field being final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, a null counting as
      // 0, so field order changes the result even when only one field is set.
      result = result * 37 + (textColor != null ? textColor.hashCode() : 0);
      result = result * 37 + (backgroundColor != null ? backgroundColor.hashCode() : 0);
      result = result * 37 + (backgroundImage != null ? backgroundImage.hashCode() : 0);
      result = result * 37 + (detailBackgroundColor != null ? detailBackgroundColor.hashCode() : 0);
      result = result * 37 + (detailBackgroundImage != null ? detailBackgroundImage.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every non-null field is written with a leading ", "; the replace below swaps the first two
    // characters for the class name.
    if (textColor != null) builder.append(", textColor=").append(textColor);
    if (backgroundColor != null) builder.append(", backgroundColor=").append(backgroundColor);
    if (backgroundImage != null) builder.append(", backgroundImage=").append(backgroundImage);
    if (detailBackgroundColor != null) builder.append(", detailBackgroundColor=").append(detailBackgroundColor);
    if (detailBackgroundImage != null) builder.append(", detailBackgroundImage=").append(detailBackgroundImage);
    if (url != null) builder.append(", url=").append(url);
    // With only url "x" the text ", url=x" becomes "MemberStyle{url=x}"; if every field is null
    // the builder is empty, replace clamps its end to length 0, and the result is "MemberStyle{}".
    return builder.replace(0, 2, "MemberStyle{").append('}').toString();
  }

  /**
   * Mutable collector used by decode and newBuilder; its fields are public and can be set directly
   * or through the chained setters, and build() checks none of them.
   */
  public static final class Builder extends Message.Builder<MemberStyle, Builder> {
    public String textColor;

    public String backgroundColor;

    public String backgroundImage;

    public String detailBackgroundColor;

    public String detailBackgroundImage;

    public String url;

    /**
     * 文字色值
     */
    public Builder setTextColor(String textColor) {
      this.textColor = textColor;
      return this;
    }

    /**
     * 背景色值
     */
    public Builder setBackgroundColor(String backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    /**
     * 背景图片
     */
    public Builder setBackgroundImage(String backgroundImage) {
      this.backgroundImage = backgroundImage;
      return this;
    }

    /**
     * 详情页背景色
     */
    public Builder setDetailBackgroundColor(String detailBackgroundColor) {
      this.detailBackgroundColor = detailBackgroundColor;
      return this;
    }

    /**
     * 详情页背景图片
     */
    public Builder setDetailBackgroundImage(String detailBackgroundImage) {
      this.detailBackgroundImage = detailBackgroundImage;
      return this;
    }

    /**
     * 链接页面
     */
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    @Override
    public MemberStyle build() {
      // buildUnknownFields gathers bytes added through addUnknownField or addUnknownFields; all
      // six strings pass through unchanged, null included.
      return new MemberStyle(textColor, backgroundColor, backgroundImage, detailBackgroundColor, detailBackgroundImage, url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MemberStyle extends ProtoAdapter<MemberStyle> {
    ProtoAdapter_MemberStyle() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, MemberStyle.class);
    }

    @Override
    public int encodedSize(MemberStyle value) {
      // The total must match what encode writes, since a nested message's length prefix comes from
      // it; for textColor "abc" the tag-1 term is one key byte, one length byte and three text
      // bytes, 5 in all, and a null field adds 0.
      return (value.textColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.textColor) : 0)
          + (value.backgroundColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroundColor) : 0)
          + (value.backgroundImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.backgroundImage) : 0)
          + (value.detailBackgroundColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.detailBackgroundColor) : 0)
          + (value.detailBackgroundImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.detailBackgroundImage) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MemberStyle value) throws IOException {
      // Fields are written in tag order and null ones are skipped, so a field set to null and one
      // never set encode the same way.
      if (value.textColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.textColor);
      if (value.backgroundColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroundColor);
      if (value.backgroundImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.backgroundImage);
      if (value.detailBackgroundColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detailBackgroundColor);
      if (value.detailBackgroundImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.detailBackgroundImage);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      // Unknown bytes kept from decoding are appended as stored, after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MemberStyle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // endMessage needs the token from beginMessage to close this message; nextTag returns -1
      // once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value wins, because each setter simply overwrites.
          case 1: builder.setTextColor(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setBackgroundColor(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setBackgroundImage(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setDetailBackgroundColor(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setDetailBackgroundImage(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read raw according to its wire encoding and saved on the
            // builder, so encode can write it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MemberStyle redact(MemberStyle value) {
      // No field here is marked redacted, so redaction keeps all six strings and clears only the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
