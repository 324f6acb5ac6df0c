/*
 * Holds one purchasable variant of a product as a mutable bean: an id, a main image reference, a
 * stock count plus a separate in-stock flag, two prices and its attribute list, with plain
 * accessors and a toString for logging.
 */
package com.heytap.store.product.productdetail.data;

import java.util.List;

public class Sku {
    private String id;
    private String mainImage;
    private int stockQuantity;
    /**
     * Set independently of stockQuantity; nothing here keeps the two consistent, so callers must
     * read whichever one they rely on.
     */
    private boolean inStock;
    /**
     * Both prices are whole-number longs, and the class does no conversion or comparison between
     * them.
     */
    private long originPrice;
    private long sellingPrice;
    /**
     * Null until setAttributes is called; afterwards it is the very list reference that was passed
     * in.
     */
    private List<SkuAttribute> attributes;

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public String getMainImage() {
        return mainImage;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public long getSellingPrice() {
        return sellingPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public void setSellingPrice(long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    @Override
    public String toString() {
        return "Sku{" +
                "id='" + id + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", stockQuantity=" + stockQuantity +
                ", inStock=" + inStock +
                ", originPrice=" + originPrice +
                ", sellingPrice=" + sellingPrice +
                ", attributes=" + attributes +
                '}';
    }
}
