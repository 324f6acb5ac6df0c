/*
 * Defines an immutable Wire protobuf message holding a media type (tag 1), a background URL (tag
 * 2), a repeated list of MediaInfo entries (tag 3) and a nested Subscribe message (tag 4). Builder
 * starts with an empty mutable list, which decode appends to once per tag-3 record; build() passes
 * everything to the constructor, which keeps the list through Internal.immutableCopyOf. The nested
 * adapter hands the list elements and the Subscribe field to their own ADAPTERs when decoding,
 * encoding, sizing and redacting. encode and encodedSize walk the fields in the same order, so the
 * computed size matches the bytes written.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.heytap.store.product.common.data.pb.MediaInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class NewProduct extends Message<NewProduct, NewProduct.Builder> {

    public static final ProtoAdapter<NewProduct> ADAPTER = new ProtoAdapter_NewProduct();

    private static final long serialVersionUID = 0L;

    /**
     * The shown code never assigns these defaults to fields, so absent scalar fields stay null.
     */
    public static final String DEFAULT_BACKGROUDURL = "";

    public static final Integer DEFAULT_MEDIATYPE = 0;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backgroudUrl;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mediaType;

    /**
     * equals, hashCode and toString call methods on mediaList without a null check, so the list is
     * expected to be non-null; the builder starts it as an empty list.
     */
    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.MediaInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MediaInfo> mediaList;

    @WireField(
            tag = 4,
            adapter = "com.homestead.model.protobuf.Subscribe#ADAPTER"
    )
    public final Subscribe subscribe;

    /**
     * Creates a message with no unknown fields.
     */
    public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList, Subscribe subscribe) {
        this(mediaType, backgroudUrl, mediaList, subscribe, ByteString.EMPTY);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NewProduct)) {
            return false;
        }
        NewProduct newProduct = (NewProduct) obj;
        // Unlike the nullable fields, the list is compared with List.equals, which also checks
        // element order.
        if (unknownFields().equals(newProduct.unknownFields()) && Internal.equals(this.mediaType, newProduct.mediaType) && Internal.equals(this.backgroudUrl, newProduct.backgroudUrl) && this.mediaList.equals(newProduct.mediaList) && Internal.equals(this.subscribe, newProduct.subscribe)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A cached value of 0 means "not computed", so the hash is rebuilt and stored on the first
        // call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode2 = (((((((unknownFields().hashCode() * 37) + (this.mediaType != null ? this.mediaType.hashCode() : 0)) * 37) + (this.backgroudUrl != null ? this.backgroudUrl.hashCode() : 0)) * 37) + this.mediaList.hashCode()) * 37) + (this.subscribe != null ? this.subscribe.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.mediaType != null) {
            sb.append(", mediaType=");
            sb.append(this.mediaType);
        }
        if (this.backgroudUrl != null) {
            sb.append(", backgroudUrl=");
            sb.append(this.backgroudUrl);
        }
        // An empty list is left out just as a null scalar field is, so an all-default message
        // prints "NewProduct{}".
        if (!this.mediaList.isEmpty()) {
            sb.append(", mediaList=");
            sb.append(this.mediaList);
        }
        if (this.subscribe != null) {
            sb.append(", subscribe=");
            sb.append(this.subscribe);
        }
        // The leading ", " of the first present field is replaced, so mediaType=2 alone gives
        // "NewProduct{mediaType=2}".
        StringBuilder replace = sb.replace(0, 2, "NewProduct{");
        replace.append('}');
        return replace.toString();
    }

    public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList, Subscribe subscribe, ByteString byteString) {
        super(ADAPTER, byteString);
        this.mediaType = mediaType;
        this.backgroudUrl = backgroudUrl;
        this.mediaList = Internal.immutableCopyOf("mediaList", mediaList);
        this.subscribe = subscribe;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mediaType = this.mediaType;
        builder.backgroudUrl = this.backgroudUrl;
        // The builder gets a mutable copy, so appending to builder.mediaList doesn't touch this
        // instance's list.
        builder.mediaList = Internal.copyOf("mediaList", this.mediaList);
        builder.subscribe = this.subscribe;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<NewProduct, Builder> {
        public String backgroudUrl;
        public Integer mediaType;
        /**
         * Starting with an empty list lets decode append tag-3 entries without a null check.
         */
        public List<MediaInfo> mediaList = Internal.newMutableList();
        public Subscribe subscribe;

        public Builder setBackgroudUrl(String backgroudUrl) {
            this.backgroudUrl = backgroudUrl;
            return this;
        }

        public Builder setMediaList(List<MediaInfo> mediaList) {
            // Elements are checked for null, but the list itself is stored as given, so a caller's
            // changes to it before build() show up in the built message.
            Internal.checkElementsNotNull(mediaList);
            this.mediaList = mediaList;
            return this;
        }

        public Builder setMediaType(Integer mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setSubscribe(Subscribe subscribe) {
            this.subscribe = subscribe;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public NewProduct build() {
            // The constructor copies mediaList, so later changes to the builder's list don't reach
            // the built message.
            return new NewProduct(this.mediaType, this.backgroudUrl, this.mediaList, this.subscribe, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NewProduct extends ProtoAdapter<NewProduct> {
        ProtoAdapter_NewProduct() {
            super(FieldEncoding.LENGTH_DELIMITED, NewProduct.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public NewProduct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setMediaType(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.setBackgroudUrl(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    // Each tag-3 record adds one element, in the order it appears on the wire.
                    // Tags 1, 2 and 4 overwrite earlier values if they repeat.
                    builder.mediaList.add(MediaInfo.ADAPTER.decode(reader));
                } else if (tag != 4) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setSubscribe(Subscribe.ADAPTER.decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, NewProduct newProduct) throws IOException {
            Integer mediaType = newProduct.mediaType;
            if (mediaType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, mediaType);
            }
            String backgroudUrl = newProduct.backgroudUrl;
            if (backgroudUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, backgroudUrl);
            }
            // The repeated adapter writes each element as its own tag-3 record, so an empty list
            // writes nothing.
            MediaInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, newProduct.mediaList);
            Subscribe subscribe = newProduct.subscribe;
            if (subscribe != null) {
                Subscribe.ADAPTER.encodeWithTag(protoWriter, 4, subscribe);
            }
            // Unknown fields go after all known fields.
            protoWriter.writeBytes(newProduct.unknownFields());
        }

        @Override
        public int encodedSize(NewProduct newProduct) {
            Integer mediaType = newProduct.mediaType;
            int i = 0;
            int encodedSizeWithTag = mediaType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, mediaType) : 0;
            String backgroudUrl = newProduct.backgroudUrl;
            // The list's size counts one tag and length prefix per element, matching what encode
            // writes for tag 3.
            int encodedSizeWithTag2 = encodedSizeWithTag + (backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, backgroudUrl) : 0) + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, newProduct.mediaList);
            Subscribe subscribe = newProduct.subscribe;
            if (subscribe != null) {
                i = Subscribe.ADAPTER.encodedSizeWithTag(4, subscribe);
            }
            // This must equal the byte count encode produces, since an enclosing message writes it
            // as the length prefix.
            return encodedSizeWithTag2 + i + newProduct.unknownFields().size();
        }

        @Override
        public NewProduct redact(NewProduct newProduct) {
            Builder newBuilder = newProduct.newBuilder();
            // Each list element is replaced with its MediaInfo-redacted form. This changes only
            // the builder's copy, not the message being redacted.
            Internal.redactElements(newBuilder.mediaList, MediaInfo.ADAPTER);
            Subscribe subscribe = newBuilder.subscribe;
            if (subscribe != null) {
                // The nested Subscribe is redacted by its own adapter, so that type's redaction
                // rules apply inside this message.
                newBuilder.subscribe = Subscribe.ADAPTER.redact(subscribe);
            }
            // Unknown fields are dropped, because their contents aren't known and so can't be
            // redacted field by field.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
