// The start's host part: Robolectric stands in for the device. It brings up the stand-in backend
// (stubs/backend) on the port setting zaldero.stub.port, points the app at it through the
// zaldero.baseUrl setting, launches MainActivity, prints the text of the screen that shows and
// writes target/start.png. The README's start command runs it.
package com.zaldero.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.zaldero.app.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppHost {
    // Effects run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    @Test
    fun start() {
        val backend = bringUp()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitForIdle()
                println(screenText(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        } finally {
            backend.stop()
        }
    }

    companion object {
        /** The texts on screen under [node], in tree order. */
        fun screenText(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                node.children.flatMap { screenText(it) }

        /** Starts the stand-in backend, points the app at it and installs the key store stand-in. */
        fun bringUp(port: Int = Integer.getInteger("zaldero.stub.port", 8765)): StubBackend {
            val backend = StubBackend().start(port)
            System.setProperty("zaldero.baseUrl", backend.baseUrl)
            FakeAndroidKeyStore.install()
            return backend
        }
    }
}
