/*
 * Immutable Wire protobuf message combining a nested Meta message (tag 1) with an int32 count (tag
 * 2). The adapter decodes into the Builder tag by tag and builds at the end of the message. Encode
 * writes present fields in tag order followed by retained unknown bytes, and encodedSize must
 * return exactly that size, because an enclosing message uses it as the length prefix. Null fields
 * are treated as absent everywhere, and redact hands the nested meta to its own adapter.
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

public final class LiveGoodsNumForm extends Message<LiveGoodsNumForm, LiveGoodsNumForm.Builder> {
    public static final ProtoAdapter<LiveGoodsNumForm> ADAPTER = new ProtoAdapter_LiveGoodsNumForm();
    /**
     * Decode does not apply this default, so an input without tag 2 leaves num null instead of 0.
     */
    public static final Integer DEFAULT_NUM = 0;
    private static final long serialVersionUID = 0;
    /**
     * num is declared before meta, but the constructors take meta first, in tag order.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer num;
    @WireField(
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
            tag = 1
    )
    public final Meta meta;

    public LiveGoodsNumForm(Meta meta, Integer num) {
        this(meta, num, ByteString.EMPTY);
    }

    /**
     * These unknown bytes join equals and hashCode and are re-emitted after the known fields by
     * encode.
     */
    public LiveGoodsNumForm(Meta meta, Integer num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.num = num;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveGoodsNumForm)) {
            return false;
        }
        LiveGoodsNumForm liveGoodsNumForm = (LiveGoodsNumForm) obj;
        // Internal.equals counts two nulls as equal, so messages with neither field set match when
        // their unknown bytes match.
        if (!unknownFields().equals(liveGoodsNumForm.unknownFields()) || !Internal.equals(this.meta, liveGoodsNumForm.meta) || !Internal.equals(this.num, liveGoodsNumForm.num)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A stored zero means "not computed yet", so a real hash of 0 is recomputed on each call.
        // The final fields keep a cached value correct.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The result is ((u*37)+m)*37+n, with 0 for a null field. For example, a null meta and num
        // 3 give u*1369+3.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0)) * 37;
        Integer num = this.num;
        int result = hashCode + (num != null ? num.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.num = this.num;
        // Carries unknown bytes across so a rebuilt message re-encodes them. redact clears them on
        // its copy.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.meta != null) {
            sb.append(", meta=");
            sb.append(this.meta);
        }
        if (this.num != null) {
            sb.append(", num=");
            sb.append(this.num);
        }
        // Each part starts with ", ", and the replace turns the first one into the prefix. With
        // nothing set, the output is LiveGoodsNumForm{}.
        return sb.replace(0, 2, "LiveGoodsNumForm{").append('}').toString();
    }

    /**
     * The public fields let redact assign meta without the fluent setter.
     */
    public static final class Builder extends Message.Builder<LiveGoodsNumForm, Builder> {
        public Meta meta;
        public Integer num;

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public LiveGoodsNumForm build() {
            // buildUnknownFields returns the raw fields recorded by addUnknownField during decode.
            return new LiveGoodsNumForm(this.meta, this.num, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveGoodsNumForm extends ProtoAdapter<LiveGoodsNumForm> {
        ProtoAdapter_LiveGoodsNumForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsNumForm.class);
        }

        @Override
        public LiveGoodsNumForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage has to be passed to endMessage when nextTag reports -1.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.meta(Meta.ADAPTER.decode(protoReader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.num(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, LiveGoodsNumForm liveGoodsNumForm) throws IOException {
            Meta meta = liveGoodsNumForm.meta;
            if (meta != null) {
                Meta.ADAPTER.encodeWithTag(protoWriter, 1, meta);
            }
            Integer num = liveGoodsNumForm.num;
            if (num != null) {
                // num is a varint. A negative count occupies ten bytes, while 150 needs two plus a
                // one-byte key.
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, num);
            }
            protoWriter.writeBytes(liveGoodsNumForm.unknownFields());
        }

        @Override
        public int encodedSize(LiveGoodsNumForm liveGoodsNumForm) {
            Meta meta = liveGoodsNumForm.meta;
            // Must match encode. For example, a null meta and num 150 give 3 bytes, plus the
            // unknown-field length.
            int encodedSizeWithTag = meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, meta) : 0;
            Integer num = liveGoodsNumForm.num;
            return encodedSizeWithTag + (num != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, num) : 0)
                    + liveGoodsNumForm.unknownFields().size();
        }

        @Override
        public LiveGoodsNumForm redact(LiveGoodsNumForm liveGoodsNumForm) {
            // A copy is redacted, so the argument is not modified. num is kept, meta is passed
            // through Meta's own redact, and unknown fields are cleared.
            Builder newBuilder = liveGoodsNumForm.newBuilder();
            Meta meta = newBuilder.meta;
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
