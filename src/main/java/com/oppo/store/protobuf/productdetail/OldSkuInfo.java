/*
 * Holds one immutable product record of eleven optional fields and converts it to and from the
 * protobuf wire format through the Wire library. The nested Builder collects field values, and
 * build() freezes them, together with any unknown-field bytes, into a new instance; newBuilder()
 * copies an instance back into a Builder for edits. ADAPTER is the single codec: encodedSize and
 * encode walk the fields in tag order 1 through 11 and skip nulls, decode reads tags into a
 * Builder, and redact drops unknown fields. equals, hashCode and toString all work over the same
 * eleven fields plus the unknown bytes.
 */
package com.oppo.store.protobuf.productdetail;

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
 * A null field means the field is absent on the wire: nothing is written for it, and decoding a
 * message that lacks the tag leaves the field null rather than setting it to the matching DEFAULT_
 * constant.
 */
public final class OldSkuInfo extends Message<OldSkuInfo, OldSkuInfo.Builder> {
    /**
     * The constructor hands this shared codec to Message, so every instance serializes through
     * ProtoAdapter_OldSkuInfo.
     */
    public static final ProtoAdapter<OldSkuInfo> ADAPTER = new ProtoAdapter_OldSkuInfo();
    public static final Long DEFAULT_ACTIVITYID = 0L;
    public static final String DEFAULT_FUTUREPRICE = "";
    public static final String DEFAULT_PRICEPREFIX = "";
    public static final Long DEFAULT_PRODUCTID = 0L;
    public static final String DEFAULT_PRODUCTLOGO = "";
    public static final String DEFAULT_PRODUCTNAME = "";
    public static final String DEFAULT_RECYCLELINK = "";
    public static final String DEFAULT_RULE = "";
    public static final Boolean DEFAULT_SHOWSUBSIDYTAG = Boolean.FALSE;
    public static final Boolean DEFAULT_STICKY = Boolean.FALSE;
    public static final String DEFAULT_URL = "";
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from tag order, and only the tag in each annotation decides wire
     * position; for example, activityId (tag 9) is written after recycleLink (tag 8).
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 9)
    public final Long activityId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String futurePrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String pricePrefix;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long productId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String productLogo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String productName;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String recycleLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String rule;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 5)
    public final Boolean showSubsidyTag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 11)
    public final Boolean sticky;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String url;

    /**
     * Mutable staging area with public fields and no validation, so any field may stay null.
     * build() may be called more than once, and each call makes a separate instance from the
     * current values.
     */
    public static final class Builder extends Message.Builder<OldSkuInfo, Builder> {
        public Long activityId;
        public String futurePrice;
        public String pricePrefix;
        public Long productId;
        public String productLogo;
        public String productName;
        public String recycleLink;
        public String rule;
        public Boolean showSubsidyTag;
        public Boolean sticky;
        public String url;

        /**
         * Each setter returns this for chaining. decode calls a setter once per tag it reads, so a
         * tag that appears twice overwrites the earlier value.
         */
        public Builder setActivityId(Long activityId2) {
            this.activityId = activityId2;
            return this;
        }

        public OldSkuInfo build() {
            // Arguments go in constructor order, which is tag order, not declaration order.
            // super.buildUnknownFields() carries over bytes gathered by addUnknownField in decode
            // or by addUnknownFields in newBuilder.
            OldSkuInfo oldSkuInfo = new OldSkuInfo(this.productId, this.productName, this.productLogo, this.url, this.showSubsidyTag, this.pricePrefix, this.futurePrice, this.recycleLink, this.activityId, this.rule, this.sticky, super.buildUnknownFields());
            return oldSkuInfo;
        }

        public Builder setFuturePrice(String futurePrice2) {
            this.futurePrice = futurePrice2;
            return this;
        }

        public Builder setPricePrefix(String pricePrefix2) {
            this.pricePrefix = pricePrefix2;
            return this;
        }

        public Builder setProductId(Long productId2) {
            this.productId = productId2;
            return this;
        }

        public Builder setProductLogo(String productLogo2) {
            this.productLogo = productLogo2;
            return this;
        }

        public Builder setProductName(String productName2) {
            this.productName = productName2;
            return this;
        }

        public Builder setRecycleLink(String recycleLink2) {
            this.recycleLink = recycleLink2;
            return this;
        }

        public Builder setRule(String rule2) {
            this.rule = rule2;
            return this;
        }

        public Builder setShowSubsidyTag(Boolean showSubsidyTag2) {
            this.showSubsidyTag = showSubsidyTag2;
            return this;
        }

        public Builder setSticky(Boolean sticky2) {
            this.sticky = sticky2;
            return this;
        }

        public Builder setUrl(String url2) {
            this.url = url2;
            return this;
        }
    }

    /**
     * Uses LENGTH_DELIMITED because a message embedded in another message is written as a
     * length-prefixed run of bytes.
     */
    private static final class ProtoAdapter_OldSkuInfo extends ProtoAdapter<OldSkuInfo> {
        ProtoAdapter_OldSkuInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, OldSkuInfo.class);
        }

        /**
         * Sums the key-plus-payload size of every non-null field and the raw unknown-field bytes.
         * The result must match exactly what encode emits, because it becomes the length prefix
         * when the message is nested, so a field added to one method must be added to the other.
         * Example: productId = 1 and productName = "abc" give 2 (key byte, one varint byte) plus 5
         * (key, length byte, three chars), for a total of 7.
         */
        public int encodedSize(OldSkuInfo value) {
            int productIdSize;
            int productNameSize;
            int productLogoSize;
            int urlSize;
            int showSubsidyTagSize;
            int pricePrefixSize = 0;
            if (value.productId != null) {
                productIdSize = ProtoAdapter.INT64.encodedSizeWithTag(1, value.productId);
            } else {
                productIdSize = 0;
            }
            if (value.productName != null) {
                productNameSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.productName);
            } else {
                productNameSize = 0;
            }
            int encodedSizeWithTag = productIdSize + productNameSize;
            if (value.productLogo != null) {
                productLogoSize = ProtoAdapter.STRING.encodedSizeWithTag(3, value.productLogo);
            } else {
                productLogoSize = 0;
            }
            int sizeThroughTag3 = encodedSizeWithTag + productLogoSize;
            if (value.url != null) {
                urlSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.url);
            } else {
                urlSize = 0;
            }
            int sizeThroughTag4 = sizeThroughTag3 + urlSize;
            if (value.showSubsidyTag != null) {
                showSubsidyTagSize = ProtoAdapter.BOOL.encodedSizeWithTag(5, value.showSubsidyTag);
            } else {
                showSubsidyTagSize = 0;
            }
            int sizeThroughTag5 = sizeThroughTag4 + showSubsidyTagSize;
            if (value.pricePrefix != null) {
                pricePrefixSize = ProtoAdapter.STRING.encodedSizeWithTag(6, value.pricePrefix);
            }
            // Tags 7 to 11 follow the same rule inline, with a null field adding 0 bytes. Unknown
            // fields add their stored byte length unchanged.
            return sizeThroughTag5 + pricePrefixSize + (value.futurePrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.futurePrice) : 0) + (value.recycleLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.recycleLink) : 0) + (value.activityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.activityId) : 0) + (value.rule != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.rule) : 0) + (value.sticky != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.sticky) : 0) + value.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order, then appends the unknown-field bytes
         * verbatim. A decoded message with unrecognised tags therefore re-encodes with them
         * intact, placed after the known fields.
         */
        public void encode(ProtoWriter writer, OldSkuInfo value) throws IOException {
            if (value.productId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.productId);
            }
            if (value.productName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.productName);
            }
            if (value.productLogo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.productLogo);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
            }
            if (value.showSubsidyTag != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.showSubsidyTag);
            }
            if (value.pricePrefix != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.pricePrefix);
            }
            if (value.futurePrice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.futurePrice);
            }
            if (value.recycleLink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.recycleLink);
            }
            if (value.activityId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 9, value.activityId);
            }
            if (value.rule != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.rule);
            }
            if (value.sticky != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.sticky);
            }
            writer.writeBytes(value.unknownFields());
        }

        public OldSkuInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage bounds the read to this message's bytes, so when the
            // message is nested, decoding stops at its own end rather than the end of the stream.
            long token = reader.beginMessage();
            while (true) {
                // nextTag() returns -1 once this message's bytes are used up, which ends the loop.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.setProductId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setProductName(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setProductLogo(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setUrl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setShowSubsidyTag(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 6:
                            builder.setPricePrefix(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.setFuturePrice(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.setRecycleLink(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.setActivityId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 10:
                            builder.setRule(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.setSticky(ProtoAdapter.BOOL.decode(reader));
                            break;
                        // A tag outside 1–11 is kept rather than dropped. Its encoding is peeked,
                        // the raw value is decoded with the matching raw adapter, and the result
                        // is stored on the builder, so it survives re-encoding and takes part in
                        // equals and hashCode.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // endMessage must receive the token from beginMessage before build(). Fields
                    // missing from the input remain null.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Only unknown fields are removed. All eleven known fields, including ids and links, pass
         * through unchanged.
         */
        public OldSkuInfo redact(OldSkuInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * For building by hand, this constructor attaches an empty unknown-field payload.
     */
    public OldSkuInfo(Long productId2, String productName2, String productLogo2, String url2, Boolean showSubsidyTag2, String pricePrefix2, String futurePrice2, String recycleLink2, Long activityId2, String rule2, Boolean sticky2) {
        this(productId2, productName2, productLogo2, url2, showSubsidyTag2, pricePrefix2, futurePrice2, recycleLink2, activityId2, rule2, sticky2, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, with no checks, so any of them may be null.
     */
    public OldSkuInfo(Long productId2, String productName2, String productLogo2, String url2, Boolean showSubsidyTag2, String pricePrefix2, String futurePrice2, String recycleLink2, Long activityId2, String rule2, Boolean sticky2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.productId = productId2;
        this.productName = productName2;
        this.productLogo = productLogo2;
        this.url = url2;
        this.showSubsidyTag = showSubsidyTag2;
        this.pricePrefix = pricePrefix2;
        this.futurePrice = futurePrice2;
        this.recycleLink = recycleLink2;
        this.activityId = activityId2;
        this.rule = rule2;
        this.sticky = sticky2;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder. Edits to the copy never touch
     * this immutable instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.productId = this.productId;
        builder.productName = this.productName;
        builder.productLogo = this.productLogo;
        builder.url = this.url;
        builder.showSubsidyTag = this.showSubsidyTag;
        builder.pricePrefix = this.pricePrefix;
        builder.futurePrice = this.futurePrice;
        builder.recycleLink = this.recycleLink;
        builder.activityId = this.activityId;
        builder.rule = this.rule;
        builder.sticky = this.sticky;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equal only when the unknown bytes and all eleven fields match. Internal.equals treats two
     * nulls as equal, and the unknown-field comparison runs first as a quick reject.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OldSkuInfo)) {
            return false;
        }
        OldSkuInfo o = (OldSkuInfo) other;
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.productId, o.productId) || !Internal.equals(this.productName, o.productName) || !Internal.equals(this.productLogo, o.productLogo) || !Internal.equals(this.url, o.url) || !Internal.equals(this.showSubsidyTag, o.showSubsidyTag) || !Internal.equals(this.pricePrefix, o.pricePrefix) || !Internal.equals(this.futurePrice, o.futurePrice) || !Internal.equals(this.recycleLink, o.recycleLink) || !Internal.equals(this.activityId, o.activityId) || !Internal.equals(this.rule, o.rule) || !Internal.equals(this.sticky, o.sticky)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Reuses the value cached in the inherited hashCode field, which is possible because every
        // field is final. A computed result of exactly 0 looks like "not yet computed", so it is
        // recalculated on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds in unknownFields, then the eleven fields in tag order, as h = h * 37 + fieldHash,
        // using 0 for a null field. The variables result and result2 are reused alternately as
        // scratch holders for each field's hash.
        int result2 = unknownFields().hashCode();
        int hashCode = 0;
        int hashCode2 = ((result2 * 37) + (this.productId != null ? this.productId.hashCode() : 0)) * 37;
        if (this.productName != null) {
            result = this.productName.hashCode();
        } else {
            result = 0;
        }
        int i = (hashCode2 + result) * 37;
        if (this.productLogo != null) {
            result2 = this.productLogo.hashCode();
        } else {
            result2 = 0;
        }
        int i2 = (i + result2) * 37;
        if (this.url != null) {
            result = this.url.hashCode();
        } else {
            result = 0;
        }
        int i3 = (i2 + result) * 37;
        if (this.showSubsidyTag != null) {
            result2 = this.showSubsidyTag.hashCode();
        } else {
            result2 = 0;
        }
        int i4 = (i3 + result2) * 37;
        if (this.pricePrefix != null) {
            result = this.pricePrefix.hashCode();
        } else {
            result = 0;
        }
        int i5 = (i4 + result) * 37;
        if (this.futurePrice != null) {
            result2 = this.futurePrice.hashCode();
        } else {
            result2 = 0;
        }
        int i6 = (i5 + result2) * 37;
        if (this.recycleLink != null) {
            result = this.recycleLink.hashCode();
        } else {
            result = 0;
        }
        int i7 = (i6 + result) * 37;
        if (this.activityId != null) {
            result2 = this.activityId.hashCode();
        } else {
            result2 = 0;
        }
        int i8 = (i7 + result2) * 37;
        if (this.rule != null) {
            result = this.rule.hashCode();
        } else {
            result = 0;
        }
        int i9 = (i8 + result) * 37;
        if (this.sticky != null) {
            hashCode = this.sticky.hashCode();
        }
        // sticky's hash is added last without a further multiplication by 37, which completes the
        // same h * 37 + fieldHash chain.
        int result3 = i9 + hashCode;
        this.hashCode = result3;
        return result3;
    }

    /**
     * Appends each present field after a leading ", " separator and omits null fields entirely.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.productId != null) {
            builder.append(", productId=");
            builder.append(this.productId);
        }
        if (this.productName != null) {
            builder.append(", productName=");
            builder.append(this.productName);
        }
        if (this.productLogo != null) {
            builder.append(", productLogo=");
            builder.append(this.productLogo);
        }
        if (this.url != null) {
            builder.append(", url=");
            builder.append(this.url);
        }
        if (this.showSubsidyTag != null) {
            builder.append(", showSubsidyTag=");
            builder.append(this.showSubsidyTag);
        }
        if (this.pricePrefix != null) {
            builder.append(", pricePrefix=");
            builder.append(this.pricePrefix);
        }
        if (this.futurePrice != null) {
            builder.append(", futurePrice=");
            builder.append(this.futurePrice);
        }
        if (this.recycleLink != null) {
            builder.append(", recycleLink=");
            builder.append(this.recycleLink);
        }
        if (this.activityId != null) {
            builder.append(", activityId=");
            builder.append(this.activityId);
        }
        if (this.rule != null) {
            builder.append(", rule=");
            builder.append(this.rule);
        }
        if (this.sticky != null) {
            builder.append(", sticky=");
            builder.append(this.sticky);
        }
        // Replaces the first ", " with the class prefix. With no fields set the builder is empty,
        // replace clamps the end to length 0, and the result is "OldSkuInfo{}". With only
        // productId = 7, ", productId=7" becomes "OldSkuInfo{productId=7}".
        StringBuilder replace = builder.replace(0, 2, "OldSkuInfo{");
        replace.append('}');
        return replace.toString();
    }
}
