/*
 * Shows the user's delivery addresses in a dialog on the product detail page and lets them pick
 * one. On start and on retry it RSA-encrypts the main view model's encryptKey and asks
 * DeliveryAddressViewModel for the list. The list LiveData fills the adapter, and the status
 * LiveData switches between the empty, content and error views. Picking an address writes it as
 * JSON into the activity-scoped main view model and requests delivery info again. An RxBus
 * subscription made in loadData closes or refreshes the dialog on address events and is released
 * in onDestroy.
 */
package com.heytap.store.product.productdetail.dialog

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.data.pb.UserAddressDetails
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductDetailDeliveryAddressDialogLayoutBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.utils.addTouchAreaAll
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.DeliveryAddressViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 收货地址弹框
 */
class ProductDetailDeliveryAddressDialog :
    StoreBaseNearDialogFragment<DeliveryAddressViewModel, PfProductDetailDeliveryAddressDialogLayoutBinding>() {

    /**
     * Activity-scoped, so the address chosen here lands in the same state the product page reads.
     */
    private val mainViewModel by lazy { getActivityScopeViewModel(ProductDetailMainViewModel::class.java) }
    val adapter = CommonAdapter()
    private var disposable: Disposable? = null
    private var rxEventObservable: Observable<RxBus.Event>? = null

    /**
     * Builds the payload stored in addressLiveData. The numeric id is written as a string, and the
     * other fields are put as they come.
     */
    private fun toAddressJson(target: UserAddressDetails): String {
        val jsonObject = JSONObject()
        jsonObject.put("province", target.province)
        jsonObject.put("city", target.city)
        jsonObject.put("district", target.district)
        jsonObject.put("town", target.town)
        jsonObject.put("provinceId", target.provinceId)
        jsonObject.put("cityId", target.cityId)
        jsonObject.put("districtId", target.districtId)
        jsonObject.put("townId", target.townId)
        jsonObject.put("addressId", target.id.toString())
        jsonObject.put("deliveryAddress", target.address)
        return jsonObject.toString()
    }

    /**
     * Events are delivered on the main thread. The Disposable captured in onSubscribe is what
     * onDestroy disposes.
     */
    private fun initRxBus() {
        rxEventObservable = RxBus.get().register(RxBus.Event::class.java)
        rxEventObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(event: RxBus.Event) {
                    when (event.tag) {
                        "addAddress" -> {
                            // After an address is added the dialog closes, so reopening it reloads
                            // the list in onStart.
                            dismiss()
                        }

                        "deleteAddress" -> {
                            // The payload must be a JSONObject with "id", and optString yields ""
                            // when that key is absent. The list is always refetched. The selection
                            // is cleared only when the deleted id matches the current delivery
                            // address. For example, if the current addressId is "12" and "12" is
                            // deleted, addressLiveData becomes "" and delivery is requested again.
                            val o = event.o
                            if (o is JSONObject) {
                                val id = o.optString("id")
                                onRetry()
                                val
                                    addressId =mainViewModel.deliveryLiveData.value?.addressForm?.addressId
                                if (addressId == id) {
                                    mainViewModel.addressLiveData.value = ""
                                    mainViewModel.requestDelivery()
                                }
                            }
                        }
                    }
                }

                // Bus errors and completion are ignored.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Taken from the activity scope, so the instance is shared beyond this dialog's own lifetime.
     */
    override fun createViewModel(): DeliveryAddressViewModel {
        return getActivityScopeViewModel(DeliveryAddressViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_detail_delivery_address_dialog_layout
    }

    override fun loadData() {
        loadingHolder?.showLoadStatus(0)
        binding.pfProductDetailDeliveryDialogEnter.apply {
            // 22 dp converted with the system display density.
            setRectRadius(
                this, 22 * Resources.getSystem().displayMetrics.density
            )
        }
        binding.rvAddressList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProductDetailDeliveryAddressDialog.adapter
        }

        // Read once when loading, so later changes to deliveryLiveData do not change the edit
        // link.
        val addressEditUrl =
            mainViewModel.deliveryLiveData.value?.addressEditUrl.orEmpty()
        binding.pfProductDetailDeliveryDialogEnter.setFastClickListener {
            navigateToUrl("$addressEditUrl?native=1", requireActivity())
        }

        // Enlarges the close icon's tap area by 19 dp on each side.
        binding.ivClose.addTouchAreaAll(SizeUtils.dp2px(19))
        binding.ivClose.setFastClickListener {
            dismiss()
        }
        // On tablets the enter button gets a fixed 280 dp width.
        if (DisplayUtil.isPad()) {
            (binding.pfProductDetailDeliveryDialogEnter.layoutParams as ConstraintLayout.LayoutParams).width =
                SizeUtils.dp2px(280)
        }
        // A null list is skipped. Otherwise the adapter data is replaced with one holder per
        // address. Each holder carries the shared edit URL and the key it needs for decryption.
        viewModel.addressList.observe(this) { list ->
            list ?: return@observe
            adapter.replaceData(list.map {
                DeliveryAddressViewHolder(
                    it, addressEditUrl
                ).apply {
                    decryptKey = mainViewModel.encryptKey
                    // Selecting an address stores it, refreshes delivery info, then closes the
                    // dialog.
                    clickAction = {
                        mainViewModel.addressLiveData.value = toAddressJson(it)
                        mainViewModel.requestDelivery()
                        dismiss()
                    }
                }
            })
        }
        // Status 4 shows the empty view, 2 shows the content and 3 shows the error view. Any other
        // value leaves the current view unchanged.
        viewModel.addressStatus.observe(this) {
            when (it) {
                4 -> {
                    showEmpty()
                }

                2 -> {
                    showContent()
                }

                3 -> {
                    showError()
                }
            }
        }
        initRxBus()
    }

    override fun getTargetView(): View? = binding.rvAddressList

    /**
     * Disposes the subscription and unregisters the bus observable before super, so no event
     * reaches a destroyed dialog.
     */
    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        rxEventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        rxEventObservable = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // 每次弹窗都重新获取地址
        onRetry()
    }

    override fun onRetry() {
        super.onRetry()
        // The encrypted key is the token sent with the address list request.
        val addresstoken = RSAHelper.encryptByPublicKey(
            mainViewModel.encryptKey, mainViewModel.rsaPublicKey
        )
        viewModel.getAddressList(addresstoken)
    }
}
