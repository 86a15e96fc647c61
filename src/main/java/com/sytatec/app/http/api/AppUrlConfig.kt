/*
 * Collects the relative endpoint paths the app sends requests to, as compile-time String constants
 * on one stateless object. Every value except cash_register_sku starts with a slash and carries no
 * scheme or host, so a caller must join it to a base address. Paths are grouped by a leading
 * segment such as /api-merchant, /merchant-appapi, /cashier-webapi, /api-product, /api-order,
 * /api-member or /api-census. Several names share one value, for example SHOP_LIST,
 * INEVNTORY_SHOP_LIST and QUERY_MER_BY_SHOP, or GOODS_GET_CATEGORY, QUERY_TREE and GET_CLASSIFY.
 * Editing one of them leaves the others pointing at the old path.
 */
package com.sytatec.app.http.api

/**
 * Holds no mutable state and no methods, only const val Strings, so there is no call order or
 * initialization to respect. Because each member is a const val, Kotlin inlines its literal value
 * into every place that reads it at compile time and allows it in annotation arguments. A changed
 * path therefore takes effect only in code compiled after the change. Pairs such as
 * QUERY_CONFIG_ZERO and ZERO, or GET_WX_PAY_INFO and GET_PAY_INFO, hold identical paths under
 * different names. A search by path finds every caller, but a search by name finds only some of
 * them.
 */
object AppUrlConfig {

    /**     *     小程序地址     */
    const val GET_WEB_URL = "/api-merchant/info/query-mer-web-page-url-str-v2"
    /**     *     客户列表     */
    const val  CUSTOMER_LIST= "/merchant-webapi/api/merchant/query-customer-list"
    /**     *     客户新增编辑     */
    const val  EDIT_ADD_CUSTOMER= "/merchant-webapi/api/merchant/customer-addOrupdate"
    /**     *     客户删除     */
    const val  REMOVE_CUSTOMER= "/merchant-webapi/api/merchant/remove-by-id"
    /**     *     客户新增     */
    const val  ADD_CUSTOMER= "/merchant-webapi/api/merchant/customer-save"
    /**     *     商户客户列表     */
    const val  INEVNTORY_CLIENT= "/merchant-appapi/api/merchant/query-customers-by-merId"
    /**
     * 商家账户总资产
     * **/
    const val CAPITAL = "/api-merchant/home/capital"
    /**
     * 引导页信息
     */
    const val HOME_BANNER = "/api-merchant/home/banner"

    /**
     * 引导页信息
     */
    const val HOME_NEW_BANNER = "/api-merchant/home/query-home-page-pic"

