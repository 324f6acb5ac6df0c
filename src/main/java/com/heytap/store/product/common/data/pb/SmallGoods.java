/*
 * Holds an optional meta, a list of goods details and optional track data, each annotated with a
 * protobuf tag, and renders them as text. It has no adapter or builder of its own. Values arrive
 * only through its constructors and stay fixed after that.
 */
package com.heytap.store.product.common.data.pb;

import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class SmallGoods {

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.homestead.model.protobuf.Meta#ADAPTER")
    public final Meta meta;

    @WireField(tag = 2, label = WireField.Label.REPEATED, adapter = "com.homestead.model.protobuf.GoodsDetailForm#ADAPTER")
    public final List<GoodsDetailForm> goodsDetails;

    @WireField(tag = 3, adapter = "com.homestead.model.protobuf.TrackData#ADAPTER")
    public final TrackData trackData;

    public SmallGoods(Meta meta, List<GoodsDetailForm> detail, TrackData trackData) {
        this(meta, detail, trackData, ByteString.EMPTY);
    }

    public SmallGoods(Meta meta, List<GoodsDetailForm> detail, TrackData trackData, ByteString unknownFields) {
        this.meta = meta;
        // The detail list is copied into an immutable list, so later changes by the caller do not
        // show here, and toString can rely on calling isEmpty on it.
        this.goodsDetails = Internal.immutableCopyOf("detail", detail);
        this.trackData = trackData;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) {
            builder.append(", meta=");
            builder.append(meta);
        }
        if (!goodsDetails.isEmpty()) {
            builder.append(", detail=");
            builder.append(goodsDetails);
        }
        if (trackData != null) {
            builder.append(", trackData=");
            builder.append(trackData);
        }
        // Each part starts with ", ", which the replace turns into the "SmallGoodsV3{" prefix.
        // With only trackData T set, the text is "SmallGoodsV3{trackData=T}"; with nothing set, it
        // is "SmallGoodsV3{}".
        return builder.replace(0, 2, "SmallGoodsV3{").append('}').toString();
    }
}
