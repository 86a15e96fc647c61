package com.sytatec.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LoginActivity
import com.sytatec.app.ui.activity.MineMerchantSettingsActivity
import com.sytatec.app.ui.activity.SplashActivity
import com.sytatec.app.ui.activity.StockQueryActivity
import okhttp3.internal.tls.OkHostnameVerifier
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import java.io.File
import java.time.Duration
import javax.net.ssl.HttpsURLConnection

/**
 * Drives the app as a user would, under Robolectric, against the stand-in backend: starts the
 * server, opens the activities the app itself starts, types, clicks and waits for replies.
 */
object AppDriver {

    private val standIn: StandInServer by lazy { StandInServer.start(0) }

    /**
     * The backend stand-in, with the app pointed at it: the API through app.host, and HTTPS to
     * outside hosts (the OSS uploads) through its HTTPS proxy, trusted; 127.0.0.1 stays direct.
     * The default hostname verifier checks the certificate's names as Android's does (the host
     * JVM's rejects every name; the OSS SDK defers to it).
     */
    val server: StandInServer
        get() = standIn.also {
            System.setProperty("app.host", it.url().trimEnd('/'))
            System.setProperty("https.proxyHost", "127.0.0.1")
            System.setProperty("https.proxyPort", it.httpsProxyPort().toString())
            System.setProperty("javax.net.ssl.trustStore", it.trustStore())
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE)
        }

    /**
     * Runs the main looper, its clock moving with real time, until [done] holds (requests answer
     * on other threads), at most 20 s.
     */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The activity the given one started, created and resumed. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T? {
        var intent: Intent? = null
        idleUntil {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        val next = intent ?: return null
        if (next.component?.className != type.name) return null
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The launcher, as the system opens it: a new process, with no screen of an earlier test on the event bus. */
    fun launch(): ActivityController<SplashActivity> {
        server
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        return Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /** The launcher through first-run consent and guide to the log-in screen. */
    fun loginScreen(): LoginActivity {
        val splash = launch().get()
        click(splash, R.id.tvSure)
        click(splash, R.id.btn_guide_start)
        return follow(splash, LoginActivity::class.java)!!
    }

    /** Types the account and password, ticks the agreements and logs in. */
    fun logIn(login: LoginActivity, account: String, password: String) {
        type(login, R.id.et_login_account, account)
        type(login, R.id.et_login_password, password)
        click(login, R.id.ll_xy)
        click(login, R.id.btn_commit_password)
    }

    /** From the launcher, logged in with a seed account: the home screen. */
    fun home(account: String = "13800000000", password: String = "123456"): HomeActivity {
        val login = loginScreen()
        logIn(login, account, password)
        return follow(login, HomeActivity::class.java)!!
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view showing [text] (or its nearest clickable parent), as a user taps a label. */
    fun tap(activity: Activity, text: String) {
        var view: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("no view shows \"$text\"")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first visible view under [root] (depth first) that [match] accepts. */
    fun find(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** Types into a field as a user does: the field has focus while its text changes, then loses it. */
    fun typeFocused(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row at [position] of a list, once it is laid out. */
    fun row(list: RecyclerView, position: Int): View {
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts a user sees in the activity's window, one a line. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts a user sees in [root] and the views under it. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Taps the row of the shown list [id] (a RecyclerView, also in a popup) that shows [text], once it is there, scrolling down to it as a user does. */
    fun clickItem(activity: Activity, id: Int, text: String) {
        fun lists(v: View): List<RecyclerView> = if (!v.isShown) emptyList() else if (v is RecyclerView && v.id == id) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        var row: View? = null
        idleUntil {
            val shown = lists(activity.window.decorView)
            row = shown.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }.firstOrNull { text in texts(it) }
            if (row == null) shown.forEach { it.scrollBy(0, it.height / 2) }
            row != null
        }
        (row ?: error("no row showing $text")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shop in the shop list popup shown last, scrolled to its end as a user scrolls to the last shop. */
    fun pickShop(activity: Activity, shop: String) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val shops = content.getChildAt(content.childCount - 1).findViewById<RecyclerView>(R.id.rv_view)
        idleUntil { (shops.adapter?.itemCount ?: 0) > 0 }
        shops.scrollToPosition(shops.adapter!!.itemCount - 1)
        clickItem(activity, R.id.rv_view, shop)
    }

    /** Store tab -> 库存查询: the qty of the goods named [name], over all shops or in [shop]. */
    fun stockQty(home: HomeActivity, name: String, shop: String? = null): Int {
        home.getNavigationBar().selectTab(1, false)
        click(home, R.id.ll_inventory_query)
        val query = follow(home, StockQueryActivity::class.java)!!
        if (shop != null) {
            click(query, R.id.ll_shop)
            pickShop(query, shop)
        }
        idleUntil { !query.isShowDialog } // its list loaded: a later answer would replace the search's
        type(query, R.id.et_search, name)
        click(query, R.id.tv_search)
        val rows = query.findViewById<RecyclerView>(R.id.rv_view)
        var qty: String? = null
        idleUntil {
            val row = (0 until rows.childCount).map { rows.getChildAt(it) }.singleOrNull()
            if (row?.findViewById<TextView>(R.id.tv_item_stock_query_list_good)?.text?.toString() == name)
                qty = row.findViewById<TextView>(R.id.tv_item_stock_query_details_stock).text.toString()
            qty != null
        }
        query.finish()
        return (qty ?: throw AssertionError("the stock query shows no single row of $name")).toInt()
    }

    /** Me tab -> 支付设置: refunds switched on (核销开关; a payment-settings test may have switched them off). */
    fun allowRefunds(home: HomeActivity) {
        tap(home, "我的")
        click(home, R.id.ll_payment_settings)
        val settings = follow(home, MineMerchantSettingsActivity::class.java)!!
        idleUntil { !settings.isShowDialog }
        if (!settings.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked) {
            click(settings, R.id.sb_receipt_two)
            idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        }
        settings.finish()
    }

    /** Shows the camera (the scanner stand-in reads the file named by scan.image) a printed CODE-128 barcode of [code]. */
    fun showCamera(code: String) {
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 380, 120)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val image = File.createTempFile("barcode", ".png")
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("scan.image", image.path)
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
