/*
 * Exposes OwnFragment as the module's fragment class through IOwnService; show and hide
 * notifications are accepted and ignored.
 */
package com.oppo.store.own.component.service;

import com.oppo.store.component.service.IOwnService;
import com.oppo.store.own.OwnFragment;

public class OwnServiceImpl implements IOwnService {
    @Override
    public Class getFragmentClass() {
        return OwnFragment.class;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
