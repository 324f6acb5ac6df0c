/*
 * Wire protobuf message for a coupon-claim result, carrying a link (tag 2), a show flag (tag 3)
 * and display text (tag 4). Instances are immutable; edits go through newBuilder() and
 * Builder.build(), which also carries any unknown fields captured during decoding. The nested
 * adapter writes only the non-null fields, in tag order, followed by the raw unknown-field bytes.
 * Decoding routes unrecognized tags into unknown fields, so they survive a decode-encode round
 * trip. A field never set stays null, because the constructors do not substitute the DEFAULT_
 * constants.
 */
package com.heytap.store.homemodule.data.protobuf;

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
 * 优惠券领取结果集
 */
public final class CouponsResultForm extends Message<CouponsResultForm, CouponsResultForm.Builder> {
  /**
   * Passed to the Message superclass by every constructor, so encoding and decoding of any
   * instance go through this one adapter.
   */
  public static final ProtoAdapter<CouponsResultForm> ADAPTER = new ProtoAdapter_CouponsResultForm();

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ISSHOW = false;

  public static final String DEFAULT_LINK = "";

  public static final String DEFAULT_TEXT = "";

  /**
   * 链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String link;

  /**
   * 是否显示 true：显示 false：不显示
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean isShow;

  /**
   * 文案
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String text;

  /**
   * Used when building a form by hand: it attaches no unknown fields.
   */
  public CouponsResultForm(String link, Boolean isShow, String text) {
    this(link, isShow, text, ByteString.EMPTY);
  }

  public CouponsResultForm(String link, Boolean isShow, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link = link;
    this.isShow = isShow;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link = link;
    builder.isShow = isShow;
    builder.text = text;
    // Copying the unknown fields means a message rebuilt from this builder re-encodes the same
    // extra bytes it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CouponsResultForm)) return false;
    CouponsResultForm o = (CouponsResultForm) other;
    // Unknown fields take part in equality, so two forms with equal link, isShow and text but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link, o.link)
        && Internal.equals(isShow, o.isShow)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A result
    // that happens to be 0 is recomputed on each call, which is harmless because the fields are
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (isShow != null ? isShow.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link != null) builder.append(", link=").append(link);
    if (isShow != null) builder.append(", isShow=").append(isShow);
    if (text != null) builder.append(", text=").append(text);
    // Each present field appends a leading ", ", and replacing the first two characters turns that
    // into the class prefix. For example, only link "a" gives ", link=a", which becomes
    // "CouponsResultForm{link=a}". With every field null, the empty builder yields
    // "CouponsResultForm{}".
    return builder.replace(0, 2, "CouponsResultForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CouponsResultForm, Builder> {
    public String link;

    public Boolean isShow;

    public String text;

    /**
     * 链接
     */
    public Builder setLink(String link) {
      this.link = link;
      return this;
    }

    /**
     * 是否显示 true：显示 false：不显示
     */
    public Builder setIsShow(Boolean isShow) {
      this.isShow = isShow;
      return this;
    }

    /**
     * 文案
     */
    public Builder setText(String text) {
      this.text = text;
      return this;
    }

    @Override
    public CouponsResultForm build() {
      return new CouponsResultForm(link, isShow, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CouponsResultForm extends ProtoAdapter<CouponsResultForm> {
    ProtoAdapter_CouponsResultForm() {
      // LENGTH_DELIMITED is the wire type of an embedded message, so this form can be nested
      // inside another message with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, CouponsResultForm.class);
    }

    @Override
    public int encodedSize(CouponsResultForm value) {
      // The null checks must mirror encode exactly, or the reported size will differ from the
      // bytes actually written.
      return (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + (value.isShow != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isShow) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CouponsResultForm value) throws IOException {
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      if (value.isShow != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isShow);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CouponsResultForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage. nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.setLink(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setIsShow(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.setText(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and kept as-is, so
            // fields added later on the sending side are not lost.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CouponsResultForm redact(CouponsResultForm value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; link, isShow and text are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
