/*
 * Builds a paged request for the goods-management list and models its reply. The constructor's
 * arguments plus the fixed page size are the request's state, and getApi names the endpoint. Bean
 * is one page: current, pages and total describe the paging, and records holds the goods. Each
 * goods is a Record that can be written to a Parcel and rebuilt from it through CREATOR.
 */
package com.sytatec.app.http.api

import android.os.Parcel
import android.os.Parcelable
import com.hjq.http.config.IRequestApi

/**
 * 商品管理 列表
 * Every filter comes from the constructor; an empty text or a null flag filters nothing. Pages
 * hold ten goods. Prices come back in fen.
 */
class GoodsQueryPageProductMangeApi(
    // 商品归属
    private var belong: String?,
    // 分类 id，逗号分隔
    private var categoryIds: String?,
    // 收银上下架：true 上架 false 下架
    private var shelfStatus: Boolean?,
    // 有无库存：true 有库存 false 无库存
    private var productStock: Boolean?,
    private var startTime: String?,
    private var endTime: String?,
    // 名称、条码
    private var keyword: String?,
    // 最近天数
    private var lastDays: String?,
    // 页码
    private var current: Int
) : IRequestApi {

    // 每页条数
    private var size: Int = 10

    /**
     * Path constant from AppUrlConfig; the filters are not built into it.
     */
    override fun getApi(): String {
        return AppUrlConfig.QUERY_PAGE_PRODUCT_MANGE
    }

    /**
     * The paging numbers default to 0 but their types allow null. records stays null until a reply
     * fills it, which is not the same as an empty list.
     */
    class Bean {
        var current: Int? = 0
        var pages: Int? = 0
        var total: Int? = 0
        var records: MutableList<Record>? = null

        /**
         * One goods of the list. Parcelable: the list hands it to the detail and edit screens in
         * an Intent. Fields are written and read back in the same order.
         */
        class Record() : Parcelable {
            var skuId: String? = null
            var spuId: String? = null
            var name: String? = null
            var barCode: String? = null
            var mallBarCode: String? = null
            var pictureUrl: String? = null
            var categoryNames: String? = null
            var brandName: String? = null
            var unitName: String? = null
            var cashSalePrice: String? = null
            var cashDiscountPrice: String? = null
            var mallSalePrice: String? = null
            var mallDiscountPrice: String? = null
            var cashStock: String? = null
            var cashShelves: Boolean? = null
            var mallShelves: Boolean? = null
            var allowSale: Boolean? = null

            /**
             * Runs the empty primary constructor first, then reads fields in the order
             * writeToParcel writes them: fourteen Strings, then three nullable Booleans.
             */
            constructor(parcel: Parcel) : this() {
                skuId = parcel.readString()
                spuId = parcel.readString()
                name = parcel.readString()
                barCode = parcel.readString()
                mallBarCode = parcel.readString()
                pictureUrl = parcel.readString()
                categoryNames = parcel.readString()
                brandName = parcel.readString()
                unitName = parcel.readString()
                cashSalePrice = parcel.readString()
                cashDiscountPrice = parcel.readString()
                mallSalePrice = parcel.readString()
                mallDiscountPrice = parcel.readString()
                cashStock = parcel.readString()
                // readValue with a cast to Boolean? keeps a written null as null, which readByte
                // or readInt could not.
                cashShelves = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
                mallShelves = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
                allowSale = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            }

            /**
             * Must mirror the Parcel constructor line for line; adding a field in only one of them
             * shifts every later read.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(skuId)
                parcel.writeString(spuId)
                parcel.writeString(name)
                parcel.writeString(barCode)
                parcel.writeString(mallBarCode)
                parcel.writeString(pictureUrl)
                parcel.writeString(categoryNames)
                parcel.writeString(brandName)
                parcel.writeString(unitName)
                parcel.writeString(cashSalePrice)
                parcel.writeString(cashDiscountPrice)
                parcel.writeString(mallSalePrice)
                parcel.writeString(mallDiscountPrice)
                parcel.writeString(cashStock)
                // writeValue tags each Boolean with its type, null included, so readValue returns
                // the same three-state value.
                parcel.writeValue(cashShelves)
                parcel.writeValue(mallShelves)
                parcel.writeValue(allowSale)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only the two ids, name and barcode appear; prices, stock and shelf flags are left
             * out.
             */
            override fun toString(): String {
                return "Record(skuId=$skuId, spuId=$spuId, name=$name, barCode=$barCode)"
            }

            /**
             * A companion object named CREATOR is exposed to Java as a static field of that name
             * on Record, which is what Android looks up when unparceling.
             */
            companion object CREATOR : Parcelable.Creator<Record> {
                override fun createFromParcel(parcel: Parcel): Record {
                    return Record(parcel)
                }

                /**
                 * arrayOfNulls gives the Array<Record?> that typed array reads need.
                 */
                override fun newArray(size: Int): Array<Record?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
