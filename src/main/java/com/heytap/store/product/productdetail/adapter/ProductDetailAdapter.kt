/*
 * Drives a product-detail list whose items are holder objects kept in the adapter's data list.
 * Each update finds the first holder of a given class, changes its fields and notifies that
 * position. Most go through updateHolderIndexed, which defers the lookup to a RecyclerView post,
 * so nothing happens while recyclerView is null, and the lookup sees the list as it is when the
 * post runs. A few page flags (loading, location, delivery time, trade-in, quantity and service
 * choices) live here, and refreshHolderStates derives the online-store, trade-in, delivery and
 * service holders' states from them. Video holders are cached in videoHolders and must be
 * re-collected with refreshVideoHolders after the list changes.
 */
package com.heytap.store.product.productdetail.adapter

import android.graphics.Rect
import com.heytap.store.platform.tools.DeviceUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkActivityPermissions
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.product.productdetail.adapter.holder.AddBuyItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.AddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DeliveryViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DetailsViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.OnlineStoreViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductContentViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailTopViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsVideoViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewHolder
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.data.bean.JsdShopBean
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product.productdetail.utils.isGpsEnabled
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

/**
 * Lookups here match holders by runtime class and touch only the first match of each class.
 */
class ProductDetailAdapter : CommonAdapter() {

    /**
     * Only read by findHolderPosition, to choose between the top holder and the price bar.
     */
    private var productDetail :ProductDetailDataBean? = null

    // falls back to the first matching holder in the list when nothing is cached
    private var bottomRecommendHolder: BottomRecommendViewHolder? = null
        get() = field ?: (data.firstOrNull { it is BottomRecommendViewHolder }) as? BottomRecommendViewHolder

    /**
     * Snapshot of the video holders in data. The stop and release methods act only on this
     * snapshot, not on data itself.
     */
    private var videoHolders = mutableListOf<ProductDetailsVideoViewHolder>()

    private var serviceTags = emptyList<String>()

    private var serviceLabel: String = ""

    /**
     * Starts at 1, which resetState also restores; pushed into the service holder's bean together
     * with serviceTags and serviceLabel.
     */
    private var quantity = 1

    /**
     * While true, refreshHolderStates switches off the store's location flag, trade-in, combined
     * delivery and the expanded service card, and updateDelivery stops storing delivery results.
     */
    private var loading = false

    private var showTime = false

    /**
     * Written by updateShopBean or setLocationUnavailable; it blocks trade-in, combined delivery
     * and the expanded service card.
     */
    private var locationUnavailable = false

    private var hasChangeNew = false

    private var exceptedDelivery: SkuExceptedDelivery? = null

    private var shopBean: JsdShopBean? = null

    private inline fun <reified T : ViewHolderProxy> invokeFirstHolder(
        action: (T) -> Unit
    ) {
        // A missing holder or a failed cast ends the call silently without running action.
        val holder = data.firstOrNull { it is T } as? T ?: return
        action(holder)
    }

    private inline fun <reified T : ViewHolderProxy> updateHolderIndexed(
        crossinline action: (T, Int) -> Unit
    ) {
        // Deferred to a post, so the index is found when the post runs. If the list changed in
        // between, the lookup finds the holder's new position.
        recyclerView?.post {
            val index = data.indexOfFirst { it is T }
            if (index == -1) return@post
            val holder = data.getOrNull(index) as? T ?: return@post
            action(holder, index)
            // Rebinds only this row once action has changed the holder.
            notifyItemChanged(index)
        }
    }

    fun setProductDetail(data: ProductDetailDataBean) {
        productDetail = data
    }

    /**
     * Calls stopVideo on each cached holder. handleVisibilityChange, used by stopVideos, is the
     * gentler path.
     */
    fun releaseVideos() {
        videoHolders.forEach {
            it.stopVideo()
        }
    }

    /**
     * Passes isStopVideo straight to each cached holder. The default false is what viewLargeImg
     * and pauseBottomRecommend use.
     */
    fun stopVideos(isStopVideo: Boolean = false) {
        videoHolders.forEach {
            it.handleVisibilityChange(isStopVideo)
        }
    }

