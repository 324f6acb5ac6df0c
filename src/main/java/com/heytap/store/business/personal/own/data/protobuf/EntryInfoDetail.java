/*
 * An immutable protobuf message with five optional fields, built through its nested Builder and
 * read and written by a nested Wire ProtoAdapter. Encoding writes each non-null field under its
 * tag (1 to 5) and then appends any unknown fields. Decoding fills a Builder tag by tag and then
 * builds the message, so fields missing from the input stay null. The hash is computed once and
 * then cached.
 */
package com.heytap.store.business.personal.own.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class EntryInfoDetail extends Message<EntryInfoDetail, EntryInfoDetail.Builder> {
  /**
   * Shared adapter instance that is passed to every constructed message through super(), and that
   * messages embedding this one use for encoding and decoding.
   */
  public static final ProtoAdapter<EntryInfoDetail> ADAPTER = new ProtoAdapter_EntryInfoDetail();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode apply these defaults, so an absent field stays null rather
   * than taking the listed value.
   */
  public static final Boolean DEFAULT_HASINSTALLMENTENTRY = false;

  public static final String DEFAULT_DISPLAYTEXT = "";

  public static final String DEFAULT_JUMPURL = "";

  public static final Boolean DEFAULT_HASREDPOINT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean hasInstallmentEntry;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String displayText;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jumpUrl;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean hasRedPoint;

  @WireField(
      tag = 5,
      adapter = "com.homestead.model.protobuf.EntrySdk#ADAPTER"
  )
  public final EntrySdk sdk;

  /**
   * Convenience form for callers with no unknown fields to carry.
   */
  public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
      Boolean hasRedPoint, EntrySdk sdk) {
    this(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, sdk, ByteString.EMPTY);
  }

  public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
      Boolean hasRedPoint, EntrySdk sdk, ByteString unknownFields) {
    // The adapter and unknown bytes go to Message, which stores them for unknownFields() and
    // serialization.
    super(ADAPTER, unknownFields);
    this.hasInstallmentEntry = hasInstallmentEntry;
    this.displayText = displayText;
    this.jumpUrl = jumpUrl;
    this.hasRedPoint = hasRedPoint;
    this.sdk = sdk;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so building the copy unchanged gives an equal
    // message.
    Builder builder = new Builder();
    builder.hasInstallmentEntry = hasInstallmentEntry;
    builder.displayText = displayText;
    builder.jumpUrl = jumpUrl;
    builder.hasRedPoint = hasRedPoint;
    builder.sdk = sdk;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EntryInfoDetail)) return false;
    EntryInfoDetail o = (EntryInfoDetail) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(hasInstallmentEntry, o.hasInstallmentEntry)
        && Internal.equals(displayText, o.displayText)
        && Internal.equals(jumpUrl, o.jumpUrl)
        && Internal.equals(hasRedPoint, o.hasRedPoint)
        && Internal.equals(sdk, o.sdk);
  }

  @Override
  public int hashCode() {
    // A stored hash of 0 means it has not been computed yet, so a message whose real hash is 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with 0 for a null field.
      result = result * 37 + (hasInstallmentEntry != null ? hasInstallmentEntry.hashCode() : 0);
      result = result * 37 + (displayText != null ? displayText.hashCode() : 0);
      result = result * 37 + (jumpUrl != null ? jumpUrl.hashCode() : 0);
      result = result * 37 + (hasRedPoint != null ? hasRedPoint.hashCode() : 0);
      result = result * 37 + (sdk != null ? sdk.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a leading ", ", and the first one is overwritten below.
    if (hasInstallmentEntry != null) builder.append(", hasInstallmentEntry=").append(hasInstallmentEntry);
    if (displayText != null) builder.append(", displayText=").append(displayText);
    if (jumpUrl != null) builder.append(", jumpUrl=").append(jumpUrl);
    if (hasRedPoint != null) builder.append(", hasRedPoint=").append(hasRedPoint);
    if (sdk != null) builder.append(", sdk=").append(sdk);
    // With only jumpUrl set to "x", the text ", jumpUrl=x" becomes "EntryInfoDetail{jumpUrl=x}".
    // With every field null, the empty buffer becomes "EntryInfoDetail{}".
    return builder.replace(0, 2, "EntryInfoDetail{").append('}').toString();
  }

  /**
   * Mutable collector whose setters return this for chaining. No field is required, so build
   * accepts any combination of nulls.
   */
  public static final class Builder extends Message.Builder<EntryInfoDetail, Builder> {
    public Boolean hasInstallmentEntry;

    public String displayText;

    public String jumpUrl;

    public Boolean hasRedPoint;

    public EntrySdk sdk;

    public Builder() {
    }

    public Builder hasInstallmentEntry(Boolean hasInstallmentEntry) {
      this.hasInstallmentEntry = hasInstallmentEntry;
      return this;
    }

    public Builder displayText(String displayText) {
      this.displayText = displayText;
      return this;
    }

    public Builder jumpUrl(String jumpUrl) {
      this.jumpUrl = jumpUrl;
      return this;
    }

    public Builder hasRedPoint(Boolean hasRedPoint) {
      this.hasRedPoint = hasRedPoint;
      return this;
    }

    public Builder sdk(EntrySdk sdk) {
      this.sdk = sdk;
      return this;
    }

    @Override
    public EntryInfoDetail build() {
      // buildUnknownFields gathers whatever decode passed to addUnknownField.
      return new EntryInfoDetail(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, sdk, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EntryInfoDetail extends ProtoAdapter<EntryInfoDetail> {
    ProtoAdapter_EntryInfoDetail() {
      // Messages are length-delimited on the wire, which is how this one is framed when it is
      // nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, EntryInfoDetail.class);
    }

    @Override
    public int encodedSize(EntryInfoDetail value) {
      // Must match what encode writes byte for byte. Null fields add 0, and a set BOOL under tag 1
      // adds 2 bytes: one for the tag and one for the value.
      return (value.hasInstallmentEntry != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.hasInstallmentEntry) : 0)
          + (value.displayText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.displayText) : 0)
          + (value.jumpUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.jumpUrl) : 0)
          + (value.hasRedPoint != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasRedPoint) : 0)
          + (value.sdk != null ? EntrySdk.ADAPTER.encodedSizeWithTag(5, value.sdk) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EntryInfoDetail value) throws IOException {
      if (value.hasInstallmentEntry != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hasInstallmentEntry);
      if (value.displayText != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.displayText);
      if (value.jumpUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.jumpUrl);
      if (value.hasRedPoint != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasRedPoint);
      if (value.sdk != null) EntrySdk.ADAPTER.encodeWithTag(writer, 5, value.sdk);
      // Unknown bytes are re-emitted after the known fields, so unrecognized tags survive a decode
      // and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EntryInfoDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bound this message's bytes. nextTag returns -1 once they are
      // used up.
      final long __start = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.hasInstallmentEntry(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.displayText(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.jumpUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.hasRedPoint(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.sdk(EntrySdk.ADAPTER.decode(reader)); break;
          // A tag this message does not know is decoded raw by its wire encoding and kept, not
          // dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(__start);
      return builder.build();
    }

    @Override
    public EntryInfoDetail redact(EntryInfoDetail value) {
      // Only sdk is redacted recursively, the other four fields are copied as they are, and the
      // unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.sdk != null) builder.sdk = EntrySdk.ADAPTER.redact(builder.sdk);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
