/*
 * Runs the app's brand Api classes against AppDriver's server. Logging in with a seed account
 * stores a token, and a brand saved afterwards is found by listing with its own name as the
 * keyword. Without logging in, the list request fails with a TokenException. listBrands turns the
 * asynchronous callback into a return value or a thrown exception.
 */
package com.sytatec.app.http

import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.AppDriver
import com.sytatec.app.http.api.GoodsSaveBrandApi
import com.sytatec.app.http.api.MineBrandListApi
import com.sytatec.app.http.exception.TokenException
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's own Api classes against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StandInBackendTest {

    private fun listBrands(keyword: String): List<String>? {
        var names: List<String>? = null
        var failure: Exception? = null
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(MineBrandListApi(1, keyword))
            .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(null) {
                override fun onSucceed(result: HttpData<MineBrandListApi.Bean>) {
                    // A record with no name maps to "", so every record gives an entry in the
                    // list.
                    names = result.data?.records?.map { it.name ?: "" }
                }

                override fun onFail(e: Exception) {
                    failure = e
                }
            })
        AppDriver.idleUntil { names != null || failure != null }
        // Returns the names on success, otherwise rethrows the request's own exception, so that a
        // test can expect its type.
        return names ?: throw failure!!
    }

    @Test
    fun aSavedBrandComesBackInTheListAfterLogIn() {
        AppDriver.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.onLoginPassword("13800000000", "123456")
        // The login counts as done once Hawk holds the token, which the save and list requests
        // below depend on.
        assertTrue(AppDriver.idleUntil { Hawk.get<String>(AppConfig.token) != null })

        // The suffix, nanoTime mod 100000, makes the name differ between runs, so the keyword is
        // expected to match only the brand saved here.
        val name = "测试品牌" + System.nanoTime() % 100000
        var saved = false
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(GoodsSaveBrandApi().setName(name))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean>>(null) {
                override fun onSucceed(result: HttpData<GoodsSaveBrandApi.Bean>) {
                    saved = true
                }
            })
        assertTrue(AppDriver.idleUntil { saved })

        assertEquals(listOf(name), listBrands(name))
    }

    @Test(expected = TokenException::class)
    fun withoutATokenTheServerRefuses() {
        // Starts the server and points the app at it, without logging in first.
        AppDriver.server
        listBrands("")
    }
}
