/*
 * Describes the request that loads the merchant's points rules and the Bean that holds them. Gson
 * fills Bean through its no-argument primary constructor. A screen passes the Bean on through a
 * Parcel: writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. All fields are nullable, so a Bean built
 * empty has every rule unset rather than false or 0.
 */
package com.sytatec.app.http.api

import android.os.Parcel
import android.os.Parcelable
import com.hjq.http.config.IRequestApi

/**
 * 积分设置
 * The merchant's points rules. Bean is Parcelable: the settings screen hands it to the edit
 * screen in an Intent. Money fields are in fen.
 */
class PointsSettingDetails : IRequestApi {

    /**
     * Returns the path constant that the HTTP layer sends this request to. The class adds no
     * parameters of its own.
     */
    override fun getApi(): String {
        return AppUrlConfig.POINTS_SETTING_DETAILS
    }

    /**
     * Fields are written and read back in the same order.
     */
    class Bean() : Parcelable {
        /** 消费送积分 */
        var sendEnable: Boolean? = null
        /**
         * The per-channel switches are nullable Booleans, so null, meaning not given, is kept
         * apart from false.
         */
        var paySendEnable: Boolean? = null
        var balanceSendEnable: Boolean? = null
        var cashSendEnable: Boolean? = null
        /** 积分抵扣 */
        var usedEnable: Boolean? = null
        var payUsedEnable: Boolean? = null
        var balanceUsedEnable: Boolean? = null
        var cashUsedEnable: Boolean? = null
        /** 商城可用积分 */
        var enableMallScore: Boolean? = null
        /** 适用分类 id，空为全部分类 */
        var categoryDetail: String? = null
        var categoryDetailDesc: String? = null
        /** 每消费金额（分） */
        var eachConsumeMoney: Int? = null
        /** 送积分数 */
        var eachSendScore: Int? = null
        /** 抵扣方式：1 全额抵扣 2 按比例抵扣 */
        var integralUserType: Int? = null
        /** 抵扣门槛（分） */
        var consumerThreshold: Int? = null
        /**
         * These last three Int fields are copied through the Parcel like the others, at the end of
         * the order.
         */
        var eachUsedMoney: Int? = null
        var eachUsedScore: Int? = null
        var eachSubMoney: Int? = null

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Each read takes the
         * next value in the Parcel, so the position is what matches a value to its field.
         */
        constructor(parcel: Parcel) : this() {
            // readValue restores the type tag that writeValue stored, so a null Boolean comes back
            // as null rather than false. The class loader argument only matters for custom
            // Parcelable types, not for Boolean or Integer.
            sendEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            paySendEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            balanceSendEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            cashSendEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            usedEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            payUsedEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            balanceUsedEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            cashUsedEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            enableMallScore = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            categoryDetail = parcel.readString()
            // readString pairs with writeString and returns null when null was written.
            categoryDetailDesc = parcel.readString()
            // The Int fields go through readValue for the same reason as the Booleans: a missing
            // amount such as consumerThreshold stays null instead of becoming 0.
            eachConsumeMoney = parcel.readValue(Int::class.java.classLoader) as Int?
            eachSendScore = parcel.readValue(Int::class.java.classLoader) as Int?
            integralUserType = parcel.readValue(Int::class.java.classLoader) as Int?
            consumerThreshold = parcel.readValue(Int::class.java.classLoader) as Int?
            eachUsedMoney = parcel.readValue(Int::class.java.classLoader) as Int?
            eachUsedScore = parcel.readValue(Int::class.java.classLoader) as Int?
            eachSubMoney = parcel.readValue(Int::class.java.classLoader) as Int?
        }

        /**
         * The order here must mirror the Parcel constructor. A new field has to go at the same
         * position in both. If eachSendScore were written before eachConsumeMoney but read after
         * it, the two values would swap when read back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(sendEnable)
            parcel.writeValue(paySendEnable)
            parcel.writeValue(balanceSendEnable)
            parcel.writeValue(cashSendEnable)
            parcel.writeValue(usedEnable)
            parcel.writeValue(payUsedEnable)
            parcel.writeValue(balanceUsedEnable)
            parcel.writeValue(cashUsedEnable)
            parcel.writeValue(enableMallScore)
            parcel.writeString(categoryDetail)
            parcel.writeString(categoryDetailDesc)
            parcel.writeValue(eachConsumeMoney)
            parcel.writeValue(eachSendScore)
            parcel.writeValue(integralUserType)
            parcel.writeValue(consumerThreshold)
            parcel.writeValue(eachUsedMoney)
            parcel.writeValue(eachUsedScore)
            parcel.writeValue(eachSubMoney)
        }

        /**
         * Returns 0 because the Bean holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Prints only three of the fields.
         */
        override fun toString(): String {
            return "Bean(sendEnable=$sendEnable, usedEnable=$usedEnable, integralUserType=$integralUserType)"
        }

        /**
         * Naming the companion object CREATOR makes Kotlin emit a static field called CREATOR on
         * Bean. The Parcelable machinery looks up that field by name, so renaming the companion
         * would stop Beans from being read back.
         */
        companion object CREATOR : Parcelable.Creator<Bean> {
            override fun createFromParcel(parcel: Parcel): Bean {
                return Bean(parcel)
            }

            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<Bean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
