/*
 * Wire protobuf message with two optional strings, title on field 1 and text on field 2, that
 * keeps any unrecognized fields as raw bytes. Instances are immutable, so changes go through
 * newBuilder() and Builder.build(). The nested adapter decodes by reading tags until the end of
 * the message, routing tags 1 and 2 to the builder setters and every other tag into unknown
 * fields. It encodes title, then text, then the saved unknown bytes, so unknown data survives a
 * round trip. Equality and the cached hash cover both strings and the unknown fields.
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

public final class VipServiceInfo extends Message<VipServiceInfo, VipServiceInfo.Builder> {
    /**
     * The super constructor receives this adapter, and it is the entry point for decoding bytes
     * into instances.
     */
    public static final ProtoAdapter<VipServiceInfo> ADAPTER = new ProtoAdapter_VipServiceInfo();
    public static final String DEFAULT_TEXT = "";
    public static final String DEFAULT_TITLE = "";
    private static final long serialVersionUID = 0;
    /**
     * A null value means the field is absent, and encode then writes nothing for it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String text;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String title;

    /**
     * Mutable staging object whose fields stay null until set, so unset fields become absent in
     * the built message.
     */
    public static final class Builder extends Message.Builder<VipServiceInfo, Builder> {
        public String text;
        public String title;

        public VipServiceInfo build() {
            // Unknown fields gathered during decode, or copied in by newBuilder, are carried into
            // the new message here.
            return new VipServiceInfo(this.title, this.text, super.buildUnknownFields());
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Creates a message with no unknown fields.
     */
    public VipServiceInfo(String title, String text) {
        this(title, text, ByteString.EMPTY);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VipServiceInfo)) {
            return false;
        }
        VipServiceInfo vipServiceInfo = (VipServiceInfo) obj;
        // Unknown fields take part in the comparison, so two messages with the same title and text
        // but different unknown bytes are unequal. Internal.equals treats two nulls as equal.
        if (!unknownFields().equals(vipServiceInfo.unknownFields()) || !Internal.equals(this.title, vipServiceInfo.title) || !Internal.equals(this.text, vipServiceInfo.text)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed, so a message
        // whose real hash is 0 recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode() * 37;
        String title = this.title;
        int textHash = 0;
        // The result is (unknownHash*37 + titleHash)*37 + textHash, where a null string adds 0.
        int hashCode2 = (hashCode + (title != null ? title.hashCode() : 0)) * 37;
        String text = this.text;
        if (text != null) {
            textHash = text.hashCode();
        }
        int result = hashCode2 + textHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.title != null) {
            sb.append(", title=");
            sb.append(this.title);
        }
        if (this.text != null) {
            sb.append(", text=");
            sb.append(this.text);
        }
        // Each present field is written with a leading ", ", and replacing the first two
        // characters drops that separator: title="A", text="B" gives "VipServiceInfo{title=A,
        // text=B}", and with both null the result is "VipServiceInfo{}".
        StringBuilder replace = sb.replace(0, 2, "VipServiceInfo{");
        replace.append('}');
        return replace.toString();
    }

    public VipServiceInfo(String title, String text, ByteString byteString) {
        super(ADAPTER, byteString);
        this.title = title;
        this.text = text;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = this.title;
        builder.text = this.text;
        // Copying the unknown fields lets a rebuilt message re-emit them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_VipServiceInfo extends ProtoAdapter<VipServiceInfo> {
        ProtoAdapter_VipServiceInfo() {
            // LENGTH_DELIMITED is the wire encoding used when this message is nested inside
            // another.
            super(FieldEncoding.LENGTH_DELIMITED, VipServiceInfo.class);
        }

        public VipServiceInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage to close this
            // message's scope.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // nextTag returns -1 once the message's bytes are used up.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        // Unrecognized tags are kept with their wire encoding so that encode can
                        // write them back.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        builder.setText(ProtoAdapter.STRING.decode(protoReader));
                    }
                } else {
                    // If tag 1 appears more than once, each later value overwrites the earlier
                    // one.
                    builder.setTitle(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        public void encode(ProtoWriter protoWriter, VipServiceInfo vipServiceInfo) throws IOException {
            String title = vipServiceInfo.title;
            if (title != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, title);
            }
            String text = vipServiceInfo.text;
            if (text != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, text);
            }
            // Unknown bytes are appended after the known fields.
            protoWriter.writeBytes(vipServiceInfo.unknownFields());
        }

        public int encodedSize(VipServiceInfo vipServiceInfo) {
            String title = vipServiceInfo.title;
            int i = 0;
            int encodedSizeWithTag = title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, title) : 0;
            String text = vipServiceInfo.text;
            if (text != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, text);
            }
            // This must add up to the bytes encode writes: both tagged strings when they are
            // non-null, plus the raw unknown bytes.
            return encodedSizeWithTag + i + vipServiceInfo.unknownFields().size();
        }

        public VipServiceInfo redact(VipServiceInfo vipServiceInfo) {
            Builder newBuilder = vipServiceInfo.newBuilder();
            // Redaction only drops unknown fields, and title and text are kept as they are.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
