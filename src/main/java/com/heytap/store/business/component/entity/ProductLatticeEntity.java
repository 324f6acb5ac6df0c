package com.heytap.store.business.component.entity;

import java.util.List;
import androidx.annotation.Keep;

/**
 * Data of a product lattice (product grid) component: header, grid flags and the product cells.
 */
@Keep
public class ProductLatticeEntity {

    private OStoreHeaderInfo headerInfo;
    private List<ProductLatticeDetail> details;
    /** True when the cells are drawn as separate cards on a grid; false for one joined card. */
    private boolean haveGrid = true;
    /** Without a grid: whether the header sits on the same card as the cells. */
    private Boolean coverHead;
    /** Old style lattice (model 818), which shows the header picture as a top banner. */
    private boolean oldProductLattic;
    /** All cells are pictures only. */
    private boolean allPic;
    /** Shown in the community app on a pad: three columns instead of two. */
    private boolean oppoCommunityPad;
    /** Cells keep the aspect ratio of the available width instead of a fixed height. */
    private boolean cardAdaptAspectRatio;
    /** The large-screen layout also applies to a fold device's unfolded window. */
    private boolean foldWindowPad = true;

    public OStoreHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(OStoreHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public List<ProductLatticeDetail> getDetails() {
        return details;
    }

    public void setDetails(List<ProductLatticeDetail> details) {
        this.details = details;
    }

    public boolean isHaveGrid() {
        return haveGrid;
    }

    public void setHaveGrid(boolean haveGrid) {
        this.haveGrid = haveGrid;
    }

    public Boolean isCoverHead() {
        return coverHead;
    }

    /** Same as {@link #isCoverHead()}, for callers that read it as coverHead. */
    public Boolean getCoverHead() {
        return coverHead;
    }

    public void setCoverHead(Boolean coverHead) {
        this.coverHead = coverHead;
    }

    public boolean isOldProductLattic() {
        return oldProductLattic;
    }

    /** Same as {@link #isOldProductLattic()}, for callers that read it as oldProductLattic. */
    public boolean getOldProductLattic() {
        return oldProductLattic;
    }

    public void setOldProductLattic(boolean oldProductLattic) {
        this.oldProductLattic = oldProductLattic;
    }

    public boolean isAllPic() {
        return allPic;
    }

    public void setAllPic(boolean allPic) {
        this.allPic = allPic;
    }

    public boolean isOppoCommunityPad() {
        return oppoCommunityPad;
    }

    public void setOppoCommunityPad(boolean oppoCommunityPad) {
        this.oppoCommunityPad = oppoCommunityPad;
    }

    public boolean isCardAdaptAspectRatio() {
        return cardAdaptAspectRatio;
    }

    public void setCardAdaptAspectRatio(boolean cardAdaptAspectRatio) {
        this.cardAdaptAspectRatio = cardAdaptAspectRatio;
    }

    public boolean isFoldWindowPad() {
        return foldWindowPad;
    }

    public void setFoldWindowPad(boolean foldWindowPad) {
        this.foldWindowPad = foldWindowPad;
    }
}
