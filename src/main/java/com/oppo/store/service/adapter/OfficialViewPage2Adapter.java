/*
 * Shows official-service groups as pages, each page a fixed, non-scrolling four-column grid of
 * service icons. For each group, onBindViewHolder builds an inner OfficialServiceAdapterKt over a
 * copy of the group's icons and attaches a click listener. A click opens one of three targets by
 * the icon's link: the online-service dialog, the online customer-service proxy, or a deep link
 * that needs login when the icon asks for it. Each handled click also sends a statistics event.
 * Clicks on all pages share one debounce timestamp, and setOnLineServiceIcons must be called
 * before the dialog can show any icons.
 */
package com.oppo.store.service.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;
import com.oppo.store.service.R;
import com.oppo.store.service.view.dialog.OnlineServiceDialog;
import com.oppo.store.util.OnLineCustomServiceProxy;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OfficialViewPage2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ServiceIconsDetail> mList = null;
    /**
     * Time of the last handled click, shared by the inner adapters of every page, so a fast tap on
     * another page is ignored too.
     */
    private long mLastClickTime = 0;
    private List<IconDetails> mOnlineServiceIcons;
    /**
     * 判定点击间隔
     */
    private long TIME_INTERVAL = 1000;

    public OfficialViewPage2Adapter(List<ServiceIconsDetail> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no pages, but onBindViewHolder reads mList without a null check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast only works because onCreateViewHolder inflates a layout whose root is a
        // RecyclerView.
        RecyclerView recyclerView = (RecyclerView) holder.itemView;
        recyclerView.setHasFixedSize(true);
        // Both scroll directions are off, so the grid does not scroll inside its page and the
        // page's swipe gestures reach the outer pager.
        CrashCatchGridLayoutManager gridLayoutManager = new CrashCatchGridLayoutManager(recyclerView.getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        final ServiceIconsDetail serviceIconsDetail = mList.get(position);
        // The group's icon details are copied into a new ArrayList, so the inner adapter gets its
        // own list.
        List<IconDetails> dataList = new ArrayList<>(serviceIconsDetail.icons.details);
        final OfficialServiceAdapterKt officialServiceAdapter = new OfficialServiceAdapterKt(dataList);
        officialServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long nowTime = System.currentTimeMillis();
                // Example: if the last handled click was at 1000 ms, a click at 1800 ms
                // (difference 800) is ignored and one at 2001 ms is handled. The timestamp only
                // advances when the icon's link is non-empty.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    IconDetails iconDetails = (IconDetails) officialServiceAdapter.getData().get(position);
                    if (!TextUtils.isEmpty(iconDetails.link)) {
                        // indexOf(...) > 0 needs the text to appear after the first character, so
                        // a link that starts with "service/online" takes another branch.
                        if (iconDetails.link.indexOf("service/online") > 0) {
                            // Uses the icons last passed to setOnLineServiceIcons; until then the
                            // dialog receives null.
                            new OnlineServiceDialog(view.getContext(), mOnlineServiceIcons).show();
                        } else if (iconDetails.link.contains("oppo.soboten.com")) {
                            OnLineCustomServiceProxy.getInstance().openService("oppostore", "fuwuye");
                        } else {
                            // isLogin is boxed, so null counts as "no login needed"; only the
                            // value 1 adds a LoginInterceptor.
                            boolean authentication = iconDetails.isLogin != null && iconDetails.isLogin == 1;
                            LoginInterceptor interceptor = null;
                            if (authentication) {
                                interceptor = new LoginInterceptor();
                            }
                            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(TransformUtils.transformLink(iconDetails.link), interceptor);
                            // The view's context is cast to Activity, so this adapter must be
                            // hosted directly in an Activity context.
                            interpreter.navigate((Activity) view.getContext(), null);
                        }
                        SensorsBean build = new SensorsBean();
                        // The module value is the localized label followed by the group name, so
                        // clicks can be told apart by page.
                        build.setValue("module", view.getContext().getString(R.string.statistics_official_service) + serviceIconsDetail.name);
                        build.setValue("toolid", "0000");
                        build.setValue("attach", iconDetails.title);
                        StatisticsUtil.trackEvent("storeapp_module_clk", build);
                        mLastClickTime = nowTime;
                    }
                }
            }
        });
        recyclerView.setAdapter(officialServiceAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView view = (RecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.service_official_service_group2, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    /**
     * Read only when an online-service link is clicked, so a later call changes what the next
     * dialog shows.
     */
    public void setOnLineServiceIcons(List<IconDetails> onLineServiceIcons) {
        mOnlineServiceIcons = onLineServiceIcons;
    }
}
