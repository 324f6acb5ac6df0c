/*
 * Hands other modules the activity class behind the action service interface.
 */
package com.oppo.store.action.component.service;

import com.oppo.store.action.ui.ActionActivity;
import com.oppo.store.component.service.IActionService;

public class ActionServiceImpl implements IActionService {

    @Override
    public Class getActionClass() {
        return ActionActivity.class;
    }
}
