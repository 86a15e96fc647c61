package com.sytatec.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LoginActivity
import com.sytatec.app.ui.activity.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Drives the app as a user would, under Robolectric, against the stand-in backend: starts the
 * server, opens the activities the app itself starts, types, clicks and waits for replies.
 */
object AppDriver {

    private val standIn: StandInServer by lazy { StandInServer.start(0) }

    /** The backend stand-in, with the app pointed at it. */
    val server: StandInServer
        get() = standIn.also { System.setProperty("app.host", it.url().trimEnd('/')) }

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

    /** Taps what shows the text [text] (a tab, a popup's button): its nearest clickable view. */
    fun tap(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(activity.window.decorView) ?: throw AssertionError("no \"$text\" on screen")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** The texts a user sees in the activity's window, one a line. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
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
