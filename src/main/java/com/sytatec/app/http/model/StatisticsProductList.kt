/*
 * Holds statistics rows that Gson fills from the JSON keys named in @SerializedName. Each row is a
 * category-level item carrying a nested list of per-product rows. Both levels implement Parcelable
 * by hand: writeToParcel writes fields in a fixed order, and the matching CREATOR reads them back
 * in that same order. The nested list is stored as a count followed by each element inline. Any
 * field that is added, removed or reordered must change the writer and the reader together.
 */
package com.sytatec.app.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only the elements are Parcelable; the list subclass itself is not, so it cannot be written to a
 * Parcel directly.
 */
class StatisticsProductList : ArrayList<StatisticsProductList.GoodsBeanItem>() {

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor for this data class.
     */
    data class GoodsBeanItem(
        @SerializedName("cateId")
        var cateId: Int = 0,
        @SerializedName("cateName")
        var cateName: String = "",
        @SerializedName("costSales")
        var costSales: Int = 0,
        @SerializedName("merchantId")
        var merchantId: Int = 0,
        @SerializedName("percent")
        var percent: Int = 0,
        @SerializedName("percentAmount")
        var percentAmount: Int = 0,
        @SerializedName("productName")
        var productName: String = "",
        @SerializedName("productViewList")
        var productViewList: List<ProductView> = listOf(),
        @SerializedName("saleNums")
        var saleNums: Int = 0,
        @SerializedName("saleTotal")
        var saleTotal: Int = 0,
        @SerializedName("shopId")
        var shopId: Int = 0
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel){
                writeInt(cateId)
                writeString(cateName)
                writeInt(costSales)
                writeInt(merchantId)
                writeInt(percent)
                writeInt(percentAmount)
                writeString(productName)
                // The count goes first so createFromParcel knows how many ProductView records
                // follow; an empty list writes 0 and nothing else.
                writeInt(productViewList.size)
                productViewList.forEach {
                    // Each element writes its fields straight into this same parcel with no class
                    // marker, so the reader must know the element type.
                    it.writeToParcel(this,flags)
                }
                // These fields come after the list, so a reader must consume every list element
                // before it can reach them.
                writeInt(saleNums)
                writeInt(saleTotal)
                writeInt(shopId)
            }
        }

        /**
         * Returning 0 declares that no file descriptors are among the written contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        data class ProductView(
            @SerializedName("cateId")
            var cateId: Int = 0,
            @SerializedName("costSales")
            var costSales: Int = 0,
            @SerializedName("merchantId")
            var merchantId: Int = 0,
            @SerializedName("percent")
            var percent: Int = 0,
            @SerializedName("percentAmount")
            var percentAmount: Int = 0,
            @SerializedName("productName")
            var productName: String = "",
            @SerializedName("barCode")
            var barCode: String = "",
            @SerializedName("saleNums")
            var saleNums: Int = 0,
            @SerializedName("saleTotal")
            var saleTotal: Int = 0,
            @SerializedName("shopId")
            var shopId: Int = 0
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel){
                    writeInt(cateId)
                    writeInt(costSales)
                    writeInt(merchantId)
                    writeInt(percent)
                    writeInt(percentAmount)
                    writeString(productName)
                    writeString(barCode)
                    writeInt(saleNums)
                    writeInt(saleTotal)
                    writeInt(shopId)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ProductView> {
                override fun createFromParcel(parcel: Parcel): ProductView {
                    // Arguments are positional and match the write order: five ints, productName,
                    // barCode, then three ints; the !! throws if a null string is read.
                    return ProductView(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                /**
                 * Lets the framework allocate a typed array when reading arrays of this type.
                 */
                override fun newArray(size: Int): Array<ProductView?> {
                    return arrayOfNulls(size)
                }
            }

        }


        companion object CREATOR : Parcelable.Creator<GoodsBeanItem> {
            override fun createFromParcel(parcel: Parcel): GoodsBeanItem {
                // Each read must mirror writeToParcel exactly; one mismatch shifts every later
                // field to the wrong value.
                val cateId = parcel.readInt()
                val cateName = parcel.readString()!!
                val costSales = parcel.readInt()
                val merchantId = parcel.readInt()
                val percent = parcel.readInt()
                val percentAmount = parcel.readInt()
                val productName = parcel.readString()!!
                // With a count of 0, repeat runs no iterations and the list stays empty.
                val size = parcel.readInt()
                val productViewList = mutableListOf<ProductView>().apply {
                    repeat(size){
                        // The nested CREATOR is called directly because elements were written
                        // inline without type information.
                        this.add(ProductView.createFromParcel(parcel))
                    }
                }
                val saleNums = parcel.readInt()
                val saleTotal = parcel.readInt()
                val shopId = parcel.readInt()
                // Positional arguments follow constructor order, not read order, so
                // productViewList sits between productName and saleNums.
                return GoodsBeanItem(cateId, cateName, costSales, merchantId, percent, percentAmount, productName, productViewList, saleNums, saleTotal, shopId)
            }


            override fun newArray(size: Int): Array<GoodsBeanItem?> {
                return arrayOfNulls(size)
            }
        }


    }
}
