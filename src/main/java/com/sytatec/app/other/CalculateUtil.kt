/*
 * Works out a cashier's discounts. calculateActivityCoupon picks the combination of one
 * member-price activity and one coupon that saves the most from a GetVipActivityCouponApi.Bean.
 * calculateIntegral works out how many card points can be spent and how much money they take off.
 * Both read the shared payTotalPrice, which the caller sets first, and both report through
 * onResultListener rather than returning values. calculateActivityCoupon writes the discounted
 * total back into payTotalPrice, so a later calculateIntegral bases its points on the amount left
 * after discounts. The companion's getDescartes builds the activity-by-coupon pairs that the
 * discount search ranks.
 */
package com.sytatec.app.other

import com.blankj.utilcode.util.CollectionUtils
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CashierSearchVipApi
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.http.api.GetVipIntegralUseApi
import com.sytatec.app.http.model.PromotionsBean

class CalculateUtil {

    var vipInfo: CashierSearchVipApi.Bean.Record? = null
    var activity: AppActivity? = null
    var onResultListener: OnResultListener? = null
    /**
     * Last chosen member-price and coupon discounts, as strings from PriceUtil.changeF2Y, with the
     * IDs of the activity and coupon they came from; these are handed to
     * onResultDiscountsListener.
     */
    private var vipPrice = ""
    private var couponPrice = ""
    private var vipPriceID = 0
    private var couponPriceID = 0
    /**
     * Points to spend and the money they take off, from the last calculateIntegral; both are left
     * empty when it fails.
     */
    private var useIntegral = ""
    private var usePrice = ""
    private var integralBean: GetVipIntegralUseApi.Bean? = null


    /**
     * Amount due, set by the caller before either calculation. calculateActivityCoupon replaces it
     * with the amount after discounts, so running it twice without resetting takes the discounts
     * off twice.
     */
    var payTotalPrice = ""

    interface OnResultListener {
        /**
         * vipPriceID   使用的会员优惠的ID  couponPriceID使用的优惠券ID  优惠券使用其中一个
         */
        fun onResultDiscountsListener(payTotalPrice: String?, vipPrice: String?, couponPrice: String?, vipPriceID: Int, couponPriceID: Int)

        /**
         * Receives the points bean, the points used, payTotalPrice as it stands (not reduced by
         * usePrice) and the money the points take off.
         */
        fun onResultIntegralListener(integralBean: GetVipIntegralUseApi.Bean?, useIntegral: String?, payTotalPrice: String?, usePrice: String?)
    }


