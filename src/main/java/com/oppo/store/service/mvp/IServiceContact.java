package com.oppo.store.service.mvp;

import com.oppo.store.db.entity.service.CustomerServiceEntity;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.protobuf.EicCardInfo;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;

import java.util.List;

public interface IServiceContact {

	interface View extends BaseMvpView {

		void showOnlineService(List<IconDetails> data);

		void getMessageCountSuccess(Long unreadCount);

		void getMessageCountFailure();

		void showOfficialServiceIcons(List<ServiceIconsDetail> iconsDetails);

		void showLatestNews(List<BannerDetails> banners);

		/**
		 * failedMsg is empty whenever isOpenEicSuccess is true.
		 */
		void openEicCardSuccess(boolean isOpenEicSuccess, String failedMsg);

		void showEicCardInfo(EicCardInfo eicCardInfo);

		void eicCardServerException();

		void showLocalServiceEntity(CustomerServiceEntity customerServiceEntity);

		void onFailure(Throwable exception);
	}

	interface Presenter {

	}

	/**
	 * Codes matched against meta.code of the open-card response; the presenter treats
	 * PHONE_HAD_ACTIVE as a success.
	 */
	interface ErrCode {
		int FAIL = 500;
		int PARAM_ERR = 415;
		int PARAM_INVALID = 20002;
		int CHECK_SIGN_FAIL = 20004;
		int TIME_OUT = 20006;
		int IS_REPAIRED_MAINBOARD = 30000;
		int MAC_DOES_NOT_MATCH_IMEI = 30001;
		int PHONE_HAD_ACTIVE = 30002;
		int MANUAL_ACTIVE_FAIL = 30003;
		int ACTIVE_WANARY = 30005;
		int CAN_NOT_GET_IMEI_BY_UDID = 30008;
	}
}
