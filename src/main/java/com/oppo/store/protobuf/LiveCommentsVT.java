/*
 * Carries a comment as two optional strings, nickName (tag 1) and content (tag 2), and converts it
 * to and from protobuf wire form with the Wire library. Messages come from the constructors or
 * from Builder.build(). The nested ADAPTER sizes, writes, reads and redacts them. Unknown-field
 * bytes kept by decoding travel with the message through newBuilder, equals and encode.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveCommentsVT extends Message<LiveCommentsVT, LiveCommentsVT.Builder> {
    public static final ProtoAdapter<LiveCommentsVT> ADAPTER = new ProtoAdapter_LiveCommentsVT();
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_NICKNAME = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String content;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String nickName;

    public LiveCommentsVT(String nickName, String content) {
        this(nickName, content, ByteString.EMPTY);
    }

    public LiveCommentsVT(String nickName, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.nickName = nickName;
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.nickName = this.nickName;
        builder.content = this.content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveCommentsVT)) {
            return false;
        }
        LiveCommentsVT o = (LiveCommentsVT) other;
        // Unknown-field bytes take part, so two messages that differ only in fields this class
        // does not know are unequal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.nickName, o.nickName) || !Internal.equals(this.content, o.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Each field folds in as result * 37 + hash, with null counting as 0. With
            // hypothetical hashes 1 for the unknown fields, 2 for nickName and 3 for content, the
            // result is (1*37 + 2)*37 + 3 = 1446. The value is cached in the inherited hashCode
            // field, where 0 means not computed.
            result = ((unknownFields().hashCode() * 37) + (this.nickName != null ? this.nickName.hashCode() : 0)) * 37;
            result = result + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.nickName != null) {
            builder.append(", nickName=");
            builder.append(this.nickName);
        }
        if (this.content != null) {
            builder.append(", content=");
            builder.append(this.content);
        }
        // Each part begins with ", ", so replacing the first two characters turns the leading
        // separator into the class prefix; with both fields null the result is LiveCommentsVT{}.
        StringBuilder replace = builder.replace(0, 2, "LiveCommentsVT{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<LiveCommentsVT, Builder> {
        public String content;
        public String nickName;

        @Override
        public LiveCommentsVT build() {
            return new LiveCommentsVT(this.nickName, this.content, super.buildUnknownFields());
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }
    }

    private static final class ProtoAdapter_LiveCommentsVT extends ProtoAdapter<LiveCommentsVT> {
        ProtoAdapter_LiveCommentsVT() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCommentsVT.class);
        }

        @Override
        public int encodedSize(LiveCommentsVT value) {
            int i;
            String nickName = value.nickName;
            // Sizes mirror encode, and a null field costs nothing. For example, nickName "ab" is 1
            // key byte + 1 length byte + 2 bytes = 4.
            int size = nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, nickName) : 0;
            String content = value.content;
            if (content != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, content);
            } else {
                i = 0;
            }
            return size + i + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCommentsVT value) throws IOException {
            String nickName = value.nickName;
            if (nickName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, nickName);
            }
            String content = value.content;
            if (content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, content);
            }
            // Unknown-field bytes go last, after fields 1 and 2.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCommentsVT decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message; only then does endMessage get the
                // token from beginMessage and the builder get built.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        // Tags other than 1 and 2 are kept as unknown fields in their own wire
                        // encoding, so a later encode writes them back. A repeated tag 1 or 2
                        // replaces the earlier value.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.setContent(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.setNickName(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public LiveCommentsVT redact(LiveCommentsVT value) {
            // Only the unknown fields are dropped; nickName and content are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
