/*
 * View contract that is given a list of preWords strings to display.
 */
package com.oppo.store.search.view;

import com.oppo.store.mvp.view.BaseMvpView;

import java.util.List;

public interface ISearchPreWordContact {
    interface View extends BaseMvpView {
        void showPreWords(List<String> preWords);
    }
}
