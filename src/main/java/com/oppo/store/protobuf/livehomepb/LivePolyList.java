/*
 * Holds an immutable Wire protobuf message that pairs an optional Meta (tag 1) with a repeated
 * list of LiveRoomForm entries (tag 2). Decoding appends one LiveRoomForm to the builder's list
 * for each tag-2 occurrence, and build() hands that list to the constructor, which stores its own
 * immutable copy. Encoding writes the meta, then each list element as its own tagged field, then
 * the kept unknown bytes. Unlike the scalar-only messages alongside it, redact also redacts the
 * nested meta and every list element.
 */
package com.oppo.store.protobuf.livehomepb;

import com.oppo.store.protobuf.Meta;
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
 * 直播
 */
public final class LivePolyList extends Message<LivePolyList, LivePolyList.Builder> {
  public static final ProtoAdapter<LivePolyList> ADAPTER = new ProtoAdapter_LivePolyList();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.LiveRoomForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveRoomForm> list;


  public LivePolyList(Meta meta, List<LiveRoomForm> list) {
    this(meta, list, ByteString.EMPTY);
  }

  public LivePolyList(Meta meta, List<LiveRoomForm> list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Because the constructor stores its own copy, later changes to the list passed in, including
    // a builder's list, cannot alter this message or its cached hash.
    this.list = Internal.immutableCopyOf("list", list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The builder gets a fresh mutable copy, so edits through it leave this message unchanged.
    builder.list = Internal.copyOf("list", list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LivePolyList)) return false;
    LivePolyList o = (LivePolyList) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && list.equals(o.list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // list contributes through List.hashCode, which folds in each element's own hash in order.
      result = result * 37 + list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty list is left out of the text, the same way a null meta is.
    if (!list.isEmpty()) builder.append(", list=").append(list);
    return builder.replace(0, 2, "LivePolyList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LivePolyList, Builder> {
    public Meta meta;

    public List<LiveRoomForm> list;

    public Builder() {
      // Starting with an empty mutable list lets decode call list.add directly.
      list = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }


    public Builder list(List<LiveRoomForm> list) {
      // Null elements are rejected here. The given list is then held as is until build(), where
      // the constructor copies it.
      Internal.checkElementsNotNull(list);
      this.list = list;
      return this;
    }

    @Override
    public LivePolyList build() {
      return new LivePolyList(meta, list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LivePolyList extends ProtoAdapter<LivePolyList> {
    ProtoAdapter_LivePolyList() {
      super(FieldEncoding.LENGTH_DELIMITED, LivePolyList.class);
    }

    @Override
    public int encodedSize(LivePolyList value) {
      // asRepeated sizes each element as a separate tag-2 field with its own key and length
      // prefix; an empty list adds 0.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + LiveRoomForm.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LivePolyList value) throws IOException {
      if (value.meta != null) {
        Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      }
      LiveRoomForm.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LivePolyList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.meta(Meta.ADAPTER.decode(reader));
            break;
          case 2:
            // Each tag-2 occurrence is one element, appended in the order it appears on the wire.
            builder.list.add(LiveRoomForm.ADAPTER.decode(reader));
            break;
          default:
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LivePolyList redact(LivePolyList value) {
      Builder builder = value.newBuilder();
      // Redaction recurses: meta and every list element go through their own adapters' redact
      // before the unknown fields are cleared.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.list, LiveRoomForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
