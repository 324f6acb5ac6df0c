package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.ChangeNew
import com.heytap.store.product.common.data.JsonResponse
import com.heytap.store.product.common.data.SkuLiveResponse
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import com.heytap.store.product.common.data.pb.PreInsertCart
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.product.common.data.pb.RankDetail
import com.heytap.store.product.common.data.pb.TypeCount
import com.heytap.store.product.common.data.pb.WechatCodeForm
import com.heytap.store.product.productdetail.data.AccurateGoodsCommentsResponse
import com.heytap.store.product.productdetail.data.AddBuyRecommends
import com.heytap.store.product.productdetail.data.CartUpdateResponse
import com.heytap.store.product.productdetail.data.CommentStatResponse
import com.heytap.store.product.productdetail.data.ProductDetailNavResponse
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateResponse
import com.heytap.store.product.productdetail.data.RSA
import com.heytap.store.product.productdetail.data.SearchForDimWords
import com.heytap.store.product.productdetail.data.SkuExceptedDeliveryBean
import com.heytap.store.product.productdetail.data.newdata.CalSuits
import com.heytap.store.product.productdetail.data.newdata.ProductDetailResponseData
import com.heytap.store.product.productdetail.data.newdata.TimeGiftResponseData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 类型描述：商品详情页面的Api
 */
interface ProductDetailApi {
	//根据商品详情ID获取商品详情
	@GET("/goods-detail/v4/info/sku")
	fun getSkuDetail(@QueryMap speMap: HashMap<String, String>): Observable<ProductDetailResponseData>

	//获取商品详情导航的广告位信息
	@ResponseFormat("json")
	@GET("/configs/web/advert/lantern/240010")
	fun getLanternAdvert240010(
		@Query("skuId") skuId: String?,
		@Query("secKillRoundId") secKillRoundId: String?,
		@Query("cfId") cfId: String?,
		@Query("jfId") jfId: String?
	): Observable<ProductDetailNavResponse>

	//获取商品详情导航的广告位信息
	@ResponseFormat("json")
	@GET("/configs/web/advert/lantern/240013")
	fun getLanternAdvert240013(
		@Query("skuId") skuId: String?,
		@Query("secKillRoundId") secKillRoundId: String?,
		@Query("cfId") cfId: String?,
		@Query("jfId") jfId: String?
	): Observable<ProductDetailNavResponse>

	//搜索 for dim words
	@GET("/goods/web/info/search/searchForDimWords")
	fun searchForDimWords(@Query("skuId") skuId: String?): Observable<SearchForDimWords>

	//获取商品的排行榜详情
	@ResponseFormat("pb")
	@GET("/goods/v1/ranking/goodsDetail")
	fun getRankingDetail(@Query("skuId") skuId: String?, @Query("spuId") spuId: String?): Observable<RankDetail>

	//获取搭配套餐
	@POST("/goods-detail/web/info/suits/cal/v2")
	fun calSuits(
		@Query("mainSkuId") mainSkuId: String?, @Query("queryStock") queryStock: Boolean?,
		@Query("suitsId") suitsId: String?, @Query("suitsGoodsSkuList") suitsGoodsSkuList: String?
	): Observable<CalSuits>

	//获取可折算的旧机型的商品信息
	@GET("/goods/app/tradeIn/v2/getOldSkuInfo")
	fun getOldSkuInfo(
		@Query("modelCode") modelCode: String?,
		@Query("skuId") skuId: String?,
		@Query("secKillRoundId") secKillRoundId: String?,
		@Query("cfId") cfId: String?
	): Observable<JsonResponse<ChangeNew>>

	//关闭可折算的旧机型的提示卡片
	@GET("/goods/app/tradeIn/closeTradeInCard")
	@ResponseFormat("pb")
	fun closeTradeInCard(@Query("skuId") skuId: String?): Observable<OrderCartInsertForm>

