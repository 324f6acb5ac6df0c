/*
 * Immutable protobuf message holding two optional text fields, a main title under tag 1 and a
 * subtitle under tag 2, plus any wire bytes it does not recognise. Instances come from the
 * constructors or from Builder, and newBuilder followed by build yields an edited copy. The static
 * ADAPTER converts instances to bytes and back. A null field counts as absent: it is skipped when
 * encoding, contributes 0 to the hash, is left out of toString, and stays null after decoding if
 * its tag never appears.
 */
package com.heytap.store.product_support.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SellPointsForm extends Message<SellPointsForm, SellPointsForm.Builder> {
  public static final ProtoAdapter<SellPointsForm> ADAPTER = new ProtoAdapter_SellPointsForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MAINTITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mainTitle;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subTitle;

  public SellPointsForm(String mainTitle, String subTitle) {
    this(mainTitle, subTitle, ByteString.EMPTY);
  }

  public SellPointsForm(String mainTitle, String subTitle, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mainTitle = mainTitle;
    builder.subTitle = subTitle;
    // Copying the unknown bytes means a round trip through the builder keeps fields this class
    // does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SellPointsForm)) return false;
    SellPointsForm o = (SellPointsForm) other;
    // Unknown fields take part in equality, so two messages with the same titles but different
    // extra wire bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mainTitle, o.mainTitle)
        && Internal.equals(subTitle, o.subTitle);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and zero means not yet computed, so a
    // message whose hash really is zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mainTitle != null ? mainTitle.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mainTitle != null) builder.append(", mainTitle=").append(mainTitle);
    if (subTitle != null) builder.append(", subTitle=").append(subTitle);
    // Each present field was appended with a leading comma and space, and replacing the first two
    // characters swaps that prefix for the class name. For example, mainTitle A alone gives ',
    // mainTitle=A', which becomes 'SellPointsForm{mainTitle=A}'. With both fields null, the empty
    // buffer becomes 'SellPointsForm{}'.
    return builder.replace(0, 2, "SellPointsForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SellPointsForm, Builder> {
    public String mainTitle;

    public String subTitle;

    public Builder() {
    }

    public Builder setMainTitle(String mainTitle) {
      this.mainTitle = mainTitle;
      return this;
    }

    public Builder setSubTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    @Override
    public SellPointsForm build() {
      return new SellPointsForm(mainTitle, subTitle, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SellPointsForm extends ProtoAdapter<SellPointsForm> {
    ProtoAdapter_SellPointsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SellPointsForm.class);
    }

    @Override
    public int encodedSize(SellPointsForm value) {
      // This must match exactly what encode writes: a tag byte, a length prefix and the UTF-8
      // bytes for each non-null title, then the raw unknown bytes. A mainTitle of 'ab' costs 1 + 1
      // + 2 = 4.
      return (value.mainTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.mainTitle) : 0)
          + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SellPointsForm value) throws IOException {
      if (value.mainTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mainTitle);
      if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SellPointsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds, and a tag that appears twice is
      // set twice, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setMainTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setSubTitle(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept as
            // an unknown field, so re-encoding writes it again after the known fields.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SellPointsForm redact(SellPointsForm value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
