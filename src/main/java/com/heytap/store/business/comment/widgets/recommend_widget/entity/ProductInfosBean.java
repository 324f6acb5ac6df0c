package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.apm.util.DataReportUtilKt;
import java.util.List;

/**
 * One product of a recommend card, converted from ProductDetailInfos by TransformUtils: the
 * personal centre's product bean plus what the recommend card adds. Cube layouts use type,
 * homeCubePosition and productInfosBean (the two items of a rectangle pair).
 */
public class ProductInfosBean extends com.heytap.store.business.personal.own.data.entity.ProductInfosBean
        implements Cloneable {
    private Integer type;
    private int homeCubePosition;
    private List<ProductInfosBean> productInfosBean;
    private boolean isNeedDiscountLayout;
    private boolean isNeedHeyTapLayout;
    private boolean isNeedExtendLayout;

    /**
     * Shallow copy: the lists stay shared between copy and original.
     */
    @Override
    public ProductInfosBean clone() {
        try {
            return (ProductInfosBean) super.clone();
        } catch (CloneNotSupportedException e) {
            DataReportUtilKt.reportException(e);
            return null;
        }
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getHomeCubePosition() {
        return homeCubePosition;
    }

    public void setHomeCubePosition(int homeCubePosition) {
        this.homeCubePosition = homeCubePosition;
    }

    public List<ProductInfosBean> getProductInfosBean() {
        return productInfosBean;
    }

    public void setProductInfosBean(List<ProductInfosBean> productInfosBean) {
        this.productInfosBean = productInfosBean;
    }

    public boolean isNeedDiscountLayout() {
        return isNeedDiscountLayout;
    }

    public void setNeedDiscountLayout(boolean needDiscountLayout) {
        isNeedDiscountLayout = needDiscountLayout;
    }

    public boolean isNeedHeyTapLayout() {
        return isNeedHeyTapLayout;
    }

    public void setNeedHeyTapLayout(boolean needHeyTapLayout) {
        isNeedHeyTapLayout = needHeyTapLayout;
    }

    public boolean isNeedExtendLayout() {
        return isNeedExtendLayout;
    }

    public void setNeedExtendLayout(boolean needExtendLayout) {
        isNeedExtendLayout = needExtendLayout;
    }
}
