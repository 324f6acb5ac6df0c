/*
 * Pairs a Meta message (tag 1) with one GoodsRankingDetailForm (tag 2) as a single response;
 * either may be absent. Decoding parses the whole ranking in one pass, down through its goods and
 * their activities, by following nested length-delimited records. Encoding writes the two parts in
 * tag order and then any unknown fields. Builder and newBuilder move both references across
 * unchanged.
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
import okio.ByteString;

/**
 * Answer of /goods/v1/ranking/rankDetailInfo: meta + the ranking (tags as the com.oppo twin).
 */
public final class GoodsSingleRankingDetailForm extends Message<GoodsSingleRankingDetailForm, GoodsSingleRankingDetailForm.Builder> {
  public static final ProtoAdapter<GoodsSingleRankingDetailForm> ADAPTER = new ProtoAdapter_GoodsSingleRankingDetailForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.business.marketing.bean.protobuf.rankingpb.GoodsRankingDetailForm#ADAPTER"
  )
  public final GoodsRankingDetailForm rankingDetailForm;

  public GoodsSingleRankingDetailForm(Meta meta, GoodsRankingDetailForm rankingDetailForm) {
    this(meta, rankingDetailForm, ByteString.EMPTY);
  }

  /**
   * Both parts are stored as given, null included; this constructor validates and copies nothing.
   */
  public GoodsSingleRankingDetailForm(Meta meta, GoodsRankingDetailForm rankingDetailForm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.rankingDetailForm = rankingDetailForm;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Shares the nested ranking rather than copying it. GoodsRankingDetailForm is immutable, so
    // the builder can replace it but cannot alter it.
    builder.rankingDetailForm = rankingDetailForm;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsSingleRankingDetailForm)) return false;
    GoodsSingleRankingDetailForm o = (GoodsSingleRankingDetailForm) other;
    // The ranking is compared with GoodsRankingDetailForm.equals, which also counts its own
    // unknown fields and goods list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(rankingDetailForm, o.rankingDetailForm)
        ;
  }

  @Override
  public int hashCode() {
    // Cached in the same way as in GoodsRankingDetailForm. The first call also computes the
    // ranking's hash, which the ranking then caches.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (rankingDetailForm != null ? rankingDetailForm.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (rankingDetailForm != null) builder.append(", rankingDetailForm=").append(rankingDetailForm);
    // Uses the same leading-separator removal. With only meta set the text is
    // "GoodsSingleRankingDetailForm{meta=…}", and with nothing set it is
    // "GoodsSingleRankingDetailForm{}".
    return builder.replace(0, 2, "GoodsSingleRankingDetailForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsSingleRankingDetailForm, Builder> {
    public Meta meta;

    public GoodsRankingDetailForm rankingDetailForm;

    /**
     * Has no list field to prepare, so both parts start null.
     */
    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder rankingDetailForm(GoodsRankingDetailForm rankingDetailForm) {
      this.rankingDetailForm = rankingDetailForm;
      return this;
    }

    @Override
    public GoodsSingleRankingDetailForm build() {
      return new GoodsSingleRankingDetailForm(meta, rankingDetailForm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsSingleRankingDetailForm extends ProtoAdapter<GoodsSingleRankingDetailForm> {
    ProtoAdapter_GoodsSingleRankingDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsSingleRankingDetailForm.class);
    }

    @Override
    public int encodedSize(GoodsSingleRankingDetailForm value) {
      // Each present part costs its tag key, a length prefix and its own encodedSize, which for
      // the ranking counts its whole goods list. A null part costs 0.
      return 0
          + (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.rankingDetailForm != null ? GoodsRankingDetailForm.ADAPTER.encodedSizeWithTag(2, value.rankingDetailForm) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsSingleRankingDetailForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.rankingDetailForm != null) GoodsRankingDetailForm.ADAPTER.encodeWithTag(writer, 2, value.rankingDetailForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsSingleRankingDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Decodes the nested ranking completely. If tag 2 appears twice, the second ranking
          // replaces the first rather than merging with it.
          case 2: builder.rankingDetailForm(GoodsRankingDetailForm.ADAPTER.decode(reader)); break;
          // Unknown tags are kept as raw values, so re-encoding this response preserves them.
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
    public GoodsSingleRankingDetailForm redact(GoodsSingleRankingDetailForm value) {
      // Clears only this level's unknown fields; meta and the ranking are kept exactly as they
      // are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