    /**
     * Called on each scroll of the detail list: a video scrolled more than half out of view is
     * stopped.
     */
    fun onDetailScrolled() {
        videoHolders.forEach { holder ->
            val view = holder.containerView ?: return@forEach
            val rect = Rect()
            // A view with no visible part fails getLocalVisibleRect and is stopped. For a 400 px
            // view, a visible height of 200 gives 400 <= 400 and stops it; 201 keeps it playing.
            if (!view.getLocalVisibleRect(rect) || rect.height() * 2 <= view.height) {
                holder.stopVideo()
            }
        }
    }

    /**
     * Called before the list jumps to a tab: the videos are stopped, as the jump scrolls them away.
     */
    fun beforeScrollToTab() {
        releaseVideos()
    }

    /**
     * Called when the large-image viewer reports its browse status: the detail videos pause while
     * the viewer covers the page.
     */
    fun viewLargeImg() {
        stopVideos()
    }

    fun pauseBottomRecommend() {
        stopVideos()
        // Nothing happens when no bottom-recommend holder is found.
        bottomRecommendHolder?.releaseCardHolder()
    }

    fun resumeBottomRecommend() {
        bottomRecommendHolder?.scrollToTop()
    }

    /**
     * Must run after holders are added to or removed from data, or the video methods keep acting
     * on stale holders; updateInformationFlow calls it after inserting.
     */
    fun refreshVideoHolders() {
        videoHolders.clear()
        data.forEach {
            if (it is ProductDetailsVideoViewHolder) {
                videoHolders.add(it)
            }
        }
    }

    /**
     * Positions in additionGoodsInfo are taken to match positions in the holder's inner adapter.
     * For SKUs [11, 22, 33] and list [33, 11], items 0 and 2 become selected, item 1 is deselected
     * and selectedIndexes becomes [0, 2].
     */
    fun selectAdditionGoods(list: List<Long>) {
        val selectIndex = arrayListOf<Int>()
        val holder = data.find { it is AddBuyViewHolder } as? AddBuyViewHolder
        holder?.let {
            it.entity.additionGoodsInfo?.forEachIndexed { index, addition ->
                if (list.contains(addition.goodsSkuId)) {
                    selectIndex.add(index)
                    val itemHolder = it.adapter.data.getOrNull(index) as? AddBuyItemViewHolder
                    itemHolder?.selectedLiveData?.value = true
                } else {
                    val itemHolder = it.adapter.data.getOrNull(index) as? AddBuyItemViewHolder
                    itemHolder?.selectedLiveData?.value = false
                }
            }

            // Replaced as a whole after the loop, so observers get one update with the full
            // selection.
            it.entity.selectedIndexes.value = selectIndex
        }
    }

    /**
     * Maps selected positions back to SKU ids. Positions out of range and null ids are skipped, so
     * the result may be shorter than the selection; with no holder or no selection it is empty.
     */
    fun getSelectedAdditionSkuIds(): List<Long> {
        val skuIds = ArrayList<Long>()
        val holder = data.find { it is AddBuyViewHolder } as? AddBuyViewHolder
        holder?.let {
            val selectIndex = it.entity.selectedIndexes.value ?: return@let
            for (index in selectIndex) {
                val additionItem = it.entity.additionGoodsInfo?.getOrNull(index) ?: continue
                additionItem.goodsSkuId?.let { skuId -> skuIds.add(skuId) }
            }
        }
        return skuIds
    }

    /**
     * Builds one object per selected item, such as [{"id":11,"price":…}], and returns null when
     * nothing is selected. An item with neither id nor price still adds an empty object, so the
     * result is then not null.
     */
    fun getSelectedAdditionJson(): String? {
        val addArr = JsonArray()
        val holder = data.find { it is AddBuyViewHolder } as? AddBuyViewHolder
        holder?.let {
            val selectIndex = it.entity.selectedIndexes.value ?: return@let
            for (index in selectIndex) {
                val additionItem = it.entity.additionGoodsInfo?.getOrNull(index) ?: continue
                val jsonObject = JsonObject()
                additionItem.goodsSkuId?.let { skuId -> jsonObject.addProperty("id", skuId) }
                additionItem.price?.let { price -> jsonObject.addProperty("price", price) }
                addArr.add(jsonObject)
            }
        }
        if (addArr.size() == 0){
            return null
        }
        return addArr.toString()
    }


