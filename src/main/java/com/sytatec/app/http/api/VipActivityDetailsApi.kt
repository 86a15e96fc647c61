/*
 * Describes a request for a marketing activity's detail endpoint and the shape of its response.
 * VipActivityDetailsApi holds the activity id and hands the endpoint path to the hjq http
 * framework through IRequestApi. The nested Bean takes its fields from JSON by the names in
 * SerializedName, and ActivityDetail holds one discount and threshold pair in Bean's list. Bean
 * and ActivityDetail both implement Parcelable by hand, so each writeToParcel and its CREATOR's
 * createFromParcel must handle the same fields in the same order. Bean passes each list item to
 * ActivityDetail's own write and read methods.
 */
package com.sytatec.app.http.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 活动详情
 */
class VipActivityDetailsApi(id: String) : IRequestApi {
    /**
     * 活动ID
     */
    private var id: String = ""

    /**
     * The constructor argument replaces the empty default, so an instance never keeps the empty id
     * unless the caller passes one.
     */
    init {
        this.id = id
    }

    /**
     * Only the path is returned here; the framework adds whatever host it is configured with.
     */
    override fun getApi(): String {
        return "/api-market/activity/detail"
    }

    /**
     * Every field is nullable and has a default, so a JSON key that is missing keeps its default
     * and an explicit JSON null leaves the field null; the Parcelable code below handles both
     * cases.
     */
    data class Bean(
        /**
         * 开始时间
         */
        @SerializedName("activityBegin")
        var activityBegin: String? = "",

        /**
         * 活动使用的品类标签名称
         */
        @SerializedName("productCategoryNames")
        var productCategoryNames: String? = "",

        /**
         * 活动明细
         */
        @SerializedName("activityDetail")
        var activityDetail: ArrayList<ActivityDetail>? = ArrayList(),
        /**
         * 结束时间
         */
        @SerializedName("activityEnd")
        var activityEnd: String? = "",
        /**
         * 活动可用对象
         */
        @SerializedName("activityObj")
        var activityObj: String? = "",

        /**
         * 是否指定商品
         */
        @SerializedName("activityProduct")
        var activityProduct: Boolean? = false,
        /**
         * 活动额度限制
         */
        @SerializedName("amountLimit")
        var amountLimit: String? = "",
        /**
         * 营销活动场景
         */
        @SerializedName("activityScene")
        var activityScene: String? = "",
        /**
         * 活动类型
         */
        @SerializedName("activityType")
        var activityType: Int? = 0,
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        var createTime: String? = "",
        /**
         * 失效时间
         */
        @SerializedName("endTime")
        var endTime: String? = "",
        @SerializedName("eveDayMemMax")
        var eveDayMemMax: Int? = 0,

        @SerializedName("eveMemTotalMax")
        var eveMemTotalMax: Int? = 0,
        @SerializedName("id")
        var id: Int? = 0,
        /**
         * 商户号
         */
        @SerializedName("merchantCode")
        var merchantCode: String? = "",
        @SerializedName("merchantName")
        var merchantName: String? = "",
        /**
         * 营销日
         */
        @SerializedName("monthDay")
        var monthDay: Int? = 0,
        /**
         * 是否与优惠券互斥
         */
        @SerializedName("mutexCoupon")
        var mutexCoupon: Boolean? = false,
        /**
         * 活动名称
         */
        @SerializedName("name")
        var name: String? = "",
        /**
         * 商品类型
         */
        @SerializedName("productDetail")
        var productDetail: String? = "",
        /**
         * 使用优惠
         */
        @SerializedName("ruleDiscount")
        var ruleDiscount: String? = "",
        /**
         * 使用门槛
         */
        @SerializedName("ruleFull")
        var ruleFull: String? = "",
        /**
         * 门店ID
         */
        @SerializedName("shopId")
        var shopId: String? = "",
        /**
         * 门店名称
         */
        @SerializedName("shopNames")
        var shopNames: String? = "",
        /**
         * 生效时间
         */
        @SerializedName("startTime")
        var startTime: String? = "",
        /**
         * 状态
         */
        @SerializedName("status")
        var status: Int? = 0,
        /**
         * 类型
         */
        @SerializedName("type")
        var type: String? = "",
        /**
         * 营销星期
         */
        @SerializedName("weekDay")
        var weekDay: Int? = 0,
    ) : Parcelable {

        // 可空的非字符串字段先写入标记位：0 表示 null，1 表示后面跟着值
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Strings need no null flag because writeString stores null itself, and readString
            // gives it back as null.
            parcel.writeString(activityBegin)
            parcel.writeString(productCategoryNames)
            // The list is copied to a local so the null check and the later use see the same
            // reference, which lets Kotlin smart-cast the var property.
            val detailList = activityDetail
            if (detailList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size is written before the items so the reader knows how many ActivityDetail
                // records follow; for two items the stream holds 1, 2, then four strings.
                parcel.writeInt(detailList.size)
                for (detail in detailList) {
                    // Each item writes its two strings directly, with no per-item null flag, so
                    // the reader must read exactly two strings per item.
                    detail.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(activityEnd)
            parcel.writeString(activityObj)
            // A Boolean takes two ints when present, for example true gives 1 then 1 and false
            // gives 1 then 0, while null gives a single 0 with no value after it.
            val product = activityProduct
            if (product == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (product) 1 else 0)
            }
            parcel.writeString(amountLimit)
            parcel.writeString(activityScene)
            // The local is named typeOfActivity because the String field type is a different
            // property that is written near the end.
            val typeOfActivity = activityType
            if (typeOfActivity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(typeOfActivity)
            }
            parcel.writeString(createTime)
            parcel.writeString(endTime)
            val dayMemMax = eveDayMemMax
            if (dayMemMax == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(dayMemMax)
            }
            val memTotalMax = eveMemTotalMax
            if (memTotalMax == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(memTotalMax)
            }
            // The Int id of the response is written here; it is separate from the outer class's
            // private String id, which is never parceled.
            val beanId = id
            if (beanId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(beanId)
            }
            parcel.writeString(merchantCode)
            parcel.writeString(merchantName)
            val day = monthDay
            if (day == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(day)
            }
            val mutex = mutexCoupon
            if (mutex == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (mutex) 1 else 0)
            }
            parcel.writeString(name)
            parcel.writeString(productDetail)
            parcel.writeString(ruleDiscount)
            parcel.writeString(ruleFull)
            parcel.writeString(shopId)
            parcel.writeString(shopNames)
            parcel.writeString(startTime)
            val beanStatus = status
            if (beanStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(beanStatus)
            }
            // The order of the writes in this method is the wire format, and createFromParcel
            // below reads it back field by field in the same sequence.
            parcel.writeString(type)
            val week = weekDay
            if (week == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(week)
            }
        }

