/*
 * Holds one page of a seckill round's goods as a Wire protobuf message, with meta at tag 1 and the
 * repeated detail entries at tag 2. Messages come from Builder through build(), and newBuilder
 * turns a message back into a builder that carries its fields and unknown fields.
 */
package com.heytap.store.business.marketing.bean.protobuf;

import com.oppo.store.protobuf.Meta;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * One page of a seckill round's goods. detail is never null; an empty list means the page had no
 * goods.
 */
public final class SeckillGoods extends Message<SeckillGoods, SeckillGoods.Builder> {
    public static final ProtoAdapter<SeckillGoods> ADAPTER = ProtoAdapter.newMessageAdapter(SeckillGoods.class);

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     * 商品列表
     */
    @WireField(
            tag = 2,
            adapter = "com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SeckillGoodsDetail> detail;

    public SeckillGoods(Meta meta, List<SeckillGoodsDetail> detail, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // immutableCopyOf makes an unmodifiable copy, so later changes to the builder's list don't
        // reach this message.
        this.detail = Internal.immutableCopyOf("detail", detail);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // A mutable copy, so adding to the new builder's list leaves this message's detail
        // unchanged.
        builder.detail = Internal.copyOf(detail);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SeckillGoods, Builder> {
        public Meta meta;

        /**
         * Starts as an empty list, so a builder whose detail is never set still builds a message
         * with an empty detail.
         */
        public List<SeckillGoodsDetail> detail = Internal.newMutableList();

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder detail(List<SeckillGoodsDetail> detail) {
            // A null element is rejected here, before the list is kept.
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
            return this;
        }

        @Override
        public SeckillGoods build() {
            return new SeckillGoods(meta, detail, super.buildUnknownFields());
        }
    }
}