    /**
     * 账户安全信息
     */
    const val ACCOUNT_SECURITY = "/api-merchant/info/account-security"
    /**
     * 修改获取验证码
     */
    const val SMSCODE = "/api-uaa/validata/smsCode"
    /**
     * 营业信息   工商信息
     */
    const val BUSINESS_INFORMATION = "/api-merchant/info/query-detail"
    /**
     * 商品列表
     */
    const val GOODS_PRODUCT_LIST = "/api-product/info/query-page-product-info"
    /**
     * 商品列表  2.0
     */
    const val GOODS_PRODUCT_LIST_NEW = "/api-product/info/query-page-product-info-v2"
    /**
     * 添加 商品
     */
    const val GOODS_SAVE_MERCHANT = "/merchant-appapi/api-product/save"
    /**
     * 添加商品
     */
    const val ADD_OTHER_GOODS = "/cashier-webapi/api-product/save-by-standard"
    /**
     * 商品编辑
     */
    const val GOODS_UPDATE_MERCHANT = "/merchant-appapi/api-product/update"
    /**
     * 商品库  分类列表
     */
    const val GOODS_GET_CATEGORY = "/api-product/category/query-tree"
    /**
     * 商品库 品牌列表
     */
    const val GOODS_GET_BRAND_PAGE = "/api-product/brand/query-page"
    /**
     * 商品库 品牌列表
     */
    const val GOODS_GET_BRAND = "/api-product/brand/query-list"
    /**
     * 商品库单位列表
     */
    const val GOODS_GET_UNIT = "/api-product/unit/query-list"
    /**
     * 商品库单位列表
     */
    const val GOODS_GET_UNIT_PAGE = "/api-product/unit/query-page"
    /**
     * 创建barcode
     */
    const val GOODS_CREATE_BARCODE = "/api-product/info/create_code"
    /**
     * 商品库单位移除
     */
    const val GOODS_REMOVE_UNIT = "/api-product/unit/remove"
    /**
     * 商品库  分类列表
     */
    const val QUERY_TREE = "/api-product/category/query-tree"
    /**
     * 商品库  分类移除
     */
    const val GOODS_REMOVE_CATEGORY = "/api-product/category/remove"
    /**
     * 商品库 品牌移除
     */
    const val GOODS_REMOVE_BRAND = "/api-product/brand/remove"
    /**
     * 商品库  货位列表
     */
    const val GOODS_GET_HUOWEI = "/cashier-webapi/product/location/query-list"
    /**
     * 商品库  添加分类
     */
    const val GOODS_SAVE_CATEGORY = "/api-product/category/save"
    /**
     * 商品库  修改分类
     */
    const val GOODS_UPDATE_CATEGORY = "/api-product/category/update"
    /**
     * 商品库 品牌添加
     */
    const val GOODS_SAVE_BRAND = "/api-product/brand/save"
    /**
     * 商品库 品牌更新
     */
    const val GOODS_UPDATE_BRAND = "/api-product/brand/update"
    /**
     * 商品库 单位添加
     */
    const val GOODS_SAVE_UNIT = "/api-product/unit/save"
    /**
     * 商品库 单位更新
     */
    const val GOODS_UPDATE_UNIT = "/api-product/unit/update"
    /**
     * 商品属性初始化
     */
    const val ATTRIBUTE_INITIALIZATION = "/api-product/attribute/initialization"
    /**
     * 商品属性列表
     */
    const val ATTRIBUTE_QUERY_LIST = "/api-product/attribute/query-list"
    /**
     * 商品属性移除
     */
    const val ATTRIBUTE_REMOVE = "/api-product/attribute/remove"
    /**
     * 商品属性添加
     */
    const val ATTRIBUTE_SAVE = "/api-product/attribute/save"
    /**
     * 商品属性更新
     */
    const val ATTRIBUTE_UPDATE = "/api-product/attribute/update"
    /**
     * 商品分类拖动
     */
    const val GOODS_UPDATE_SORT_CATEGORY = "/api-product/category/update-sort"
    /**
     * 分类通过名字
     */
    const val QUERY_TREE_BY_NAME = "/api-product/category/query-tree-by-name"
    /**
     * 所在地区查询地区信息
     */
    const val AREA_INFO = "/cashier-webapi/api-pub/query-list-by-parent-code"
    /**
     * 商家基本信息
     */
    const val ACCOUNT_BASICS_INFO = "/api-merchant/init/mer-login-cashier"
    /**
     * 修改登陆密码
     */
    const val EDIT_STAFF_PASSWORD = "/api-merchant/msys/update-password"
    /**
     * 员工添加
     */
    const val ADD_USER = "/api-merchant/msys/add-user"
    /**
     * 门店实时数据
     */
    const val SHOP_REAL_TIME_DATA = "/api-order/qo-bill/shop-total"
    /**
     * 门店相关信息
     */
   const val INEVNTORY_SHOP_LIST = "/api-merchant/shop/query-mer-by-shop"
    /**
     * 门店列表
     */
    const val SHOP_LIST = "/api-merchant/shop/query-mer-by-shop"
    /**
     * 分账商户
     */
    const val QUERY_MER_BY_SHOP = "/api-merchant/shop/query-mer-by-shop"
    /**
     * 查询商户分账详情
     */
    const val QUERY_MER_SHOP_DETAIL = "/api-merchant/shop/query-mer-shop-detail"
    /**
     * 商家终端信息
     */
    const val QUERY_MER_TERMINAL = "/api-merchant/terminal/query-mer-terminal"
    /**
     * 更新商家终端信息
     */
    const val UPDATE_TERMINAL = "/api-merchant/terminal/update-terminal"
    /**
     * 修改用户信息
     */
    const val EDIT_USER_DETAILS = "/api-merchant/msys/update-user"
    /**
     * 通知设置
     */
    const val NOTIFY_SETTINGS = "/api-merchant/msys/notify-settings"
    /**
     * 通知设置更新
     */
    const val NOTIFY_UPDATE = "/api-merchant/msys/notify-update"
    /**
     * 员工管理列表
     */
    const val USER_LIST = "/api-merchant/msys/user-list"
    /**
     * 员工信息详情
     */
    const val USER_DETAILS = "/api-merchant/msys/user-detail"
    /**
     * 员工角色人员
     */
    const val ROLE_SELECT_LIST = "/api-merchant/msys/role-select-list"
    /**
     * 删除用户
     */
    const val DELETE_USER = "/api-merchant/msys/delete-user"
    /**
     * 退出登录
     */
    const val LOG_OUT = "/api-uaa/oauth/remove/token"
    /**
     * 协议信息
     */
    const val AGREEMENT_INFO = "/api-sys/p/agreement/query-agreement-str"


    /**     *     APP获取OSS临时token信息    */
    const val GET_OSS_INFO="/api-file/ali-oss/policy"
    /**     *     用户登录     */
    const val USER_LOGIN = "/oauth/token"
    /**     * 绑定设备
     * */
    const val BIND_DEVICE = "/api-pub/hw-ivm/bind-device"
    /**     * 更新设备
     * */
    const val UPDATE_DEVICE = "/api-pub/hw-ivm/update-device"
    /**     * 获取token
     * */
    const val GET_TOKEN = "/api-pub/hw-ivm/get-token"
    /**     * 获取云直播
     * */
    const val GET_CLOUD_LIVE = "/api-pub/hw-ivm/get-cloud-live"