    fun calculateActivityCoupon(bean: GetVipActivityCouponApi.Bean) {
        // Amounts are reset to "0" first so that only this call's choice is reported.
        vipPrice = "0"
        couponPrice = "0"


        try {


            val promotionsBean1: MutableList<PromotionsBean> = mutableListOf()  //会员价优惠 列表
            val promotionsBean2: MutableList<PromotionsBean> = mutableListOf()  //优惠券  列表
            val mutableListList: MutableList<List<PromotionsBean>> = mutableListOf()  //包换 会员价，优惠券两个的总集合
            //   vipPrice

            if (bean.activityList != null)
                // Every numeric, flag and type field is read with !!, so a null in any entry
                // throws and lands in the catch, which reports zero discounts.
                for (i in 0..bean.activityList!!.size - 1) {
                    var promotions = PromotionsBean()
                    promotions.activityAmt = bean.activityList!![i]?.activityAmt!!
                    // amount is the common field the ranking sums; it is copied from activityAmt
                    // here and from couponAmt for coupons.
                    promotions.amount = bean.activityList!![i]?.activityAmt!!
                    promotions.activityId = bean.activityList!![i]?.activityId!!
                    promotions.activityName = bean.activityList!![i]?.activityName
                    promotions.endTime = bean.activityList!![i]?.endTime
                    promotions.isMutexCoupon = bean.activityList!![i]?.mutexCoupon!!
                    promotions.ruleFull = bean.activityList!![i]?.ruleFull!!
                    promotions.ruleSubtract = bean.activityList!![i]?.ruleSubtract!!
                    promotions.startTime = bean.activityList!![i]?.startTime
                    promotions.type = bean.activityList!![i]?.type!!
                    promotionsBean1.add(promotions)

                }

            //  couponPrice
            if (bean.couponList != null)
                for (i in 0..bean.couponList!!.size - 1) {
                    var promotions = PromotionsBean()
                    promotions.couponAmt = bean.couponList!![i]?.couponAmt!!
                    promotions.amount = bean.couponList!![i]?.couponAmt!!
                    promotions.couponId = bean.couponList!![i]?.couponId!!
                    promotions.couponName = bean.couponList!![i]?.couponName
                    promotions.endTime = bean.couponList!![i]?.endTime
                    promotions.ruleFull = bean.couponList!![i]?.ruleFull!!
                    promotions.ruleSubtract = bean.couponList!![i]?.ruleSubtract!!
                    promotions.isMutexCoupon = bean.couponList!![i]?.mutexCoupon!!
                    promotions.startTime = bean.couponList!![i]?.startTime
                    promotions.type = bean.couponList!![i]?.type!!
                    promotionsBean2.add(promotions)

                }


            // Order matters: the activity list is dimension 0 and the coupon list is dimension 1,
            // so every pair is [activity, coupon]. The final pick relies on that order.
            mutableListList.add(promotionsBean1)
            mutableListList.add(promotionsBean2)

            val game = mutableListList
            //返回 所有组合
            val data = getDescartes(game)

            //去掉与优惠券互斥的组合
            val iter = data?.listIterator()
            // A pair is dropped if either side is mutually exclusive with coupons. The same items
            // are still added alone below, so a mutex activity or coupon can still win by itself.
            while (iter?.hasNext()!!) {
                val ee = iter.next()
                if (ee[0].isMutexCoupon || ee[1].isMutexCoupon) {
                    iter.remove()
                }
            }


            //单独使用的会员优惠或优惠券也加入组合
            for (i in 0..promotionsBean1.size - 1) {
                // Singletons are appended after the pairs. If either list is empty the product is
                // empty and only these remain.
                var promotionsBeans: MutableList<PromotionsBean> = mutableListOf()
                promotionsBeans.add(promotionsBean1[i])
                data!!.add(promotionsBeans)
            }
            for (i in 0..promotionsBean2.size - 1) {
                var promotionsBeans: MutableList<PromotionsBean> = mutableListOf()
                promotionsBeans.add(promotionsBean2[i])
                data!!.add(promotionsBeans)
            }

            // Bubble sort in descending order of summed amount: setNumber passes, each swapping
            // adjacent combos when the later one is larger. For sums [3, 5, 4] the first pass
            // gives [5, 3, 4] and then [5, 4, 3]. Equal sums keep their order, so a pair beats a
            // singleton of the same value.
            var setNumber = data!!.size

            //按优惠总额从大到小排序
            for (i in 1..setNumber) {

                for (z in 0..setNumber - 1) {
                    var num1 = 0
                    for (y in 0..data[z].size - 1) {
                        num1 += data[z][y].amount
                    }

                    var num2 = 0
                    // The last index has no neighbour to compare with.
                    if (z + 1 <= setNumber - 1) {
                        for (y in 0..data[z + 1].size - 1) {
                            num2 += data[z + 1][y].amount
                        }
                        if (num1 < num2) {
                            val promotionsBeans = data[z]
                            data.removeAt(z)
                            data.add(z + 1, promotionsBeans)
                        }

                    }
                }
            }




            if (CollectionUtils.isNotEmpty(data)) {
                // data[0] is the largest saving; a two-item combo is [activity, coupon] by the
                // product order.
                if (data!![0].size > 1) {
                    vipPrice = PriceUtil.changeF2Y(data!![0][0].amount.toString())
                    vipPriceID = data!![0][0].activityId
                    couponPrice = PriceUtil.changeF2Y(data!![0][1].amount.toString())
                    couponPriceID = data!![0][1].couponId
                } else {
                    // A single item whose couponId is 0 is taken as a member-price activity, since
                    // activity entries never set couponId; otherwise it is a coupon.
                    if (data!![0][0].couponId == 0) {
                        vipPrice = PriceUtil.changeF2Y(data!![0][0].amount.toString())
                        vipPriceID = data!![0][0].activityId
                    } else {
                        couponPrice = PriceUtil.changeF2Y(data!![0][0].amount.toString())
                        couponPriceID = data!![0][0].couponId
                    }
                }

            } else {


                couponPrice = "0"
                couponPriceID = 0
                vipPrice = "0"
                vipPriceID = 0
            }
        } catch (e: Exception) {
            // Any exception, including a !! on a null field, yields no discount.
            couponPrice = "0"
            couponPriceID = 0
            vipPrice = "0"
            vipPriceID = 0
        }

        //优惠后的应付金额
        val totalPrice = PriceUtil.subtract(payTotalPrice, (PriceUtil.add(vipPrice, couponPrice).toString() + "")).toString() + ""

        // The reduced total replaces payTotalPrice; for example, a total of 100 with discounts of
        // 10 and 5 leaves 85.
        payTotalPrice = totalPrice


        val onResultListener = this.onResultListener

        onResultListener?.onResultDiscountsListener(payTotalPrice, vipPrice, couponPrice, vipPriceID, couponPriceID)
    }

