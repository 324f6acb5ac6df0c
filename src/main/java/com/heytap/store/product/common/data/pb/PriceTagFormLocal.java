/*
 * Holds an immutable price-tag record of 29 optional fields and converts it to and from the
 * protobuf wire format through the Wire library. A private adapter, exposed as ADAPTER, computes
 * the encoded size, writes each non-null field under its fixed tag, and reads tags back into a
 * Builder whose build() produces a new instance. Instances come from the constructors, from
 * Builder, or from decoding, and newBuilder turns an instance back into a Builder for edited
 * copies. Tags not known here are kept in unknownFields, so they take part in encoding, equality
 * and hashing, and only redact drops them.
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

import okio.ByteString;

/**
 * Every field is a nullable boxed type, and null means the tag was absent: encode, encodedSize and
 * toString skip it, and hashCode counts it as 0.
 */
public final class PriceTagFormLocal extends Message<PriceTagFormLocal, PriceTagFormLocal.Builder> {
    /**
     * Created while the class initializes. Both constructors pass it to Message, so every instance
     * shares this one adapter for sizing, encoding and decoding.
     */
    public static final ProtoAdapter<PriceTagFormLocal> ADAPTER = new ProtoAdapter_PriceTagFormLocal();

    /**
     * All string defaults are empty. Neither the constructors, Builder nor the adapter copy these
     * values into fields, so a field that was never set stays null and encode skips it.
     */
    public static final String DEFAULT_ACTIONDESC = "";
    public static final String DEFAULT_ACTIONLINK = "";
    public static final String DEFAULT_BUYPRICE = "";
    public static final String DEFAULT_CREDITSDESC = "";
    public static final String DEFAULT_CURRENCYTAG = "";
    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_DISCOUNT = "";
    public static final String DEFAULT_EXTRAINFO = "";
    public static final String DEFAULT_EXTRATYPE = "";
    public static final String DEFAULT_LEFTTOPDESC = "";
    public static final String DEFAULT_MARKETPRICE = "";
    public static final String DEFAULT_NEWFIELDURL = "";
    public static final String DEFAULT_NEWTHEMEURL = "";
    public static final String DEFAULT_ORIGINALPRICE = "";
    public static final String DEFAULT_PREFIX = "";
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_SUFFIX = "";
    public static final String DEFAULT_THEMESMALLURL = "";
    public static final String DEFAULT_THEMETYPE = "";
    public static final String DEFAULT_THEMEURL = "";
    private static final long serialVersionUID = 0L;
    /**
     * These defaults chain by qualified name: DEFAULT_ENDTIME takes DEFAULT_STARTTIME (0L), and
     * DEFAULT_ORIGINALCREDITS takes DEFAULT_CREDITS, which takes DEFAULT_CREDITSPRICETYPE (0).
     * Java allows a qualified static reference before its target is initialized. Moving a constant
     * above the one it reads would still compile, but the moved constant would silently become
     * null, so keep this order.
     */
    public static final Long DEFAULT_STARTTIME = 0L;
    public static final Long DEFAULT_ENDTIME = PriceTagFormLocal.DEFAULT_STARTTIME;
    public static final Integer DEFAULT_CREDITSPRICETYPE = 0;
    public static final Integer DEFAULT_CREDITS = PriceTagFormLocal.DEFAULT_CREDITSPRICETYPE;
    public static final Integer DEFAULT_ORIGINALCREDITS = PriceTagFormLocal.DEFAULT_CREDITS;
    public static final Boolean DEFAULT_RECEIVED = false;

