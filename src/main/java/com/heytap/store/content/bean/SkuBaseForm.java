/*
 * Holds a SKU's numeric price, reductions, stock and visibility. Price, original price and both
 * reduction amounts start at 0.0 and visible starts at 1, so an unset form reads as zero-priced
 * and visible. goodsSkuId and stock start null. Values change only through the setters.
 */
package com.heytap.store.content.bean;

/**
 * <p>
 * 价格、库存信息的抽象对象，可通过继承此类达到扩展价格、库存字段的目的
 */
public class SkuBaseForm implements IBean {

    /**
     * 库存id
     */
    private Long goodsSkuId;

    /**
     * 营销售价
     */
    private Double price = 0D;


    /**
     * 商品售价
     */
    private Double originalPrice = 0D;

    /**
     * 营销减额
     */
    private Double reduce = 0D;

    /**
     * 自建优惠减额
     */
    private Double reduceZj = 0D;

    /**
     * 库存
     */
    private Long stock;

    /**
     * 默认可见
     */
    private Short visible = 1;

    public Long getGoodsSkuId() {
        return goodsSkuId;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * price is stored independently of originalPrice and the reductions and is never derived from
     * them: with originalPrice 100 and reduce 10, price keeps whatever value was last set, or 0.0.
     */
    public Double getPrice() {
        return price;
    }

    public Double getReduce() {
        return reduce;
    }

    public Double getReduceZj() {
        return reduceZj;
    }

    public Long getStock() {
        return stock;
    }

    /**
     * Visibility is a boxed Short that defaults to 1, not a boolean, and may become null through
     * setVisible.
     */
    public Short getVisible() {
        return visible;
    }

    public void setGoodsSkuId(Long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    /**
     * These setters accept null, which replaces the 0.0 default and makes the matching getter
     * return null.
     */
    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setReduce(Double reduce) {
        this.reduce = reduce;
    }

    public void setReduceZj(Double reduceZj) {
        this.reduceZj = reduceZj;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public void setVisible(Short visible) {
        this.visible = visible;
    }

}