    /**
     * A null list is stored as empty, so the holder never sees null.
     */
    fun updateRecommendForYou(recommendForYou: List<List<RecommendProductCardInfoBean>>?) {
        updateHolderIndexed<RecommendForYouViewHolder> { holder, _ ->
            holder.groups = recommendForYou ?: emptyList()
        }
    }

    fun updateRanking(value: RankingBean) {
        updateHolderIndexed<RankingViewHolder> { holder, _ ->
            holder.rankingBean = value
        }
    }

    fun updateEvaluation(evaluation: EvaluationBean?) {
        updateHolderIndexed<EvaluationViewHolder> { holder, _ ->
            holder.update(evaluation)
        }
    }

    fun updateShopBean(shop: JsdShopBean?) {
        shopBean = shop
        updateHolderIndexed<OnlineStoreViewHolder> { holder, _ ->
            holder.shop = shop
            // Set from the loading flag, not from any permission check; refreshHolderStates sets
            // it the same way.
            holder.locationGranted = !loading
        }
        // With an activity, location permission, GPS on and no shop, the flag is false; any
        // missing condition or a non-null shop makes it true.
        val context = recyclerView?.context as? AppCompatActivity
        // set when there is no activity, no location permission or no GPS, or when a shop is given
        locationUnavailable = !(context != null && context.checkActivityPermissions(PermissionsGather.LOCATION) && isGpsEnabled()) || shop != null
        refreshHolderStates()
    }

    /**
     * Each of the three service setters pushes all three values, so the bean always carries the
     * latest quantity, tags and label together.
     */
    fun updateQuantity(value: Int) {
        this.quantity = value
        updateHolderIndexed<ProductServiceViewHolder> { holder, _ ->
            holder.serviceBean.number = getQuantity()
            holder.serviceBean.selectedService = serviceTags
            holder.serviceBean.selectedPromo = serviceLabel
        }
    }

    fun updateServiceTags(value: List<String>) {
        this.serviceTags = value
        updateHolderIndexed<ProductServiceViewHolder> { holder, _ ->
            holder.serviceBean.number = getQuantity()
            holder.serviceBean.selectedService = serviceTags
            holder.serviceBean.selectedPromo = serviceLabel
        }
    }

    fun updateServiceLabel(value: String) {
        this.serviceLabel = value
        updateHolderIndexed<ProductServiceViewHolder> { holder, _ ->
            holder.serviceBean.number = getQuantity()
            holder.serviceBean.selectedService = serviceTags
            holder.serviceBean.selectedPromo = serviceLabel
        }
    }

    /**
     * The holder always gets the new delivery. While loading, the stored delivery, showTime and
     * the holder states keep their old values.
     */
    fun updateDelivery(value: SkuExceptedDelivery) {
        updateHolderIndexed<DeliveryViewHolder> { holder, _ ->
            holder.data = value
        }
        if (loading) return
        this.exceptedDelivery = value
        // A null showTime counts as false.
        showTime = value.showTime == true
        refreshHolderStates()
    }

    fun updateChangeNew(changeNew: ChangeNewBean?) {
        updateHolderIndexed<ChangeNewViewHolder> { holder, _ ->
            holder.changeNewData.value = changeNew
        }
        // Set at once, while the holder update waits for its post. hasChangeNew and
        // getChangeNewBrand see the new value before the row is rebound.
        hasChangeNew = changeNew != null
        refreshHolderStates()
    }

    fun updateAdvertise(products: Products?) {
        updateHolderIndexed<ProductAdvertiseViewHolder> { holder, _ ->
            holder.details = products?.details?.toMutableList()
        }
    }