        // Zero means the parcel holds no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
        // for when it rebuilds a Parcelable.
        companion object CREATOR : Parcelable.Creator<Bean> {
            override fun createFromParcel(parcel: Parcel): Bean {
                val activityBegin = parcel.readString()
                val productCategoryNames = parcel.readString()
                // A flag of 0 stops here, so no size is read; for any other flag a size and that
                // many items follow.
                val activityDetail: ArrayList<ActivityDetail>?
                if (parcel.readInt() == 0) {
                    activityDetail = null
                } else {
                    val size = parcel.readInt()
                    // The list is created with its size as the starting capacity, and a size of 0
                    // gives an empty list, not null.
                    activityDetail = ArrayList(size)
                    for (i in 0 until size) {
                        activityDetail.add(ActivityDetail.CREATOR.createFromParcel(parcel))
                    }
                }
                val activityEnd = parcel.readString()
                val activityObj = parcel.readString()
                // The flag is read first, and the value int is read only when the flag is
                // non-zero, which mirrors how the writer skips the value for null; any non-zero
                // value becomes true.
                val activityProduct = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val amountLimit = parcel.readString()
                val activityScene = parcel.readString()
                // In a read that returns null, the if branch leaves the next int unread, which
                // keeps this in step with the writer's single 0 for null.
                val activityType = if (parcel.readInt() == 0) null else parcel.readInt()
                val createTime = parcel.readString()
                val endTime = parcel.readString()
                val eveDayMemMax = if (parcel.readInt() == 0) null else parcel.readInt()
                val eveMemTotalMax = if (parcel.readInt() == 0) null else parcel.readInt()
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val merchantCode = parcel.readString()
                val merchantName = parcel.readString()
                val monthDay = if (parcel.readInt() == 0) null else parcel.readInt()
                val mutexCoupon = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val name = parcel.readString()
                val productDetail = parcel.readString()
                val ruleDiscount = parcel.readString()
                val ruleFull = parcel.readString()
                val shopId = parcel.readString()
                val shopNames = parcel.readString()
                val startTime = parcel.readString()
                val status = if (parcel.readInt() == 0) null else parcel.readInt()
                val type = parcel.readString()
                val weekDay = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments are positional, so their order must match the constructor's
                // parameter order. Many neighbours share a type, so reordering the parameters or
                // these arguments would still compile but would silently move values into the
                // wrong fields.
                return Bean(
                    activityBegin,
                    productCategoryNames,
                    activityDetail,
                    activityEnd,
                    activityObj,
                    activityProduct,
                    amountLimit,
                    activityScene,
                    activityType,
                    createTime,
                    endTime,
                    eveDayMemMax,
                    eveMemTotalMax,
                    id,
                    merchantCode,
                    merchantName,
                    monthDay,
                    mutexCoupon,
                    name,
                    productDetail,
                    ruleDiscount,
                    ruleFull,
                    shopId,
                    shopNames,
                    startTime,
                    status,
                    type,
                    weekDay
                )
            }

            /**
             * This is required by Parcelable.Creator and gives an array of the requested size
             * filled with nulls.
             */
            override fun newArray(size: Int): Array<Bean?> {
                return arrayOfNulls(size)
            }
        }

        // This type is parceled only as part of Bean's list and always as two strings in a fixed
        // order.
        data class ActivityDetail(
            /**
             * 优惠公式
             */
            @SerializedName("ruleDiscount")
            var ruleDiscount: String? = "",

            @SerializedName("ruleFull")
            var ruleFull: String? = "",

            ) : Parcelable {

            /**
             * The order is ruleDiscount then ruleFull, and createFromParcel reads in that same
             * order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(ruleDiscount)
                parcel.writeString(ruleFull)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Bean's reader calls this creator directly for each list item, so changing this
             * format also changes Bean's stream layout.
             */
            companion object CREATOR : Parcelable.Creator<ActivityDetail> {
                override fun createFromParcel(parcel: Parcel): ActivityDetail {
                    // Kotlin evaluates arguments left to right, so the first readString goes to
                    // ruleDiscount and the second to ruleFull, matching the write order.
                    return ActivityDetail(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ActivityDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
