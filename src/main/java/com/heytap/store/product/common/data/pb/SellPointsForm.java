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
 * A selling point of a product card: main title and subtitle. Fields and tags as in com.heytap.store.product_support.data.protobuf.SellPointsForm.
 * Field numbers follow the order of the fields below.
 */
public final class SellPointsForm extends Message<SellPointsForm, SellPointsForm.Builder> {
  public static final ProtoAdapter<SellPointsForm> ADAPTER = new ProtoAdapter_SellPointsForm();

  private static final long serialVersionUID = 0L;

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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SellPointsForm)) return false;
    SellPointsForm o = (SellPointsForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mainTitle, o.mainTitle)
        && Internal.equals(subTitle, o.subTitle);
  }

  @Override
  public int hashCode() {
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
    return builder.replace(0, 2, "SellPointsForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SellPointsForm, Builder> {
    public String mainTitle;
    public String subTitle;

    public Builder() {
    }

    public Builder mainTitle(String mainTitle) {
      this.mainTitle = mainTitle;
      return this;
    }

    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    @Override
    public SellPointsForm build() {
      return new SellPointsForm(mainTitle, subTitle, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SellPointsForm extends ProtoAdapter<SellPointsForm> {
    public ProtoAdapter_SellPointsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SellPointsForm.class);
    }

    @Override
    public int encodedSize(SellPointsForm value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.mainTitle)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SellPointsForm value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mainTitle);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SellPointsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mainTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
          default: {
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
    public SellPointsForm redact(SellPointsForm value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
