/*
 * Defines the marketing-type string constants and GoodsDetailForm, a large nullable holder for SKU
 * identity, prices, media, buttons, promotions and floating-window navigation data. Most fields
 * are var with null defaults. Several later ones have no default and must be passed at every
 * construction: baseAttributes, bottomBar, dialogBottomBar, enlargePic, packageAttributes,
 * promotionType, sameSeriesRec, advertInfoList, goodsAbTestInfo, shopWindowInfo, blackVipIcon and
 * extendInfo. sameSeriesRec is also non-null. Both methods read naviDetail.naviList, whose integer
 * codes 1 to 4 stand for navigation modules. getNaviDotNum joins every title, while getNaviModule
 * resolves one entry by index.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product_support.data.LaserPersonal

/**
 * 拼购
 */
const val FISSION_PINGOU: String = "FISSION_PINGOU"
/**
 * 秒杀
 */
const val FLASH_SALE: String = "FLASH_SALE"
/**
 * 众筹
 */
const val CROWN_FUNDING: String = "CROWN_FUNDING"
/**
 * 定金
 */
const val DEPOSIT_SALE: String = "DEPOSIT_SALE"
/**
 * 满减
 */
const val REDUCE: String = "REDUCE"

/**
 * 全款
 */
const val FULL_PRE_SALE: String = "FULL_PRE_SALE"


/**
 * 新ui的商详
 */

