/*
 * Holds an immutable response made of an optional Meta message and an ordered list of
 * RankingPageTopForm items, and converts it to and from protobuf through ADAPTER. The nesting runs
 * from RankingTopForm to RankingPageTopForm for tag 2, and from there to RankingInfoVT for each
 * ranking's tag 3. At every level the adapter hands sizing, encoding and decoding to the next
 * level's ADAPTER. As in the other forms, the list is never null: the message holds an immutable
 * copy and a fresh Builder holds an empty mutable list.
 */
package com.heytap.store.business.marketing.bean.protobuf.rankingpb;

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
 * Answer of /goods/v1/ranking/rankPageTop and /goods/v1/ranking/allRankingInfo: meta + rankings.
 */
public final class RankingTopForm extends Message<RankingTopForm, RankingTopForm.Builder> {
  public static final ProtoAdapter<RankingTopForm> ADAPTER = new ProtoAdapter_RankingTopForm();

  private static final long serialVersionUID = 0L;

  /**
   * Handled through Meta.ADAPTER; null means tag 1 is absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingPageTopForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RankingPageTopForm> pageTopForm;

  /**
   * pageTopForm must not be null, and no unknown fields are carried.
   */
  public RankingTopForm(Meta meta, List<RankingPageTopForm> pageTopForm) {
    this(meta, pageTopForm, ByteString.EMPTY);
  }

  public RankingTopForm(Meta meta, List<RankingPageTopForm> pageTopForm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.pageTopForm = Internal.immutableCopyOf("pageTopForm", pageTopForm);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // A mutable copy, so the builder can change without touching this message.
    builder.pageTopForm = Internal.copyOf("pageTopForm", pageTopForm);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingTopForm)) return false;
    RankingTopForm o = (RankingTopForm) other;
    // Meta is compared by its own equals, and unknown fields take part as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && pageTopForm.equals(o.pageTopForm)
        ;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // Cached like the other forms, so a result of 0 is recomputed on each call.
      result = result * 37 + pageTopForm.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!pageTopForm.isEmpty()) builder.append(", pageTopForm=").append(pageTopForm);
    return builder.replace(0, 2, "RankingTopForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingTopForm, Builder> {
    public Meta meta;

    public List<RankingPageTopForm> pageTopForm;

    public Builder() {
      // Empty from the start so decode can append items directly.
      pageTopForm = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * Stores the caller's list by reference after checking that no element is null.
     */
    public Builder pageTopForm(List<RankingPageTopForm> pageTopForm) {
      Internal.checkElementsNotNull(pageTopForm);
      this.pageTopForm = pageTopForm;
      return this;
    }

    @Override
    public RankingTopForm build() {
      return new RankingTopForm(meta, pageTopForm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingTopForm extends ProtoAdapter<RankingTopForm> {
    ProtoAdapter_RankingTopForm() {
      super(FieldEncoding.LENGTH_DELIMITED, RankingTopForm.class);
    }

    @Override
    public int encodedSize(RankingTopForm value) {
      // For example, with meta absent and one 14-byte page form the total is 1 key + 1 length + 14
      // = 16 bytes.
      return 0
          + (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + RankingPageTopForm.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pageTopForm)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingTopForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      RankingPageTopForm.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pageTopForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingTopForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 record becomes one item, appended in wire order.
          case 2: builder.pageTopForm.add(RankingPageTopForm.ADAPTER.decode(reader)); break;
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
    public RankingTopForm redact(RankingTopForm value) {
      // Drops only the top-level unknown fields; meta and the items are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
