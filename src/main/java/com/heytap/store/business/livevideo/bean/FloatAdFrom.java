/*
 * Wire protobuf message for a live room's floating ad. It has an immutable value object, a Builder
 * to assemble one, and ProtoAdapter_FloatAdFrom to turn it to and from bytes. Decoding reads tags
 * into a Builder and calls build(), while newBuilder() goes the other way so that a changed copy
 * can be made. encode and encodedSize walk the same three fields in tag order. Fields absent on
 * the wire stay null, and tags this class does not know are kept as unknown fields and written
 * back on encode.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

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
 * Floating ad of a live room (room config field floatAd): image url, link opened on tap, and
 * floatOpenStyle (1 = tapping toggles the simple mode instead of opening the link).
 * Field tags are this class's own (1 floatUrl, 2 floatOpenStyle, 3 floatLink).
 */
@Keep
public final class FloatAdFrom extends Message<FloatAdFrom, FloatAdFrom.Builder> {

  /**
   * One shared codec serves every FloatAdFrom; the Message base receives it in the constructor.
   */
  public static final ProtoAdapter<FloatAdFrom> ADAPTER = new ProtoAdapter_FloatAdFrom();

  private static final long serialVersionUID = 0L;

  /**
   * decode leaves an absent field null rather than taking these values, so a missing
   * floatOpenStyle reads as null, not 0.
   */
  public static final Integer DEFAULT_FLOATOPENSTYLE = 0;

  public static final String DEFAULT_FLOATURL = "";

  public static final String DEFAULT_FLOATLINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String floatUrl;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer floatOpenStyle;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String floatLink;

  /**
   * Builds an ad with no unknown fields, for messages made in code rather than decoded.
   */
  public FloatAdFrom(String floatUrl, Integer floatOpenStyle, String floatLink) {
    this(floatUrl, floatOpenStyle, floatLink, ByteString.EMPTY);
  }

  public FloatAdFrom(String floatUrl, Integer floatOpenStyle, String floatLink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.floatUrl = floatUrl;
    this.floatOpenStyle = floatOpenStyle;
    this.floatLink = floatLink;
  }

  /**
   * Copies the fields and the unknown bytes into a fresh Builder, so a changed copy can be built
   * while this message stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.floatUrl = floatUrl;
    builder.floatOpenStyle = floatOpenStyle;
    builder.floatLink = floatLink;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count too: two ads with the same three fields but different unknown bytes are
   * not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FloatAdFrom)) return false;
    FloatAdFrom o = (FloatAdFrom) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(floatUrl, o.floatUrl)
        && Internal.equals(floatOpenStyle, o.floatOpenStyle)
        && Internal.equals(floatLink, o.floatLink);
  }

  @Override
  public int hashCode() {
    // hashCode is the base class's cache, and 0 means not yet computed, so a hash that comes out
    // as 0 is recomputed on each call. Each field folds in as result * 37 plus its hash, with a
    // null field counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (floatUrl != null ? floatUrl.hashCode() : 0);
      result = result * 37 + (floatOpenStyle != null ? floatOpenStyle.hashCode() : 0);
      result = result * 37 + (floatLink != null ? floatLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (floatUrl != null) builder.append(", floatUrl=").append(floatUrl);
    if (floatOpenStyle != null) builder.append(", floatOpenStyle=").append(floatOpenStyle);
    if (floatLink != null) builder.append(", floatLink=").append(floatLink);
    // Each present field adds a leading ", ", and the first two characters are then replaced by
    // the class name. For example, floatUrl "a" alone gives "FloatAdFrom{floatUrl=a}", and with
    // every field null the empty buffer yields "FloatAdFrom{}".
    return builder.replace(0, 2, "FloatAdFrom{").append('}').toString();
  }

  /**
   * The builder is mutable and unchecked: build() takes whatever is set, nulls included, plus any
   * unknown fields gathered while decoding.
   */
  public static final class Builder extends Message.Builder<FloatAdFrom, Builder> {
    public String floatUrl;

    public Integer floatOpenStyle;

    public String floatLink;

    public Builder() {
    }

    public Builder floatUrl(String floatUrl) {
      this.floatUrl = floatUrl;
      return this;
    }

    public Builder floatOpenStyle(Integer floatOpenStyle) {
      this.floatOpenStyle = floatOpenStyle;
      return this;
    }

    public Builder floatLink(String floatLink) {
      this.floatLink = floatLink;
      return this;
    }

    @Override
    public FloatAdFrom build() {
      return new FloatAdFrom(floatUrl, floatOpenStyle, floatLink, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FloatAdFrom extends ProtoAdapter<FloatAdFrom> {
    ProtoAdapter_FloatAdFrom() {
      super(FieldEncoding.LENGTH_DELIMITED, FloatAdFrom.class);
    }

    /**
     * Must agree byte for byte with encode, because Wire uses this total as the length prefix when
     * the ad is nested in another message. For example, floatOpenStyle 1 alone costs a one-byte
     * key plus a one-byte varint, 2 bytes. A negative value takes 10 bytes as an INT32 varint.
     */
    @Override
    public int encodedSize(FloatAdFrom value) {
      return (value.floatUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.floatUrl) : 0)
          + (value.floatOpenStyle != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.floatOpenStyle) : 0)
          + (value.floatLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.floatLink) : 0)
          + value.unknownFields().size();
    }

    /**
     * Null fields are not written at all, so after a round trip a null field and an absent one
     * look the same.
     */
    @Override
    public void encode(ProtoWriter writer, FloatAdFrom value) throws IOException {
      if (value.floatUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.floatUrl);
      }
      if (value.floatOpenStyle != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.floatOpenStyle);
      }
      if (value.floatLink != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.floatLink);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FloatAdFrom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message's bytes. A tag seen twice overwrites the
      // earlier value through the builder setter.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.floatUrl(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            builder.floatOpenStyle(ProtoAdapter.INT32.decode(reader));
            break;
          case 3:
            builder.floatLink(ProtoAdapter.STRING.decode(reader));
            break;
          default:
            // An unknown tag is read with its own wire type and stored raw, so fields this class
            // lacks survive a decode followed by an encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FloatAdFrom redact(FloatAdFrom value) {
      // No field here is marked redacted, so redacting only strips the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