    /**     * 获取手机号
     * */
    const val GET_PHONE = "/api-merchant/info/get-phone"
    /**     * 无实物订单详情     */
    const val NO_GOODS_CASHIER_ORDER_DETAIL="/api-order/qo-opay/query-card-and-pos-detail"
    /**     * 获取订单详情     */
    const val GET_PAY_SUCCESS_INFO="/merchant-appapi/api-order/query-order-info"

    /**     * 查询支付状态     */
    const val CHECK_PAY_STATUS="/merchant-appapi/api-pay/query-pay-status"
    /**     * 获取微信支付信息     */
    const val GET_WX_PAY_INFO="/merchant-appapi/api-order/place-order"
    /**     * 获取支付信息
     * */
    const val GET_PAY_INFO = "/merchant-appapi/api-order/place-order"
    /**     *     配置信息
     * **/
    const val GET_SHOP_CONFIG = "/merchant-appapi/config/get-config-by-shopid"
    /**     *     更新门店配置
     * **/
    const val UPDATE_SHOP_CONFIG = "/merchant-appapi/config/update-shop-config"
    /**     *     更新门店扩展配置
     * **/
    const val UPDATE_SHOP_CONFIG_EXTEND = "/api-merchant/shop/update-shop-config-extend"
    /**     * 退款校验
     * **/
    const val CHECK = "/api-merchant/refund/check"
    /**     * 交易开关
     *
     * **/
    const val SWITCH = "/api-merchant/refund/switch"
    /**     * 退款开关
     *
     * **/
    const val REFUND_TOGGLE = "/api-merchant/refund/refund-toggle"
    /**     * 清零配置策略
     *
     * **/
    const val QUERY_CONFIG_ZERO = "/api-merchant/config/query-config-zero"
    /**     * 清零配置策略
     *
     * **/
    const val ZERO = "/api-merchant/config/query-config-zero"
    /**     * 修改保存清零策略
     * **/
    const val SAVE_CONFIG_ZERO = "/api-merchant/config/save-config-zero"
    /**    *  =================会员================    **/
    /**    会员列表
     *
     * **/
    const val VIP_LIST = "/api-member/mem-info/query-merchant-list"
    /**
     * 会员详情   包含自定义字段
     * */
    const val VIP_INFO = "/api-member/mem-info/query-info"
    /**
     * 会员自定义信息
     * */
    const val VIP_DETAILS = "/api-member/mem-info/query-detail"

    /**
     * 获取会员积分兑换配置
     * */
    const val GET_VIP_INTEGRAL_USE = "/api-market/score/query-score-config"
    /**
     * 检測积分营销活动
     * */
    const val CHECK_INTEGRAL_COUPON = "/api-merchant/config/config-check"
    /**
     * 添加会员
     * */
    const val VIP_ADD = "/api-member/mem-info/add"
    /**
     * 员工核销
     * */
    const val VIP_WRITE_OFF = "/api-member/mem-mer/mer-verify"
    /**
     * 修改自定义会员
     * */
    const val VIP_EDIT = "/api-member/mem-info/edit"
    /**       会员充值明细 **/
    const val VIP_RECHARGE_CONSUME_RECORD_LIST = "/api-member/record-acct/record-member-list"

    /**     *     充值汇总     **/
    const val RECHARGE_CONSUME_RECORD_LIST = "/api-member/record-acct/recharge-total"

    /**     *     充值消费记录列表     **/
    const val RECHARGE_CONSUME_RECORD_DETAILS_LIST = "/api-member/record-acct/record-list"


    /**     *     会员充值消费汇总     **/
    const val VIP_RECHARGE_CONSUME_RECORD_TOTAL = "/api-member/record-acct/record-member-total"

    /**     *     会员充值详情     **/
    const val VIP_RECHARGE_CONSUME_DETAILS = "/api-member/record-acct/record-detail"
    /**     *     会员充值     **/
    const val VIP_RECHARGE = "/api-order/co-charge/charge-barcode"
    /**     *     获取摄像头设备编码
     **/
    const val GET_VIDEO_CAMERA = "/api-pub/hw-ivm/query-mer-device-id"
    /**     *     获取会员充值结果
     * **/
    const val VIP_RECHARGE_STATUS = "/api-order/qo-charge/query-charge-balance-arrival"
    /**
     * 积分设置
     * */
    const val POINTS_SETTING_DETAILS = "/api-merchant/config/query-score-detail"
    /**
     * 积分设置保存
     * */
    const val POINTS_SETTING_SAVE = "/api-merchant/config/save-or-update"

        /**
     * 商品管理   优惠   列表
     * */
    const val QUERY_PAGE_PRODUCT_MANGE = "/api-product/info/query-page-product-mange-app"
    /**
     * 获取商品详情
     * */
    const val QUERY_PRODUCT_INFO_DETAIL = "/api-product/info/query-product-info-detail"
    /**
     *  新sku获取商品详情
     * */
    const val QUERY_PRODUCT_INFO_DETAIL_SKU = "/merchant-appapi/api-product/query-product-detail"

