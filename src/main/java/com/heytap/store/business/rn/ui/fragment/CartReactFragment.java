/*
 * Fragment that shows the "CartView" React component from the "cart" bundle, with its arguments
 * built in the constructor so they exist before the fragment is attached.
 */
package com.heytap.store.business.rn.ui.fragment;

import android.os.Bundle;

import com.heytap.store.business.rn.ui.base.OReactFragment;
import com.heytap.store.business.rn.utils.RnUtils;

public class CartReactFragment extends OReactFragment {

    public CartReactFragment(){
        setArguments(RnUtils.INSTANCE.buildComponentBundle("CartView", "cart", "https://store.example/cn/app/cart/index?pageSource=main", null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
