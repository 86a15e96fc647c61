/*
 * Builds the request for the endpoint at /api-merchant/info/query-detail, and holds the model for
 * the detail it returns. Making an instance reads the saved basics info from Hawk and takes its
 * merchantId, getApi supplies the path, and the nested Bean is the Gson model for the response.
 * The merchant ID is fixed when the object is built, so basics info must already be stored under
 * AppConfig.basics_info before any instance is made.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * Implements IRequestApi, so the HTTP layer gets the endpoint path for this request from getApi.
 */
class MineBusinessInformationApi : IRequestApi {

    /**
     * Runs once per instance, in the initializer. Hawk.get returns null when nothing is stored
     * under the key, and the safe call then gives null, so !! throws NullPointerException from the
     * constructor when the key is missing or when the stored merchantId is null. No shown code
     * reassigns this field.
     */
    private var merchantId = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!

    /**
     * Returns a relative path, the same string on every call, whatever merchantId holds.
     */
    override fun getApi(): String = "/api-merchant/info/query-detail"

    data class Bean(
            @SerializedName("abbreviationName") var abbreviationName: String = "",
            @SerializedName("accountPermit") var accountPermit: String = "",
            @SerializedName("addressCode") var addressCode: String = "",
            @SerializedName("addressName") var addressName: String = "",
            @SerializedName("areaCode") var areaCode: AreaCode = AreaCode(),
            @SerializedName("bankAccountCode") var bankAccountCode: String = "",
            @SerializedName("bankAccountName") var bankAccountName: String = "",
            @SerializedName("bankAddress") var bankAddress: String = "",
            @SerializedName("bankBranch") var bankBranch: String = "",
            @SerializedName("bankBranchCode") var bankBranchCode: String = "",
            @SerializedName("bankCardFirstImg") var bankCardFirstImg: String = "",
            @SerializedName("bankCardSecondImg") var bankCardSecondImg: String = "",
            @SerializedName("bankCode") var bankCode: String = "",
            @SerializedName("bankInfo") var bankInfo: String = "",
            @SerializedName("bankPhoneNum") var bankPhoneNum: String = "",
            @SerializedName("billingType") var billingType: Int = 0,
            @SerializedName("businessLicenseImg") var businessLicenseImg: String = "",
            @SerializedName("categoryCode") var categoryCode: String = "",
            @SerializedName("categoryName") var categoryName: String = "",
            @SerializedName("code") var code: String = "",
            @SerializedName("contactsCardCode") var contactsCardCode: String = "",
            @SerializedName("contactsCardFirstImg") var contactsCardFirstImg: String = "",
            @SerializedName("contactsCardSecondImg") var contactsCardSecondImg: String = "",
            @SerializedName("contactsCardValidity") var contactsCardValidity: String = "",
            @SerializedName("contactsEmail") var contactsEmail: String = "",
            @SerializedName("contactsName") var contactsName: String = "",
            @SerializedName("createTime") var createTime: String = "",
            @SerializedName("expireTime") var expireTime: String = "",
            @SerializedName("timeRemaining") var timeRemaining: Int = 0,
            @SerializedName("currentChannel") var currentChannel: Int = 0,
            @SerializedName("customerServiceNumber") var customerServiceNumber: String = "",
            @SerializedName("detailedAddress") var detailedAddress: String = "",
            @SerializedName("groupPhotoSalesmen") var groupPhotoSalesmen: String = "",
            @SerializedName("id") var id: Int = 0,
            @SerializedName("idcardHoldingImg") var idcardHoldingImg: String = "",
            @SerializedName("legalPersonCardCode") var legalPersonCardCode: String = "",
            @SerializedName("legalPersonCardFirstImg") var legalPersonCardFirstImg: String = "",
            @SerializedName("legalPersonCardSecondImg") var legalPersonCardSecondImg: String = "",
            @SerializedName("legalPersonCardValidity") var legalPersonCardValidity: String = "",
            @SerializedName("legalPersonName") var legalPersonName: String = "",
            @SerializedName("legalPersonSecular") var legalPersonSecular: Int = 0,
            @SerializedName("memberBackgroundImg") var memberBackgroundImg: String = "",
            @SerializedName("merchantLog") var merchantLog: String = "",
            @SerializedName("merchantPhotoImg") var merchantPhotoImg: String = "",
            @SerializedName("mobile") var mobile: String = "",
            @SerializedName("name") var name: String = "",
            @SerializedName("noLegalMaterials") var noLegalMaterials: String = "",
            @SerializedName("registrationCode") var registrationCode: String = "",
            @SerializedName("selfCode") var selfCode: String = "",
            @SerializedName("settlementPersonCardCode") var settlementPersonCardCode: String = "",
            @SerializedName("settlementPersonCardFirstImg") var settlementPersonCardFirstImg: String = "",
            @SerializedName("settlementPersonCardSecondImg") var settlementPersonCardSecondImg: String = "",
            @SerializedName("settlementPersonCardValidity") var settlementPersonCardValidity: String = "",
            @SerializedName("settlementPersonName") var settlementPersonName: String = "",
            @SerializedName("settlementPersonSecular") var settlementPersonSecular: Int = 0,
            @SerializedName("status") var status: Int = 0,
            @SerializedName("storeEnvironment") var storeEnvironment: String = "",
            @SerializedName("storeReception") var storeReception: String = "",
            @SerializedName("supplementaryAgreement") var supplementaryAgreement: String = "",
            @SerializedName("termValidity") var termValidity: String = "",
            @SerializedName("type") var type: Int = 0,
            @SerializedName("uniformity") var uniformity: Int = 0,
            @SerializedName("valueAddedAgreement") var valueAddedAgreement: String = "",
            @SerializedName("endingTime") var endingTime: String = "",
            @SerializedName("amount") var amount: String = "",
    ) {

        // Declares no properties, so when the response carries an areaCode object, nothing inside
        // it is kept on the parsed instance.
        class AreaCode
    }
}
