/*
 * Describes a request for the detail of one product, identified by a SPU id and a SKU id, and the
 * shape of the JSON reply it expects. The request object supplies only the endpoint path through
 * IRequestApi and holds the two ids. The reply maps onto Bean, which nests one SpuVo summary, one
 * SpuDetailVo with pictures and text, and a list of SkuVo entries with per-SKU prices and stock.
 * Every nested type is a Kotlin data class whose parameters all have defaults, so Gson can build
 * it through the no-argument constructor, and keys missing from the JSON keep those defaults.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.sytatec.app.http.model.ImageRecordsBean

import java.io.Serializable

/**
 * Both ids are fixed when the request is constructed and cannot be changed afterwards, so a new
 * request object is needed for each product queried.
 */
class GoodsQueryProductInfoDetailApi(
    private val spuId: String,
    private val skuId: String,
) : IRequestApi {
    /**
     * Returns a path with no host; the HTTP library is left to combine it with its configured
     * server address.
     */
    override fun getApi(): String {
        return "/api-product/info/query-product-info-detail"
    }

    /**
     * Sale status is kept at two levels. A reply without "cashShelves" leaves Bean.cashShelves
     * false but leaves SkuVo.cashShelves true, so callers reading the two levels can see different
     * values for the same missing key.
     */
    data class Bean(
        @SerializedName("cashShelves")var cashShelves: Boolean = false,
        @SerializedName("mallShelves")var mallShelves: Boolean = false,
        @SerializedName("skuVoList")var skuVoList: java.util.ArrayList<SkuVo>? = java.util.ArrayList(),
        @SerializedName("spuDetailVo")var spuDetailVo: SpuDetailVo = SpuDetailVo(),
        @SerializedName("spuVo")var spuVo: SpuVo = SpuVo()
    ):Serializable{
        /**
         * Prices, stock and warning levels are strings, not numbers, so any arithmetic needs an
         * explicit parse. Unset prices default to "0", while discountRate defaults to "100" and
         * wholesalePrice to an empty string. A caller parsing these must therefore handle the
         * empty case as well as "0".
         */
        data class SkuVo(
            @SerializedName("allowSale")var allowSale: Boolean = false,
            @SerializedName("attributeDesc")var attributeDesc: String = "",
            @SerializedName("barCode")var barCode: String = "",
            @SerializedName("costPrice")var costPrice: String = "0",
            @SerializedName("discountPrice")var discountPrice: String = "0",//普通会员价
            @SerializedName("discountRate")var discountRate: String = "100",
            @SerializedName("cashDiscountPrice")var cashDiscountPrice: String = "0",//收银机会员价
            @SerializedName("mallDiscountPrice")var mallDiscountPrice: String = "0",//商城会员价
            @SerializedName("originalPrice")var originalPrice: String = "0",
            @SerializedName("productBarcodeDtoList")var productBarcodeDtoList: List<ProductBarcodeDto> = listOf(),
            @SerializedName("salePrice")var salePrice: String = "0",//普通售价
            @SerializedName("cashSalePrice")var cashSalePrice: String = "0",//收银机零售价
            @SerializedName("mallSalePrice")var mallSalePrice: String = "0",//商城零售价
            @SerializedName("stock")var stock: String = "0",
            @SerializedName("stockWarn")var stockWarn: String = "0",
            @SerializedName("belong")var belong: Int = 0,
            @SerializedName("weight")var weight: String = "",
            @SerializedName("select")var select: Boolean = true,
            @SerializedName("cashShelves")var cashShelves: Boolean = true,
            @SerializedName("mallShelves")var mallShelves: Boolean = false,
            @SerializedName("skuId")var skuId: String = "",
            @SerializedName("spuId")var spuId: String = "",
            @SerializedName("name")var name: String = "",
            @SerializedName("stockCordon")var stockCordon: String = "",//库存预警
            @SerializedName("wholesalePrice")var wholesalePrice: String = "",//批发价
            @SerializedName("location")var location: String = "",//货位
            @SerializedName("locationId")var locationId: String = "",//货位ID
        ):Serializable{
            // Wraps a single barcode string. A SKU can therefore list several codes here in
            // addition to its own barCode field.
            data class ProductBarcodeDto(
                @SerializedName("barCode")var barCode: String = ""
            ):Serializable
        }

        /**
         * The picture lists hold ImageRecordsBean items. mainPictureList is nullable while
         * infoPictureList is not, so only the main list needs a null check after parsing.
         */
        data class SpuDetailVo(
            @SerializedName("infoPictureList")var infoPictureList: java.util.ArrayList<ImageRecordsBean> = java.util.ArrayList(),
            @SerializedName("isFreePackage")var isFreePackage: Boolean = false,
            @SerializedName("mainPictureList")var mainPictureList: java.util.ArrayList<ImageRecordsBean>? = java.util.ArrayList(),
            @SerializedName("productDesc")var productDesc: String = "",
            @SerializedName("special")var special: Boolean = false,
            @SerializedName("recommend")var recommend: Boolean = false,
            @SerializedName("productSellNum")var productSellNum: Int = 0,
            @SerializedName("serviceDesc")var serviceDesc: String = "",
        ):Serializable{
            /**
             * Has the same four fields as MainPicture, so a picture's role can be told apart only
             * by which class holds it or by pictureType.
             */
            data class InfoPicture(
                @SerializedName("createUser")var createUser: Int = 0,
                @SerializedName("pictureType")var pictureType: String = "",
                @SerializedName("pictureUrl")var pictureUrl: String = "",
                @SerializedName("productId")var productId: Int = 0
            ): Serializable

            data class MainPicture(
                @SerializedName("createUser")var createUser: Int = 0,
                @SerializedName("pictureType")var pictureType: String = "",
                @SerializedName("pictureUrl")var pictureUrl: String = "",
                @SerializedName("productId")var productId: Int = 0
            ): Serializable
        }

        /**
         * A flat product-level summary. Its ids, brand, supplier, unit and category fields are
         * plain strings that default to empty, while cashierNum and mallNum are integers that
         * default to 0.
         */
        data class SpuVo(
            @SerializedName("allowSale")var allowSale: Boolean = false,
            @SerializedName("artCode")var artCode: String = "",
            @SerializedName("barCode")var barCode: String = "",
            @SerializedName("belong")var belong: Int = 0,
            @SerializedName("brandId")var brandId: String = "",
            @SerializedName("brandName")var brandName: String = "",
            @SerializedName("cashierNum")var cashierNum: Int = 0,
            @SerializedName("categoryIds")var categoryIds: String = "",
            @SerializedName("categoryName")var categoryName: String = "",
            @SerializedName("checkAttr")var checkAttr: String = "",
            @SerializedName("mallNum")var mallNum: Int = 0,
            @SerializedName("name")var name: String = "",
            @SerializedName("remark")var remark: String = "",
            @SerializedName("spuId")var spuId: String = "",
            @SerializedName("supplier")var supplier: String = "",
            @SerializedName("supplierId")var supplierId: String = "",
            @SerializedName("unitId")var unitId: String = "",
            @SerializedName("unitName")var unitName: String = ""
        ):Serializable
    }
}
