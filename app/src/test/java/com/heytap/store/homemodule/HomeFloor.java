package com.heytap.store.homemodule;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.homemodule.adapter.HolderCreator;
import com.heytap.store.homemodule.adapter.HomeEnvironment;
import com.heytap.store.homemodule.data.HomeDataBean;

/** A home floor made by its holder's creator as the home tab (首页) makes it, on the screen of [main]. */
final class HomeFloor {

    private HomeFloor() {
    }

    /** Makes [creator]'s floor of module [type] in a frame on [main]'s screen and binds [module] to it. */
    static BaseRViewHolder<HomeDataBean> bound(FragmentActivity main, HolderCreator creator, int type, HomeDataBean module) {
        FrameLayout parent = new FrameLayout(main);
        main.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        BaseRViewHolder<HomeDataBean> holder = creator.createHolder(new HomeEnvironment(
                false, false, 0, true, main.getSupportFragmentManager(), main.getLifecycle(), "首页", "", 0, 0,
                null, "", 0, null, null, null, false, ""), parent, type);
        parent.addView(holder.itemView);
        holder.bindData(module);
        return holder;
    }
}