    /**     *     保存优惠     **/
    const val EXPRESS_DISCOUNT_SAVE = "/api-product/discount/save"
    /**     *     获取优惠列表     **/
    const val EXPRESS_DISCOUN_LIST = "/api-product/discount/app-list"
    /**     *     获取优惠详情     **/
    const val EXPRESS_DISCOUNT_DETAILS = "/api-product/discount/detail"
    /**     *     保存扫码配置步骤     **/
    const val SAVE_CONFIG_BARCODE = "/api-merchant/config/save-config-barcode"
    /**     *     设置库存警告
     * **/
    const val SAVE_PRODUCT_WARNING = "/api-product/info/save-product-warning-ANAPP"
    /**     *     查询扫码配置
     * **/
    const val QUERY_CONFIG_BARCODE = "/api-merchant/config/query-config-barcode"
    /**     *     查询库存
     * **/
    const val INVENTORY_QUERY = "/api-product/info/query-stock-list"
    /**     *     查询库存出入明细
     * **/
    const val INVENTORY_QUERY_DETAILS = "/api-store/stock/path-stock-io-list"
    /**     *     查询商品基本信息
     * **/
    const val CASHIER_SCAN_GOODS_LIST = "/api-product/info/query-page-product-info-by-barcode"
    /**     *     删除商品
     * **/
    const val REMOVE_PRODUCT_INFO = "/api-product/info/remove-product-info"
    /**
     * 拆包商品
     * */
    const val DO_TEAR_GOODS = "/cashier-webapi/api-product/unpackProductBySkuId"


    /**     *     停止活动     **/
    const val END_VIP_ACTIVITY = "/merchant-webapi/api/market-active/over"
    /**     *     删除活动     **/
    const val DELETE_VIP_ACTIVITY = "/api-market/activity/delete"
    /**     *     活动列表	     **/
    const val VIP_ACTIVITY_LIST = "/api-market/activity/list"
    /**     *     活动详情	     **/
    const val VIP_ACTIVITY_DETAILS = "/api-market/activity/detail"
    /**     *     会员拉新活动保存     **/
    const val VIP_ACTIVITY_SAVE = "/api-market/activity/save"

    /**     *     查询可用活动和优惠券     **/
    const val GET_VIP_ACTIVITY_COUPON = "/api-market/can-use/query-can-use-activity-and-coupon-by-mer"
    /**     *     发送关注微信活动消息     **/
    const val SEND_ACTIVITY_NOTIFICATION = "/merchant-appapi/api-market/send-activity"
    /**     *     查询扫码支付状态
     * **/
    const val CHECK_CODE_PAY_STATUS = "/api-order/qo-sale/query-sale-order-status"
    /**     *     销售订单详情
     * **/
    const val CASHIER_ORDER_DETAIL = "/api-order/qo-sale/query-sale-order-detail"
    /**
     * 生成账单信息
     * **/
    const val CREAT_BILL = "/api-order/qo-sale/gen-sale-order-bill"
    /**
     * 销售开单扫码支付
     * **/
    const val USER_SCAN_CODE_PAY = "/api-order/co-sale/csale-order-barcode"
    /**
     * 销售开单搜索会员
     * **/
    const val CASHIER_SEARCH_VIP = "/api-member/mem-info/query-list"
    /**
     * 无实物支付状态
     * **/
    const val NO_GOODS_CHECK_CODE_PAY_STATUS = "/api-order/qo-opay/query-opay-order-status"
    /**
     * 无实物会员卡支付
     * **/
    const val NO_GOODS_VIP_PAY = "/api-order/co-opay/opay_card_mer"

    /**     *     商户套餐     **/
    const val SET_MEAL = "/merchant-appapi/api-merchant/query-mer-package"

    /**     *     供应商列表     **/
    const val HOME_SUPPLIER = "/merchant-appapi/api-supplier/query-supplier-list"
    /**     *     供应商展示详情     **/
    const val HOME_SUPPLIER_DETAIL = "/merchant-appapi/api-supplier/query-supplier-show-detail"
    /**     *     供应商新增保存     **/
    const val EDIT_ADD_SUPPLIER = "/cashier-webapi/api-product/supplier-save"


    /**
     * Sits under /merchant-appapi/api-supplier/product/ next to SUPPLIER_GOODS_DETAIl, whose path
     * ends in /detail, while this one ends in /h5-detail. HOME_SUPPLIER_DETAIL above uses yet
     * another path, ending in query-supplier-show-detail. The three names read alike but reach
     * three distinct endpoints. Every constant here has the same String type, so swapping one for
     * another at a call site changes which server route is hit without any compile error.
     */
    const val HOME_SUPPLIER_DETAIL_H5 = "/merchant-appapi/api-supplier/product/h5-detail"

