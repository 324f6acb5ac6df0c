/*
 * An immutable protobuf message built on the Wire runtime that carries a media type, a background
 * URL, a list of MediaInfo entries and a nested Subscribe. Instances come from the constructor,
 * from Builder.build, or from ADAPTER.decode, which fills a Builder tag by tag and then builds it.
 * ADAPTER also writes the message back out, and redact produces a stripped copy through
 * newBuilder. Tags the adapter does not recognise are kept as unknown fields, so they are written
 * out again on encode.
 */
package com.heytap.store.payment.data;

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

public final class NewProduct extends Message<NewProduct, NewProduct.Builder> {
  /**
   * The single adapter passed to super in the constructor, so every instance encodes, decodes and
   * redacts through it.
   */
  public static final ProtoAdapter<NewProduct> ADAPTER = new ProtoAdapter_NewProduct();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied in this class: a field missing from the input decodes to null, not
   * to 0 or "".
   */
  public static final Integer DEFAULT_MEDIATYPE = 0;

  public static final String DEFAULT_BACKGROUDURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer mediaType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroudUrl;

  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.MediaInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediaInfo> mediaList;

  @WireField(
      tag = 4,
      adapter = "com.homestead.model.protobuf.Subscribe#ADAPTER"
  )
  public final Subscribe subscribe;

  public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
      Subscribe subscribe) {
    // Delegates with no unknown fields, as for a message built by hand rather than decoded.
    this(mediaType, backgroudUrl, mediaList, subscribe, ByteString.EMPTY);
  }

  public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
      Subscribe subscribe, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mediaType = mediaType;
    this.backgroudUrl = backgroudUrl;
    // Takes an immutable copy, so later changes to the caller's or the builder's list do not reach
    // this message.
    this.mediaList = Internal.immutableCopyOf("mediaList", mediaList);
    this.subscribe = subscribe;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mediaType = mediaType;
    builder.backgroudUrl = backgroudUrl;
    // A mutable copy, so edits made through the builder leave this message's list unchanged.
    builder.mediaList = Internal.copyOf("mediaList", mediaList);
    builder.subscribe = subscribe;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewProduct)) return false;
    NewProduct o = (NewProduct) other;
    // Unknown fields take part in equality, so two messages whose known fields match but which
    // carry different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mediaType, o.mediaType)
        && Internal.equals(backgroudUrl, o.backgroudUrl)
        && mediaList.equals(o.mediaList)
        && Internal.equals(subscribe, o.subscribe);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mediaType != null ? mediaType.hashCode() : 0);
      result = result * 37 + (backgroudUrl != null ? backgroudUrl.hashCode() : 0);
      result = result * 37 + mediaList.hashCode();
      result = result * 37 + (subscribe != null ? subscribe.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mediaType != null) builder.append(", mediaType=").append(mediaType);
    if (backgroudUrl != null) builder.append(", backgroudUrl=").append(backgroudUrl);
    if (!mediaList.isEmpty()) builder.append(", mediaList=").append(mediaList);
    if (subscribe != null) builder.append(", subscribe=").append(subscribe);
    // Each present field is prefixed with ", ", and replacing the first two characters turns that
    // prefix into the class name. With only mediaType=1 the result is "NewProduct{mediaType=1}",
    // and with no fields the replace on an empty buffer gives "NewProduct{}".
    return builder.replace(0, 2, "NewProduct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewProduct, Builder> {
    public Integer mediaType;

    public String backgroudUrl;

    public List<MediaInfo> mediaList;

    public Subscribe subscribe;

    public Builder() {
      // Starts with an empty list so that decode can add to mediaList directly for each tag-3
      // entry.
      mediaList = Internal.newMutableList();
    }

    public Builder setMediaType(Integer mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    public Builder setBackgroudUrl(String backgroudUrl) {
      this.backgroudUrl = backgroudUrl;
      return this;
    }

    public Builder setMediaList(List<MediaInfo> mediaList) {
      // Rejects null elements. The list itself is stored as given, and build copies it.
      Internal.checkElementsNotNull(mediaList);
      this.mediaList = mediaList;
      return this;
    }

    public Builder setSubscribe(Subscribe subscribe) {
      this.subscribe = subscribe;
      return this;
    }

    @Override
    public NewProduct build() {
      return new NewProduct(mediaType, backgroudUrl, mediaList, subscribe, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewProduct extends ProtoAdapter<NewProduct> {
    ProtoAdapter_NewProduct() {
      super(FieldEncoding.LENGTH_DELIMITED, NewProduct.class);
    }

    @Override
    public int encodedSize(NewProduct value) {
      // This size must match exactly what encode writes, field by field. An empty mediaList adds 0
      // bytes, and the unknown-field bytes are counted as stored.
      return (value.mediaType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mediaType) : 0)
          + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroudUrl) : 0)
          + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mediaList)
          + (value.subscribe != null ? Subscribe.ADAPTER.encodedSizeWithTag(4, value.subscribe) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewProduct value) throws IOException {
      if (value.mediaType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mediaType);
      if (value.backgroudUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroudUrl);
      MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mediaList);
      if (value.subscribe != null) Subscribe.ADAPTER.encodeWithTag(writer, 4, value.subscribe);
      // Unknown fields are appended after the known ones, so tags read but not understood survive
      // a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewProduct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears more than once overwrites the earlier value, so the last one
          // read wins.
          case 1: builder.setMediaType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setBackgroudUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 3 adds one element, which keeps repeated entries in input
          // order.
          case 3: builder.mediaList.add(MediaInfo.ADAPTER.decode(reader)); break;
          case 4: builder.setSubscribe(Subscribe.ADAPTER.decode(reader)); break;
          // The value of an unrecognised tag is read raw, according to its wire encoding, and kept
          // so that encode can write it back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be paired with the token from beginMessage, to close this message's span in the
      // reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NewProduct redact(NewProduct value) {
      Builder builder = value.newBuilder();
      // Redacts each nested MediaInfo in place, inside the builder's copy of the list.
      Internal.redactElements(builder.mediaList, MediaInfo.ADAPTER);
      if (builder.subscribe != null) builder.subscribe = Subscribe.ADAPTER.redact(builder.subscribe);
      // Redaction drops unknown fields, because their contents cannot be inspected. mediaType and
      // backgroudUrl are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
