/*
 * Starts MainActivity only after the app's start-up requests have been answered. It then prints
 * the matching log lines, whether remote data arrived and every visible text, and saves the drawn
 * window as target/launch.png. Without the AppTest base, it waits by idling the main looper and
 * polling the stored data. Native graphics mode lets the window be drawn into a real bitmap.
 */
package com.cmcm.freelittlegame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cmcm.freelittlegame.activity.MainActivity
import com.cmcm.freelittlegame.utils.GameInfoHolder
import com.cmcm.freelittlegame.utils.PreferencesUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as its host would: Robolectric has created CmApplication (which sent the login and
 * data requests to cmgame.host); the main looper runs until the gateway's answers have arrived, then
 * MainActivity starts. Prints what the screen shows and writes target/launch.png.
 * Run alone: mvn -q test -Dtest=Launch -Dcmgame.host=http://127.0.0.1:8089
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    @Test
    fun launch() {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper every 50 ms so callbacks posted to it can
        // run. After the deadline the launch goes ahead anyway, and the printout shows whether the
        // data arrived.
        while (System.currentTimeMillis() < deadline && !answersArrived()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // Two more seconds of looper time let work posted after the data arrived finish before the
        // activity starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        ShadowLog.getLogs().filter { it.tag in setOf("GameData", "FunnyGameRequest", "InfocSDK", "CmGameSdk") }
            .forEach { println("log ${it.tag}: ${it.msg}") }
        println("remote data arrived: ${answersArrived()}")
        println("screen:")
        printTexts(activity.window.decorView)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/launch.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window picture: ${png.absolutePath}")
    }

    /**
     * Data counts as arrived only when both the game info and the tab info came from the network
     * and a cmcp token is stored.
     */
    private fun answersArrived() = GameInfoHolder.getGameSdkInfo()?.isFromRemote == true &&
        GameInfoHolder.getGameClassifyTabsInfo()?.isFromRemote == true &&
        PreferencesUtils.getString("cmcp", "").isNotEmpty()

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped, so only what the screen shows is printed; TextViews without
        // an id are labelled tab.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "tab"
            println("  $name: ${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