	//获取RSA公钥配置
	@GET("/configs/web/switches/list?codes=oppostore_rsa_key")
	fun getRsaKey(): Observable<RSA>

	//获取加价购商品，百分比商品
	@ResponseFormat("json")
	@GET("/goods/web/goodsAddPrice/getGoodsFloat")
	fun getGoodsFloat(@Query("goodsSkuId") skuId: String?): Observable<AddBuyRecommends>

	//获取海报的小程序二维码
	@ResponseFormat("pb")
	@GET("/configs/v1/wechat-program/qr-code")
	fun getPosterQrCode(@Query("path") path: String?, @Query("scene") scene: String?): Observable<WechatCodeForm>

	//以旧换新预加入购物车
	@ResponseFormat("pb")
	@FormUrlEncoded
	@POST("/orders/app/tradeIn/preInsertCart")
	fun preInsertCart(@FieldMap speMap: Map<String, String>): Observable<PreInsertCart>

	//获取购物车数量的信息
	@ResponseFormat("pb")
	@GET("/orders/v1/cart/getCount")
	fun getCartCount(@Header("constToken") constToken: String?): Observable<TypeCount>

	//更新购物车
	@ResponseFormat("json")
	@FormUrlEncoded
	@POST("orders/web/cart/v1/update")
	fun updateCart(
		@Field("quantity") quantity: Int?,
		@Field("id") cartId: String?, @Field("packageJson") skulist: String?
	): Observable<CartUpdateResponse>

	//获取推荐的返利的信息
	@ResponseFormat("json")
	@GET("marketing/recommendRebate/queryShareInfo")
	fun getRecommendRebate(@Query("skuId") skuId: String?): Observable<ProductDetailRecommendReBateResponse>

	//根据 spuId 获取商品信息（010028）
	@ResponseFormat("pb")
	@GET("/goods/v1/products/010028")
	fun getProducts010028(@Query("spuId") spuId: String?): Observable<Products>

	//根据 spuId 获取商品信息（010026）
	@ResponseFormat("pb")
	@GET("/goods/v1/products/010026")
	fun getProducts010026(@Query("spuId") spuId: String?): Observable<Products>

	//获取直播的信息
	@GET("live/app/lives/querySkuPendant")
	fun getSkuPendant(@Query("skuId") skuId: String?): Observable<SkuLiveResponse>

	//获取门店详情列表
	@ResponseFormat("pb")
	@GET("/goods/v1/info/getJsdShopDetailList")
	fun getJsdShopDetailList(@QueryMap param: Map<String, String>): Observable<JsdShopDetailForm>

	//获取积分商品详情
	@GET("/goods-detail/v4/credits/sku")
	fun getCreditsSku(@Query("skuId") skuId: String?, @Query("jfId") jfId: String?): Observable<ProductDetailResponseData>

	/**
	 * 获取限时赠品的信息
	 */
	@GET("/goods-detail/web/info/timeGift")
	@ResponseFormat("json")
	fun getTimeGift(@Query("skuId") skuId: Long?, @Query("secKillRoundId") secKillRoundId: String?): Observable<TimeGiftResponseData>

	/**
	 * 获取商品的预计送达信息
	 */
	@POST("/ods-logistics/except/delivery/goods")
	fun getExceptedDelivery(
		@Header("is_encryption") isEncryption: Boolean,
		@Header("encryption") encryption: String,
		@QueryMap param: HashMap<String, String>
	): Observable<SkuExceptedDeliveryBean>

	//获取精准评论的信息
	@GET("/comment/getAccurateComments")
	@ResponseFormat("json")
	fun getAccurateComments(@Query("goodsSpuId") goodsSpuId: Long?): Observable<AccurateGoodsCommentsResponse>

	/**
	 * 获取商品的评论总数
	 */
	@GET("/comment/getCommentsStat")
	@ResponseFormat("json")
	fun getCommentsStat(@Query("goodsSpuId") goodsSpuId: Long?): Observable<CommentStatResponse>

}
