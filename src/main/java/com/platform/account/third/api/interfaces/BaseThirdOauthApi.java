/*
 * An abstract base for third-party OAuth providers that ties each instance to the lifetime of the
 * activity it serves. Both reqOauth variants and resetCallback register the instance as a
 * lifecycle observer on the given activity. When ON_DESTROY arrives, it calls release and then
 * asks the ThirdOauthManager singleton to drop the instance stored under getThirdType. An override
 * of these methods that skips the super call never gets this cleanup.
 */
package com.platform.account.third.api.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;

public abstract class BaseThirdOauthApi implements IThirdOauthApi, LifecycleEventObserver {

    protected Context mContext;

    protected BaseThirdOauthApi(Context context) {
        this.mContext = context;
    }

    /**
     * 获取Type
     */
    protected abstract ThirdOauthType getThirdType();

    /**
     * A null callback is only logged, and the response is dropped.
     */
    protected void onCallback(Callback<AuthorizedBean> callback, ThirdOauthResponse<AuthorizedBean> response) {
        if (callback == null) {
            LogUtils.error("third login callback is null");
            return;
        }

        callback.onResult(response);
    }

    @Override
    public void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback) {
        if (activity != null) {
            // With a null activity, no observer is added, so this instance is not removed
            // automatically. A repeat call on the same activity adds it only once, because
            // LifecycleRegistry ignores an observer that is already present.
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * 加上lifecycle生命周期监听，当activity销毁的时候ThirdOauthApi实例会被移除掉
     */
    @Override
    public <T> void reqOauth(FragmentActivity activity, T token, Callback<AuthorizedBean> callback) {
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> callback) {
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * This is a no-op by default. Subclasses override it to free their resources before the
     * manager forgets the instance.
     */
    @Override
    public void release() {
        // nothing
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LogUtils.info("event = " + event);
            release();
            // mContext is used only to reach the manager singleton, and the key used for removal
            // is the subclass's getThirdType.
            ThirdOauthManager.getInstance(mContext).removeThirdOauthApi(getThirdType());
        }
    }
}
