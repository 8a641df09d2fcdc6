package net.lanlatia.odinn

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the stand-in backend on 127.0.0.1, the app under Robolectric with `server_address` pointed at it,
 * MainActivity through the real component to the splash and login pages. Prints the screen's texts and saves a PNG
 * of it (Robolectric's native graphics) to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun appStartsOnTheLoginPage() {
        app.networkUp()
        app.waitForText("Вход по QR-коду")
        val texts = app.screenTexts()
        println("Screen texts:\n" + texts.joinToString("\n") { "  $it" })

        val root = app.compose.activity.window.decorView
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        app.compose.runOnUiThread { root.draw(Canvas(png)) }
        val file = File("target/start-screen.png")
        file.outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        assertTrue(file.length() > 0)
    }
}