    fun calculateIntegral(integralBean: GetVipIntegralUseApi.Bean) {
        this.integralBean = integralBean
        // Cleared first so that a failed calculation leaves no stale amount of points or price.
        useIntegral = ""
        usePrice = ""
        try {

            // number1 below is how many whole units of eachUsedMoney (after changeF2Y) fit in
            // payTotalPrice, truncated by toInt.
            var usableVipScoreInt = ""

            //相除取整 商品总价/...
            var number1 = (PriceUtil.divide(payTotalPrice, PriceUtil.changeF2Y(integralBean.eachUsedMoney.toString()))).toInt()

            // If paying for all those units needs more points than the card holds, the spend is
            // capped to the whole steps of eachUsedScore the card can afford. For example, with
            // total 25.5, unit 10, eachUsedScore 100 and cardScore 150, number1 = 2 needs 200 >
            // 150, so number2 = 1 and 100 points are used.
            if ((PriceUtil.multiply(integralBean.eachUsedScore.toString(), number1.toString())).toInt() > integralBean.cardScore) { //如果 积分大于卡上积分
                // 卡上积分 / 每次使用积分   = number2
                var number2 = (PriceUtil.divide(integralBean.cardScore.toString(), integralBean.eachUsedScore.toString())).toInt()
                //使用积分
                usableVipScoreInt = "" + PriceUtil.multiply(number2.toString(), integralBean.eachUsedScore.toString()).toString() + ""


            } else {

                //使用积分
                usableVipScoreInt = "" + PriceUtil.multiply(integralBean.eachUsedScore.toString(), number1.toString()).toInt()


            }

            useIntegral = usableVipScoreInt

            // e is the number of point steps used (1 in that example). Each step takes
            // eachSubMoney off, used as given without changeF2Y.
            var e = PriceUtil.divide(usableVipScoreInt, integralBean.eachUsedScore.toString()).toString() + ""
            //折扣金额
            usePrice = PriceUtil.multiply(e, integralBean.eachSubMoney.toString()).toString() + ""


        } catch (e: Exception) {
            useIntegral = ""
            usePrice = ""
        }

        // A failed calculation still reports, with empty amounts.
        onResultListener?.onResultIntegralListener(integralBean,useIntegral,payTotalPrice,usePrice)
    }




    companion object {
        /**
         * Returns every pick of one element from each inner list, in order: [[A1, A2], [C1, C2]]
         * gives [A1, C1], [A1, C2], [A2, C1], [A2, C2]. Any empty inner list gives an empty
         * result.
         */
        private fun <T> getDescartes(list: List<List<T>>): MutableList<List<T>> {  //获取集合的所有组合
            var dimensionDesc = list
            val returnList = mutableListOf<List<T>>()
            descartesRecursive(dimensionDesc, 0, returnList, mutableListOf<T>())
            return returnList
        }

        /**
         * Walks the lists depth-first, extending cacheList by one element per level and adding it
         * to returnList at the last level. Each branch but the last copies cacheList so that
         * siblings don't share one list. The last branch reuses it, since no later sibling will
         * read it.
         */
        private fun <T> descartesRecursive(dimensionDesc: List<List<T>>, position: Int,
                                           returnList: MutableList<List<T>>,
                                           cacheList: MutableList<T>) {
            val dimension = dimensionDesc[position]
            for (i in 0..dimension.size - 1) {
                val clonedCacheList = if (i == dimension.size - 1) cacheList else ArrayList(cacheList)
                clonedCacheList.add(dimension[i])
                if (position == dimensionDesc.size - 1) {
                    returnList.add(clonedCacheList)
                } else {
                    descartesRecursive(dimensionDesc, position + 1, returnList, clonedCacheList)
                }

            }
        }
    }

}
