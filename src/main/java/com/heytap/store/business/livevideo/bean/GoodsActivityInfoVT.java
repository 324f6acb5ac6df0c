/*
 * Immutable Wire protobuf message holding an activity text (tag 1, string) and a numeric type (tag
 * 2, int32), both nullable. Builder collects field values and unknown fields before build().
 * ADAPTER's decode loop fills a Builder from tagged bytes. encode and encodedSize walk the same
 * two fields in tag order, skip nulls and append the preserved unknown bytes last, so the two must
 * change together.
 */
package com.heytap.store.business.livevideo.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GoodsActivityInfoVT extends Message<GoodsActivityInfoVT, GoodsActivityInfoVT.Builder> {
    public static final ProtoAdapter<GoodsActivityInfoVT> ADAPTER = new ProtoAdapter_GoodsActivityInfoVT();
    /**
     * Defaults for the two fields. No shown code applies them, so a field absent from decoded
     * bytes stays null.
     */
    public static final String DEFAULT_ACTIVITYINFO = "";
    public static final Integer DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String activityInfo;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2
    )
    public final Integer type;

    public GoodsActivityInfoVT(String activityInfo, Integer type) {
        this(activityInfo, type, ByteString.EMPTY);
    }

    /**
     * Both constructors end here. unknownFields keeps unrecognised tags so they survive a
     * decode-then-encode round trip.
     */
    public GoodsActivityInfoVT(String activityInfo, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityInfo = activityInfo;
        this.type = type;
    }

    /**
     * Copies both fields and the unknown bytes, so newBuilder().build() equals this message.
     */
    public GoodsActivityInfoVT.Builder newBuilder() {
        GoodsActivityInfoVT.Builder builder = new GoodsActivityInfoVT.Builder();
        builder.activityInfo = this.activityInfo;
        builder.type = this.type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GoodsActivityInfoVT)) {
            return false;
        } else {
            GoodsActivityInfoVT o = (GoodsActivityInfoVT)other;
            // Unknown bytes are compared first, so messages with equal fields but different
            // unknown tags are still unequal. Internal.equals lets two nulls match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.activityInfo, o.activityInfo) ? false : Internal.equals(this.type, o.type));
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. Each step
        // multiplies by 37 and adds the next field's hash, or 0 for a null field.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.activityInfo != null ? this.activityInfo.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.activityInfo != null) {
            builder.append(", activityInfo=").append(this.activityInfo);
        }

        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        // Each present field was appended with a leading ", ", and replace swaps those first two
        // characters for the class prefix. For example, activityInfo "A" and type 3 give
        // "GoodsActivityInfoVT{activityInfo=A, type=3}". With both fields null the buffer is
        // empty, replace clamps its end to length 0, and the result is "GoodsActivityInfoVT{}".
        return builder.replace(0, 2, "GoodsActivityInfoVT{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GoodsActivityInfoVT, GoodsActivityInfoVT.Builder> {
        public String activityInfo;
        public Integer type;

        public Builder() {
        }

        public GoodsActivityInfoVT.Builder activityInfo(String activityInfo) {
            this.activityInfo = activityInfo;
            return this;
        }

        public GoodsActivityInfoVT.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public GoodsActivityInfoVT build() {
            return new GoodsActivityInfoVT(this.activityInfo, this.type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsActivityInfoVT extends ProtoAdapter<GoodsActivityInfoVT> {
        ProtoAdapter_GoodsActivityInfoVT() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfoVT.class);
        }

        public GoodsActivityInfoVT decode(ProtoReader reader) throws IOException {
            GoodsActivityInfoVT.Builder builder = new GoodsActivityInfoVT.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 at the end of this message. A repeated tag overwrites the
                // builder value, so the last occurrence wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }

                if (tag == 1) {
                    builder.activityInfo(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    builder.type(ProtoAdapter.INT32.decode(reader));
                } else {
                    // Other tags are read raw by their wire encoding and kept as unknown fields
                    // instead of being dropped.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        public void encode(ProtoWriter writer, GoodsActivityInfoVT value) throws IOException {
            if (value.activityInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityInfo);
            }

            if (value.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            }

            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(GoodsActivityInfoVT value) {
            // Must match what encode writes. For example, activityInfo "abc" costs 1 key byte + 1
            // length byte + 3 bytes = 5, and type 5 costs 1 key byte + 1 varint byte = 2, for a
            // total of 7 plus any unknown bytes. A negative type costs 11, because int32 negatives
            // are sign-extended to 10 varint bytes.
            return (value.activityInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityInfo) : 0) + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) : 0) + value.unknownFields().size();
        }

        public GoodsActivityInfoVT redact(GoodsActivityInfoVT value) {
            // Keeps both fields, since neither is marked redacted, and drops only the unknown
            // bytes.
            GoodsActivityInfoVT.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
