/*
 * Collects the fields of a new coupon through chained setters and names the endpoint it is sent
 * to. Each setter writes one private field and returns the same instance, so a caller can build
 * the whole request in one expression. Fields that are never set keep their defaults: mostly empty
 * strings, "1" for productType, false for the two Boolean flags and 1 for usableTimeType. getApi
 * supplies the path, and the fields hold the values that go with the request.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 新增优惠券
 */
class CouponSaveApi  : IRequestApi  {


    /**
     * An unset field holds "" rather than null; a setter leaves null in its field only when it is
     * passed null.
     */
    private var couponBegin:String? =""

    private var couponCount:String? = ""

    private var couponEnd:String? = ""

    private var couponObj:String? = ""


    private var productType:String? = "1" //1：部分商品 2：所有商品

    private var couponProduct:Boolean? =false //缺货时是否可用：true：是，

    private var couponRecharge:String? = ""

    private var couponResume:String? = ""

    private var couponScene:String? = ""

    private var endTime:String? = ""

    private var failDay:String? = ""

    private var getCountMax:String? = ""

    private var id:String? = ""

    private var mutexCoupon:Boolean? =false //与超值换购互斥

    private var name:String? = ""

    private var productDetail:String? = ""

    /**
     * Stored apart from productDetail; setting one leaves the other at its old value.
     */
    private var product_detail:String? = ""

    private var productBrand:String? = ""

    /**
     * ruleFull and ruleSubtract are plain strings; the class does no number check or comparison
     * between them.
     */
    private var ruleFull:String? = ""

    private var ruleSubtract:String? = ""

    private var startTime:String? = ""

    private var type:String? = ""

    private var useCountMax:String? = ""

    private var waitDay:String? = ""

    private var shopId:String? = ""



    //持价优惠券属性
    private var couponExchange:String? = ""


    /**
     * Unlike most setters here, toString() turns a null argument into the text "null", so this
     * field never becomes null through this call.
     */
    fun couponExchange(couponExchange:String?): CouponSaveApi{
        this.couponExchange=couponExchange.toString()
        return this;
    }


    /**
     * Same toString() handling as couponExchange: passing null leaves shopId holding "null".
     */
    fun shopId(shopId:String?): CouponSaveApi{
        this.shopId=shopId.toString()
        return this;
    }


    fun couponBegin(couponBegin:String?): CouponSaveApi{
        this.couponBegin=couponBegin
        return this;
    }

    fun couponCount(couponCount:String?): CouponSaveApi{
        this.couponCount=couponCount
        return this;
    }
    fun couponEnd(couponEnd:String?): CouponSaveApi{
        this.couponEnd=couponEnd
        return this;
    }
    fun couponObj(couponObj:String?): CouponSaveApi{
        this.couponObj=couponObj
        return this;
    }
    fun productType(productType:String?): CouponSaveApi{
        this.productType=productType
        return this;
    }
    /**
     * Takes a nullable Boolean, so passing null replaces the false default with null.
     */
    fun couponProduct(couponProduct:Boolean?): CouponSaveApi{
        this.couponProduct=couponProduct
        return this;
    }
    fun couponRecharge(couponRecharge:String?): CouponSaveApi{
        this.couponRecharge=couponRecharge
        return this;
    }
    fun couponScene(couponScene:String?): CouponSaveApi{
        this.couponScene=couponScene
        return this;
    }
    fun couponResume(couponResume:String?): CouponSaveApi{
        this.couponResume=couponResume
        return this;
    }
    fun endTime(endTime:String?): CouponSaveApi{
        this.endTime=endTime
        return this;
    }
    fun failDay(failDay:String?): CouponSaveApi{
        this.failDay=failDay
        return this;
    }
    fun getCountMax(getCountMax:String?): CouponSaveApi{
        this.getCountMax=getCountMax
        return this;
    }

    fun id(id:String?): CouponSaveApi{
        this.id=id
        return this;
    }

    /**
     * Nullable like couponProduct: passing null replaces the false default.
     */
    fun mutexCoupon(mutexCoupon:Boolean?): CouponSaveApi{
        this.mutexCoupon= mutexCoupon
        return this;
    }
    fun productBrand(productBrand:String?): CouponSaveApi{
        this.productBrand= productBrand
        return this;
    }



    fun name(name:String?): CouponSaveApi{
        this.name=name
        return this;
    }
    fun productDetail(productDetail:String?): CouponSaveApi{
        this.productDetail=productDetail
        return this;
    }
    fun product_detail(product_detail:String?): CouponSaveApi{
        this.product_detail= product_detail
        return this;
    }
    fun ruleFull(ruleFull:String?): CouponSaveApi{
        this.ruleFull = ruleFull
        return this;
    }
    fun ruleSubtract(ruleSubtract:String?): CouponSaveApi{
        this.ruleSubtract = ruleSubtract
        return this;
    }
    fun startTime(startTime:String?): CouponSaveApi{
        this.startTime = startTime
        return this;
    }
    fun type(type:String?): CouponSaveApi{
        this.type = type
        return this;
    }
    fun useCountMax(useCountMax:String?): CouponSaveApi{
        this.useCountMax = useCountMax
        return this;
    }
    fun waitDay(waitDay:String?): CouponSaveApi{
        this.waitDay = waitDay
        return this;
    }


    /**
     * Unlike the fields above, these three are non-null, and their setters accept no null
     * argument.
     */
    private var usableTimeType: Int = 1 // 1，自定义多少天内有效，2指定日期有效
    private var usableStartTime: String = ""
    private var usableEndTime: String = ""


    fun usableTimeType(usableTimeType: Int): CouponSaveApi {
        this.usableTimeType = usableTimeType
        return this
    }

    fun usableStartTime(usableStartTime: String): CouponSaveApi {
        this.usableStartTime = usableStartTime
        return this
    }

    fun usableEndTime(usableEndTime: String): CouponSaveApi {
        this.usableEndTime = usableEndTime
        return this
    }


    /**
     * Fixed path, the same for every instance whatever fields were set.
     */
    override fun getApi(): String {
        return "/api-market/coupon/add"
    }


}
