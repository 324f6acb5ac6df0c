/*
 * Holds one immutable protobuf record of product display data and converts it to and from the
 * binary wire format through the Wire library. A Builder collects values, and the constructor
 * freezes them into final fields; newBuilder goes the other way so a message can be copied with
 * changes. The nested adapter is the single codec. encodedSize and encode walk the fields in tag
 * order and skip every null scalar. decode maps each tag back to a Builder setter and keeps
 * unrecognised tags as unknown fields, which encode writes back out. The repeated infos list is
 * handled without null checks in equals, hashCode, toString and the adapter, unlike the nullable
 * scalar fields.
 */
package com.heytap.store.product_support.data.protobuf;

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
 * Every field is final and public. A null field means its tag is absent and it is left out of
 * encoding, and equality still tells null apart from a zero or empty value. The two long
 * constructors take 33 positional field arguments, many of them adjacent Strings or Integers, so a
 * swapped pair still compiles.
 */
public final class ProductDetails extends Message<ProductDetails, ProductDetails.Builder> {
    /**
     * Fixed serialization id for the Serializable contract inherited from Message; changing it
     * breaks deserialising instances that were stored with this value.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Sole codec for this type, handed to the Message base by the main constructor; wire bytes
     * become ProductDetails instances only through its decode method.
     */
    public static final ProtoAdapter<ProductDetails> ADAPTER = new ProtoAdapter_ProductDetails();