    /**     *     门店营业额列表
     * */
    const val SHOP_TURNOVER_LIST = "/api-merchant/ledger/trade-detail-shop-list"
    /**     *     默认今天交易
     * */
    const val HOME_ALL_BILL = "/api-merchant/ledger/today-trade"
    /**     *     首页轮播图
     * */
    const val HOME_TOP_IMG = "/merchant-appapi/api-sys/get-home-banner-list"
    /**     *     二屏广告保存
     * */
    const val SEC_SCREEN_SET = "/merchant-appapi/api-sys/save-ad"
    /**     *     业务介绍轮播图
     * */
    const val HOME_THREE_IMG = "/merchant-appapi/api-sys/get-business-introduce-banner-list"
    /**     *     首页视频
     * */
    const val HOME_VIDEO = "/api-sys/sys-conf/query-by-key-name"
    /**     *     宣传视频
     * */
    const val HOME_XC_VIDEO = "/merchant-appapi/api-sys/get-app-publicity-list"
    /**     *     供应商大图
     * */
    const val HOME_SUPPLier_BIG = "/merchant-appapi/api-sys/query-supplier-ad"


    /**     *     保存配置信息
     * */
    const val ADD_DATA_PRIVACY_PASSWORD = "/merchant-appapi/api/merchant/save-mer-config-other"
    /**     *     查询配置信息
     * */
    const val QUERY_DATA_PRIVACY_PASSWORD = "/cashier-webapi/api/merchant/query-mer-config-other"
    /**     *     分类分析
     * */
    const val CATEGORY_ANALYSIS = "/api-product/sale/query-cat-analysis"
    /**     *     分类分析销售详情
     * */
    const val CATEGORY_ANALYSIS_GOODS_RANKING = "/api-product/sale/query-cat-analysis-detail"
    /**     *     商品分析
     * */
    const val PRODUCT_ANALYSIS = "/api-product/sale/query-product-analysis"
    /**     *     画图
     * */
    const val SHOP_CATEGORY_PRODUCT_ANALYZING_CHARTS = "/api-product/sale/data-ranking"
    /**     *     毛利分析 卡片信息
     * */
    const val GROSS_PROFIT_ANALYSIS = "/merchant-appapi/api-census/profit-analysis"

    /**     *     无实物扫码支付
     * */
    const val NO_GOODS_SCAN_PAY = "/api-order/co-opay/opay_barcode"
    /**
     * 消息列表
     * */
    const val NOTIFICATION_LIST = "/api-cms/notify/list-detail"
    /**     *     首页 图表数据统计
   **/
    const val HOME_SEVEN_DAYS_TURNOVER = "/api-census/bill/query-trade"
    /**     *     首页 图表 --  订单
     **/
    const val HOME_BILL = "/api-merchant/home/bill"
    /**     *     首页广告埋点
     **/
    const val HOME_MAIDIAN = "/merchant-appapi/api-merchant/ad/track"
    /**
     * Shares the /merchant-appapi/api-merchant/ad/ prefix with HOME_MAIDIAN just above, which ends
     * in /track, and with HOME_SUPPLY_BIG below, which ends in /agg-list; this one ends in plain
     * /list. The three address one group of routes, but nothing here derives them from a common
     * base value. A change to that shared prefix must be made in all three strings by hand.
     */
    const val HOME_QUALITY_SUPPLIER = "/merchant-appapi/api-merchant/ad/list"
    /**
     * Ends in /agg-list under the same ad prefix as HOME_QUALITY_SUPPLIER, whose path ends in
     * /list. The two differ only in that last segment, so a typo there can silently target the
     * sibling route rather than fail. Like every value in this object it is a plain literal
     * String, so the compiler cannot check that the path exists on the server.
     */
    const val HOME_SUPPLY_BIG = "/merchant-appapi/api-merchant/ad/agg-list"
    /**
     * Unlike the two constants above it, this path has no /merchant-appapi segment. It sits
     * instead under /api-merchant/home/, the same prefix used by CAPITAL, HOME_BANNER,
     * HOME_NEW_BANNER and HOME_BILL. The HOME_ name prefix therefore does not tell which top-level
     * route a constant belongs to; only the string value does. Check the value rather than the
     * name when grouping or moving these paths.
     */
    const val HOME_SMART_STORE = "/api-merchant/home/shop"

