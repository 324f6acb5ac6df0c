/*
 * Carries a title, a subtitle and an icon string as an immutable Wire protobuf message with three
 * optional fields. ProtoAdapter_SellParamForm turns it into bytes and back. encodedSize and encode
 * cover each non-null string under tags 1 to 3 plus any unknown bytes, and decode fills a Builder
 * from those tags. newBuilder puts all three strings and the unknown fields into a Builder, so a
 * caller can change one field and build a new message while the original stays as it was.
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

public final class SellParamForm extends Message<SellParamForm, SellParamForm.Builder> {
  public static final ProtoAdapter<SellParamForm> ADAPTER = new ProtoAdapter_SellParamForm();

  private static final long serialVersionUID = 0L;

  /**
   * A title absent from the bytes still decodes to null; the constructors and decoder do not put
   * this empty string in its place, and the same holds for the other two defaults.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  public static final String DEFAULT_ICON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subTitle;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  public SellParamForm(String title, String subTitle, String icon) {
    // Uses an empty unknown-field set, as for a message built in code.
    this(title, subTitle, icon, ByteString.EMPTY);
  }

  public SellParamForm(String title, String subTitle, String icon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.subTitle = subTitle;
    this.icon = icon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.subTitle = subTitle;
    builder.icon = icon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SellParamForm)) return false;
    SellParamForm o = (SellParamForm) other;
    // All three strings and the unknown fields must match, and a null string equals only another
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(subTitle, o.subTitle)
        && Internal.equals(icon, o.icon);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Uses the inherited cache, where 0 means not computed. For example, with only title set the
    // result is (h0 * 37 + title.hashCode()) * 37 * 37, where h0 is the unknown-field hash, and
    // the arithmetic wraps on int overflow.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (subTitle != null) builder.append(", subTitle=").append(subTitle);
    if (icon != null) builder.append(", icon=").append(icon);
    // Only set fields are printed. For example, title "A" and icon "i" give
    // "SellParamForm{title=A, icon=i}".
    return builder.replace(0, 2, "SellParamForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SellParamForm, Builder> {
    public String title;

    public String subTitle;

    public String icon;

    public Builder() {
    }

    /**
     * Each setter returns the builder so calls can be chained before build.
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setSubTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    public Builder setIcon(String icon) {
      this.icon = icon;
      return this;
    }

    @Override
    public SellParamForm build() {
      // Builds from the current builder fields, so a field never set stays null.
      return new SellParamForm(title, subTitle, icon, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SellParamForm extends ProtoAdapter<SellParamForm> {
    ProtoAdapter_SellParamForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SellParamForm.class);
    }

    @Override
    public int encodedSize(SellParamForm value) {
      // A null field adds 0 bytes. An empty string still costs its tag and a zero length, because
      // only null is skipped.
      return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SellParamForm value) throws IOException {
      // Writes the known fields in tag order 1, 2, 3, and the unknown bytes come after all of
      // them.
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SellParamForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // Reads until nextTag returns -1. A repeated tag replaces the earlier string, since each
      // setter overwrites.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setSubTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setIcon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Keeps unknown tags so encode writes them back.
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
    public SellParamForm redact(SellParamForm value) {
      // No field is marked redacted, so all three strings survive and only the unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
