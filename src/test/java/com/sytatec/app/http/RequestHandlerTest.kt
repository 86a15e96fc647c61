/*
 * Sends AppUpdateApi through EasyHttp to a MockWebServer and checks how replies turn into results.
 * errcode 300200 hands the data to onSucceed. Another code fails with a ResultException that
 * carries errmsg. 300401 fails with a TokenException and clears the logged-in flag. Each test
 * queues exactly one reply, which its single request takes.
 */
package com.sytatec.app.http

import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.AppDriver
import com.sytatec.app.http.api.AppUpdateApi
import com.sytatec.app.http.exception.ResultException
import com.sytatec.app.http.exception.TokenException
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An Api request through EasyHttp's replacement, RequestServer and RequestHandler. */
@RunWith(RobolectricTestRunner::class)
class RequestHandlerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    private val server = MockWebServer()
    private var succeeded: AppUpdateApi.Bean? = null
    private var failed: Exception? = null

    @Before
    fun setUp() {
        server.start()
        // The trailing slash is trimmed so that the Api path joins the host with a single slash.
        System.setProperty("app.host", server.url("").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Cleared so that a later test does not send requests to this closed server.
        System.clearProperty("app.host")
    }

    private fun requestUpdate(reply: String) {
        server.enqueue(MockResponse().setBody(reply))
        EasyHttp.get(ApplicationLifecycle.getInstance())
            .api(AppUpdateApi())
            .request(object : HttpCallback<HttpData<AppUpdateApi.Bean>>(null) {
                // The callbacks only store the outcome; requestUpdate waits on these two fields.
                override fun onSucceed(result: HttpData<AppUpdateApi.Bean>) {
                    succeeded = result.data
                }

                override fun onFail(e: Exception) {
                    failed = e
                }
            })
        // The result of idleUntil is ignored, so a timeout shows up as a null field in the
        // assertions.
        AppDriver.idleUntil { succeeded != null || failed != null }
    }

    @Test
    fun successReplyArrivesAsTheTypedBean() {
        requestUpdate("""{"errcode":300200,"errmsg":"ok","data":{"versionNo":36,"versionName":"3.3.6","forceUpdate":true}}""")
        assertEquals(36, succeeded?.versionNo)
        assertEquals("3.3.6", succeeded?.versionName)
        // Shows that the Api's path and query reached the server unchanged.
        assertEquals("/api-sys/sys-conf/get-an-cur-version?version=android_app", server.takeRequest().path)
    }

    @Test
    fun errorCodeFailsWithTheServersMessage() {
        requestUpdate("""{"errcode":300500,"errmsg":"版本信息不存在","data":null}""")
        assertTrue(failed is ResultException)
        assertEquals("版本信息不存在", failed?.message)
    }

    @Test
    fun tokenFailureLogsOut() {
        // The flag is set first so that its removal proves the token failure logged the user out.
        Hawk.put(AppConfig.isLogin, true)
        requestUpdate("""{"errcode":300401,"errmsg":"token invalid","data":null}""")
        assertTrue(failed is TokenException)
        assertFalse(Hawk.contains(AppConfig.isLogin))
    }
}