    /**     *     商品库存校验
     */
    const val INEVNTORY_CHECK = "/api-product/product/check-stock"
    /**     *     供应商  查询
     */
    const val INEVNTORY_SUPPLIER = "/api-product/supplier/query-list"
    /**     *     供应商  分页查询
     */
    const val INEVNTORY_SUPPLIER_PAGE = "/api-product/supplier/query-page"
    /**     *     供应商   删除
     */
    const val REMOVE_SUPPLIER = "/api-product/supplier/remove"
    /**     *     供应商    新增
     */
    const val SAVE_SUPPLIER = "/api-product/supplier/save"
    /**     *     供应商     更新
     */
    const val UPDATE_SUPPLIER = "/api-product/supplier/update"
    /**     *     商品补货
     */
    const val INEVNTORY_RESTOCK = "/api-store/stock/in-stock"
    /**     *     商品出货
     */
    const val INEVNTORY_STOCK_OUT = "/api-store/stock/out-stock"
    /**     *     商品移库
     */
    const val INEVNTORY_TRANSFER = "/api-product/product/allot-stock"
    /**     *     商品移库保存订单
     */
    const val INEVNTORY_TRANSFER_SAVE = "/merchant-appapi/api-store/allot-save"
    /**     *     库存详情
     */
    const val STOCK_DETAILS = "/merchant-appapi/api-stock/query-stock-detail-info-to-app"
    /**     *     出入库历史
     */
    const val STOCK_OPERATE_LIST = "/merchant-appapi/api-stock/query-stock-business-to-app"
    /**     *     出入库历史详情
     */
    const val STOCK_OPERATE_DETAILS = "/api-store/stock/get-stock-business-detail"
    /**     *     盘点出库      盘点入库
     */
    const val IN_OUT_SAVE = "/merchant-appapi/api-store/in-out-save"
    /**     *     库存预警列表
     */
    const val WAREHOUSE_WARNING_LIST = "/cashier-webapi/api/merchant/query-stock-warn"
    /**     *     库存预警列表
     */
    const val WAREHOUSE_WARNING2_LIST = "/merchant-appapi/api-stock/query-stock-cordon-page"
    /**     *     保存库存预警规则
     */
    const val SAVE_WARNING_RULE = "/merchant-appapi/config/update-shop-warn-config"
    /**     *     库存分析
     */
    const val WAREHOUSE_ANALYSIS_OTHER = "/merchant-appapi/api-product/stock-analysis-all"
    /**     *     库存分析  供应商分析
     */
    const val WAREHOUSE_ANALYSIS_SUPPLIER = "/merchant-appapi/api-stock/stock-analysis-supplier"
    /**     *     采购分析
     */
    const val PROCUREMENT_ANALYSIS = "/merchant-appapi/api-stock/query-stock-report"
    /**     *     销售分析
     */
    const val SALES_ANALYSIS = "/merchant-appapi/api-stock/query-sale-report"
    /**     *     补货分析
     */
    const val STOCK_ANALYSIS = "/merchant-appapi/api-product/query-stock-analysis"
    /**     *     采退  和  批发发货
     */
    const val PURCHASE_RETURN_AND_WHOLESALE_DELIVERY = "/merchant-appapi/api-product/pur-and-who-out"
    /**     *     采购入货   批发退货
     */
    const val PUR_AND_WHO_IN = "/merchant-appapi/api-product/pur-and-who-in"
    /**     *     盘点详情
     */
    const val GET_CHECK_STOCK_DETAIL = "/merchant-appapi/api-store/get-check-stock-detail"
    /**     *     保存库存盘点订单
     */
    const val SAVE_CHECK_STOCK = "/merchant-appapi/api-store/save-check-stock"
    /**     *     保存补货单
     */
    const val SAVE_RESTOCK_STOCK = "/merchant-appapi/api-store/save-restock-stock"
    /**     *     把采购上货和采购退货和批发发货变为草稿状态保存
     */
    const val CREATE_STOCK = "/merchant-appapi/api-supplier/createStock"

    /**     *     删除商家草稿
     */
    const val DELETE_INVENTORY_SLIP = "/merchant-appapi/api-stock/deleted-by-id-all-stock-order"
    /**     *     提交采购上货和采购退货和批发发货
     */
    const val SAVE_STOCK = "/merchant-appapi/api-store/submit-stock"
    /**     *     查询供应商数据
     * */
    const val FIND_SUPPLIER_DATA = "/api-store/supplier/data"
    /**     *     购物车列表
     * */
    const val CAR_LIST = "/merchant-appapi/api-order/supplier-cart/list"
    /**     *     购物车添加
     * */
    const val ADD_CAR = "/merchant-appapi/api-order/supplier-cart/add"
    /**     *     购物车明细删除
     * */
    const val DELETE_CAR_GOODS = "/merchant-appapi/api-order/supplier-cart/delete"
    /**     *     购物车校验
     * */
    const val CAR_PLACE_ORDER = "/merchant-appapi/api-order/supplier-cart/purchase-order-check"
    /**     *     购物车生成订单
     * */
    const val CAR_SURE_PLACE_ORDER = "/merchant-appapi/api-order/supplier-cart/purchase-order"
    /**
     * 取消订单
     */
    const val CANCEl_ORDER = "/merchant-appapi/api-order/update-pur-order-status"
    /**
     * 订单列表
     */
    const val MINE_ORDER_LIST = "/merchant-appapi/api-order/query-order-page"
    /**
     * 订单详情
     */
    const val MINE_ORDER_DETAIL = "/merchant-appapi/api-order/query-order-detail-by-id"
    /**
     * 订单各状态数量
     */
    const val MINE_ORDER_MSG = "/merchant-appapi/api-order/query-order-total-status"
    /**     *     系统中分类动态获取
     * */
    const val SUPPLIER_CLASSIFY_LIST = "/merchant-appapi/api-pub/query-list-category"
    /**     *     条件查询品牌
     * */
    const val SUPPLIER_BRAND_LIST = "/merchant-appapi/api-pub/query-list-brand"
    /**     *     获取品牌详情
     * */
    const val SUPPLIER_BRAND_DETAIl = "/merchant-appapi/api-supplier/product/search-by-brand"
    /**     *     供应商广告商品
     * */
    const val HIGH_PROFIT_DETAIl = "/merchant-appapi/api-supplier/query-supplier-ad-goods"
    /**     *     分类获取商品
     * */
    const val HIGH_PROFIT2_DETAIl = "/merchant-appapi/api-supplier/query-goods-by-categoryid"

