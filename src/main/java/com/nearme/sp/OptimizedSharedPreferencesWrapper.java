package com.nearme.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.IComponent;

/**
 * Stands in for the NearMe SDK's shared-preferences component (not served by any registry); kept in
 * src because it is a com.nearme.IComponent. The hub registers it under "sharepref"; it hands out
 * the app's SharedPreferences files.
 */
public class OptimizedSharedPreferencesWrapper implements IComponent {

    private Context mContext;

    @Override
    public String getComponentName() {
        return "sharepref";
    }

    @Override
    public void initial(Context context) {
        mContext = context;
    }

    @Override
    public void destroy() {
        mContext = null;
    }

    public SharedPreferences getSharedPreferences(String name) {
        return mContext == null ? null : mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
