package pl.norririo.treespot.bydgoszcz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.jobs.AppJobTest

/**
 * The README's start command (not a test: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * starts the guide server stand-in (AppJobTest, before App reads its address), then the app as Android does (App from
 * the manifest, then the launcher activity and the sync it orders), prints the texts the home screen shows and saves it as target/start-screen.png.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppJobTest() {
    @Test
    fun start() {
        println("Guide server stand-in at ${server.baseUrl}")
        val states = StartedApp.launch()
        // launch() returns the sync's states, printed by class name only.
        println("Sync: ${states.map { it.javaClass.simpleName }}")
        val root = StartedApp.activity!!.window.decorView
        println("Home screen texts:")
        StartedApp.views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { println("  ${it.text}") }
        // createBitmap throws on a zero width or height, which a decor view that was never laid
        // out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is made absolute so the printed path shows where the working directory put it.
        val png = File("target/start-screen.png").absoluteFile
        // PNG is lossless, so the quality of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: $png (${root.width}x${root.height})")
    }
}
