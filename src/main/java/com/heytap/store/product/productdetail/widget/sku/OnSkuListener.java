package com.heytap.store.product.productdetail.widget.sku;

import com.heytap.store.product.productdetail.data.Sku;
import com.heytap.store.product.productdetail.data.SkuAttribute;

/**
 * Receives each attribute selection and deselection as its own call, and separately the chosen
 * Sku.
 */
public interface OnSkuListener {
    /**
     * Called when the user selected a value.
     *
     * @param attributeSelected The attribute the user selected.
     */
    void onAttributeSelected(SkuAttribute attributeSelected);

    /**
     * Called when the user deselected a value.
     *
     * @param attributeDeselected The attribute the user deselected.
     */
    void onAttributeDeselected(SkuAttribute attributeDeselected);

    /**
     * Called when a {@link Sku} is selected.
     */
    void onSkuSelected(Sku sku);
}