@Keep
data class GoodsDetailForm(
    var goodsSpuId: Long? = null,
    var goodsSpuName: String? = null,//商品名
    var goodsSkuId: Long? = null,//商品id
    var name: String? = null,//sku名称
    var nameLabel: String? = null,//名称标签
    var slogan: String? = null,//商品推荐语
    var goodsTopCategoryId: Long? = null,//一级类目
    var goodsTopCategoryName: String? = null,
    var goodsCategoryId: Long? = null,// 末级类目
    var orderLimited: Int? = null,//限购数量
    var isCanComment: Int? = null,//是否可评论
    var marketPrice: String? = null,
    var originalPrice: Double? = null,// 标品原价
    var price: Double? = null,// 销售价
    var url: String? = null,// 当前页面
    var startTime: Long? = null,// 活动开始时间
    var nowTime: Long? = null,// 当前时间
    var cartListPage: String? = null,// 购物车
    var quickBuyPage: String? = null,// 快捷购买
    var galleryResource: List<ResourceForm>? = null,// 商品图片，取头图、视频
    var detailResource: List<ResourceForm>? = null,// 详情图集
    var packageAndParams: List<ResourceForm>? = null,//包装和参数
    var sellParameters: List<SellParamForm>? = null,// 参数
    var shareInfo: ShareInfoFrom? = null,//分享数据
    var packageList: List<AdditionGoodsInfo>? = null,
    var referer: ReferFrom? = null,
    var vipSerForm: VipServiceForm? = null,
    var attributes: AttributesForm? = null,// 主标题、规格
    var showColorValue: Boolean? = null,// 是否展示sku颜色
    var showAddPurchase: Boolean? = null,// 是否显示加价购
    var serviceRuleLink:String?=null,// 保障协议
    var serviceForm:List<InsuranceServiceForm>?= null,
    var priceTag: PriceTagFormLocal? = null,// 日期返现
    var button: BottomBar? = null,//所有的底部按钮
    var activity: MarketingActivityForm? = null,// 右侧促销
    var seo: SeoInfoForm? = null,//seo信息
    var promotions: PromotionsForm? = null,// 商品服务
    var blackCardShowInfo: BlackCardShowInfo? = null,// 会员模块
    var quickOrder: Int? = null,//0:老逻辑 1：废弃加入购物车，原先的按钮统一替换新的加入购物车，原先的立即购买修改为结算
    var paramPageLink: Int? = null,//采购附属二楼-无标签: 0 -点击查看  1-点击查看更多 2-详情
    var visible: Int? = null, //0：商品正常展示1：下架2：隐藏sku3：下架sku
    var visibleSkuId: Long? = null, //部分sku下架或者隐藏后的转向id
    var visibleNotice: String? = null,
    var noticeMessage: String? = null,//提示语
    var shopWindowAdUrl:String? = null,
    var attributesColorParams:List<GoodsColorAttributesForm>? = null,//颜色属性
    var customerServicePage:String? = null,//客服聊天
    var getCoupons:Int? = null,//领券按钮 0没，1有
    var goodsCategoryName:String? = null,//末级类目
    var shareSwitch:Int? = null,// 开关 0：展示，1：隐藏
    var inStockSkuId: Long? = null, // 在售的最低的价格的sku
    var link: String? = null, // 商品sku链接，回传js
    var nameExtra: String? = null, // 名称增加字段
    var creditsHomePageUrl:String? = null,//积分首页的h5地址
    var showCart:Int? =null,//0什么都不展示  1展示加入购物车
    var getCreditsLink:String? = null,// 立即兑换
    var jsdEnable: Boolean? = null, //  true:支持极速达图标，false：不支持极速达图标
    var floatLayer: Boolean? = null, // false:飘窗不显示，true:飘窗显示
    var totalSaveMoney: Double? = null, //设置的0元无运费规则的总运费
    var copyProductLink: String? = null, // 复制商品地址
    var oppoMemberPromotion: MemberPromotion? = null, // 入会优惠

    val baseAttributes: List<BaseAttribute>?,//出参属性
    val bottomBar: BottomBar?,//商品底部btn
    val dialogBottomBar: BottomBar?,//弹窗底部btn
    val enlargePic: Boolean?,//是否使用放大图片，控制原图大图
    val packageAttributes: List<PackListResourceForm>?,
    val promotionType: String?,
    val purchaseNotesUrl:List<ResourceForm>? = null,// 购机说明
    val payPeriodInfo: PayPeriodInfo? = null, // 超级分期
    val laserPersonal: LaserPersonal? = null,
    val accountCoupon:Boolean? = false,// 立即领取优惠券接口的可领取字段
    val accountCouponHit:Boolean? = false,//优惠卷的可领可用字段
    val haveCoupon:Boolean? = false,//是否可领取优惠卷
    val suits:List<Suits>? = null,//套件列表
    val sameSeriesRec:SameSeriesRec, // 系列推荐

    var naviDetail: NaviDetail? = null, // 悬窗右面的数据
    var advertInfoList:List<AdvertInfo>?, // 悬窗右面 更优惠的数据

    val goodsAbTestInfo:ABTestInfo?,

    var shopWindowInfo: ShowWindowInfo?,
    var blackVipIcon: String?,
    var extendInfo: Any?, // 扩展字段
) {
     /**
      * 悬窗导航各模块的标题，以逗号分隔
      */
     fun getNaviDotNum(): String {
          // The empty initial value is always overwritten below; when naviDetail or naviList is
          // null, the elvis fallback supplies the empty result instead.
          var naviTitle = ""
          var list = naviDetail?.naviList
          // Each code maps to its title, and unknown codes become empty strings that still keep
          // their slot, so naviList [1, 9, 3] yields "商品,,评价".
          naviTitle = list?.joinToString(",") { it->
               when (it) {
                    // The codes 1 to 4 here must stay in step with getNaviModule, which uses the
                    // same numbering for its labels.
                    1 -> "商品"
                    2 -> "3D"
                    3 -> "评价"
                    4 -> "讲解"
                    else -> ""
               }
          }?:""
          // An empty naviList also returns an empty string, because joinToString over no elements
          // produces nothing.
          return naviTitle
     }


     // Returns the module label for the navigation entry at position, or null for an unknown code;
     // when the list exists, position must be a valid index, or get throws.
     fun getNaviModule(position: Int):String?{
          // A missing naviDetail or naviList becomes code 0, which falls through to else and
          // returns null; position 1 on [1, 3] reads code 3.
          return when(naviDetail?.naviList?.get(position) ?: 0){
               // These use the same 1 to 4 numbering as getNaviDotNum, with the window-navigation
               // prefix added to each title.
               1->"橱窗导航-商品"
               2->"橱窗导航-3D"
               3->"橱窗导航-评价"
               4->"橱窗导航-讲解"
               else -> null
          }
     }
}
