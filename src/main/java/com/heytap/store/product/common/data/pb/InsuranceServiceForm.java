/*
 * Holds a small immutable message with two optional strings and converts it to and from protocol
 * buffer bytes through the Wire library. Instances come from the constructors or from Builder, and
 * newBuilder copies an instance back into a Builder so a changed copy can be made. ADAPTER is the
 * one codec for the type: it sizes, writes and reads name under tag 1 and icon under tag 2. Any
 * other tag met while decoding is kept as raw unknown-field bytes, so encoding the result again
 * writes that data back out.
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
 * An insurance service offered with a product: its name and icon. The JSON bean's detail list has no message type in this package, so it stays in the unknown fields.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class InsuranceServiceForm extends Message<InsuranceServiceForm, InsuranceServiceForm.Builder> {
  /**
   * Shared by every instance; each constructor passes it to Message, so it is the codec behind
   * encode calls on any instance.
   */
  public static final ProtoAdapter<InsuranceServiceForm> ADAPTER = new ProtoAdapter_InsuranceServiceForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  public InsuranceServiceForm(String name, String icon) {
    // Starts with no unknown fields, as a value made in code rather than decoded has none.
    this(name, icon, ByteString.EMPTY);
  }

  public InsuranceServiceForm(String name, String icon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.icon = icon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.icon = icon;
    // Unknown fields are copied as well, so a newBuilder then build round trip keeps bytes from
    // tags this class does not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InsuranceServiceForm)) return false;
    InsuranceServiceForm o = (InsuranceServiceForm) other;
    // Unknown bytes count toward equality: two forms with the same name and icon are unequal if
    // one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(icon, o.icon);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed; a hash
    // that truly comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ". For name "A" and no icon the buffer holds ", name=A", and the
    // replace below swaps the first two characters to give "InsuranceServiceForm{name=A}".
    if (name != null) builder.append(", name=").append(name);
    if (icon != null) builder.append(", icon=").append(icon);
    // With both fields null there is no leading ", " to replace, so the empty form is returned
    // directly.
    if (builder.length() == 0) return "InsuranceServiceForm{}";
    return builder.replace(0, 2, "InsuranceServiceForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InsuranceServiceForm, Builder> {
    public String name;
    public String icon;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    @Override
    public InsuranceServiceForm build() {
      return new InsuranceServiceForm(name, icon, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InsuranceServiceForm extends ProtoAdapter<InsuranceServiceForm> {
    ProtoAdapter_InsuranceServiceForm() {
      super(FieldEncoding.LENGTH_DELIMITED, InsuranceServiceForm.class);
    }

    @Override
    public int encodedSize(InsuranceServiceForm value) {
      // Null fields add no bytes, which matches encode skipping them. The two methods must stay in
      // step, because the size is used as the length prefix when this form is nested in another
      // message.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InsuranceServiceForm value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon);
      // Unknown fields go last, written back as the raw bytes gathered by decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InsuranceServiceForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message ends; nextTag returns -1 at that
      // point, and endMessage must get the same token back.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice the setter overwrites, so the last value read wins.
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored with
            // that encoding, so encode can write it back unchanged.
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
    public InsuranceServiceForm redact(InsuranceServiceForm value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; name and icon are kept because neither field is
      // marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
