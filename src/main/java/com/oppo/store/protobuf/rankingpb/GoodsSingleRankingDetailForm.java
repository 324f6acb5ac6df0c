/*
 * Pairs one Meta message on tag 1 with one GoodsRankingDetailForm on tag 2 in an immutable Wire
 * protobuf message; both parts are optional and stay null when absent. The adapter decodes and
 * encodes each part by delegating to that part's own ADAPTER, so the form's strings and goods list
 * are handled by GoodsRankingDetailForm's adapter. Unknown tags are kept as unknown fields. redact
 * redacts both nested messages before dropping this level's unknown fields.
 */
package com.oppo.store.protobuf.rankingpb;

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
 * 单次排行榜的详情。
 */
public final class GoodsSingleRankingDetailForm extends Message<GoodsSingleRankingDetailForm, GoodsSingleRankingDetailForm.Builder> {
  public static final ProtoAdapter<GoodsSingleRankingDetailForm> ADAPTER = new ProtoAdapter_GoodsSingleRankingDetailForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.GoodsRankingDetailForm#ADAPTER"
  )
  public final GoodsRankingDetailForm rankingDetailForm;

  public GoodsSingleRankingDetailForm(Meta meta, GoodsRankingDetailForm rankingDetailForm) {
    this(meta, rankingDetailForm, ByteString.EMPTY);
  }

  public GoodsSingleRankingDetailForm(Meta meta, GoodsRankingDetailForm rankingDetailForm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.rankingDetailForm = rankingDetailForm;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.rankingDetailForm = rankingDetailForm;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsSingleRankingDetailForm)) return false;
    GoodsSingleRankingDetailForm o = (GoodsSingleRankingDetailForm) other;
    // Nested messages compare with their own equals, so two wrappers match only when the whole
    // nested form, goods list included, matches too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(rankingDetailForm, o.rankingDetailForm);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // Nested hash values feed in with multiplier 37; the nested form caches its own hash, so
      // repeated calls do not rehash its goods list unless that hash works out to 0.
      result = result * 37 + (rankingDetailForm != null ? rankingDetailForm.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // Nested messages print through their own toString, for example
    // GoodsSingleRankingDetailForm{rankingDetailForm=GoodsRankingDetailForm{title=x}} when only a
    // form with title x and no goods is set.
    if (rankingDetailForm != null) builder.append(", rankingDetailForm=").append(rankingDetailForm);
    return builder.replace(0, 2, "GoodsSingleRankingDetailForm{").append('}').toString();
  }

  private static final class ProtoAdapter_GoodsSingleRankingDetailForm extends ProtoAdapter<GoodsSingleRankingDetailForm> {
    ProtoAdapter_GoodsSingleRankingDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsSingleRankingDetailForm.class);
    }

    @Override
    public GoodsSingleRankingDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // If tag 2 appears twice, the later form replaces the earlier one through the setter
          // instead of being merged with it.
          case 2: builder.rankingDetailForm(GoodsRankingDetailForm.ADAPTER.decode(reader)); break;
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
    public void encode(ProtoWriter writer, GoodsSingleRankingDetailForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // A nested message is written as its tag, then its length taken from encodedSize, then its
      // body, so the nested adapter's encodedSize has to agree with its encode.
      if (value.rankingDetailForm != null) GoodsRankingDetailForm.ADAPTER.encodeWithTag(writer, 2, value.rankingDetailForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GoodsSingleRankingDetailForm value) {
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.rankingDetailForm != null ? GoodsRankingDetailForm.ADAPTER.encodedSizeWithTag(2, value.rankingDetailForm) : 0)
          + value.unknownFields().size();
    }

    @Override
    public GoodsSingleRankingDetailForm redact(GoodsSingleRankingDetailForm value) {
      Builder builder = value.newBuilder();
      // Each nested part is redacted through its own adapter only when present, so a missing part
      // stays null instead of being passed to redact.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      if (builder.rankingDetailForm != null) builder.rankingDetailForm = GoodsRankingDetailForm.ADAPTER.redact(builder.rankingDetailForm);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder used by decode, newBuilder and redact; build passes both parts and the
   * collected unknown fields to the full constructor.
   */
  public static final class Builder extends Message.Builder<GoodsSingleRankingDetailForm, Builder> {
    public Meta meta;

    public GoodsRankingDetailForm rankingDetailForm;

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
}