    /**
     * Zero or empty value paired with the field of the same name. The constructors and
     * Builder.build store whatever they are given, so an unset field stays null rather than taking
     * this constant.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_MORELINK = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_SEQ = 0;

    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final Integer DEFAULT_SHOWNAME = 0;

    public static final String DEFAULT_MORETEXT = "";

    public static final Integer DEFAULT_ISLOGIN = 0;

    public static final Integer DEFAULT_MOREISLOGIN = 0;

    public static final Long DEFAULT_STARTAT = 0L;

    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_SCENEID = "";

    public static final String DEFAULT_LOGID = "";

    public static final String DEFAULT_EXPID = "";

    public static final String DEFAULT_STRATEGYID = "";

    public static final Integer DEFAULT_ROWS = 0;

    public static final Integer DEFAULT_COLS = 0;

    public static final Integer DEFAULT_MAXPRODUCTNUM = 0;

    public static final String DEFAULT_ICONTEXTCOLOR = "";

    public static final String DEFAULT_SECTIONID = "";

    public static final String DEFAULT_TRANSPARENT = "";

    public static final String DEFAULT_SEARCHID = "";

    public static final String DEFAULT_ALGORITHMID = "";

    public static final Integer DEFAULT_INTERENVECOUNT = 0;

    public static final Boolean DEFAULT_RECOMMENDATION = false;

    public static final String DEFAULT_MODULECODE = "";

    public static final String DEFAULT_SEARCHTRANSPARENT = "";

    public static final String DEFAULT_CONTENTTRANSPARENT = "";

    /**
     * ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * Name
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    /**
     * Tag 3, written as a length-prefixed UTF-8 string; for "abc" that is one key byte, one length
     * byte and three data bytes, five in all.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * link
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    /**
     * More link
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moreLink;

    /**
     * Tag 6 as a varint; a negative value is sign-extended to 64 bits, so -1 costs one key byte
     * plus ten value bytes while 1 costs two bytes in total.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * Tag 7; null and 0 are not the same here: 0 is still written as a key byte plus a single zero
     * byte, whereas null is skipped entirely and reads back as null.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * Repeated tag 8 whose elements are encoded and decoded by ProductDetailInfos.ADAPTER; each
     * element is written as its own tag-8 record, in list order.
     */
    @WireField(
            tag = 8,
            adapter = "com.homestead.model.protobuf.ProductDetailInfos#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ProductDetailInfos> infos;

    /**
     * Start time
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long beginAt;

    /**
     * End time
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long endAt;

    /**
     * Tag 11, varint; like the other INT32 fields it accepts any int, and nothing in this class
     * checks a range.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer showName;

    /**
     * Tag 12, string; an empty string and null differ on the wire: "" is written as a key byte
     * plus a zero length byte, two bytes, while null writes nothing.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moreText;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer moreIsLogin;

    /**
     * Tag 15 is the highest tag whose key fits in one byte. A key is the tag shifted left three
     * bits plus the wire type, so 15 with the varint type gives 120, while tag 16 below with the
     * string type gives 130, over the one-byte limit of 127.
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long startAt;

    /**
     * From tag 16 on, each key costs two bytes, and encodedSizeWithTag counts that for this and
     * every later field.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    /**
     * Scene id
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sceneId;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String logId;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String expId;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String strategyId;

    /**
     * Tags 21 to 23 are independent INT32 values; the class does not relate rows, cols and
     * maxProductNum, so rows 2, cols 3 and maxProductNum 10 are accepted as they are.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rows;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cols;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer maxProductNum;

    /**
     * Tag 24, kept and encoded as free text; no colour format is parsed or checked here.
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String iconTextColor;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sectionId;

    /**
     * Tag 26, an opaque string that every method here passes through unchanged.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String transparent;

    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String searchId;

    /**
     * Algorithm ID
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String algorithmId;

    /**
     * Tag 29 is the last INT32 field. After tag 30 the numbering jumps to 99, so any tag from 31
     * to 98 that decode meets falls into the unknown-field branch and is kept as raw bytes.
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer interenveCount;

    /**
     * Whether to recommend
     */
    @WireField(
            tag = 30,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean recommendation;

    /**
     * ModuleCode
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moduleCode;

    /**
     * Tag 100; its key is 100 shifted left three bits plus 2, i.e. 802, still a two-byte varint
     * like every key from tag 16 up to 2047.
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String searchTransparent;

    /**
     * Tag 101 is the highest number used, so it is the last known field encode writes before the
     * unknown-field bytes.
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String contentTransparent;

    /**
     * Convenience form for messages with no unknown fields: it forwards every argument unchanged
     * and supplies ByteString.EMPTY.
     */
    public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type, Integer seq,
                          List<ProductDetailInfos> infos, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin,
                          Integer moreIsLogin, Long startAt, String jsonUrl, String sceneId, String logId, String expId,
                          String strategyId, Integer rows, Integer cols, Integer maxProductNum, String iconTextColor,
                          String sectionId, String transparent, String searchId, String algorithmId,
                          Integer interenveCount, Boolean recommendation, String moduleCode, String searchTransparent,
                          String contentTransparent) {
        this(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName, moreText, isLogin, moreIsLogin,
                startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols, maxProductNum, iconTextColor, sectionId,
                transparent, searchId, algorithmId, interenveCount, recommendation, moduleCode, searchTransparent,
                contentTransparent, ByteString.EMPTY);
    }

    /**
     * Main constructor, reached from build and from the constructor above; every instance's state
     * is fixed here, since all fields are final.
     */
    public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type, Integer seq,
                          List<ProductDetailInfos> infos, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin,
                          Integer moreIsLogin, Long startAt, String jsonUrl, String sceneId, String logId, String expId,
                          String strategyId, Integer rows, Integer cols, Integer maxProductNum, String iconTextColor,
                          String sectionId, String transparent, String searchId, String algorithmId,
                          Integer interenveCount, Boolean recommendation, String moduleCode, String searchTransparent,
                          String contentTransparent, ByteString unknownFields) {
        // Registers ADAPTER and the raw unknown-field bytes with the Message base, which is where
        // unknownFields() later reads them from.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.url = url;
        this.link = link;
        this.moreLink = moreLink;
        this.type = type;
        this.seq = seq;
        // Only infos goes through Internal.immutableCopyOf instead of being stored as given; the
        // other 32 fields are kept by reference.
        this.infos = Internal.immutableCopyOf("infos", infos);
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.showName = showName;
        this.moreText = moreText;
        this.isLogin = isLogin;
        this.moreIsLogin = moreIsLogin;
        this.startAt = startAt;
        this.jsonUrl = jsonUrl;
        this.sceneId = sceneId;
        this.logId = logId;
        this.expId = expId;
        this.strategyId = strategyId;
        this.rows = rows;
        this.cols = cols;
        this.maxProductNum = maxProductNum;
        this.iconTextColor = iconTextColor;
        this.sectionId = sectionId;
        this.transparent = transparent;
        this.searchId = searchId;
        this.algorithmId = algorithmId;
        this.interenveCount = interenveCount;
        this.recommendation = recommendation;
        this.moduleCode = moduleCode;
        this.searchTransparent = searchTransparent;
        this.contentTransparent = contentTransparent;
    }