    /**     *     首页品牌商品
     * */
    const val SUPPLIER_BRAND2_DETAIl = "/merchant-appapi/api-supplier/product/agg"
    /**     *     获取商品详情
     * */
    const val SUPPLIER_GOODS_DETAIl = "/merchant-appapi/api-supplier/product/detail"
    /**     *     清空历史记录
     * */
    const val DELETE_SEARCH_HISTORY_AND_SEARCH = "/merchant-appapi/api-supplier/deleted-history-search-record"
    /**     *     获取历史记录
     * */
    const val SEARCH_HISTORY_AND_SEARCH = "/merchant-appapi/api-supplier/hot-and-history-search-record"
    /**     *     获取搜索商品
     * */
    const val SEARCH_GOODS_LIST = "/merchant-appapi/api-supplier/product/search"
    /**     *     商品管理  快速操作商品
     * */
    const val OPERATE_PRODUCT_SHELVES = "/merchant-appapi/api-product/product-quick"
    /**     *     新手学习视频列表
     * */
    const val TIKTOK_VIDEO_LIST = "/merchant-appapi/api-sys/get-new-video-list"
    /**     *     阅读记录
     * */
    const val TIKTOK_VIDEO_READ = "/merchant-appapi/api-sys/add-watch"
    /**
     * 退款接口
     */
    /**     *     查询可退金额     **/
    const val QUERY_ENABLE_REFUND_PART = "/api-merchant/refund/query-enable-refund-part"
    /**     *     变更服务     **/
    const val CHANGE_SERVICE = "/api-merchant/refund/change-service"
    /**     *     销售订单部分退款     **/
    const val REFUND_SALE_ORDER = "/api-order/ro-sale/refund-sale-order"
    /**     *     无实物订单部分退款     **/
    const val REFUND_ONLY_PAY_ORDER = "/api-order/ro-opay/refund-only-pay-order"
    /**     *     商城订单退款
     */
    const val REFUND_MALL_ORDER = "/api-order/ro-mall/refund-mall-order"
    /**     *     充值订单退款
     */
    const val REFUND_CHARGE_ORDER = "/api-order/ro-charge/refund-charge-order"
    /**     *     查询会员隐私配置
     * */
    const val QUERY_MEMBER_PRIVACY = "/api-merchant/config/query-config-member"
      /**     *     会员隐私配置保存
     * */
    const val SAVE_MEMBER_PRIVACY = "/api-merchant/config/save-config-member"
    /**     *     门店查询订单 营业额拆线图
     * */
    const val LEDGER_SALES = "/api-census/bill/query-order-sale-bill"
    /**     *     门店查询订单 营业额明细列表
     * */
    const val QUERY_SALE_ORDER_LIST = "/api-census/bill/query-order-sale-detail-bill"
    /**     *     门店查询订单 营业额明细 订单详情
     * */
    const val QUERY_SALE_ORDER_DETAIL_BILL = "/api-census/bill/query-sale-order-detail-bill"
    /**     *     门店查询订单 营业额明细过滤
     * */
    const val QUERY_REVENUES_LIST = "/api-census/bill/filter-order-sale-detail-bill"
    /**     *     门店查询订单 营收明细列表
     * */
    const val QUERY_ORDER_REVENUES_BILL = "/api-census/bill/query-order-revenues-bill"
    /**     *     门店查询订单 营收明细 订单详情
     * */
    const val QUERY_ORDER_REVENUES_DETAIL_BILL = "/api-census/bill/query-order-revenues-detail-bill"
    /**     *     门店查询订单 营收明细过滤
     * */
    const val FILTER_ORDER_REVENUES_DETAIL_BILL = "/api-census/bill/filter-order-revenues-detail-bill"
    /**     *     门店查询订单 订单明细
     * */
    const val QUERY_ORDER_DETAIL_BILL = "/api-census/bill/query-order-detail-bill"
    /**     *     操作日志
     * */
    const val OPERATION_LOG = "/merchant-appapi/api-pub/event/page-list"
    /**     *     周报图表
     * */
    const val WEEK_REPORT_CHART = "/api-census/mer-trade/get-week-report"
    /**     *     月报图表
     * */
    const val MONTHLY_REPORT_CHART = "/api-census/mer-trade/get-month-report"
    /**     *     日报图表
     * */
    const val DAY_REPORT_CHART = "/api-census/mer-trade/get-day-report"
    /**     *     交易趋势
     * */
    const val TRADING_TRENDS = "/merchant-appapi/api-census/queryBillList"
    /**     *     报表头部 采集数据
     * */
    const val REPORT_FORMS_COLLECT = "/merchant-appapi/api-census/queryBillDetail"
    /**     *     获取集团支付配置
     * */
    const val GET_GROUP_PAY_CONFIG = "/api-merchant/settle/get-group-pay-config"
    /**     *     更新集团支付配置
     * */
    const val UPDATE_GROUP_PAY_CONFIG = "/api-merchant/settle/update-group-pay-config"
    /**
     * 查询提现记录
     */
    const val WITHDRAWAL_RECORD = "/api-merchant/ledger/withdraw-record"
    /**
     * 签约费率
     */
    const val CONTRACT_RATE = "/api-merchant/info/contract-rate"
    /**
     * 首页--最新信息
     */
    const val GET_NEW_MESSAGE = "/merchant-appapi/api-sys/query-new-bulletin-detail"
    /**
     * 删除优惠券
     */
    const val DELETE_COUPON = "/api-market/coupon/delete"
    /**
     * 结束优惠券
     */
    const val END_COUPON = "/merchant-webapi/api-market/end-coupon"
    /**
     * 查询最新通知
     */
    const val MALL_ORDER = "/api-census/notify/query-new-notify"
    /**
     * 商城配送设置
     */
    const val MALL_DISTRIBUTION_SETTING = "/api-merchant/shop/update-shop-config-by-freight"
    /**
     * 实时营业额明细
     */
    const val LEDGER_BILL_DETAILS_LIST = "/api-merchant/ledger/trade-flow-day-detail"
    /**
     * 汇总交易额
     */
    const val SUMMARY_TRANSACTION_AMOUNTS = "/api-merchant/ledger/today-trade-detail-an"
    /**
     * 分类列表
     */
    const val GET_CLASSIFY = "/api-product/category/query-tree"
    /**
     * 优惠券保存
     */
    const val COUPON_SAVE = "/api-market/coupon/add"
    /**
     * 优惠券明细
     */
    const val VIP_COUPON_DETAILS = "/api-market/coupon/detail"
    /**
     * 优惠券列表
     */
    const val VIP_COUPON_LIST = "/api-market/coupon/list"
    /**
     * 会员充值 送优惠券活动
     */
    const val GET_VIP_RECHARGE_STAIR = "/api-member/mem-mer/card/config/detail"
    /**
     * 提交保存会员充值 送优惠  送积分梯度设置
     */
    const val SAVE_VIP_STORED_LADDER_SETTING = "/api-member/mem-mer/card-config-save"
    /**
     * 提交保存会员充值 送优惠  送积分梯度设置 详情
     */
    const val VIP_STORED_LADDER_SETTING_DETAILS = "/api-member/mem-mer/card-config-detail-app"
    /**
     * 会员管理首页
     */
    const val VIP_MANAGEMENT = "/api-member/mem-info/query-index"
    /**
     * 商家终端详情
     */
    const val MER_TERMINAL_DETAIL = "/api-merchant/terminal/mer-terminal-detail"

