package com.sytatec.app

import android.app.Activity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LoginActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the program: the backend stand-in, then the app from its launcher under Robolectric.
 * With -Dstart.account and -Dstart.password it logs in and goes on to the home screen. The screen
 * it ends on is written to target/start/screen.png and its visible texts to target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class StartProgram {

    @Test
    fun start() {
        val splash = AppDriver.launch().get()
        println("backend stand-in at " + AppDriver.server.url())
        // First run: the privacy consent, then the guide.
        AppDriver.click(splash, R.id.tvSure)
        AppDriver.click(splash, R.id.btn_guide_start)
        var screen: Activity = AppDriver.follow(splash, LoginActivity::class.java) ?: splash
        val account = System.getProperty("start.account", "")
        if (account.isNotEmpty() && screen is LoginActivity) {
            AppDriver.logIn(screen, account, System.getProperty("start.password", ""))
            screen = AppDriver.follow(screen, HomeActivity::class.java) ?: screen
        }
        val out = File(System.getProperty("start.out", "target/start"))
        AppDriver.screenshot(screen, File(out, "screen.png"))
        File(out, "texts.txt").writeText(screen.javaClass.simpleName + "\n" + AppDriver.texts(screen).joinToString("\n") + "\n")
        println("screen " + screen.javaClass.simpleName + " written to " + out.absolutePath)
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartProgram::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
