/*
 * Represents a price tag record as an immutable protobuf message with 25 optional fields, tags 1
 * to 25: prices, credits, labels, theme image URLs, a start and end time, and a nested
 * PriceTagDetailInfo. Instances come from the Builder, whose build passes every field plus any
 * kept unknown bytes to the full constructor, and newBuilder turns a message back into a Builder,
 * so a changed copy is made with newBuilder, setters, then build. The nested
 * ProtoAdapter_PriceTagForm, exposed as ADAPTER, decodes bytes into a Builder tag by tag, encodes
 * non-null fields in ascending tag order, computes the same size, and redacts by rebuilding.
 * equals, hashCode and toString all treat a null field as absent, and hashCode caches its result
 * in the inherited hashCode field.
 */
package com.oppo.store.protobuf.productdetail;

import com.heytap.store.product.common.data.pb.PriceTagDetailInfo;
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
 * Every field is a nullable boxed value, and null means the field was never set or was absent from
 * the decoded bytes. Only non-null fields are written. Tags this class does not know are kept as
 * raw bytes in the superclass's unknownFields and written back after the known fields.
 */
public final class PriceTagForm extends Message<PriceTagForm, PriceTagForm.Builder> {
    /**
     * Each string field's declared default is the empty string. The fields themselves may still
     * hold null, so a reader that needs a non-null value must apply the default itself.
     */
    public static final String DEFAULT_ACTIONDESC = "";
    public static final String DEFAULT_ACTIONLINK = "";
    public static final String DEFAULT_CREDITSDESC = "";
    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_DISCOUNT = "";
    public static final String DEFAULT_EXTRAINFO = "";
    public static final String DEFAULT_EXTRATYPE = "";
    public static final String DEFAULT_MARKETPRICE = "";
    public static final String DEFAULT_NEWFIELDURL = "";
    public static final String DEFAULT_NEWTHEMEURL = "";
    public static final String DEFAULT_PRICELABEL = "";
    public static final String DEFAULT_THEMESMALLURL = "";
    public static final String DEFAULT_THEMETYPE = "";
    public static final String DEFAULT_THEMEURL = "";
    /**
     * Pins the Java serialization version id for this class.
     */
    private static final long serialVersionUID = 0L;
    /**
     * The one codec instance for this type. The full constructor hands it to the superclass, and
     * code that encodes or decodes a PriceTagForm, alone or nested, goes through it.
     */
    public static final ProtoAdapter<PriceTagForm> ADAPTER = new ProtoAdapter_PriceTagForm();
    /**
     * The numeric defaults chain through one another. DEFAULT_ORIGINALPRICE is the same Double 0.0
     * object as DEFAULT_PRICE. DEFAULT_ORIGINALCREDITS resolves through DEFAULT_CREDITS,
     * DEFAULT_CREDITSPRICETYPE, DEFAULT_DESCENHANCE and DEFAULT_PROMOTED to Integer 0.
     */
    public static final Double DEFAULT_PRICE = Double.valueOf(0.0d);
    public static final Double DEFAULT_ORIGINALPRICE = DEFAULT_PRICE;
    public static final Integer DEFAULT_PROMOTED = 0;
    public static final Integer DEFAULT_DESCENHANCE = DEFAULT_PROMOTED;
    /**
     * The three Long defaults chain the same way to 0L. Each declaration must stay below the one
     * it reads, because Java rejects a forward reference to a static field by simple name in an
     * initializer.
     */
    public static final Long DEFAULT_STARTTIME = 0L;
    public static final Long DEFAULT_ENDTIME = DEFAULT_STARTTIME;
    public static final Long DEFAULT_TIMEENHANCE = DEFAULT_ENDTIME;
    public static final Integer DEFAULT_CREDITSPRICETYPE = DEFAULT_DESCENHANCE;
    public static final Integer DEFAULT_CREDITS = DEFAULT_CREDITSPRICETYPE;
    public static final Integer DEFAULT_ORIGINALCREDITS = DEFAULT_CREDITS;
    /**
     * Each WireField annotation records the field's tag and the adapter for its wire type. The
     * same tag number is written out by hand in the matching decode case, the encode call and the
     * encodedSize term, so changing a tag means changing all four places.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String actionDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String actionLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 20)
    public final Integer credits;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 23)
    public final String creditsDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 19)
    public final Integer creditsPriceType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String desc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer descEnhance;
    /**
     * This is the only nested message field. It is written length-delimited through
     * PriceTagDetailInfo.ADAPTER, and it is the one field that redact descends into.
     */
    @WireField(adapter = "com.homestead.model.protobuf.PriceTagDetailInfo#ADAPTER", tag = 17)
    public final PriceTagDetailInfo detailInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 22)
    public final String disCount;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String extraInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String extraType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String marketPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 25)
    public final String newFieldUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String newThemeUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 21)
    public final Integer originalCredits;
    /**
     * DOUBLE fields are written as 8 fixed bytes after the tag, whatever the value, including 0.0.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 4)
    public final Double originalPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double price;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String priceLabel;
    /**
     * INT32 fields are varints, so small non-negative values take one byte. A negative int is
     * sign-extended to 64 bits and takes the full 10 bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer promoted;
    /**
     * INT64 fields are varints as well: a value of 0 takes one byte, while any negative value
     * takes 10.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long startTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public final String themeSmallUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String themeType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String themeUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 12)
    public final Long timeEnhance;

    /**
     * A mutable staging area with no validation. Every setter stores its argument as given, null
     * included, and returns this for chaining. build reads the current values each time it is
     * called, so one builder can produce several messages.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<PriceTagForm, Builder> {
        /**
         * These public fields mirror the message's 25 fields and start out null. decode fills them
         * through the setters, and newBuilder assigns them directly.
         */
        public String actionDesc;
        public String actionLink;
        public Integer credits;
        public String creditsDesc;
        public Integer creditsPriceType;
        public String desc;
        public Integer descEnhance;
        public PriceTagDetailInfo detailInfo;
        public String disCount;
        public Long endTime;
        public String extraInfo;
        public String extraType;
        public String marketPrice;
        public String newFieldUrl;
        public String newThemeUrl;
        public Integer originalCredits;
        public Double originalPrice;
        public Double price;
        public String priceLabel;
        public Integer promoted;
        public Long startTime;
        public String themeSmallUrl;
        public String themeType;
        public String themeUrl;
        public Long timeEnhance;

        public Builder() {
        }

        /**
         * Like every setter below, this makes no check, so passing null clears a value set
         * earlier.
         */
        public Builder actionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
            return this;
        }

        public Builder actionLink(String actionLink) {
            this.actionLink = actionLink;
            return this;
        }

        public Builder credits(Integer credits) {
            this.credits = credits;
            return this;
        }

        public Builder creditsDesc(String creditsDesc) {
            this.creditsDesc = creditsDesc;
            return this;
        }

        public Builder creditsPriceType(Integer creditsPriceType) {
            this.creditsPriceType = creditsPriceType;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder descEnhance(Integer descEnhance) {
            this.descEnhance = descEnhance;
            return this;
        }

        /**
         * Stores the reference itself, so the built message shares this PriceTagDetailInfo
         * instance.
         */
        public Builder detailInfo(PriceTagDetailInfo detailInfo) {
            this.detailInfo = detailInfo;
            return this;
        }

        public Builder disCount(String disCount) {
            this.disCount = disCount;
            return this;
        }

        public Builder endTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder extraType(String extraType) {
            this.extraType = extraType;
            return this;
        }

        public Builder marketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
            return this;
        }

        public Builder newFieldUrl(String newFieldUrl) {
            this.newFieldUrl = newFieldUrl;
            return this;
        }

        public Builder newThemeUrl(String newThemeUrl) {
            this.newThemeUrl = newThemeUrl;
            return this;
        }

        public Builder originalCredits(Integer originalCredits) {
            this.originalCredits = originalCredits;
            return this;
        }

        public Builder originalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        public Builder priceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
            return this;
        }

        public Builder promoted(Integer promoted) {
            this.promoted = promoted;
            return this;
        }

        public Builder startTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder themeSmallUrl(String themeSmallUrl) {
            this.themeSmallUrl = themeSmallUrl;
            return this;
        }

        public Builder themeType(String themeType) {
            this.themeType = themeType;
            return this;
        }

        public Builder themeUrl(String themeUrl) {
            this.themeUrl = themeUrl;
            return this;
        }

        public Builder timeEnhance(Long timeEnhance) {
            this.timeEnhance = timeEnhance;
            return this;
        }

        /**
         * Passes the fields in tag order 1 to 25, which is the full constructor's parameter order.
         * Many neighbours share a type, such as price and originalPrice or credits and
         * originalCredits, so a swapped argument here would still compile. buildUnknownFields
         * supplies the bytes gathered by addUnknownField or addUnknownFields.
         */
        public PriceTagForm build() {
            PriceTagForm priceTagForm = new PriceTagForm(this.themeUrl, this.themeType, this.price, this.originalPrice, this.marketPrice, this.promoted, this.priceLabel, this.desc, this.descEnhance, this.startTime, this.endTime, this.timeEnhance, this.actionDesc, this.actionLink, this.extraInfo, this.extraType, this.detailInfo, this.themeSmallUrl, this.creditsPriceType, this.credits, this.originalCredits, this.disCount, this.creditsDesc, this.newThemeUrl, this.newFieldUrl, super.buildUnknownFields());
            return priceTagForm;
        }
    }

    /**
     * LENGTH_DELIMITED is the encoding used when a PriceTagForm is itself a field of another
     * message: its bytes are preceded by their length, which encodedSize computes.
     */
    private static final class ProtoAdapter_PriceTagForm extends ProtoAdapter<PriceTagForm> {
        ProtoAdapter_PriceTagForm() {
            super(FieldEncoding.LENGTH_DELIMITED, PriceTagForm.class);
        }

        /**
         * Reads one message from the reader's current position into a fresh Builder. Fields may
         * arrive in any order. A tag seen twice keeps the last value, because each case just calls
         * the setter again; for tag 17 the last PriceTagDetailInfo replaces the earlier one whole.
         */
        public PriceTagForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage opens this message's bounds, and the token it returns must be handed
            // back to endMessage once the loop reaches the end.
            long token = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 when this message's bytes are used up, and that is the only
                // path that returns. Malformed input throws IOException out of the loop instead.
                int tag = protoReader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        // Each known tag decodes with the adapter named in its WireField
                        // annotation. Using the wrong one would misread the bytes that follow, not
                        // just this field.
                        case 1:
                            builder.themeUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            builder.themeType(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.price(ProtoAdapter.DOUBLE.decode(protoReader));
                            break;
                        case 4:
                            builder.originalPrice(ProtoAdapter.DOUBLE.decode(protoReader));
                            break;
                        case 5:
                            builder.marketPrice(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 6:
                            builder.promoted(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 7:
                            builder.priceLabel(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 8:
                            builder.desc(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 9:
                            builder.descEnhance(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 10:
                            builder.startTime(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 11:
                            builder.endTime(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 12:
                            builder.timeEnhance(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 13:
                            builder.actionDesc(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 14:
                            builder.actionLink(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 15:
                            builder.extraInfo(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 16:
                            builder.extraType(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 17:
                            // The nested message is decoded by its own adapter, which reads its
                            // length prefix and stops at its end.
                            builder.detailInfo(PriceTagDetailInfo.ADAPTER.decode(protoReader));
                            break;
                        case 18:
                            builder.themeSmallUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 19:
                            builder.creditsPriceType(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 20:
                            builder.credits(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 21:
                            builder.originalCredits(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 22:
                            builder.disCount(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 23:
                            builder.creditsDesc(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 24:
                            builder.newThemeUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 25:
                            builder.newFieldUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Tags outside 1 to 25 are not dropped. The wire type is peeked, the raw
                        // value is read with the matching raw adapter, and it is stored on the
                        // builder so that build and then encode carry it through unchanged.
                        default:
                            FieldEncoding encoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    // Closes the bounds opened by beginMessage, so a caller decoding an enclosing
                    // message can continue after this one.
                    protoReader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Writes each non-null field as tag plus value, in ascending tag order. A null field
         * writes nothing and decodes back as null, while a non-null 0 or empty string is still
         * written and comes back as that value. The bytes must match encodedSize exactly, because
         * a length prefix taken from encodedSize precedes them when this message is nested.
         */
        public void encode(ProtoWriter protoWriter, PriceTagForm priceTagForm) throws IOException {
            // Each field is read into a local once and tested for null. The number passed beside
            // it must match the field's WireField tag and its decode case.
            String themeUrl = priceTagForm.themeUrl;
            if (themeUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, themeUrl);
            }
            String themeType = priceTagForm.themeType;
            if (themeType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, themeType);
            }
            Double price = priceTagForm.price;
            if (price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, price);
            }
            Double originalPrice = priceTagForm.originalPrice;
            if (originalPrice != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 4, originalPrice);
            }
            String marketPrice = priceTagForm.marketPrice;
            if (marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, marketPrice);
            }
            Integer promoted = priceTagForm.promoted;
            if (promoted != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, promoted);
            }
            String priceLabel = priceTagForm.priceLabel;
            if (priceLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, priceLabel);
            }
            String desc = priceTagForm.desc;
            if (desc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, desc);
            }
            Integer descEnhance = priceTagForm.descEnhance;
            if (descEnhance != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, descEnhance);
            }
            Long startTime = priceTagForm.startTime;
            if (startTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 10, startTime);
            }
            Long endTime = priceTagForm.endTime;
            if (endTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, endTime);
            }
            Long timeEnhance = priceTagForm.timeEnhance;
            if (timeEnhance != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 12, timeEnhance);
            }
            String actionDesc = priceTagForm.actionDesc;
            if (actionDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, actionDesc);
            }
            String actionLink = priceTagForm.actionLink;
            if (actionLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, actionLink);
            }
            String extraInfo = priceTagForm.extraInfo;
            if (extraInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 15, extraInfo);
            }
            String extraType = priceTagForm.extraType;
            if (extraType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, extraType);
            }
            // The nested message is written with its own length prefix, computed by
            // PriceTagDetailInfo.ADAPTER.
            PriceTagDetailInfo detailInfo = priceTagForm.detailInfo;
            if (detailInfo != null) {
                PriceTagDetailInfo.ADAPTER.encodeWithTag(protoWriter, 17, detailInfo);
            }
            // From tag 16 on, each key takes two bytes instead of one; encodedSize accounts for
            // this.
            String themeSmallUrl = priceTagForm.themeSmallUrl;
            if (themeSmallUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, themeSmallUrl);
            }
            Integer creditsPriceType = priceTagForm.creditsPriceType;
            if (creditsPriceType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 19, creditsPriceType);
            }
            Integer credits = priceTagForm.credits;
            if (credits != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 20, credits);
            }
            Integer originalCredits = priceTagForm.originalCredits;
            if (originalCredits != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 21, originalCredits);
            }
            String disCount = priceTagForm.disCount;
            if (disCount != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, disCount);
            }
            String creditsDesc = priceTagForm.creditsDesc;
            if (creditsDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, creditsDesc);
            }
            String newThemeUrl = priceTagForm.newThemeUrl;
            if (newThemeUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 24, newThemeUrl);
            }
            String newFieldUrl = priceTagForm.newFieldUrl;
            if (newFieldUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, newFieldUrl);
            }
            // Unknown fields kept from decoding are appended last, after tag 25, even if their
            // tags are lower. decode accepts any order, so the output still round-trips.
            protoWriter.writeBytes(priceTagForm.unknownFields());
        }

        /**
         * Sums, for each non-null field, the bytes encodeWithTag would write, plus the raw length
         * of the unknown bytes. For example, themeUrl "ab" at tag 1 costs 1 key byte, 1 length
         * byte and 2 data bytes, 4 in all. price at tag 3 costs 1 + 8 = 9, and startTime 0 at tag
         * 10 costs 1 + 1 = 2.
         */
        public int encodedSize(PriceTagForm priceTagForm) {
            String themeUrl = priceTagForm.themeUrl;
            int themeTypeSize = 0;
            // Tags 1 to 15 fit their key in one byte. The key is (tag << 3) | wireType, so tag 16
            // as a string gives 16 << 3 | 2 = 130, which needs two varint bytes; extraType through
            // newFieldUrl each pay that extra byte.
            int themeUrlSize = themeUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, themeUrl) : 0;
            String themeType = priceTagForm.themeType;
            if (themeType != null) {
                themeTypeSize = ProtoAdapter.STRING.encodedSizeWithTag(2, themeType);
            }
            Double price = priceTagForm.price;
            // Any field added to encode needs a term here too. If the two disagree, the length
            // prefix written for an enclosing message no longer matches the bytes actually
            // written, and decoding the rest goes astray.
            return priceTagForm.unknownFields().size() + themeTypeSize + themeUrlSize + (price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, price) : 0) + (priceTagForm.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, priceTagForm.originalPrice) : 0) + (priceTagForm.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, priceTagForm.marketPrice) : 0) + (priceTagForm.promoted != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, priceTagForm.promoted) : 0) + (priceTagForm.priceLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, priceTagForm.priceLabel) : 0) + (priceTagForm.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, priceTagForm.desc) : 0) + (priceTagForm.descEnhance != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, priceTagForm.descEnhance) : 0) + (priceTagForm.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, priceTagForm.startTime) : 0) + (priceTagForm.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, priceTagForm.endTime) : 0) + (priceTagForm.timeEnhance != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, priceTagForm.timeEnhance) : 0) + (priceTagForm.actionDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, priceTagForm.actionDesc) : 0) + (priceTagForm.actionLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, priceTagForm.actionLink) : 0) + (priceTagForm.extraInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, priceTagForm.extraInfo) : 0) + (priceTagForm.extraType != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, priceTagForm.extraType) : 0) + (priceTagForm.detailInfo != null ? PriceTagDetailInfo.ADAPTER.encodedSizeWithTag(17, priceTagForm.detailInfo) : 0) + (priceTagForm.themeSmallUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, priceTagForm.themeSmallUrl) : 0) + (priceTagForm.creditsPriceType != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, priceTagForm.creditsPriceType) : 0) + (priceTagForm.credits != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, priceTagForm.credits) : 0) + (priceTagForm.originalCredits != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, priceTagForm.originalCredits) : 0) + (priceTagForm.disCount != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, priceTagForm.disCount) : 0) + (priceTagForm.creditsDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, priceTagForm.creditsDesc) : 0) + (priceTagForm.newThemeUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, priceTagForm.newThemeUrl) : 0) + (priceTagForm.newFieldUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, priceTagForm.newFieldUrl) : 0);
        }

        /**
         * Returns a copy meant for display. The nested detailInfo is replaced by its own redacted
         * form and all unknown fields are dropped; the string and numeric fields of this message
         * are kept unchanged.
         */
        public PriceTagForm redact(PriceTagForm priceTagForm) {
            Builder newBuilder = priceTagForm.newBuilder();
            if (newBuilder.detailInfo != null) {
                // Only a present nested message is passed to the nested adapter's redact.
                newBuilder.detailInfo = PriceTagDetailInfo.ADAPTER.redact(newBuilder.detailInfo);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience form for callers with no unknown fields; it fills them with ByteString.EMPTY.
     */
    public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice, String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance, Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink, String extraInfo, String extraType, PriceTagDetailInfo detailInfo, String themeSmallUrl, Integer creditsPriceType, Integer credits, Integer originalCredits, String disCount, String creditsDesc, String newThemeUrl, String newFieldUrl) {
        this(themeUrl, themeType, price, originalPrice, marketPrice, promoted, priceLabel, desc, descEnhance, startTime, endTime, timeEnhance, actionDesc, actionLink, extraInfo, extraType, detailInfo, themeSmallUrl, creditsPriceType, credits, originalCredits, disCount, creditsDesc, newThemeUrl, newFieldUrl, ByteString.EMPTY);
    }

    /**
     * Two messages are equal only when their unknown bytes match and all 25 fields match pairwise,
     * with Internal.equals treating two nulls as equal. Doubles compare through Double.equals, so
     * NaN equals NaN but 0.0 and -0.0 differ. detailInfo compares through PriceTagDetailInfo's own
     * equals.
     */
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PriceTagForm)) {
            return false;
        }
        PriceTagForm priceTagForm = (PriceTagForm) obj;
        if (!(unknownFields().equals(priceTagForm.unknownFields()) && Internal.equals(this.themeUrl, priceTagForm.themeUrl) && Internal.equals(this.themeType, priceTagForm.themeType) && Internal.equals(this.price, priceTagForm.price) && Internal.equals(this.originalPrice, priceTagForm.originalPrice) && Internal.equals(this.marketPrice, priceTagForm.marketPrice) && Internal.equals(this.promoted, priceTagForm.promoted) && Internal.equals(this.priceLabel, priceTagForm.priceLabel) && Internal.equals(this.desc, priceTagForm.desc) && Internal.equals(this.descEnhance, priceTagForm.descEnhance) && Internal.equals(this.startTime, priceTagForm.startTime) && Internal.equals(this.endTime, priceTagForm.endTime) && Internal.equals(this.timeEnhance, priceTagForm.timeEnhance) && Internal.equals(this.actionDesc, priceTagForm.actionDesc) && Internal.equals(this.actionLink, priceTagForm.actionLink) && Internal.equals(this.extraInfo, priceTagForm.extraInfo) && Internal.equals(this.extraType, priceTagForm.extraType) && Internal.equals(this.detailInfo, priceTagForm.detailInfo) && Internal.equals(this.themeSmallUrl, priceTagForm.themeSmallUrl) && Internal.equals(this.creditsPriceType, priceTagForm.creditsPriceType) && Internal.equals(this.credits, priceTagForm.credits) && Internal.equals(this.originalCredits, priceTagForm.originalCredits) && Internal.equals(this.disCount, priceTagForm.disCount) && Internal.equals(this.creditsDesc, priceTagForm.creditsDesc) && Internal.equals(this.newThemeUrl, priceTagForm.newThemeUrl) && Internal.equals(this.newFieldUrl, priceTagForm.newFieldUrl))) {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // this.hashCode is the cache field inherited from Message, where 0 means not yet computed.
        // A message whose hash happens to come out as 0 is therefore recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds in the unknown bytes, then each field in tag order, as h = (h + fieldHash) * 37,
        // with a null field adding 0. Overflow wraps in int arithmetic. Every field that equals
        // compares is folded in, so messages that compare equal hash equally.
        int hashCode = unknownFields().hashCode() * 37;
        String themeUrl = this.themeUrl;
        int newFieldUrlHash = 0;
        int hashCode2 = (hashCode + (themeUrl != null ? themeUrl.hashCode() : 0)) * 37;
        String themeType = this.themeType;
        int hashCode3 = (hashCode2 + (themeType != null ? themeType.hashCode() : 0)) * 37;
        Double price = this.price;
        int hashCode4 = (hashCode3 + (price != null ? price.hashCode() : 0)) * 37;
        Double originalPrice = this.originalPrice;
        int hashCode5 = (hashCode4 + (originalPrice != null ? originalPrice.hashCode() : 0)) * 37;
        String marketPrice = this.marketPrice;
        int hashCode6 = (hashCode5 + (marketPrice != null ? marketPrice.hashCode() : 0)) * 37;
        Integer promoted = this.promoted;
        int hashCode7 = (hashCode6 + (promoted != null ? promoted.hashCode() : 0)) * 37;
        String priceLabel = this.priceLabel;
        int hashCode8 = (hashCode7 + (priceLabel != null ? priceLabel.hashCode() : 0)) * 37;
        String desc = this.desc;
        int hashCode9 = (hashCode8 + (desc != null ? desc.hashCode() : 0)) * 37;
        Integer descEnhance = this.descEnhance;
        int hashCode10 = (hashCode9 + (descEnhance != null ? descEnhance.hashCode() : 0)) * 37;
        Long startTime = this.startTime;
        int hashCode11 = (hashCode10 + (startTime != null ? startTime.hashCode() : 0)) * 37;
        Long endTime = this.endTime;
        int hashCode12 = (hashCode11 + (endTime != null ? endTime.hashCode() : 0)) * 37;
        Long timeEnhance = this.timeEnhance;
        int hashCode13 = (hashCode12 + (timeEnhance != null ? timeEnhance.hashCode() : 0)) * 37;
        String actionDesc = this.actionDesc;
        int hashCode14 = (hashCode13 + (actionDesc != null ? actionDesc.hashCode() : 0)) * 37;
        String actionLink = this.actionLink;
        int hashCode15 = (hashCode14 + (actionLink != null ? actionLink.hashCode() : 0)) * 37;
        String extraInfo = this.extraInfo;
        int hashCode16 = (hashCode15 + (extraInfo != null ? extraInfo.hashCode() : 0)) * 37;
        String extraType = this.extraType;
        int hashCode17 = (hashCode16 + (extraType != null ? extraType.hashCode() : 0)) * 37;
        PriceTagDetailInfo detailInfo = this.detailInfo;
        int hashCode18 = (hashCode17 + (detailInfo != null ? detailInfo.hashCode() : 0)) * 37;
        String themeSmallUrl = this.themeSmallUrl;
        int hashCode19 = (hashCode18 + (themeSmallUrl != null ? themeSmallUrl.hashCode() : 0)) * 37;
        Integer creditsPriceType = this.creditsPriceType;
        int hashCode20 = (hashCode19 + (creditsPriceType != null ? creditsPriceType.hashCode() : 0)) * 37;
        Integer credits = this.credits;
        int hashCode21 = (hashCode20 + (credits != null ? credits.hashCode() : 0)) * 37;
        Integer originalCredits = this.originalCredits;
        int hashCode22 = (hashCode21 + (originalCredits != null ? originalCredits.hashCode() : 0)) * 37;
        String disCount = this.disCount;
        int hashCode23 = (hashCode22 + (disCount != null ? disCount.hashCode() : 0)) * 37;
        String creditsDesc = this.creditsDesc;
        int hashCode24 = (hashCode23 + (creditsDesc != null ? creditsDesc.hashCode() : 0)) * 37;
        String newThemeUrl = this.newThemeUrl;
        int hashCode25 = (hashCode24 + (newThemeUrl != null ? newThemeUrl.hashCode() : 0)) * 37;
        String newFieldUrl = this.newFieldUrl;
        // newFieldUrl is added last, without the trailing multiply by 37.
        if (newFieldUrl != null) {
            newFieldUrlHash = newFieldUrl.hashCode();
        }
        int result = hashCode25 + newFieldUrlHash;
        // Storing the result needs no coordination: concurrent callers compute the same value from
        // the same final fields.
        this.hashCode = result;
        return result;
    }

    /**
     * Lists only non-null fields, each as ", name=value", then replaces the first two characters
     * with "PriceTagForm{". With price 9.9 and credits 5 set, the text is PriceTagForm{price=9.9,
     * credits=5}. With no field set the builder is empty, replace clamps its end to length 0, and
     * the result is PriceTagForm{}. Unknown fields are not shown.
     */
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
        if (this.promoted != null) {
            sb.append(", promoted=");
            sb.append(this.promoted);
        }
        if (this.priceLabel != null) {
            sb.append(", priceLabel=");
            sb.append(this.priceLabel);
        }
        if (this.desc != null) {
            sb.append(", desc=");
            sb.append(this.desc);
        }
        if (this.descEnhance != null) {
            sb.append(", descEnhance=");
            sb.append(this.descEnhance);
        }
        if (this.startTime != null) {
            sb.append(", startTime=");
            sb.append(this.startTime);
        }
        if (this.endTime != null) {
            sb.append(", endTime=");
            sb.append(this.endTime);
        }
        if (this.timeEnhance != null) {
            sb.append(", timeEnhance=");
            sb.append(this.timeEnhance);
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
            // The nested message is printed through its own toString, in full.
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
        StringBuilder replace = sb.replace(0, 2, "PriceTagForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Hands ADAPTER and the unknown bytes to Message, then stores each argument as given, null
     * included. The parameters follow tag order 1 to 25, matching build.
     */
    public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice, String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance, Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink, String extraInfo, String extraType, PriceTagDetailInfo detailInfo, String themeSmallUrl, Integer creditsPriceType, Integer credits, Integer originalCredits, String disCount, String creditsDesc, String newThemeUrl, String newFieldUrl, ByteString byteString) {
        super(ADAPTER, byteString);
        this.themeUrl = themeUrl;
        this.themeType = themeType;
        this.price = price;
        this.originalPrice = originalPrice;
        this.marketPrice = marketPrice;
        this.promoted = promoted;
        this.priceLabel = priceLabel;
        this.desc = desc;
        this.descEnhance = descEnhance;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeEnhance = timeEnhance;
        this.actionDesc = actionDesc;
        this.actionLink = actionLink;
        this.extraInfo = extraInfo;
        this.extraType = extraType;
        this.detailInfo = detailInfo;
        this.themeSmallUrl = themeSmallUrl;
        this.creditsPriceType = creditsPriceType;
        this.credits = credits;
        this.originalCredits = originalCredits;
        this.disCount = disCount;
        this.creditsDesc = creditsDesc;
        this.newThemeUrl = newThemeUrl;
        this.newFieldUrl = newFieldUrl;
    }

    /**
     * Copies every field reference, and the unknown bytes, into a fresh Builder, so
     * newBuilder().build() equals this message. detailInfo is the same instance, not a copy.
     * redact relies on this to start from a full copy before changing it.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.themeUrl = this.themeUrl;
        builder.themeType = this.themeType;
        builder.price = this.price;
        builder.originalPrice = this.originalPrice;
        builder.marketPrice = this.marketPrice;
        builder.promoted = this.promoted;
        builder.priceLabel = this.priceLabel;
        builder.desc = this.desc;
        builder.descEnhance = this.descEnhance;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.timeEnhance = this.timeEnhance;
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
        // Without this, a copy rebuilt from newBuilder would lose its unknown tags and would no
        // longer equal the original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