    /**
     * Each tag is the field's number on the wire and must match the literal used in encodedSize,
     * encode and the decode switch. Changing it in one place breaks round trips with any peer that
     * uses the old number. Tags 1 to 15 get a one-byte key and tags 16 and up a two-byte key. For
     * example, a string at tag 16 has key (16 << 3) | 2 = 130, which is above 127.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String themeUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String themeType;
    /**
     * price, originalPrice, marketPrice and, further down, buyPrice are carried as text, so no
     * numeric parsing or rounding happens in this class.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String price;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String originalPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String marketPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String prefix;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String suffix;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String desc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String currencyTag;
    /**
     * startTime and endTime are INT64 varints. A non-negative value takes 1 to 10 bytes depending
     * on its size, and any negative value takes the full 10.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long startTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String buyPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String actionDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String actionLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String extraInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String extraType;
    /**
     * detailInfo, priceExpression and bottomTips are the only nested messages. Each is written
     * length-delimited through its own adapter, and these three are the only fields redact
     * changes.
     */
    @WireField(adapter = "com.homestead.model.protobuf.PriceTagDetailInfo#ADAPTER", tag = 17)
    public final PriceTagDetailInfo detailInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public final String themeSmallUrl;
    /**
     * creditsPriceType, credits and originalCredits are INT32 varints. A negative int is
     * sign-extended to 64 bits on the wire, so credits = -1 costs 10 value bytes plus a 2-byte
     * key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 19)
    public final Integer creditsPriceType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 20)
    public final Integer credits;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 21)
    public final Integer originalCredits;
    /**
     * The field and toString use the name disCount, while the constructor parameter is named
     * discount. Both refer to tag 22.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 22)
    public final String disCount;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 23)
    public final String creditsDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String newThemeUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 25)
    public final String newFieldUrl;
    @WireField(adapter = "com.homestead.model.protobuf.PriceExpression#ADAPTER", tag = 26)
    public final PriceExpression priceExpression;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 27)
    public final String leftTopDesc;
    /**
     * When non-null, received always costs 3 bytes, true or false: a 2-byte key for tag 28 plus
     * one varint byte.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 28)
    public final Boolean received;
    @WireField(adapter = "com.homestead.model.protobuf.PromotionBottomTips#ADAPTER", tag = 29)
    public final PromotionBottomTips bottomTips;

    /**
     * Passes ByteString.EMPTY, so a message built this way carries no unknown fields and encodes
     * only its known tags. Arguments are positional and most are Strings, so two swapped arguments
     * still compile and silently swap values. Builder avoids this by naming each value.
     */
    public PriceTagFormLocal(String themeUrl, String themeType, String price, String original_price, String market_price, String prefix, String suffix, String desc, String currency_tag, Long start_time, Long end_time, String buy_price, String action_desc, String action_link, String extraInfo, String extraType, PriceTagDetailInfo detail_info, String theme_small_url, Integer credits_price_type, Integer credits, Integer original_credits, String discount, String credits_desc, String new_theme_url, String new_field_url, PriceExpression price_expression, String left_top_desc, Boolean received, PromotionBottomTips bottom_tips) {
        this(themeUrl, themeType, price, original_price, market_price, prefix, suffix, desc, currency_tag, start_time, end_time, buy_price, action_desc, action_link, extraInfo, extraType, detail_info, theme_small_url, credits_price_type, credits, original_credits, discount, credits_desc, new_theme_url, new_field_url, price_expression, left_top_desc, received, bottom_tips, ByteString.EMPTY);
    }

    /**
     * Used by the shorter constructor and by Builder.build(). It stores each argument as given,
     * with no null checks and no default filling, so any field may be null afterwards.
     */
    public PriceTagFormLocal(String themeUrl, String themeType, String price, String original_price, String market_price, String prefix, String suffix, String desc, String currency_tag, Long start_time, Long end_time, String buy_price, String action_desc, String action_link, String extraInfo, String extraType, PriceTagDetailInfo detail_info, String theme_small_url, Integer credits_price_type, Integer credits, Integer original_credits, String discount, String credits_desc, String new_theme_url, String new_field_url, PriceExpression price_expression, String left_top_desc, Boolean received, PromotionBottomTips bottom_tips, ByteString unknownFields) {
        // Hands Message the adapter and the unknown-field bytes. unknownFields() later returns
        // those bytes to encode, equals and hashCode.
        super(ADAPTER, unknownFields);
        this.themeUrl = themeUrl;
        this.themeType = themeType;
        this.price = price;
        this.originalPrice = original_price;
        this.marketPrice = market_price;
        this.prefix = prefix;
        this.suffix = suffix;
        this.desc = desc;
        this.currencyTag = currency_tag;
        this.startTime = start_time;
        this.endTime = end_time;
        this.buyPrice = buy_price;
        this.actionDesc = action_desc;
        this.actionLink = action_link;
        this.extraInfo = extraInfo;
        this.extraType = extraType;
        this.detailInfo = detail_info;
        this.themeSmallUrl = theme_small_url;
        this.creditsPriceType = credits_price_type;
        this.credits = credits;
        this.originalCredits = original_credits;
        // The parameter discount is stored in the field disCount.
        this.disCount = discount;
        this.creditsDesc = credits_desc;
        this.newThemeUrl = new_theme_url;
        this.newFieldUrl = new_field_url;
        this.priceExpression = price_expression;
        this.leftTopDesc = left_top_desc;
        this.received = received;
        this.bottomTips = bottom_tips;
    }

    /**
     * Copies all 29 field values and the unknown fields into a fresh Builder, so
     * newBuilder().build() gives an instance equal to this one. Nested messages are assigned by
     * reference into the builder.
     */
    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.themeUrl = this.themeUrl;
        builder.themeType = this.themeType;
        builder.price = this.price;
        builder.originalPrice = this.originalPrice;
        builder.marketPrice = this.marketPrice;
        builder.prefix = this.prefix;
        builder.suffix = this.suffix;
        builder.desc = this.desc;
        builder.currencyTag = this.currencyTag;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.buyPrice = this.buyPrice;
        builder.actionDesc = this.actionDesc;
        builder.actionLink = this.actionLink;
        builder.extraInfo = this.extraInfo;
        builder.extraType = this.extraType;
        builder.detailInfo = this.detailInfo;
        builder.themeSmallUrl = this.themeSmallUrl;
        builder.creditsPriceType = this.creditsPriceType;
        builder.credits = this.credits;
        builder.originalCredits = this.originalCredits;
        builder.disCount = this.disCount;
        builder.creditsDesc = this.creditsDesc;
        builder.newThemeUrl = this.newThemeUrl;
        builder.newFieldUrl = this.newFieldUrl;
        builder.priceExpression = this.priceExpression;
        builder.leftTopDesc = this.leftTopDesc;
        builder.received = this.received;
        builder.bottomTips = this.bottomTips;
        // Without this step an edited copy would lose the tags this class doesn't know, and it
        // would no longer equal its source even with no field changed.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A mutable holder whose public fields mirror the message's fields. decode fills one instance
     * tag by tag, and callers can set fields directly or chain the setters, which return the
     * builder. Nothing is validated, and each assignment overwrites, so the last value set wins
     * and null clears a field.
     */
    public static final class Builder extends Message.Builder<PriceTagFormLocal, Builder> {
        /**
         * Declared alphabetically rather than in tag order. Only build() decides how these values
         * map onto the constructor's parameters.
         */
        public String actionDesc;
        public String actionLink;
        public PromotionBottomTips bottomTips;
        public String buyPrice;
        public Integer credits;
        public String creditsDesc;
        public Integer creditsPriceType;
        public String currencyTag;
        public String desc;
        public PriceTagDetailInfo detailInfo;
        public String disCount;
        public Long endTime;
        public String extraInfo;
        public String extraType;
        public String leftTopDesc;
        public String marketPrice;
        public String newFieldUrl;
        public String newThemeUrl;
        public Integer originalCredits;
        public String originalPrice;
        public String prefix;
        public String price;
        public PriceExpression priceExpression;
        public Boolean received;
        public Long startTime;
        public String suffix;
        public String themeSmallUrl;
        public String themeType;
        public String themeUrl;

