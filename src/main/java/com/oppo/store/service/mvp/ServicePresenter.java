package com.oppo.store.service.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.store.message.service.IMessageService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.service.CustomerServiceEntity;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.EicCardInfo;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.service.api.CustomerServiceApiService;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.NullObjectUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.ToastUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.FormBody;

import org.jetbrains.annotations.NotNull;

public class ServicePresenter extends BaseMvpPresenter<IServiceContact.View>
		implements IServiceContact.Presenter {
	private ServiceModel serviceModel;
	private IMessageService iMessageService;

	public ServicePresenter(){
		serviceModel=new ServiceModel();
		// The service may be null, and then message counts are never requested.
		iMessageService = HTAliasRouter.getInstance().getService(IMessageService.class);
	}

	/**
	 * 获取eic卡信息
	 *
	 */
	public void getEicCardInfo(Activity activity) {
		serviceModel. getEicCardInfo(activity);
	}

	public void getMessageCountData() {
		if (iMessageService != null) {
			iMessageService.getUnreadMessageCount(new Function1<Long, Unit>() {
				@Override
				public Unit invoke(Long count) {
					// The view can detach before the count arrives, so it is checked inside the
					// callback.
					if (getMvpView() != null) {
						getMvpView().getMessageCountSuccess(count);
					}
					return null;
				}
			});
		}
	}
	/**
	 * 获取在线服务
	 */
	public void getOnlineService() {
		RetrofitManager.getInstance().create(CustomerServiceApiService.class).getOnlineService()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpResultSubscriber<Icons>() {
					@Override
					protected void onSuccess(Icons result) {
						// A null or empty icon list leaves the view unchanged and reports no
						// failure.
						if (getMvpView() != null && !NullObjectUtil.isNullOrEmpty
								(result.details)) {
							getMvpView().showOnlineService(result.details);
						}
					}
				});
	}

	/**
	 * 获取设备信息等，然后开卡
	 *
	 */
	public void openEicCard(final Activity activity) {
		// One-element arrays let the async callback assign values that the request then reads;
		// both stay empty if the key list is too short.
		final String[] imei = {""};
		final String[] rsaKey = {""};
		if (!DeviceInfoUtil.isImeiRestricted()) {
			SpUtil.getStringAsync("RSA_KEY",
					"SENSORS_ON", new SpUtil.SpResultSubscriber<String>() {
						@Override
						protected void onSuccess(final String result) {
							// An empty stored key sends no request at all, while the restricted
							// branch still sends one with empty values.
							if (!TextUtils.isEmpty(result)) {
								List<String> imeiList = DeviceInfoUtil.getImeiAndRsaKey(activity,
										result);
								// Elements 0 and 1 are read only when this check on index 1
								// passes.
								if (!NullObjectUtil.isOutOfBounds(imeiList,1)){
									imei[0] = imeiList.get(0);
									rsaKey[0] = imeiList.get(1);
								}
								openEicCardRequest(imei[0], rsaKey[0]);
							}
						}
					});
		}else {
			openEicCardRequest(imei[0], rsaKey[0]);
		}
	}

	private void openEicCardRequest(String imei, String rsaKey) {

		String seq = DeviceInfoUtil.getSeq();
		String macAddress = UCDeviceInfoUtil.getMacAddress(ContextGetter.getContext());
		FormBody formBody = new FormBody.Builder().
				add("imei", imei).
				add("mac", macAddress).
				add("seq", seq)
				.build();

		RetrofitManager.getInstance().create(CustomerServiceApiService.class)
				.openEicCard(true, rsaKey, formBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpResultSubscriber<Operation>() {

					// super runs first so the base subscriber's failure handling is kept.
					@Override
					protected void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						if (getMvpView() != null)
							getMvpView().eicCardServerException();
					}

					@Override
					protected void onSuccess(Operation result) {
						if (getMvpView() != null) {
							// A phone that is already active counts as success, but the server
							// message is still shown as a toast.
							if (("true").equals(result.msg) || result.meta.code.intValue() == IServiceContact.ErrCode
									.PHONE_HAD_ACTIVE) {
								getMvpView().openEicCardSuccess(true, "");
								if (result.meta.code.intValue() == IServiceContact.ErrCode
										.PHONE_HAD_ACTIVE)
									ToastUtil.show(ContextGetter.getContext(), result.meta.errorMessage);
							} else {
								getMvpView().openEicCardSuccess(false, result.meta.errorMessage);
								ToastUtil.show(ContextGetter.getContext(), result.meta.errorMessage);
							}
						}
					}
				});
	}

	/**
	 * 首页服务中心数据
	 *服务中心图标，最新资讯
	 */
	public void getServiceData() {
		// Returning before the callback is set means nothing is loaded without a view.
		if(getMvpView()==null)
			return;
		// Each call replaces the model's callback, so only the latest one receives results.
		serviceModel.setCallBack(new ServiceModel.CallBack() {
			@Override
			public void responseException(@NotNull Throwable e) {
				if (getMvpView() != null)
					getMvpView().onFailure(e);

			}

			@Override
			public void responseData(@NotNull CustomerServiceEntity data, boolean isRemote) {
				if (getMvpView() != null) {
					getMvpView().showOfficialServiceIcons(data.getServiceIconsDetails());
					getMvpView().showLatestNews(data.getBanners());
				}
			}

			@Override
			public void responseCardInfo(@NotNull EicCardInfo eicCardInfo) {
				if (getMvpView() != null)
					getMvpView().showEicCardInfo(eicCardInfo);
			}

			@Override
			public void eicCardServerException() {
				if (getMvpView() != null)
					getMvpView().eicCardServerException();
			}
		});
		// Remote data already held is shown as is, and no network request is made.
		if(ServiceModel.Companion.getRemoteData()!=null){
			getMvpView().showOfficialServiceIcons(ServiceModel.Companion.getRemoteData()
					.getServiceIconsDetails());
			getMvpView().showLatestNews(ServiceModel.Companion.getRemoteData().getBanners());
			return;
		}
		// Local data is shown only until the network fetch below reports through the callback.
		if(ServiceModel.Companion.getLocalData()!=null){
			getMvpView().showOfficialServiceIcons(ServiceModel.Companion.getLocalData().getServiceIconsDetails());
			getMvpView().showLatestNews(ServiceModel.Companion.getLocalData().getBanners());
		}
		serviceModel.getNetData();
	}
}