    /**
     * Entries of columnSpecialType 2 are split out to the selling-point part only when the
     * introduce holder is expanded, or the top holder's helper has finished loading. Otherwise the
     * whole list goes to the introduce part.
     */
    fun updateNavigation(list: List<NavigationDetail>?) {
        updateHolderIndexed<ProductIntroduceViewHolder> { holder, _ ->
            if (holder.navigationExpanded) {
                val originList = list?.filter {
                    it.columnSpecialType != 2
                }
                holder.navigationDetails = originList
                // A nested post, so the selling-point row is updated on a later pass than the
                // introduce row.
                recyclerView?.post {
                    val index = data.indexOfFirst { it is SellingPointViewHolder }
                    if (index == -1) return@post
                    val sellingPointHolder = data.getOrNull(index) as? SellingPointViewHolder ?: return@post
                    sellingPointHolder.detail = list?.find { it.columnSpecialType == 2 }
                    notifyItemChanged(index)
                }
            } else {
                holder.navigationDetails = list
            }
        }
        // The top holder is updated here as well, so the two layouts stay in step whichever one is
        // in the list.
        recyclerView?.post {
            val index = data.indexOfFirst { it is ProductDetailTopViewHolder }
            if (index == -1) return@post
            val topViewHolder = data.getOrNull(index) as? ProductDetailTopViewHolder
            topViewHolder?.let {
                if (it.aProductIntroduceHelper.loadingFinished){
                    val originList = list?.filter { detail ->
                        detail.columnSpecialType != 2
                    }
                    it.aProductIntroduceHelper.navigationDetails = originList
                    it.aSellingPointHelper.navigationDetail = list?.find { detail -> detail.columnSpecialType == 2 }
                }else{
                    it.aProductIntroduceHelper.navigationDetails = list
                }
                notifyItemChanged(index)
            }
        }
    }

    fun updateArticles(articles: Articles) {
        updateHolderIndexed<ProductContentViewHolder> { holder, _ ->
            holder.updateArticleLikes(articles)
        }
    }

    /**
     * Inserts a content holder just after the evaluation holder when none exists yet. With no
     * evaluation holder either, the index is -1 and the insert lands at position 0. An existing
     * holder is rebound in place instead.
     */
    fun updateInformationFlow(info: InformationFlow<Articles>) {
        var itemIndex = data.indexOfFirst { it is ProductContentViewHolder }
        if (itemIndex == -1) {
            itemIndex = data.indexOfFirst { it is EvaluationViewHolder }
            data.add(itemIndex + 1, ProductContentViewHolder().apply { bindInformationFlow(info) })
            notifyItemRangeInserted(itemIndex + 1, 1)
            // The new holder may change which holders are videos, so the cache is rebuilt.
            refreshVideoHolders()
        } else {
            val holder = data[itemIndex] as? ProductContentViewHolder
            holder?.bindInformationFlow(info)
            notifyItemChanged(itemIndex)
        }
    }

    /**
     * Runs at once without a post. The value goes to both the introduce holder and the top
     * holder's helper, whichever exist.
     */
    fun updateNewPeople(value: ProductNewPeopleBean) {
        val introduceHolder = data.firstOrNull {holder->
            holder is ProductIntroduceViewHolder
        } as? ProductIntroduceViewHolder
        introduceHolder?.apply {
            newPeopleLiveData.value = value
        }
        val topHolder = data.firstOrNull {holder->
            holder is ProductDetailTopViewHolder
        } as? ProductDetailTopViewHolder
        topHolder?.apply {
            aProductIntroduceHelper.newPeopleData.value = value
        }
    }

    /**
     * Restores the flags to their initial values but leaves holders, productDetail and the video
     * cache untouched. Holders show the reset only after the next refreshHolderStates.
     */
    fun resetState() {
        serviceTags = emptyList()
        quantity = 1
        serviceLabel = ""
        loading = false
        showTime = false
        hasChangeNew = false
        locationUnavailable = false
        shopBean = null
        exceptedDelivery = null
    }

    fun getExceptedDelivery(): SkuExceptedDelivery? {
        return exceptedDelivery
    }

    fun hasChangeNew(): Boolean {
        return hasChangeNew
    }

    /**
     * The brand sent with the order for the trade-in check: the device's brand when the page shows
     * a trade-in module, else null.
     */
    fun getChangeNewBrand(): String? {
        return if (hasChangeNew) DeviceUtils.getBrand() else null
    }

