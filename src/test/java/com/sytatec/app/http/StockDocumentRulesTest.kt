/*
 * Checks the server's rules for stock documents through the app's own Api classes, logged in with
 * a seed account before every test. The documents list treats type "0" as all types. A stock check
 * moves book stock to the counted figure. Document totals use the chosen price basis and leave
 * given-away units out. ask turns one request into its returned data or a thrown exception.
 */
package com.sytatec.app.http

import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.AppDriver
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.InventoryCheckApi
import com.sytatec.app.http.api.InventoryRestockApi
import com.sytatec.app.http.api.PurAndWhoInApi
import com.sytatec.app.http.api.StockOperateListApi
import com.sytatec.app.http.api.StockQueryListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.activity.LoginActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The stand-in's rules the stock documents rest on, through the app's own requests. */
@RunWith(RobolectricTestRunner::class)
class StockDocumentRulesTest {

    @Before
    fun logIn() {
        AppDriver.server
        // Each test logs in again; the later ask calls need the token stored in Hawk.
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().onLoginPassword("13800000000", "123456")
        assertTrue(AppDriver.idleUntil { Hawk.get<String>(AppConfig.token) != null })
    }

    /**
     * B is reified, so the anonymous callback at each call site has a concrete HttpData type
     * rather than a type variable.
     */
    private inline fun <reified B> ask(api: IRequestApi): B? {
        var done = false
        var data: B? = null
        var failure: Exception? = null
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).request(object : HttpCallback<HttpData<B>>(null) {
            override fun onSucceed(result: HttpData<B>) {
                data = result.data
                done = true
            }

            override fun onFail(e: Exception) {
                failure = e
                done = true
            }
        })
        // Both callbacks set done, so this waits for either outcome; a failure is rethrown before
        // any data is returned.
        assertTrue(AppDriver.idleUntil { done })
        failure?.let { throw it }
        return data
    }

    /**
     * Builds a document with a single line: a JSONArray holding one object of the given fields.
     */
    private fun lines(vararg line: Pair<String, Any>) = JSONArray().put(JSONObject(mapOf(*line)))

    @Test
    fun theDocumentsListTakesZeroAsAllAndFiltersByType() {
        // Every call uses the same seed filters; only the type changes.
        fun seedDocs(type: String) = ask<StockOperateListApi.Bean>(StockOperateListApi(1).stockOrderNo("SO30SEED").type(type)
            .createUser("0").objectId("0").usernames("全部"))!!.records!!.map { it.stockOrderNo }
        assertTrue("SO30SEED0001" in seedDocs("0")) // (StockDraftTest may have deleted the draft SO30SEED0002)
        // Type 0 gives the same documents as type 30, and type 40 gives none, so 0 works as "no
        // type filter".
        assertEquals(seedDocs("0"), seedDocs("30"))
        assertEquals(emptyList<String>(), seedDocs("40"))
    }

    @Test
    fun aCheckMovesTheLoginShopsStockByCountedMinusBook() {
        // Reads the book stock first, so that changeStock = 3 - book lands on a counted 3, e.g.
        // book 7 gives -4.
        val book = ask<InbentoryInquiryApi.Bean>(InbentoryInquiryApi().setPageNum(1).setPageSize(10).setName("6900000000059"))!!.records[0].stock.toInt()
        ask<Any>(InventoryCheckApi().setCheckStockInfoDTO(lines("skuId" to 105, "costPrice" to 1800, "changeStock" to 3 - book)))
        // Shop 1 must then show exactly one row, with qty "3".
        val shop1 = ask<StockQueryListApi.Bean>(StockQueryListApi(1, "6900000000059", "1", "1", "asc"))!!
        assertEquals("3", shop1.productStockInfoVoPage!!.records!!.single().qty)
    }

    @Test
    fun documentTotalsTakeThePriceBasisAndLeaveGiftsOut() {
        // With amtType 3, 2 units at price 300 and wholesalePrice 250 total 500 = 2 × 250, so the
        // wholesale price is the basis.
        val wholesale = ask<StockOperateListApi.Bean.Record>(PurAndWhoInApi().setType(10).setAmtType(3)
            .setInStockInfoList(lines("skuId" to 101, "changeStock" to 2, "price" to 300, "wholesalePrice" to 250)))!!
        assertEquals(500, wholesale.priceTotal)
        // 3 units change, of which 2 are bought and 1 is given away; at cost 200 the total is 400
        // = 2 × 200, leaving the gift out.
        val restock = ask<StockOperateListApi.Bean.Record>(InventoryRestockApi().setType("30")
            .setInStockInfoList(lines("skuId" to 101, "changeStock" to 3, "quantityIn" to 2, "giveNum" to 1, "costPrice" to 200)))!!
        assertEquals(400, restock.priceTotal)
    }
}
