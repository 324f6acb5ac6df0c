/*
 * Defines an immutable Wire protobuf message that nests other messages: a repeated MediaInfo list
 * at tag 3 and a single Subscribe at tag 4, beside an INT32 at tag 1 and a STRING at tag 2. Its
 * adapter hands each nested value to that type's own ADAPTER for sizing, encoding, decoding and
 * redaction. The Builder starts with an empty mutable list that decode appends to, and the
 * constructor stores an immutable copy of it.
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

public final class NewProduct extends Message<NewProduct, NewProduct.Builder> {
  public static final ProtoAdapter<NewProduct> ADAPTER = new ProtoAdapter_NewProduct();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructor, Builder or decoder; absent scalar fields
   * stay null.
   */
  public static final Integer DEFAULT_MEDIATYPE = 0;

  public static final String DEFAULT_BACKGROUDURL = "";

  /**
   * 媒体类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer mediaType;

  /**
   * 背景图片
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroudUrl;

  /**
   * 媒体文件
   */
  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.MediaInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediaInfo> mediaList;

  /**
   * 商品预约信息
   */
  @WireField(
      tag = 4,
      adapter = "com.homestead.model.protobuf.Subscribe#ADAPTER"
  )
  public final com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe subscribe;

  public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
      com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe subscribe) {
    this(mediaType, backgroudUrl, mediaList, subscribe, ByteString.EMPTY);
  }

  public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
      com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe subscribe, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mediaType = mediaType;
    this.backgroudUrl = backgroudUrl;
    // Wire's immutableCopyOf rejects a null list, so the field is a non-null unmodifiable list,
    // and later changes to the list passed in do not reach the message.
    this.mediaList = Internal.immutableCopyOf("mediaList", mediaList);
    this.subscribe = subscribe;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mediaType = mediaType;
    builder.backgroudUrl = backgroudUrl;
    // The builder gets a mutable copy, so appending to it while editing does not touch this
    // message's list.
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
    // mediaList needs no null check because the constructor guarantees a list; list equality
    // compares elements pairwise in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mediaType, o.mediaType)
        && Internal.equals(backgroudUrl, o.backgroudUrl)
        && mediaList.equals(o.mediaList)
        && Internal.equals(subscribe, o.subscribe);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mediaType != null ? mediaType.hashCode() : 0);
      result = result * 37 + (backgroudUrl != null ? backgroudUrl.hashCode() : 0);
      // The list is hashed without a null guard since it is never null after construction; an
      // empty list still contributes its own hash.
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
    // An empty list is left out of the text entirely rather than printed as [].
    if (!mediaList.isEmpty()) builder.append(", mediaList=").append(mediaList);
    if (subscribe != null) builder.append(", subscribe=").append(subscribe);
    return builder.replace(0, 2, "NewProduct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewProduct, Builder> {
    public Integer mediaType;

    public String backgroudUrl;

    public List<MediaInfo> mediaList;

    public com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe subscribe;

    public Builder() {
      // decode appends to this list directly without calling the setter, so it must exist from the
      // start.
      mediaList = Internal.newMutableList();
    }

    /**
     * 媒体类型
     */
    public Builder setMediaType(Integer mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    /**
     * 背景图片
     */
    public Builder setBackgroudUrl(String backgroudUrl) {
      this.backgroudUrl = backgroudUrl;
      return this;
    }

    /**
     * 媒体文件
     */
    public Builder setMediaList(List<MediaInfo> mediaList) {
      // Null elements are rejected, but the list itself is stored as given, so changes the caller
      // makes to it before build are still picked up by build.
      Internal.checkElementsNotNull(mediaList);
      this.mediaList = mediaList;
      return this;
    }

    /**
     * 商品预约信息
     */
    public Builder setSubscribe(com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe subscribe) {
      this.subscribe = subscribe;
      return this;
    }

    @Override
    public NewProduct build() {
      // The constructor takes the immutable copy of mediaList and freezes the builder's unknown
      // fields.
      return new NewProduct(mediaType, backgroudUrl, mediaList, subscribe, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewProduct extends ProtoAdapter<NewProduct> {
    ProtoAdapter_NewProduct() {
      super(FieldEncoding.LENGTH_DELIMITED, NewProduct.class);
    }

    @Override
    public int encodedSize(NewProduct value) {
      // The repeated adapter sums, per element, one key byte, the length prefix and the element
      // body; an empty list adds 0. Two MediaInfo items of 2 bytes each cost 1+1+2 each, 8 in
      // total.
      return (value.mediaType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mediaType) : 0)
          + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroudUrl) : 0)
          + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mediaList)
          + (value.subscribe != null ? com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe.ADAPTER.encodedSizeWithTag(4, value.subscribe) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewProduct value) throws IOException {
      if (value.mediaType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mediaType);
      if (value.backgroudUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroudUrl);
      // Writes one tag-3 record per element in list order, and nothing when the list is empty.
      MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mediaList);
      if (value.subscribe != null) com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe.ADAPTER.encodeWithTag(writer, 4, value.subscribe);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewProduct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setMediaType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setBackgroudUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record appends one element, so order is preserved and repeated occurrences
          // accumulate instead of overwriting.
          case 3: builder.mediaList.add(MediaInfo.ADAPTER.decode(reader)); break;
          case 4: builder.setSubscribe(com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe.ADAPTER.decode(reader)); break;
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
    public NewProduct redact(NewProduct value) {
      Builder builder = value.newBuilder();
      // Redacts each list element and the nested Subscribe with their own adapters before dropping
      // this message's unknown fields.
      Internal.redactElements(builder.mediaList, MediaInfo.ADAPTER);
      if (builder.subscribe != null) builder.subscribe = com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe.ADAPTER.redact(builder.subscribe);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