    fun isLocationUnavailable(): Boolean {
        return locationUnavailable
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun isShowTime(): Boolean {
        return showTime
    }

    fun getShopBean(): JsdShopBean? {
        return shopBean
    }

    fun getQuantity(): Int {
        return quantity
    }

    /**
     * The plain setters below store a value without refreshing any holder.
     */
    fun setExceptedDelivery(value: SkuExceptedDelivery?) {
        exceptedDelivery = value
    }

    fun setHasChangeNew(value: Boolean) {
        hasChangeNew = value
    }

    fun setLocationUnavailable(value: Boolean) {
        locationUnavailable = value
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setShowTime(value: Boolean) {
        showTime = value
    }

    fun setShopBean(value: JsdShopBean?) {
        shopBean = value
    }

    fun setQuantity(value: Int) {
        quantity = value
    }

    /**
     * Each of the four posts looks up its own holder and reads the flags when it runs, so values
     * changed before the posts run are the ones shown. For example, loading false, location
     * available, showTime true and no trade-in give trade-in off, combined delivery on and the
     * service card collapsed.
     */
    private fun refreshHolderStates() {
        recyclerView?.post {
            val index = data.indexOfFirst { it is OnlineStoreViewHolder }
            if (index == -1) return@post
            val onlineHolder = data.getOrNull(index) as? OnlineStoreViewHolder ?: return@post
            onlineHolder.shop = getShopBean()
            onlineHolder.locationGranted = !isLoading()
            notifyItemChanged(index)
        }
        recyclerView?.post {
            val index = data.indexOfFirst { it is ChangeNewViewHolder }
            if (index == -1) return@post
            val changeNewHolder = data.getOrNull(index) as? ChangeNewViewHolder ?: return@post
            // Trade-in is shown only when not loading, location is available and no delivery time
            // is shown.
            changeNewHolder.isChangeNew = !isLoading() && !isLocationUnavailable() && !isShowTime()
            notifyItemChanged(index)
        }
        recyclerView?.post {
            val index = data.indexOfFirst { it is DeliveryViewHolder }
            if (index == -1) return@post
            val deliveryHolder = data.getOrNull(index) as? DeliveryViewHolder ?: return@post
            deliveryHolder.isCombineCard = !isLoading() && !isLocationUnavailable()
            notifyItemChanged(index)
        }
        recyclerView?.post {
            val index = data.indexOfFirst { it is ProductServiceViewHolder }
            if (index == -1) return@post
            val serviceHolder = data.getOrNull(index) as? ProductServiceViewHolder ?: return@post
            // The service card expands only when all four conditions are clear, including having
            // no trade-in.
            serviceHolder.expanded = !isLoading() && !isLocationUnavailable() && !isShowTime() && !hasChangeNew()
            serviceHolder.serviceBean.number = getQuantity()
            serviceHolder.serviceBean.selectedService = serviceTags
            serviceHolder.serviceBean.selectedPromo = serviceLabel
            notifyItemChanged(index)
        }
    }

    /**
     * Maps a container type to a list position, or -1 for an unknown type or an absent holder.
     */
    fun findHolderPosition(containerType: Int): Int {
        return when (containerType) {
            0 -> {
                // A null productDetail or a switch that is not true selects the price bar.
                if (productDetail?.priceBarAbSwitch == true){
                    data.indexOfFirst {
                        it is ProductDetailTopViewHolder
                    }
                }else{
                    data.indexOfFirst {
                        it is PriceBarViewHolder
                    }
                }
            }

            1 -> {
                data.indexOfFirst {
                    it is EvaluationViewHolder
                }
            }

            2 -> {
                // The details holder whose bean type is 0.
                data.indexOfFirst {
                    (it is DetailsViewHolderProxy && it.detailsBean.type == 0)
                }
            }

            // Matches whichever comes first: a type-1 details holder, a pack-list row or an enabled data title.
            3 -> {
                data.indexOfFirst {
                    (it is DetailsViewHolderProxy && it.detailsBean.type == 1) ||
                            it is ProductDetailsPackListViewHolder ||
                            (it is ProductDetailsDataTitleViewHolder && it.titleEnabled)
                }
            }

            4 -> {
                data.indexOfFirst {
                    it is BottomRecommendTitleViewHolder
                }
            }

            5 -> {
                data.indexOfFirst {
                    it is ProductAdvertiseViewHolder
                }
            }

            6 -> {
                data.indexOfFirst {
                    it is ChangeNewViewHolder
                }
            }

            else -> -1
        }
    }


}