    /**
     * Returns a Builder holding the same values, so a caller can change some fields and build a
     * new message while this one stays untouched.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.url = url;
        builder.link = link;
        builder.moreLink = moreLink;
        builder.type = type;
        builder.seq = seq;
        // The builder's infos comes from Internal.copyOf rather than from assigning this message's
        // list reference, so appends, setInfos or redaction on the builder act on the builder's
        // list.
        builder.infos = Internal.copyOf("infos", infos);
        builder.beginAt = beginAt;
        builder.endAt = endAt;
        builder.showName = showName;
        builder.moreText = moreText;
        builder.isLogin = isLogin;
        builder.moreIsLogin = moreIsLogin;
        builder.startAt = startAt;
        builder.jsonUrl = jsonUrl;
        builder.sceneId = sceneId;
        builder.logId = logId;
        builder.expId = expId;
        builder.strategyId = strategyId;
        builder.rows = rows;
        builder.cols = cols;
        builder.maxProductNum = maxProductNum;
        builder.iconTextColor = iconTextColor;
        builder.sectionId = sectionId;
        builder.transparent = transparent;
        builder.searchId = searchId;
        builder.algorithmId = algorithmId;
        builder.interenveCount = interenveCount;
        builder.recommendation = recommendation;
        builder.moduleCode = moduleCode;
        builder.searchTransparent = searchTransparent;
        builder.contentTransparent = contentTransparent;
        // Carrying the unknown fields over means a decode, newBuilder and build round trip keeps
        // tags that this class does not define.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when the unknown-field bytes and all 33 fields match, with the
     * fields compared pair by pair in tag order.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference skips all field comparisons.
        if (other == this) return true;
        // instanceof is false for null and for any other type, so both cases return false before
        // any field is read.
        if (!(other instanceof ProductDetails)) return false;
        ProductDetails o = (ProductDetails) other;
        // Unknown fields are compared first, so messages that differ only in bytes from undefined
        // tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name)
                && Internal.equals(url, o.url)
                && Internal.equals(link, o.link)
                && Internal.equals(moreLink, o.moreLink)
                && Internal.equals(type, o.type)
                && Internal.equals(seq, o.seq)
                && infos.equals(o.infos)
                && Internal.equals(beginAt, o.beginAt)
                && Internal.equals(endAt, o.endAt)
                && Internal.equals(showName, o.showName)
                && Internal.equals(moreText, o.moreText)
                && Internal.equals(isLogin, o.isLogin)
                && Internal.equals(moreIsLogin, o.moreIsLogin)
                && Internal.equals(startAt, o.startAt)
                && Internal.equals(jsonUrl, o.jsonUrl)
                && Internal.equals(sceneId, o.sceneId)
                && Internal.equals(logId, o.logId)
                && Internal.equals(expId, o.expId)
                && Internal.equals(strategyId, o.strategyId)
                && Internal.equals(rows, o.rows)
                && Internal.equals(cols, o.cols)
                && Internal.equals(maxProductNum, o.maxProductNum)
                && Internal.equals(iconTextColor, o.iconTextColor)
                && Internal.equals(sectionId, o.sectionId)
                && Internal.equals(transparent, o.transparent)
                && Internal.equals(searchId, o.searchId)
                && Internal.equals(algorithmId, o.algorithmId)
                && Internal.equals(interenveCount, o.interenveCount)
                && Internal.equals(recommendation, o.recommendation)
                && Internal.equals(moduleCode, o.moduleCode)
                && Internal.equals(searchTransparent, o.searchTransparent)
                && Internal.equals(contentTransparent, o.contentTransparent);
    }

    /**
     * Computes the hash once and stores it in the hashCode field inherited from Message; reusing
     * it is valid because every field is final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose real hash is 0 is
        // recomputed on every call.
        if (result == 0) {
            // Starts from the unknown-field hash times 37. For each field in tag order it then
            // adds that field's hash, or 0 for null, and multiplies by 37. With a running value r
            // and id = 5, the next value is (r + 5) * 37, since a Long of 5 hashes to 5.
            int i = unknownFields().hashCode() * 37;
            result = (i + (id != null ? id.hashCode() : 0)) * 37;
            result = (result + (name != null ? name.hashCode() : 0)) * 37;
            result = (result + (url != null ? url.hashCode() : 0)) * 37;
            result = (result + (link != null ? link.hashCode() : 0)) * 37;
            result = (result + (moreLink != null ? moreLink.hashCode() : 0)) * 37;
            result = (result + (type != null ? type.hashCode() : 0)) * 37;
            result = (result + (seq != null ? seq.hashCode() : 0)) * 37;
            // infos adds its list hash with no null test, matching how equals compares it
            // directly.
            result = (result + infos.hashCode()) * 37;
            result = (result + (beginAt != null ? beginAt.hashCode() : 0)) * 37;
            result = (result + (endAt != null ? endAt.hashCode() : 0)) * 37;
            result = (result + (showName != null ? showName.hashCode() : 0)) * 37;
            result = (result + (moreText != null ? moreText.hashCode() : 0)) * 37;
            result = (result + (isLogin != null ? isLogin.hashCode() : 0)) * 37;
            result = (result + (moreIsLogin != null ? moreIsLogin.hashCode() : 0)) * 37;
            result = (result + (startAt != null ? startAt.hashCode() : 0)) * 37;
            result = (result + (jsonUrl != null ? jsonUrl.hashCode() : 0)) * 37;
            result = (result + (sceneId != null ? sceneId.hashCode() : 0)) * 37;
            result = (result + (logId != null ? logId.hashCode() : 0)) * 37;
            result = (result + (expId != null ? expId.hashCode() : 0)) * 37;
            result = (result + (strategyId != null ? strategyId.hashCode() : 0)) * 37;
            result = (result + (rows != null ? rows.hashCode() : 0)) * 37;
            result = (result + (cols != null ? cols.hashCode() : 0)) * 37;
            result = (result + (maxProductNum != null ? maxProductNum.hashCode() : 0)) * 37;
            result = (result + (iconTextColor != null ? iconTextColor.hashCode() : 0)) * 37;
            result = (result + (sectionId != null ? sectionId.hashCode() : 0)) * 37;
            result = (result + (transparent != null ? transparent.hashCode() : 0)) * 37;
            result = (result + (searchId != null ? searchId.hashCode() : 0)) * 37;
            result = (result + (algorithmId != null ? algorithmId.hashCode() : 0)) * 37;
            result = (result + (interenveCount != null ? interenveCount.hashCode() : 0)) * 37;
            result = (result + (recommendation != null ? recommendation.hashCode() : 0)) * 37;
            result = (result + (moduleCode != null ? moduleCode.hashCode() : 0)) * 37;
            result = (result + (searchTransparent != null ? searchTransparent.hashCode() : 0)) * 37;
            // The last term is not multiplied by 37. Any overflow along the way simply wraps in
            // int arithmetic.
            result = (result + (contentTransparent != null ? contentTransparent.hashCode() : 0));
            // Only a plain int is written, so threads racing here each compute and store the same
            // value.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only set fields, each as ", name=value" with strings unquoted; id 7 and name "a" give
     * ProductDetails{id=7, name=a}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (url != null) builder.append(", url=").append(url);
        if (link != null) builder.append(", link=").append(link);
        if (moreLink != null) builder.append(", moreLink=").append(moreLink);
        if (type != null) builder.append(", type=").append(type);
        if (seq != null) builder.append(", seq=").append(seq);
        // infos is shown only when it has elements, so an empty list leaves no trace in the text.
        if (!infos.isEmpty()) builder.append(", infos=").append(infos);
        if (beginAt != null) builder.append(", beginAt=").append(beginAt);
        if (endAt != null) builder.append(", endAt=").append(endAt);
        if (showName != null) builder.append(", showName=").append(showName);
        if (moreText != null) builder.append(", moreText=").append(moreText);
        if (isLogin != null) builder.append(", isLogin=").append(isLogin);
        if (moreIsLogin != null) builder.append(", moreIsLogin=").append(moreIsLogin);
        if (startAt != null) builder.append(", startAt=").append(startAt);
        if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
        if (sceneId != null) builder.append(", sceneId=").append(sceneId);
        if (logId != null) builder.append(", logId=").append(logId);
        if (expId != null) builder.append(", expId=").append(expId);
        if (strategyId != null) builder.append(", strategyId=").append(strategyId);
        if (rows != null) builder.append(", rows=").append(rows);
        if (cols != null) builder.append(", cols=").append(cols);
        if (maxProductNum != null) builder.append(", maxProductNum=").append(maxProductNum);
        if (iconTextColor != null) builder.append(", iconTextColor=").append(iconTextColor);
        if (sectionId != null) builder.append(", sectionId=").append(sectionId);
        if (transparent != null) builder.append(", transparent=").append(transparent);
        if (searchId != null) builder.append(", searchId=").append(searchId);
        if (algorithmId != null) builder.append(", algorithmId=").append(algorithmId);
        if (interenveCount != null) builder.append(", interenveCount=").append(interenveCount);
        if (recommendation != null) builder.append(", recommendation=").append(recommendation);
        if (moduleCode != null) builder.append(", moduleCode=").append(moduleCode);
        if (searchTransparent != null) builder.append(", searchTransparent=").append(searchTransparent);
        if (contentTransparent != null) builder.append(", contentTransparent=").append(contentTransparent);
        // replace(0, 2, ...) swaps the leading ", " for the type name and brace. With nothing set
        // the buffer is empty, replace clamps its end to the length, and the result is
        // ProductDetails{}.
        return builder.replace(0, 2, "ProductDetails{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED because a ProductDetails embedded in another message is written as
     * a length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_ProductDetails extends ProtoAdapter<ProductDetails> {
        ProtoAdapter_ProductDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetails.class);
        }

        /**
         * Must give exactly the byte count that encode writes, so each term mirrors the matching
         * line in encode with the same null check, adapter and tag. With only id 300 set, the
         * result is one key byte plus two varint bytes, 3, plus the unknown-field byte count.
         */
        @Override
        public int encodedSize(ProductDetails value) {
            // An empty infos list adds 0, and unknown fields add their raw size because encode
            // copies them byte for byte.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.moreLink) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.type) : 0)
                    + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.seq) : 0)
                    + ProductDetailInfos.ADAPTER.asRepeated().encodedSizeWithTag(8, value.infos)
                    + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.beginAt) : 0)
                    + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.endAt) : 0)
                    + (value.showName != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.showName) : 0)
                    + (value.moreText != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.moreText) : 0)
                    + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.isLogin) : 0)
                    + (value.moreIsLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.moreIsLogin) : 0)
                    + (value.startAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.startAt) : 0)
                    + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.jsonUrl) : 0)
                    + (value.sceneId != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.sceneId) : 0)
                    + (value.logId != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.logId) : 0)
                    + (value.expId != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.expId) : 0)
                    + (value.strategyId != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.strategyId) : 0)
                    + (value.rows != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.rows) : 0)
                    + (value.cols != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.cols) : 0)
                    + (value.maxProductNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.maxProductNum) : 0)
                    + (value.iconTextColor != null
                    ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.iconTextColor)
                    : 0)
                    + (value.sectionId != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.sectionId) : 0)
                    + (value.transparent != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.transparent) : 0)
                    + (value.searchId != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.searchId) : 0)
                    + (value.algorithmId != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.algorithmId) : 0)
                    + (value.interenveCount != null
                    ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.interenveCount)
                    : 0)
                    + (value.recommendation != null
                    ? ProtoAdapter.BOOL.encodedSizeWithTag(30, value.recommendation)
                    : 0)
                    + (value.moduleCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode) : 0)
                    + (value.searchTransparent != null
                    ? ProtoAdapter.STRING.encodedSizeWithTag(100, value.searchTransparent)
                    : 0)
                    + (value.contentTransparent != null
                    ? ProtoAdapter.STRING.encodedSizeWithTag(101, value.contentTransparent)
                    : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skips null scalars, then appends the kept
         * unknown-field bytes. A field added here without its matching term in encodedSize would
         * give a wrong size to anything that length-prefixes this message.
         */
        @Override
        public void encode(ProtoWriter writer, ProductDetails value) throws IOException {
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.moreLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.moreLink);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seq);
            // Writes one tag-8 record per element in list order, and nothing when the list is
            // empty.
            ProductDetailInfos.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.infos);
            if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.beginAt);
            if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.endAt);
            if (value.showName != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.showName);
            if (value.moreText != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.moreText);
            if (value.isLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isLogin);
            if (value.moreIsLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.moreIsLogin);
            if (value.startAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.startAt);
            if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.jsonUrl);
            if (value.sceneId != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.sceneId);
            if (value.logId != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.logId);
            if (value.expId != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.expId);
            if (value.strategyId != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.strategyId);
            if (value.rows != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.rows);
            if (value.cols != null) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.cols);
            if (value.maxProductNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.maxProductNum);
            if (value.iconTextColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.iconTextColor);
            if (value.sectionId != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.sectionId);
            if (value.transparent != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.transparent);
            if (value.searchId != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.searchId);
            if (value.algorithmId != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.algorithmId);
            if (value.interenveCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.interenveCount);
            if (value.recommendation != null) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.recommendation);
            if (value.moduleCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            if (value.searchTransparent != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 100, value.searchTransparent);
            if (value.contentTransparent != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 101, value.contentTransparent);
            // Unknown fields go last, so tags read by decode but not defined here are written
            // after all known fields rather than at their original position.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Makes a copy for display: each infos element is passed through its adapter's redact and
         * the unknown fields are dropped. No scalar field here is marked as redacted, so every
         * scalar is kept.
         */
        @Override
        public ProductDetails redact(ProductDetails value) {
            Builder builder = value.newBuilder();
            // Redacts the builder's list in place; because newBuilder gave the builder its own
            // infos, the original message's list is not touched.
            Internal.redactElements(builder.infos, ProductDetailInfos.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        /**
         * Builds a message by reading tags until the end of this message. Each known tag goes to
         * its setter, and every other tag is kept as an unknown field.
         */
        @Override
        public ProductDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage must receive after the loop; it bounds
            // reading to this message's bytes when it is nested inside another.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the current message, which ends the loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // A scalar tag seen twice is set twice, so its last occurrence wins.
                        builder.setId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setMoreLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setSeq(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        // Repeated tag: each occurrence appends one element, relying on the
                        // Builder constructor having created infos.
                        builder.infos.add(ProductDetailInfos.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.setBeginAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 10:
                        builder.setEndAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.setShowName(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setMoreText(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setIsLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.setMoreIsLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setStartAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 16:
                        builder.setJsonUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.setSceneId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.setLogId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.setExpId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 20:
                        builder.setStrategyId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.setRows(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 22:
                        builder.setCols(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 23:
                        builder.setMaxProductNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 24:
                        builder.setIconTextColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 25:
                        builder.setSectionId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 26:
                        builder.setTransparent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 27:
                        builder.setSearchId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.setAlgorithmId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 29:
                        builder.setInterenveCount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 30:
                        builder.setRecommendation(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 99:
                        builder.setModuleCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 100:
                        builder.setSearchTransparent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 101:
                        builder.setContentTransparent(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tag: its wire encoding is peeked so the matching raw adapter
                        // reads exactly that field, and the bytes are stored for encode to write
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;

                }
            }
            reader.endMessage(token);
            // build runs even when no tags were read, giving a message with every scalar null and
            // an empty infos.
            return builder.build();
        }
    }

    /**
     * Mutable collector for a ProductDetails. Each build call makes a new message from the
     * builder's current state, so one builder can produce several messages.
     */
    public static final class Builder extends Message.Builder<ProductDetails, Builder> {
        /**
         * Fields are public and can be assigned directly as well as through setters; only setInfos
         * adds a check, which direct assignment of infos bypasses.
         */
        public Long id;

        public String name;

        public String url;

        public String link;

        public String moreLink;

        public Integer type;

        public Integer seq;

        /**
         * Starts as an empty mutable list made by the constructor; decode appends to it directly.
         */
        public List<ProductDetailInfos> infos;

        public Long beginAt;

        public Long endAt;

        public Integer showName;

        public String moreText;

        public Integer isLogin;

        public Integer moreIsLogin;

        public Long startAt;

        public String jsonUrl;

        public String sceneId;

        public String logId;

        public String expId;

        public String strategyId;

        public Integer rows;

        public Integer cols;

        public Integer maxProductNum;

        public String iconTextColor;

        public String sectionId;

        public String transparent;

        public String searchId;

        public String algorithmId;

        public Integer interenveCount;

        public Boolean recommendation;

        public String moduleCode;

        public String searchTransparent;

        public String contentTransparent;

        /**
         * Creating infos here lets decode call builder.infos.add without a null check.
         */
        public Builder() {
            infos = Internal.newMutableList();
        }

        /**
         * ID
         */
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        /**
         * Name
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Like every scalar setter, it stores the value as given, null included, and returns this
         * so calls can be chained; null clears the field so encode skips it.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * link
         */
        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * More link
         */
        public Builder setMoreLink(String moreLink) {
            this.moreLink = moreLink;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setSeq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * This replaces the whole list instead of appending to it. Internal.checkElementsNotNull runs on the argument
         * before the assignment.
         */
        public Builder setInfos(List<ProductDetailInfos> infos) {
            Internal.checkElementsNotNull(infos);
            // The caller's list reference is kept, so changes made to that list before build still
            // appear in the built message, where build passes it through Internal.immutableCopyOf.
            this.infos = infos;
            return this;
        }

        /**
         * Start time
         */
        public Builder setBeginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        /**
         * End time
         */
        public Builder setEndAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public Builder setShowName(Integer showName) {
            this.showName = showName;
            return this;
        }

        public Builder setMoreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public Builder setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder setMoreIsLogin(Integer moreIsLogin) {
            this.moreIsLogin = moreIsLogin;
            return this;
        }

        public Builder setStartAt(Long startAt) {
            this.startAt = startAt;
            return this;
        }

        public Builder setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        /**
         * Scene id
         */
        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder setLogId(String logId) {
            this.logId = logId;
            return this;
        }

        public Builder setExpId(String expId) {
            this.expId = expId;
            return this;
        }

        public Builder setStrategyId(String strategyId) {
            this.strategyId = strategyId;
            return this;
        }

        public Builder setRows(Integer rows) {
            this.rows = rows;
            return this;
        }

        public Builder setCols(Integer cols) {
            this.cols = cols;
            return this;
        }

        public Builder setMaxProductNum(Integer maxProductNum) {
            this.maxProductNum = maxProductNum;
            return this;
        }

        public Builder setIconTextColor(String iconTextColor) {
            this.iconTextColor = iconTextColor;
            return this;
        }

        public Builder setSectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder setTransparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setSearchId(String searchId) {
            this.searchId = searchId;
            return this;
        }

        /**
         * Algorithm ID
         */
        public Builder setAlgorithmId(String algorithmId) {
            this.algorithmId = algorithmId;
            return this;
        }

        public Builder setInterenveCount(Integer interenveCount) {
            this.interenveCount = interenveCount;
            return this;
        }

        /**
         * Whether to recommend
         */
        public Builder setRecommendation(Boolean recommendation) {
            // Stores the Boolean for tag 30, which encodes as one key byte plus one value byte for
            // either true or false, and as nothing when null.
            this.recommendation = recommendation;
            return this;
        }

        /**
         * ModuleCode
         */
        public Builder setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        public Builder setSearchTransparent(String searchTransparent) {
            this.searchTransparent = searchTransparent;
            return this;
        }

        public Builder setContentTransparent(String contentTransparent) {
            this.contentTransparent = contentTransparent;
            return this;
        }

        /**
         * Passes the current state straight to the main constructor, so fields never set arrive as
         * null rather than as their DEFAULT_ values. buildUnknownFields supplies the bytes
         * gathered through addUnknownField or addUnknownFields.
         */
        @Override
        public ProductDetails build() {
            return new ProductDetails(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName,
                    moreText, isLogin, moreIsLogin, startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols,
                    maxProductNum, iconTextColor, sectionId, transparent, searchId, algorithmId, interenveCount,
                    recommendation, moduleCode, searchTransparent, contentTransparent, super.buildUnknownFields());
        }
    }
}
