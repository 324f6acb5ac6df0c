/*
 * Carries one seckill goods entry as a Wire protobuf message with seventeen optional fields, tags
 * 1 through 17. Decoding fills a Builder field by field, build() hands that builder to the
 * constructor, and the constructor copies each value onto a final field. newBuilder reverses this,
 * so a message can be changed and rebuilt. Unknown fields read from the wire travel along both
 * ways, so re-encoding keeps them.
 */
package com.heytap.store.business.marketing.bean.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * One goods entry of a seckill round, as answered by /goods/v1/SeckillRound/goods/{code}. Every field
 * is boxed and stays null when the server leaves it out. The adapter is built from the WireField
 * annotations and the Builder below.
 */
public final class SeckillGoodsDetail extends Message<SeckillGoodsDetail, SeckillGoodsDetail.Builder> {
    /**
     * One adapter per class, handed to the superclass in the constructor; the message encodes and
     * prints through it, and decoding sets the Builder's public fields before calling build().
     */
    public static final ProtoAdapter<SeckillGoodsDetail> ADAPTER = ProtoAdapter.newMessageAdapter(SeckillGoodsDetail.class);

    /**
     * Message is Serializable; the fixed id keeps serialized forms of this class matching.
     */
    private static final long serialVersionUID = 0L;
    /**
     * 秒杀商品id，预约提醒时上送
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;
    /**
     * 商品skuId
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuid;
    /**
     * 商品标题
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;
    /**
     * 副标题（规格）
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secondTitle;
    /**
     * 商品图片
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;
    /**
     * 商品跳转链接
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;
    /**
     * 秒杀价
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;
    /**
     * 原价
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double originalPrice;
    /**
     * 价格前的标签
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String priceLabel;
    /**
     * 优惠标签
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;
    /**
     * 按钮状态：0 不可用，1 抢购中，2 已抢光，3 倒计时，5 预约提醒
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer buttonStatus;
    /**
     * 按钮文案
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String buttonStatusDesc;
    /**
     * 按钮状态 3 时距刷新的毫秒数
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long refreshTime;
    /**
     * 库存总量
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer stackRate;
    /**
     * 已抢数量
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer orderStack;
    /**
     * 渠道角标图片
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channelTagImage;
    /**
     * 渠道卡片背景色
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channelBackColor;
    /**
     * No field is checked here: any of the seventeen may be null, and because each value is an
     * immutable String or boxed number, later changes to the builder don't touch this message.
     */
    public SeckillGoodsDetail(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // A field added to the class needs a line here, in newBuilder and in Builder; one missing
        // from any of them is dropped when a message is built or rebuilt.
        this.id = builder.id;
        this.skuid = builder.skuid;
        this.title = builder.title;
        this.secondTitle = builder.secondTitle;
        this.url = builder.url;
        this.link = builder.link;
        this.price = builder.price;
        this.originalPrice = builder.originalPrice;
        this.priceLabel = builder.priceLabel;
        this.label = builder.label;
        this.buttonStatus = builder.buttonStatus;
        this.buttonStatusDesc = builder.buttonStatusDesc;
        this.refreshTime = builder.refreshTime;
        this.stackRate = builder.stackRate;
        this.orderStack = builder.orderStack;
        this.channelTagImage = builder.channelTagImage;
        this.channelBackColor = builder.channelBackColor;
    }

    /**
     * Returns a fresh Builder preloaded with this message's values, so a caller can change one
     * field and build a new message while this one stays as it is.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.skuid = skuid;
        builder.title = title;
        builder.secondTitle = secondTitle;
        builder.url = url;
        builder.link = link;
        builder.price = price;
        builder.originalPrice = originalPrice;
        builder.priceLabel = priceLabel;
        builder.label = label;
        builder.buttonStatus = buttonStatus;
        builder.buttonStatusDesc = buttonStatusDesc;
        builder.refreshTime = refreshTime;
        builder.stackRate = stackRate;
        builder.orderStack = orderStack;
        builder.channelTagImage = channelTagImage;
        builder.channelBackColor = channelBackColor;
        // Carrying the unknown fields over means tags this class doesn't declare survive a rebuild
        // and re-encode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable counterpart filled by the decoder or by callers; every field starts null, so an
     * unset field is null on the built message rather than 0 or an empty string.
     */
    public static final class Builder extends Message.Builder<SeckillGoodsDetail, Builder> {
        public Long id;
        public Long skuid;
        public String title;
        public String secondTitle;
        public String url;
        public String link;
        public Double price;
        public Double originalPrice;
        public String priceLabel;
        public String label;
        /**
         * Holds the raw button code; the values are those listed on the message field, and the
         * builder accepts any other number as well.
         */
        public Integer buttonStatus;
        public String buttonStatusDesc;
        public Long refreshTime;
        public Integer stackRate;
        public Integer orderStack;
        public String channelTagImage;
        public String channelBackColor;

        /**
         * Each setter stores its argument as given, null included, and returns the same builder so
         * calls chain, for example new Builder().id(1L).title(t).build().
         */
        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder skuid(Long skuid) {
            this.skuid = skuid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder secondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        public Builder originalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder priceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder buttonStatus(Integer buttonStatus) {
            this.buttonStatus = buttonStatus;
            return this;
        }

        public Builder buttonStatusDesc(String buttonStatusDesc) {
            this.buttonStatusDesc = buttonStatusDesc;
            return this;
        }

        /**
         * Stored unchanged; the builder does not tie refreshTime to buttonStatus, so either can be
         * set without the other.
         */
        public Builder refreshTime(Long refreshTime) {
            this.refreshTime = refreshTime;
            return this;
        }

        /**
         * stackRate and orderStack are separate counts; nothing here relates one to the other.
         */
        public Builder stackRate(Integer stackRate) {
            this.stackRate = stackRate;
            return this;
        }

        public Builder orderStack(Integer orderStack) {
            this.orderStack = orderStack;
            return this;
        }

        public Builder channelTagImage(String channelTagImage) {
            this.channelTagImage = channelTagImage;
            return this;
        }

        public Builder channelBackColor(String channelBackColor) {
            this.channelBackColor = channelBackColor;
            return this;
        }

        @Override
        public SeckillGoodsDetail build() {
            // Passes the builder itself rather than its values; buildUnknownFields gathers
            // whatever decoding or addUnknownFields stored, and is empty when there was none.
            return new SeckillGoodsDetail(this, super.buildUnknownFields());
        }
    }
}
