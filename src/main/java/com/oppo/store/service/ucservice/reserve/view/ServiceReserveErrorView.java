/*
 * Error panel for service reservation that inflates its own layout in every constructor and caches
 * the tips text view. setErrorType picks one of two fixed messages by the constants below, and
 * setMoreNetClickLsn wires a click listener to a button inside the layout.
 */
package com.oppo.store.service.ucservice.reserve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.util.ViewUtil;

/**
 *服务预约 错误提示界面
 */
public final class ServiceReserveErrorView extends RelativeLayout {
	public final static int ERROR_TYPE_NONE_NET = 0x01;
	public final static int ERROR_TYPE_GPS = 0x02;

	private TextView mErroTips;

	public ServiceReserveErrorView(Context context) {
		super(context);
		init(context);
	}

	public ServiceReserveErrorView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public ServiceReserveErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
        View.inflate(context, R.layout.service_widget_service_reserve_error_layout, this);
        mErroTips = (TextView) ViewUtil.findViewInParent(this, R.id.reserve_error_tips);
    }

	/**
	 * Only the two constants change the text; any other value leaves the message shown before.
	 */
	public void setErrorType(int erroType){
		if(erroType == ERROR_TYPE_NONE_NET){
			mErroTips.setText(R.string.service_reserve_error_none_servece_net);
		}else if (erroType == ERROR_TYPE_GPS){
			mErroTips.setText(R.string.service_reserve_error_gps);
		}
	}

	/**
	 * The listener goes to the child view reserve_error_more_service_net, not to the whole panel.
	 */
	public void setMoreNetClickLsn(View.OnClickListener clickLsn){
		ViewUtil.setOnClickListener(this, R.id.reserve_error_more_service_net, clickLsn);
	}
}