        /**
         * Like every setter here, it stores the value unchecked and returns this for chaining.
         * Passing null makes the field absent in the built message.
         */
        public Builder setThemeUrl(String themeUrl) {
            this.themeUrl = themeUrl;
            return this;
        }

        public Builder setThemeType(String themeType) {
            this.themeType = themeType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
            return this;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCurrencyTag(String currencyTag) {
            this.currencyTag = currencyTag;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setBuyPrice(String buyPrice) {
            this.buyPrice = buyPrice;
            return this;
        }

        public Builder setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
            return this;
        }

        public Builder setActionLink(String actionLink) {
            this.actionLink = actionLink;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setExtraType(String extraType) {
            this.extraType = extraType;
            return this;
        }

        /**
         * Setters for nested messages store the given object itself, so the built message refers
         * to that same instance.
         */
        public Builder setDetailInfo(PriceTagDetailInfo priceTagDetailInfo) {
            this.detailInfo = priceTagDetailInfo;
            return this;
        }

        public Builder setThemeSmallUrl(String themeSmallUrl) {
            this.themeSmallUrl = themeSmallUrl;
            return this;
        }

        public Builder setCreditsPriceType(Integer creditsPriceType) {
            this.creditsPriceType = creditsPriceType;
            return this;
        }

        public Builder setCredits(Integer credits) {
            this.credits = credits;
            return this;
        }

        public Builder setOriginalCredits(Integer originalCredits) {
            this.originalCredits = originalCredits;
            return this;
        }

        public Builder setDisCount(String disCount) {
            this.disCount = disCount;
            return this;
        }

        public Builder setCreditsDesc(String creditsDesc) {
            this.creditsDesc = creditsDesc;
            return this;
        }

        public Builder setNewThemeUrl(String newThemeUrl) {
            this.newThemeUrl = newThemeUrl;
            return this;
        }

        public Builder setNewFieldUrl(String newFieldUrl) {
            this.newFieldUrl = newFieldUrl;
            return this;
        }

        public Builder setPriceExpression(PriceExpression priceExpression) {
            this.priceExpression = priceExpression;
            return this;
        }

        public Builder setLeftTopDesc(String leftTopDesc) {
            this.leftTopDesc = leftTopDesc;
            return this;
        }

        public Builder setReceived(Boolean received) {
            this.received = received;
            return this;
        }

        public Builder setBottomTips(PromotionBottomTips promotionBottomTips) {
            this.bottomTips = promotionBottomTips;
            return this;
        }

        /**
         * Can be called more than once. Each call builds an independent instance from the current
         * values, because later setter calls change only the builder's fields and never an
         * instance already built.
         */
        @Override // com.squareup.wire.Message.Builder
        public PriceTagFormLocal build() {
            // Arguments must follow the constructor's tag-ordered parameter list, not the
            // alphabetical field list above. Swapping two same-typed values here would compile and
            // scramble the fields. buildUnknownFields() carries over the bytes that decode saved
            // for unrecognized tags.
            return new PriceTagFormLocal(this.themeUrl, this.themeType, this.price, this.originalPrice, this.marketPrice, this.prefix, this.suffix, this.desc, this.currencyTag, this.startTime, this.endTime, this.buyPrice, this.actionDesc, this.actionLink, this.extraInfo, this.extraType, this.detailInfo, this.themeSmallUrl, this.creditsPriceType, this.credits, this.originalCredits, this.disCount, this.creditsDesc, this.newThemeUrl, this.newFieldUrl, this.priceExpression, this.leftTopDesc, this.received, this.bottomTips, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because, when this message sits inside another, it is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_PriceTagFormLocal extends ProtoAdapter<PriceTagFormLocal> {
        ProtoAdapter_PriceTagFormLocal() {
            super(FieldEncoding.LENGTH_DELIMITED, PriceTagFormLocal.class);
        }

        /**
         * Adds up exactly the bytes encode will write: each non-null field's key, length if any,
         * and value, plus the raw length of unknownFields. Wire writes this number as the length
         * prefix when the message is nested. If it ever differs from what encode writes, the bytes
         * that follow in the enclosing message are misread.
         */
        @Override
        public int encodedSize(PriceTagFormLocal priceTagFormLocal) {
            String themeUrl = priceTagFormLocal.themeUrl;
            // Starts at 0 and is set only when bottomTips is present, so a null bottomTips adds
            // nothing to the total.
            int bottomTipsSize = 0;
            // Example: themeUrl "ab" costs one key byte ((1 << 3) | 2 = 10), one length byte and
            // two UTF-8 bytes, 4 bytes in total. A null themeUrl contributes 0.
            int size1 = themeUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, themeUrl) : 0;
            String themeType = priceTagFormLocal.themeType;
            // Each sizeN is the running total after tag N, so the fields are summed in the same
            // order encode writes them.
            int size2 = size1 + (themeType != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, themeType) : 0);
            String price = priceTagFormLocal.price;
            int size3 = size2 + (price != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, price) : 0);
            String originalPrice = priceTagFormLocal.originalPrice;
            int size4 = size3 + (originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, originalPrice) : 0);
            String marketPrice = priceTagFormLocal.marketPrice;
            int size5 = size4 + (marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, marketPrice) : 0);
            String prefix = priceTagFormLocal.prefix;
            int size6 = size5 + (prefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, prefix) : 0);
            String suffix = priceTagFormLocal.suffix;
            int size7 = size6 + (suffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, suffix) : 0);
            String desc = priceTagFormLocal.desc;
            int size8 = size7 + (desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, desc) : 0);
            String currencyTag = priceTagFormLocal.currencyTag;
            int size9 = size8 + (currencyTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, currencyTag) : 0);
            Long startTime = priceTagFormLocal.startTime;
            // The cost depends on the value. A startTime of 0 takes one key byte plus one varint
            // byte, 2 bytes; a startTime of 300 needs two varint bytes, 3 in total.
            int size10 = size9 + (startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, startTime) : 0);
            Long endTime = priceTagFormLocal.endTime;
            int size11 = size10 + (endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, endTime) : 0);
            String buyPrice = priceTagFormLocal.buyPrice;
            int size12 = size11 + (buyPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, buyPrice) : 0);
            String actionDesc = priceTagFormLocal.actionDesc;
            int size13 = size12 + (actionDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, actionDesc) : 0);
            String actionLink = priceTagFormLocal.actionLink;
            int size14 = size13 + (actionLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, actionLink) : 0);
            String extraInfo = priceTagFormLocal.extraInfo;
            int size15 = size14 + (extraInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, extraInfo) : 0);
            String extraType = priceTagFormLocal.extraType;
            int size16 = size15 + (extraType != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, extraType) : 0);
            PriceTagDetailInfo priceTagDetailInfo = priceTagFormLocal.detailInfo;
            // A nested field counts its key, its length prefix and the nested adapter's own
            // encodedSize.
            int size17 = size16 + (priceTagDetailInfo != null ? PriceTagDetailInfo.ADAPTER.encodedSizeWithTag(17, priceTagDetailInfo) : 0);
            String themeSmallUrl = priceTagFormLocal.themeSmallUrl;
            int size18 = size17 + (themeSmallUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, themeSmallUrl) : 0);
            Integer creditsPriceType = priceTagFormLocal.creditsPriceType;
            int size19 = size18 + (creditsPriceType != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, creditsPriceType) : 0);
            Integer credits = priceTagFormLocal.credits;
            int size20 = size19 + (credits != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, credits) : 0);
            Integer originalCredits = priceTagFormLocal.originalCredits;
            int size21 = size20 + (originalCredits != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, originalCredits) : 0);
            String disCount = priceTagFormLocal.disCount;
            int size22 = size21 + (disCount != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, disCount) : 0);
            String creditsDesc = priceTagFormLocal.creditsDesc;
            int size23 = size22 + (creditsDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, creditsDesc) : 0);
            String newThemeUrl = priceTagFormLocal.newThemeUrl;
            int size24 = size23 + (newThemeUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, newThemeUrl) : 0);
            String newFieldUrl = priceTagFormLocal.newFieldUrl;
            int size25 = size24 + (newFieldUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, newFieldUrl) : 0);
            PriceExpression priceExpression = priceTagFormLocal.priceExpression;
            int size26 = size25 + (priceExpression != null ? PriceExpression.ADAPTER.encodedSizeWithTag(26, priceExpression) : 0);
            String leftTopDesc = priceTagFormLocal.leftTopDesc;
            int size27 = size26 + (leftTopDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, leftTopDesc) : 0);
            Boolean received = priceTagFormLocal.received;
            int size28 = size27 + (received != null ? ProtoAdapter.BOOL.encodedSizeWithTag(28, received) : 0);
            PromotionBottomTips promotionBottomTips = priceTagFormLocal.bottomTips;
            if (promotionBottomTips != null) {
                // Tag 29 in a length-delimited key gives (29 << 3) | 2 = 234, which is above 127,
                // so the key alone takes 2 bytes.
                bottomTipsSize = PromotionBottomTips.ADAPTER.encodedSizeWithTag(29, promotionBottomTips);
            }
            // Unknown fields count by raw byte length, because encode writes them back verbatim,
            // keys included.
            return size28 + bottomTipsSize + priceTagFormLocal.unknownFields().size();
        }

        /**
         * Writes non-null fields in ascending tag order, 1 to 29, then appends unknownFields as
         * raw bytes. After a decode and encode round trip, any unknown fields that were mixed
         * among known ones therefore end up after all the known fields. Protobuf readers accept
         * any field order, so the meaning is unchanged.
         */
        @Override
        public void encode(ProtoWriter protoWriter, PriceTagFormLocal priceTagFormLocal) throws IOException {
            // The null checks in this method must match those in encodedSize one for one. Writing
            // a field that encodedSize skipped, or the reverse, breaks the length prefix of an
            // enclosing message.
            String themeUrl = priceTagFormLocal.themeUrl;
            if (themeUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, themeUrl);
            }
            String themeType = priceTagFormLocal.themeType;
            if (themeType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, themeType);
            }
            String price = priceTagFormLocal.price;
            if (price != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, price);
            }
            String originalPrice = priceTagFormLocal.originalPrice;
            if (originalPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, originalPrice);
            }
            String marketPrice = priceTagFormLocal.marketPrice;
            if (marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, marketPrice);
            }
            String prefix = priceTagFormLocal.prefix;
            if (prefix != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, prefix);
            }
            String suffix = priceTagFormLocal.suffix;
            if (suffix != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, suffix);
            }
            String desc = priceTagFormLocal.desc;
            if (desc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, desc);
            }
            String currencyTag = priceTagFormLocal.currencyTag;
            if (currencyTag != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, currencyTag);
            }
            Long startTime = priceTagFormLocal.startTime;
            if (startTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 10, startTime);
            }
            Long endTime = priceTagFormLocal.endTime;
            if (endTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, endTime);
            }
            String buyPrice = priceTagFormLocal.buyPrice;
            if (buyPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, buyPrice);
            }
            String actionDesc = priceTagFormLocal.actionDesc;
            if (actionDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, actionDesc);
            }
            String actionLink = priceTagFormLocal.actionLink;
            if (actionLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, actionLink);
            }
            String extraInfo = priceTagFormLocal.extraInfo;
            if (extraInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 15, extraInfo);
            }
            String extraType = priceTagFormLocal.extraType;
            if (extraType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, extraType);
            }
            PriceTagDetailInfo priceTagDetailInfo = priceTagFormLocal.detailInfo;
            if (priceTagDetailInfo != null) {
                // The nested adapter writes the key, then a length taken from its own encodedSize,
                // then the nested fields.
                PriceTagDetailInfo.ADAPTER.encodeWithTag(protoWriter, 17, priceTagDetailInfo);
            }
            String themeSmallUrl = priceTagFormLocal.themeSmallUrl;
            if (themeSmallUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, themeSmallUrl);
            }
            Integer creditsPriceType = priceTagFormLocal.creditsPriceType;
            if (creditsPriceType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 19, creditsPriceType);
            }
            Integer credits = priceTagFormLocal.credits;
            if (credits != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 20, credits);
            }
            Integer originalCredits = priceTagFormLocal.originalCredits;
            if (originalCredits != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 21, originalCredits);
            }
            String disCount = priceTagFormLocal.disCount;
            if (disCount != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, disCount);
            }
            String creditsDesc = priceTagFormLocal.creditsDesc;
            if (creditsDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, creditsDesc);
            }
            String newThemeUrl = priceTagFormLocal.newThemeUrl;
            if (newThemeUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 24, newThemeUrl);
            }
            String newFieldUrl = priceTagFormLocal.newFieldUrl;
            if (newFieldUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, newFieldUrl);
            }
            PriceExpression priceExpression = priceTagFormLocal.priceExpression;
            if (priceExpression != null) {
                PriceExpression.ADAPTER.encodeWithTag(protoWriter, 26, priceExpression);
            }
            String leftTopDesc = priceTagFormLocal.leftTopDesc;
            if (leftTopDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 27, leftTopDesc);
            }
            Boolean received = priceTagFormLocal.received;
            if (received != null) {
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 28, received);
            }
            PromotionBottomTips promotionBottomTips = priceTagFormLocal.bottomTips;
            if (promotionBottomTips != null) {
                PromotionBottomTips.ADAPTER.encodeWithTag(protoWriter, 29, promotionBottomTips);
            }
            // These are the saved bytes of tags this class doesn't recognize. Writing them last
            // keeps them intact for the next reader.
            protoWriter.writeBytes(priceTagFormLocal.unknownFields());
        }

        /**
         * Reads tags until the reader reports the end, hands each known tag's value to the
         * matching Builder setter, and builds the result.
         */
        @Override
        public PriceTagFormLocal decode(ProtoReader protoReader) throws IOException {
            // A fresh Builder has every field null, so any tag absent from the input stays null in
            // the result.
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage must receive once the loop ends. The
            // pair bounds this message's bytes, so a nested message stops at its own length
            // instead of reading into its parent.
            long token = protoReader.beginMessage();
            while (true) {
                // Returns -1 once this message's bytes are used up. That is the only way out of
                // the loop.
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A tag that appears twice calls its setter twice, so the later value replaces the
                // earlier one. For the nested tags 17, 26 and 29 this means the second part
                // replaces the first rather than being merged with it.
                switch (tag) {
                    case 1:
                        // Each case must decode with the same adapter its field's @WireField
                        // names. A mismatch, such as INT32 for a string tag, would misread the
                        // bytes and desynchronize the reader.
                        builder.setThemeUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.setThemeType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.setPrice(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.setOriginalPrice(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.setMarketPrice(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.setPrefix(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 7:
                        builder.setSuffix(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        builder.setDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        builder.setCurrencyTag(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        // INT64 decodes to a boxed Long, which matches setStartTime's parameter
                        // type directly.
                        builder.setStartTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 11:
                        builder.setEndTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 12:
                        builder.setBuyPrice(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 13:
                        builder.setActionDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 14:
                        builder.setActionLink(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 15:
                        builder.setExtraInfo(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 16:
                        builder.setExtraType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 17:
                        builder.setDetailInfo(PriceTagDetailInfo.ADAPTER.decode(protoReader));
                        break;
                    case 18:
                        builder.setThemeSmallUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 19:
                        builder.setCreditsPriceType(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 20:
                        builder.setCredits(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 21:
                        builder.setOriginalCredits(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 22:
                        builder.setDisCount(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 23:
                        builder.setCreditsDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 24:
                        builder.setNewThemeUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 25:
                        builder.setNewFieldUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 26:
                        builder.setPriceExpression(PriceExpression.ADAPTER.decode(protoReader));
                        break;
                    case 27:
                        builder.setLeftTopDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 28:
                        // Any nonzero varint decodes to true and zero to false.
                        builder.setReceived(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 29:
                        builder.setBottomTips(PromotionBottomTips.ADAPTER.decode(protoReader));
                        break;
                    // Reached for any tag number outside 1 to 29, including tags added by newer
                    // peers.
                    default:
                        // Unknown tags are kept so they survive re-encoding
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        // peekFieldEncoding reports the wire type of the current field, and its
                        // raw adapter reads the value as a plain varint, fixed-width number or
                        // byte run. The value is stored under its tag without being interpreted.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            // Must receive the token from beginMessage before build runs, so the reader's position
            // and limits return to the enclosing message.
            protoReader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy in which the three nested messages are replaced by their own adapters'
         * redacted forms and the unknown fields are removed. String, numeric and boolean fields
         * are copied unchanged, because this adapter applies no redaction to them.
         */
        @Override
        public PriceTagFormLocal redact(PriceTagFormLocal priceTagFormLocal) {
            // Starts from newBuilder so every field is carried over first. Only the nested fields
            // and unknown fields are then changed.
            Builder newBuilder = priceTagFormLocal.newBuilder();
            PriceTagDetailInfo priceTagDetailInfo = newBuilder.detailInfo;
            if (priceTagDetailInfo != null) {
                newBuilder.detailInfo = PriceTagDetailInfo.ADAPTER.redact(priceTagDetailInfo);
            }
            PriceExpression priceExpression = newBuilder.priceExpression;
            if (priceExpression != null) {
                newBuilder.priceExpression = PriceExpression.ADAPTER.redact(priceExpression);
            }
            PromotionBottomTips promotionBottomTips = newBuilder.bottomTips;
            if (promotionBottomTips != null) {
                newBuilder.bottomTips = PromotionBottomTips.ADAPTER.redact(promotionBottomTips);
            }
            // Clears only the copy's unknown fields; the original instance still holds its own.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Two instances are equal only when their unknown-field bytes and all 29 fields match.
     * Internal.equals treats two nulls as equal and a null against a value as different. Because
     * unknown fields are compared too, two messages that differ only in an unrecognized tag are
     * unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(other instanceof PriceTagFormLocal)) {
            return false;
        }
        PriceTagFormLocal priceTagFormLocal = (PriceTagFormLocal) other;
        if (!unknownFields().equals(priceTagFormLocal.unknownFields()) || !Internal.equals(this.themeUrl, priceTagFormLocal.themeUrl) || !Internal.equals(this.themeType, priceTagFormLocal.themeType) || !Internal.equals(this.price, priceTagFormLocal.price) || !Internal.equals(this.originalPrice, priceTagFormLocal.originalPrice) || !Internal.equals(this.marketPrice, priceTagFormLocal.marketPrice) || !Internal.equals(this.prefix, priceTagFormLocal.prefix) || !Internal.equals(this.suffix, priceTagFormLocal.suffix) || !Internal.equals(this.desc, priceTagFormLocal.desc) || !Internal.equals(this.currencyTag, priceTagFormLocal.currencyTag) || !Internal.equals(this.startTime, priceTagFormLocal.startTime) || !Internal.equals(this.endTime, priceTagFormLocal.endTime) || !Internal.equals(this.buyPrice, priceTagFormLocal.buyPrice) || !Internal.equals(this.actionDesc, priceTagFormLocal.actionDesc) || !Internal.equals(this.actionLink, priceTagFormLocal.actionLink) || !Internal.equals(this.extraInfo, priceTagFormLocal.extraInfo) || !Internal.equals(this.extraType, priceTagFormLocal.extraType) || !Internal.equals(this.detailInfo, priceTagFormLocal.detailInfo) || !Internal.equals(this.themeSmallUrl, priceTagFormLocal.themeSmallUrl) || !Internal.equals(this.creditsPriceType, priceTagFormLocal.creditsPriceType) || !Internal.equals(this.credits, priceTagFormLocal.credits) || !Internal.equals(this.originalCredits, priceTagFormLocal.originalCredits) || !Internal.equals(this.disCount, priceTagFormLocal.disCount) || !Internal.equals(this.creditsDesc, priceTagFormLocal.creditsDesc) || !Internal.equals(this.newThemeUrl, priceTagFormLocal.newThemeUrl) || !Internal.equals(this.newFieldUrl, priceTagFormLocal.newFieldUrl) || !Internal.equals(this.priceExpression, priceTagFormLocal.priceExpression) || !Internal.equals(this.leftTopDesc, priceTagFormLocal.leftTopDesc) || !Internal.equals(this.received, priceTagFormLocal.received) || !Internal.equals(this.bottomTips, priceTagFormLocal.bottomTips)) {
            return false;
        }
        return true;
    }

    /**
     * Folds unknownFields and then each field, in tag order, into a running int, multiplying by 37
     * between steps. Null fields add 0. With U, T and Y as the hashes of unknownFields, themeUrl
     * and themeType, the first steps give ((U * 37 + T) * 37 + Y) * 37, and int overflow simply
     * wraps. The last field, bottomTips, is added without a further multiply. Including
     * unknownFields keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        // The result is cached in the hashCode field inherited from Message, and 0 means not yet
        // computed. A message whose hash happens to be 0 is therefore recomputed on every call,
        // with the same result each time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hash1 = ((unknownFields().hashCode() * 37) + (this.themeUrl != null ? this.themeUrl.hashCode() : 0)) * 37;
        String themeType = this.themeType;
        // Stays 0 unless bottomTips is present, matching the null-as-zero rule of the earlier
        // steps.
        int bottomTipsHash = 0;
        int hash2 = (hash1 + (themeType != null ? themeType.hashCode() : 0)) * 37;
        String price = this.price;
        int hash3 = (hash2 + (price != null ? price.hashCode() : 0)) * 37;
        String originalPrice = this.originalPrice;
        int hash4 = (hash3 + (originalPrice != null ? originalPrice.hashCode() : 0)) * 37;
        String marketPrice = this.marketPrice;
        int hash5 = (hash4 + (marketPrice != null ? marketPrice.hashCode() : 0)) * 37;
        String prefix = this.prefix;
        int hash6 = (hash5 + (prefix != null ? prefix.hashCode() : 0)) * 37;
        String suffix = this.suffix;
        int hash7 = (hash6 + (suffix != null ? suffix.hashCode() : 0)) * 37;
        String desc = this.desc;
        int hash8 = (hash7 + (desc != null ? desc.hashCode() : 0)) * 37;
        String currencyTag = this.currencyTag;
        int hash9 = (hash8 + (currencyTag != null ? currencyTag.hashCode() : 0)) * 37;
        Long startTime = this.startTime;
        int hash10 = (hash9 + (startTime != null ? startTime.hashCode() : 0)) * 37;
        Long endTime = this.endTime;
        int hash11 = (hash10 + (endTime != null ? endTime.hashCode() : 0)) * 37;
        String buyPrice = this.buyPrice;
        int hash12 = (hash11 + (buyPrice != null ? buyPrice.hashCode() : 0)) * 37;
        String actionDesc = this.actionDesc;
        int hash13 = (hash12 + (actionDesc != null ? actionDesc.hashCode() : 0)) * 37;
        String actionLink = this.actionLink;
        int hash14 = (hash13 + (actionLink != null ? actionLink.hashCode() : 0)) * 37;
        String extraInfo = this.extraInfo;
        int hash15 = (hash14 + (extraInfo != null ? extraInfo.hashCode() : 0)) * 37;
        String extraType = this.extraType;
        int hash16 = (hash15 + (extraType != null ? extraType.hashCode() : 0)) * 37;
        PriceTagDetailInfo priceTagDetailInfo = this.detailInfo;
        int hash17 = (hash16 + (priceTagDetailInfo != null ? priceTagDetailInfo.hashCode() : 0)) * 37;
        String themeSmallUrl = this.themeSmallUrl;
        int hash18 = (hash17 + (themeSmallUrl != null ? themeSmallUrl.hashCode() : 0)) * 37;
        Integer creditsPriceType = this.creditsPriceType;
        int hash19 = (hash18 + (creditsPriceType != null ? creditsPriceType.hashCode() : 0)) * 37;
        Integer credits = this.credits;
        int hash20 = (hash19 + (credits != null ? credits.hashCode() : 0)) * 37;
        Integer originalCredits = this.originalCredits;
        int hash21 = (hash20 + (originalCredits != null ? originalCredits.hashCode() : 0)) * 37;
        String disCount = this.disCount;
        int hash22 = (hash21 + (disCount != null ? disCount.hashCode() : 0)) * 37;
        String creditsDesc = this.creditsDesc;
        int hash23 = (hash22 + (creditsDesc != null ? creditsDesc.hashCode() : 0)) * 37;
        String newThemeUrl = this.newThemeUrl;
        int hash24 = (hash23 + (newThemeUrl != null ? newThemeUrl.hashCode() : 0)) * 37;
        String newFieldUrl = this.newFieldUrl;
        int hash25 = (hash24 + (newFieldUrl != null ? newFieldUrl.hashCode() : 0)) * 37;
        PriceExpression priceExpression = this.priceExpression;
        int hash26 = (hash25 + (priceExpression != null ? priceExpression.hashCode() : 0)) * 37;
        String leftTopDesc = this.leftTopDesc;
        int hash27 = (hash26 + (leftTopDesc != null ? leftTopDesc.hashCode() : 0)) * 37;
        Boolean received = this.received;
        int hash28 = (hash27 + (received != null ? received.hashCode() : 0)) * 37;
        PromotionBottomTips promotionBottomTips = this.bottomTips;
        if (promotionBottomTips != null) {
            bottomTipsHash = promotionBottomTips.hashCode();
        }
        int computed = hash28 + bottomTipsHash;
        // Stored so later calls return at once through the check at the top of this method.
        this.hashCode = computed;
        return computed;
    }

    /**
     * Lists only the non-null fields, each as ", name=value" in tag order, then swaps the leading
     * ", " for the class name and an opening brace. Example: with only price "9" set, the buffer
     * holds ", price=9", which becomes "PriceTagFormLocal{price=9}". Nested messages appear
     * through their own toString, and unknown fields are never shown.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.themeUrl != null) {
            sb.append(", themeUrl=");
            sb.append(this.themeUrl);
        }
        if (this.themeType != null) {
            sb.append(", themeType=");
            sb.append(this.themeType);
        }
        if (this.price != null) {
            sb.append(", price=");
            sb.append(this.price);
        }
        if (this.originalPrice != null) {
            sb.append(", originalPrice=");
            sb.append(this.originalPrice);
        }
        if (this.marketPrice != null) {
            sb.append(", marketPrice=");
            sb.append(this.marketPrice);
        }
        if (this.prefix != null) {
            sb.append(", prefix=");
            sb.append(this.prefix);
        }
        if (this.suffix != null) {
            sb.append(", suffix=");
            sb.append(this.suffix);
        }
        if (this.desc != null) {
            sb.append(", desc=");
            sb.append(this.desc);
        }
        if (this.currencyTag != null) {
            sb.append(", currencyTag=");
            sb.append(this.currencyTag);
        }
        if (this.startTime != null) {
            sb.append(", startTime=");
            sb.append(this.startTime);
        }
        if (this.endTime != null) {
            sb.append(", endTime=");
            sb.append(this.endTime);
        }
        if (this.buyPrice != null) {
            sb.append(", buyPrice=");
            sb.append(this.buyPrice);
        }
        if (this.actionDesc != null) {
            sb.append(", actionDesc=");
            sb.append(this.actionDesc);
        }
        if (this.actionLink != null) {
            sb.append(", actionLink=");
            sb.append(this.actionLink);
        }
        if (this.extraInfo != null) {
            sb.append(", extraInfo=");
            sb.append(this.extraInfo);
        }
        if (this.extraType != null) {
            sb.append(", extraType=");
            sb.append(this.extraType);
        }
        if (this.detailInfo != null) {
            sb.append(", detailInfo=");
            sb.append(this.detailInfo);
        }
        if (this.themeSmallUrl != null) {
            sb.append(", themeSmallUrl=");
            sb.append(this.themeSmallUrl);
        }
        if (this.creditsPriceType != null) {
            sb.append(", creditsPriceType=");
            sb.append(this.creditsPriceType);
        }
        if (this.credits != null) {
            sb.append(", credits=");
            sb.append(this.credits);
        }
        if (this.originalCredits != null) {
            sb.append(", originalCredits=");
            sb.append(this.originalCredits);
        }
        if (this.disCount != null) {
            sb.append(", disCount=");
            sb.append(this.disCount);
        }
        if (this.creditsDesc != null) {
            sb.append(", creditsDesc=");
            sb.append(this.creditsDesc);
        }
        if (this.newThemeUrl != null) {
            sb.append(", newThemeUrl=");
            sb.append(this.newThemeUrl);
        }
        if (this.newFieldUrl != null) {
            sb.append(", newFieldUrl=");
            sb.append(this.newFieldUrl);
        }
        if (this.priceExpression != null) {
            sb.append(", priceExpression=");
            sb.append(this.priceExpression);
        }
        if (this.leftTopDesc != null) {
            sb.append(", leftTopDesc=");
            sb.append(this.leftTopDesc);
        }
        if (this.received != null) {
            sb.append(", received=");
            sb.append(this.received);
        }
        if (this.bottomTips != null) {
            sb.append(", bottomTips=");
            sb.append(this.bottomTips);
        }
        // When no field is set, the buffer is empty. StringBuilder.replace clamps the end index to
        // the current length, so the prefix is simply inserted and the result is
        // "PriceTagFormLocal{}".
        StringBuilder replace = sb.replace(0, 2, "PriceTagFormLocal{");
        replace.append('}');
        return replace.toString();
    }
}
