/*
 * Shows a title above a horizontal RecyclerView of privilege items; every constructor builds these
 * views through setupViews. setData casts its argument to VIPPrivilegeResult and sets the title.
 * It then writes the message id and openID into static fields of VipPrivilegeAdapter, refills the
 * list the adapter was created with, and notifies the adapter.
 */
package com.heytap.vip.widget.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.VIPPrivilegeResult;
import com.vip.VipPrivilegeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeBottomView extends LinearLayout implements IPlateBottomView {

    public TextView titleView;
    public RecyclerView recyclerView;

    public List<VIPPrivilegeResult.PrivilegeInfo> privilegeList;
    public VipPrivilegeAdapter adapter;
    public LinearLayoutManager layoutManager;

    public PrivilegeBottomView(Context context) {
        super(context);
        setupViews(context);
    }

    public PrivilegeBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PrivilegeBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Turns off nested scrolling and focus on the list. The adapter is created over privilegeList,
     * which later setData calls clear and refill rather than replace.
     */
    public final void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vip_privilege_bottom, this);
        titleView = findViewById(R.id.tv_privilege_title);
        recyclerView = findViewById(R.id.rv_privilege_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        privilegeList = new ArrayList<>();
        adapter = new VipPrivilegeAdapter(getContext(), privilegeList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing: all setup happens in the constructors, so the style argument has no effect.
     */
    @Override
    public void initView(int style) {

    }

    /**
     * A non-null argument of another type throws ClassCastException. Because messageId and
     * messageSource are static, the last call from any instance sets them for all instances. Null
     * input resets both fields and the title to empty and leaves the list empty.
     */
    @Override
    public void setData(Object o, String openID) {
        VIPPrivilegeResult personalCenterPrivilegeInfo = (VIPPrivilegeResult) o;

        privilegeList.clear();
        if (null != personalCenterPrivilegeInfo) {
            titleView.setText(personalCenterPrivilegeInfo.getMessageTitle());
            VipPrivilegeAdapter.messageId = personalCenterPrivilegeInfo.getMessageId();
            VipPrivilegeAdapter.messageSource = openID;
            if (personalCenterPrivilegeInfo.getPrivilegeList() != null && personalCenterPrivilegeInfo.getPrivilegeList().size() > 0) {
                privilegeList.addAll(personalCenterPrivilegeInfo.getPrivilegeList());
            }
        } else {
            titleView.setText("");
            VipPrivilegeAdapter.messageId = "";
            VipPrivilegeAdapter.messageSource = "";
        }

        adapter.notifyDataSetChanged();

    }
}
