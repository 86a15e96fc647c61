/*
 * Collects settings for a save-or-update call to a fixed path, built by chaining setters on one
 * instance. Each setter stores its argument, null included, and returns the same object. So calls
 * can come in any order, and a repeated call keeps the last value. Fields never set keep their
 * initial values: false or the empty string for most, true for enableMallScore and isNewApp.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * Setters change this instance rather than a copy, so one instance reused between requests carries
 * every earlier change.
 */
class IntrgrallnterestSaveApi  : IRequestApi {
    private var sendEnable: Boolean? = false
    private var paySendEnable: Boolean? = false
    private var balanceSendEnable: Boolean?= false
    private var cashSendEnable: Boolean? = false
    /**
     * Amounts, scores and thresholds are held as strings, so no number parsing or range check
     * happens here; the text is stored as given.
     */
    private var categoryDetail: String? = ""
    private var eachConsumeMoney: String? = ""
    private var eachSendScore: String? = ""
    private var usedEnable: Boolean?= false
    private var payUsedEnable: Boolean? = false
    private var balanceUsedEnable: Boolean? = false
    private var cashUsedEnable: Boolean? = false
    private var consumerThreshold: String? = ""
    private var eachUsedMoney: String? = ""
    private var eachUsedScore: String?= ""
    private var eachSubMoney: String? = ""
    private var integralUserType: String? = ""
    private var enableMallScore: Boolean? = true
    /**
     * No setter exists for isNewApp, so it is true on every instance.
     */
    private var isNewApp: Boolean? = true
    /**
     * Example: sendEnable(true).eachSendScore("10") gives one object with sendEnable true,
     * eachSendScore "10" and every other field at its initial value.
     */
    fun  sendEnable(sendEnable: Boolean?):IntrgrallnterestSaveApi{
        this.sendEnable=sendEnable
        return this;
    }
    fun paySendEnable(paySendEnable: Boolean?):IntrgrallnterestSaveApi{
        this.paySendEnable=paySendEnable
        return this;
    }
    fun balanceSendEnable(balanceSendEnable: Boolean?):IntrgrallnterestSaveApi{
        this.balanceSendEnable = balanceSendEnable;
        return this;
    }
    fun cashSendEnable( cashSendEnable: Boolean?):IntrgrallnterestSaveApi {
        this.cashSendEnable=cashSendEnable;
        return this;
    }
    fun categoryDetail( categoryDetail: String?):IntrgrallnterestSaveApi{
        this.categoryDetail = categoryDetail;
        return this;
    }
    fun eachConsumeMoney( eachConsumeMoney: String?):IntrgrallnterestSaveApi{
        this.eachConsumeMoney = eachConsumeMoney;
        return this;
    }
    fun eachSendScore( eachSendScore: String?):IntrgrallnterestSaveApi{
        this.eachSendScore = eachSendScore;
        return this;
    }
    fun usedEnable( usedEnable: Boolean?):IntrgrallnterestSaveApi{
        this.usedEnable = usedEnable;
        return this;
    }
    fun payUsedEnable( payUsedEnable: Boolean?):IntrgrallnterestSaveApi{
        this.payUsedEnable = payUsedEnable;
        return this;
    }
    fun balanceUsedEnable( balanceUsedEnable: Boolean?):IntrgrallnterestSaveApi{
        this.balanceUsedEnable = balanceUsedEnable;
        return this;
    }
    fun cashUsedEnable( cashUsedEnable: Boolean?):IntrgrallnterestSaveApi{
        this.cashUsedEnable =cashUsedEnable;
        return this;
    }
    fun consumerThreshold( consumerThreshold: String?):IntrgrallnterestSaveApi{
        this.consumerThreshold = consumerThreshold;
        return this;
    }
    fun eachUsedMoney( eachUsedMoney: String?):IntrgrallnterestSaveApi{
        this.eachUsedMoney = eachUsedMoney;
        return this;
    }
    fun eachUsedScore( eachUsedScore: String?):IntrgrallnterestSaveApi{
        this.eachUsedScore = eachUsedScore;
        return this;
    }
    fun eachSubMoney( eachSubMoney: String?):IntrgrallnterestSaveApi{
        this.eachSubMoney = eachSubMoney;
        return this;
    }
    fun integralUserType( integralUserType: String?):IntrgrallnterestSaveApi{
        this.integralUserType = integralUserType;
        return this;
    }
    fun enableMallScore( enableMallScore: Boolean?):IntrgrallnterestSaveApi{
        this.enableMallScore = enableMallScore;
        return this;
    }



    /**
     * One path serves both save and update; the instance carries no flag choosing between them.
     */
    override fun getApi(): String {
        return "/api-merchant/config/save-or-update"
    }


}
