package com.heytap.store.business.component.entity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Keep;

/**
 * One cell of a product lattice: a product card, or a group card holding several products
 * (childDetails from the server, extendObj once arranged for small screens).
 */
@Keep
public class ProductLatticeDetail implements Cloneable {

    private long id;
    private int groupId;
    /** Layout of the group: 1 one large and three small, 2 one long and two small, else single. */
    private int gridType;
    /** Card style after arranging: 1 and 2 stacked small cards, 3 and 4 the group's main card. */
    private int cardType;
    /** 2 is a picture-only card. */
    private int goodsCardType;
    private String backgroundColor;
    private String backgroundPic;
    private String backgroundPicJson;
    private String pic;
    private String title;
    private String secondTitle;
    private String noStockStr;
    private GoodsForm goodsForm;
    /** Products of a carousel cell, as the server sends them. */
    private List<ProductLatticeDetail> childDetails;
    /** Cells stacked into one combined card when arranging for small screens. */
    private List<ProductLatticeDetail> extendObj;
    /** Position used for reports, set when arranging. */
    private int position;
    /** Index of the cell in the server list; -1 for a child cell. */
    private int sourcePosition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGridType() {
        return gridType;
    }

    public void setGridType(int gridType) {
        this.gridType = gridType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getGoodsCardType() {
        return goodsCardType;
    }

    public void setGoodsCardType(int goodsCardType) {
        this.goodsCardType = goodsCardType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getBackgroundPicJson() {
        return backgroundPicJson;
    }

    public void setBackgroundPicJson(String backgroundPicJson) {
        this.backgroundPicJson = backgroundPicJson;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getNoStockStr() {
        return noStockStr;
    }

    public void setNoStockStr(String noStockStr) {
        this.noStockStr = noStockStr;
    }

    public GoodsForm getGoodsForm() {
        return goodsForm;
    }

    public void setGoodsForm(GoodsForm goodsForm) {
        this.goodsForm = goodsForm;
    }

    public List<ProductLatticeDetail> getChildDetails() {
        return childDetails;
    }

    public void setChildDetails(List<ProductLatticeDetail> childDetails) {
        this.childDetails = childDetails;
    }

    public List<ProductLatticeDetail> getExtendObj() {
        return extendObj;
    }

    public void setExtendObj(List<ProductLatticeDetail> extendObj) {
        this.extendObj = extendObj;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    /**
     * Shallow copy: the lists are copied, the cells and the goods form they hold are shared.
     */
    @Override
    public ProductLatticeDetail clone() {
        try {
            ProductLatticeDetail copy = (ProductLatticeDetail) super.clone();
            if (childDetails != null) {
                copy.childDetails = new ArrayList<>(childDetails);
            }
            if (extendObj != null) {
                copy.extendObj = new ArrayList<>(extendObj);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