    /**
     * APP版本更新检测
     */
    const val APP_UPDATE = "/api-sys/sys-conf/get-an-cur-version"
    /**
     *     反馈信息
     *
     */
    const val feedback = "/merchant-appapi/api-pub/yj-feedback"
    /**     *     收银SKU标识
     *
     */
    const val cash_register_sku = "cash_register_sku"

    // 附属卡列表
    const val VIP_SECOND_CARD_DETAILS="/merchant-appapi/api-market/secondary-card/list-secondary-card-by-merchant-id"
    //  附属卡保存
    const val VIP_SECOND_CARD_SAVE="/merchant-appapi/api-market/secondary-card/add-or-update-secondary-card-by-merchant-id"

    // 体验登录
    const val USER_EXPER_LOGIN="/merchant-appapi/api-merchant/experience-login"
    // 会员历史记录
    const val RECHARGE_CONSUMPTION_RECORD_HISTORY="/merchant-appapi/api-member/history-member-record"
    // 会员今日记录
    const val RECHARGE_CONSUMPTION_RECORD_TODAY="/merchant-appapi/api-member/curr-member-record"
    // 会员记录详情
    const val RECHARGE_CONSUME_RECORD_DETAILS_NEW="/merchant-appapi/api-member/member-record-detail"


    // 积分商城配置
    const val POINTS_PRODUCT_SAVE="/merchant-appapi/api-market/config-score-goods/set"
    /**
     * Pairs with POINTS_PRODUCT_SAVE on the previous line: both share
     * /merchant-appapi/api-market/config-score-goods/ and differ only in the last segment, set for
     * the save path and list here. Neither string is built from the other, so if the shared prefix
     * moves, both must be edited together.
     */
    const val POINTS_PRODUCT_LIST="/merchant-appapi/api-market/config-score-goods/list"

    // 查询会员交易情况
    const val VIP_CON_RANKING_LIST="/merchant-appapi/api-member/queryMemberSpendingRecord"

    /**
     * 现金支付
     */
    const val USER_CASHIER_PAY = "/api-order/co-sale/csale-order-cash"

    /**
     * 会员卡支付
     */
    const val USER_VIP_PAY = "/api-order/co-sale/csale-order-card-mem"

}
