/*
 * Holds a protobuf message, built with the Wire library, that has a repeated string list, a
 * repeated list of VipServiceInfo messages and one optional string. Messages are immutable. They
 * come either from Builder or from ADAPTER.decode, which fills a fresh Builder tag by tag and then
 * calls build(). newBuilder turns a message back into a Builder for changes. Tags the decoder does
 * not know ride along in unknownFields, so encode writes them back out after the known fields.
 */
package com.oppo.store.protobuf.productdetail;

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

public final class VipServiceForm extends Message<VipServiceForm, VipServiceForm.Builder> {
  public static final ProtoAdapter<VipServiceForm> ADAPTER = new ProtoAdapter_VipServiceForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COPYWRITING = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> nameList;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.VipServiceInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<VipServiceInfo> detailList;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copywriting;

  public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList, String copywriting) {
    this(nameList, detailList, copywriting, ByteString.EMPTY);
  }

  public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList, String copywriting, ByteString unknownFields) {
    // Both lists pass through Internal.immutableCopyOf before they are stored. equals, hashCode
    // and toString later call methods on them with no null check, so they rely on these fields
    // being non-null.
    super(ADAPTER, unknownFields);
    this.nameList = Internal.immutableCopyOf("nameList", nameList);
    this.detailList = Internal.immutableCopyOf("detailList", detailList);
    this.copywriting = copywriting;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The lists go through Internal.copyOf rather than being shared, and unknown fields are
    // carried over, so build() on an unchanged builder yields an equal message.
    builder.nameList = Internal.copyOf("nameList", nameList);
    builder.detailList = Internal.copyOf("detailList", detailList);
    builder.copywriting = copywriting;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VipServiceForm)) return false;
    VipServiceForm o = (VipServiceForm) other;
    // Unknown fields take part in equality, so two messages with the same three fields differ if
    // only one of them was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && nameList.equals(o.nameList)
        && detailList.equals(o.detailList)
        && Internal.equals(copywriting, o.copywriting);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a result
    // that itself comes out as 0 is recomputed on every call. Example: empty lists hash to 1 and a
    // null copywriting adds 0, so with unknown fields hashing to h the result is h*50653 + 1406.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + nameList.hashCode();
      result = result * 37 + detailList.hashCode();
      result = result * 37 + (copywriting != null ? copywriting.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!nameList.isEmpty()) builder.append(", nameList=").append(nameList);
    if (!detailList.isEmpty()) builder.append(", detailList=").append(detailList);
    if (copywriting != null) builder.append(", copywriting=").append(copywriting);
    // Each present part was prefixed with ", ", and the first two characters are now replaced by
    // the type name and a brace. Example: nameList [a, b] and copywriting x give
    // VipServiceForm{nameList=[a, b], copywriting=x}. With nothing present, replace clamps its end
    // to length 0 and the result is VipServiceForm{}.
    return builder.replace(0, 2, "VipServiceForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VipServiceForm, Builder> {
    public List<String> nameList;

    public List<VipServiceInfo> detailList;

    public String copywriting;

    /**
     * The lists start out mutable because decode appends to them directly instead of going through
     * the setters.
     */
    public Builder() {
      nameList = Internal.newMutableList();
      detailList = Internal.newMutableList();
    }

    public Builder nameList(List<String> nameList) {
      Internal.checkElementsNotNull(nameList);
      // The checked list is stored as given, not copied, so changes the caller makes to it before
      // build() are picked up.
      this.nameList = nameList;
      return this;
    }

    public Builder detailList(List<VipServiceInfo> detailList) {
      Internal.checkElementsNotNull(detailList);
      this.detailList = detailList;
      return this;
    }

    public Builder copywriting(String copywriting) {
      this.copywriting = copywriting;
      return this;
    }

    @Override
    public VipServiceForm build() {
      return new VipServiceForm(nameList, detailList, copywriting, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VipServiceForm extends ProtoAdapter<VipServiceForm> {
    ProtoAdapter_VipServiceForm() {
      super(FieldEncoding.LENGTH_DELIMITED, VipServiceForm.class);
    }

    @Override
    public VipServiceForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop to close this
      // message's bounds. nextTag returns -1 once those bounds are reached.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // Each occurrence of tag 1 or 2 appends one element, keeping wire order. For tag 3 the
          // setter overwrites, so the last occurrence wins.
          case 1: builder.nameList.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.detailList.add(VipServiceInfo.ADAPTER.decode(reader)); break;
          case 3: builder.copywriting(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and kept in the
            // builder, so a decode followed by an encode preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, VipServiceForm value) throws IOException {
      // asRepeated writes every element under its own tag and writes nothing for an empty list. A
      // null copywriting is skipped entirely.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.nameList);
      VipServiceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detailList);
      if (value.copywriting != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.copywriting);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(VipServiceForm value) {
      // This must total exactly the bytes encode writes, part for part, so a change to either
      // method needs the same change in the other.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.nameList)
          + VipServiceInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detailList)
          + (value.copywriting != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.copywriting) : 0)
          + value.unknownFields().size();
    }

    @Override
    public VipServiceForm redact(VipServiceForm value) {
      Builder builder = value.newBuilder();
      // Redaction keeps nameList and copywriting, passes every detailList element through
      // VipServiceInfo's redact, and drops unknown fields.
      Internal.redactElements(builder.detailList, VipServiceInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
