/*
 * Holds ten optional values as an immutable Wire protobuf message: an INT32 at tag 1, a DOUBLE at
 * tag 2 and strings at tags 3 to 10. A Builder builds and copies it, and a private ProtoAdapter
 * does the binary encoding and decoding. Decoding reads tags until the end of the message, sets
 * the matching builder field, and keeps any other tag as an unknown field. Encoding writes the
 * non-null fields in tag order and then the kept unknown bytes, so a decode followed by an encode
 * preserves data this class does not model. A null value is left off the wire.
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
 * Who referred the product (rebate share): rebate, referrer and share texts.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class ReferFrom extends Message<ReferFrom, ReferFrom.Builder> {
  /**
   * Each instance hands this adapter to Message through the superclass constructor, and encoding
   * of the message goes through it.
   */
  public static final ProtoAdapter<ReferFrom> ADAPTER = new ProtoAdapter_ReferFrom();

  private static final long serialVersionUID = 0L;

  /**
   * Stored boxed so that null can mean absent; a present 0 is still written.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rebateId;

  /**
   * A DOUBLE always takes eight bytes on the wire, whatever its value.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double rebateRate;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String referId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String referName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String referLogo;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareTitle;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareButton;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  /**
   * Convenience form for code that builds a message directly; it starts with no unknown fields.
   */
  public ReferFrom(Integer rebateId, Double rebateRate, String referId, String referName, String referLogo, String shareTitle, String shareButton, String desc, String url, String jsonUrl) {
    this(rebateId, rebateRate, referId, referName, referLogo, shareTitle, shareButton, desc, url, jsonUrl, ByteString.EMPTY);
  }

  /**
   * Arguments are in tag order 1 to 10; swapping two strings here compiles but stores them under
   * the wrong tags.
   */
  public ReferFrom(Integer rebateId, Double rebateRate, String referId, String referName, String referLogo, String shareTitle, String shareButton, String desc, String url, String jsonUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rebateId = rebateId;
    this.rebateRate = rebateRate;
    this.referId = referId;
    this.referName = referName;
    this.referLogo = referLogo;
    this.shareTitle = shareTitle;
    this.shareButton = shareButton;
    this.desc = desc;
    this.url = url;
    this.jsonUrl = jsonUrl;
  }

  @Override
  public Builder newBuilder() {
    // Copies every value and the unknown fields, so calling build on an unmodified builder gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.rebateId = rebateId;
    builder.rebateRate = rebateRate;
    builder.referId = referId;
    builder.referName = referName;
    builder.referLogo = referLogo;
    builder.shareTitle = shareTitle;
    builder.shareButton = shareButton;
    builder.desc = desc;
    builder.url = url;
    builder.jsonUrl = jsonUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReferFrom)) return false;
    ReferFrom o = (ReferFrom) other;
    // Double.equals compares bit patterns, so two NaN rates are equal while 0.0 and -0.0 are not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rebateId, o.rebateId)
        && Internal.equals(rebateRate, o.rebateRate)
        && Internal.equals(referId, o.referId)
        && Internal.equals(referName, o.referName)
        && Internal.equals(referLogo, o.referLogo)
        && Internal.equals(shareTitle, o.shareTitle)
        && Internal.equals(shareButton, o.shareButton)
        && Internal.equals(desc, o.desc)
        && Internal.equals(url, o.url)
        && Internal.equals(jsonUrl, o.jsonUrl);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited hashCode field. A result of exactly 0
    // cannot be told apart from not-yet-computed, so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rebateId != null ? rebateId.hashCode() : 0);
      result = result * 37 + (rebateRate != null ? rebateRate.hashCode() : 0);
      result = result * 37 + (referId != null ? referId.hashCode() : 0);
      result = result * 37 + (referName != null ? referName.hashCode() : 0);
      result = result * 37 + (referLogo != null ? referLogo.hashCode() : 0);
      result = result * 37 + (shareTitle != null ? shareTitle.hashCode() : 0);
      result = result * 37 + (shareButton != null ? shareButton.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rebateId != null) builder.append(", rebateId=").append(rebateId);
    if (rebateRate != null) builder.append(", rebateRate=").append(rebateRate);
    if (referId != null) builder.append(", referId=").append(referId);
    if (referName != null) builder.append(", referName=").append(referName);
    if (referLogo != null) builder.append(", referLogo=").append(referLogo);
    if (shareTitle != null) builder.append(", shareTitle=").append(shareTitle);
    if (shareButton != null) builder.append(", shareButton=").append(shareButton);
    if (desc != null) builder.append(", desc=").append(desc);
    if (url != null) builder.append(", url=").append(url);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    // With every field null nothing was appended, so the type name is returned with empty braces.
    if (builder.length() == 0) return "ReferFrom{}";
    // The leading ", " of the first present field is replaced by the type name. For example,
    // rebateId 3 and url "u" become ReferFrom{rebateId=3, url=u}.
    return builder.replace(0, 2, "ReferFrom{").append('}').toString();
  }

  /**
   * Public mutable fields plus chaining setters; nothing is checked, and any field may stay null.
   */
  public static final class Builder extends Message.Builder<ReferFrom, Builder> {
    public Integer rebateId;
    public Double rebateRate;
    public String referId;
    public String referName;
    public String referLogo;
    public String shareTitle;
    public String shareButton;
    public String desc;
    public String url;
    public String jsonUrl;

    public Builder() {
    }

    public Builder rebateId(Integer rebateId) {
      this.rebateId = rebateId;
      return this;
    }

    public Builder rebateRate(Double rebateRate) {
      this.rebateRate = rebateRate;
      return this;
    }

    public Builder referId(String referId) {
      this.referId = referId;
      return this;
    }

    public Builder referName(String referName) {
      this.referName = referName;
      return this;
    }

    public Builder referLogo(String referLogo) {
      this.referLogo = referLogo;
      return this;
    }

    public Builder shareTitle(String shareTitle) {
      this.shareTitle = shareTitle;
      return this;
    }

    public Builder shareButton(String shareButton) {
      this.shareButton = shareButton;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    @Override
    public ReferFrom build() {
      // buildUnknownFields gathers what addUnknownField collected during decode, or what
      // newBuilder copied over.
      return new ReferFrom(rebateId, rebateRate, referId, referName, referLogo, shareTitle, shareButton, desc, url, jsonUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReferFrom extends ProtoAdapter<ReferFrom> {
    ProtoAdapter_ReferFrom() {
      super(FieldEncoding.LENGTH_DELIMITED, ReferFrom.class);
    }

    @Override
    public int encodedSize(ReferFrom value) {
      // Must match encode byte for byte, or a length prefix written by an enclosing message will
      // be wrong. For example, rebateId 5 costs two bytes and rebateRate costs nine. A negative
      // rebateId costs eleven, as INT32 sign-extends to a ten-byte varint. Tags up to 15 need a
      // single key byte, so tag 10 still costs one.
      return (value.rebateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.rebateId) : 0)
          + (value.rebateRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.rebateRate) : 0)
          + (value.referId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.referId) : 0)
          + (value.referName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.referName) : 0)
          + (value.referLogo != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.referLogo) : 0)
          + (value.shareTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.shareTitle) : 0)
          + (value.shareButton != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.shareButton) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.url) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.jsonUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReferFrom value) throws IOException {
      // Fields go out in ascending tag order, with the unknown bytes last.
      if (value.rebateId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rebateId);
      if (value.rebateRate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.rebateRate);
      if (value.referId != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.referId);
      if (value.referName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.referName);
      if (value.referLogo != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.referLogo);
      if (value.shareTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.shareTitle);
      if (value.shareButton != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.shareButton);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.url);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.jsonUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReferFrom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are used up. A repeated tag overwrites the
      // earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rebateId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.rebateRate(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.referId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.referName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.referLogo(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.shareTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.shareButton(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          // A tag this class does not know is decoded raw with the wire encoding peeked for it,
          // and is kept rather than skipped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, so the reader resumes in any enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ReferFrom redact(ReferFrom value) {
      // No field is marked redacted, so all ten values are kept and only the unknown fields are
      // cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
