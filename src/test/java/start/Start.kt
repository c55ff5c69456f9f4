/*
 * Works in a fixed order: the device is set up and the lazy application created first, then the
 * intent is built and resolved, then the activity is set up and the main looper drained, and only
 * then is the decor view read. Printing and the PNG both read that same settled tree. A class that
 * can't be found ends the run quietly rather than failing it.
 */
package start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * The start command (README): Robolectric creates the manifest's application, then this starts
 * the launcher activity with the launcher intent, or with the intent given by system properties:
 *   -Dstart.action=...  -Dstart.data=...  -Dstart.type=...  -Dstart.component=fully.qualified.Class
 *   -Dstart.extras=key=value,key2=true,key3=12   (true/false and whole numbers are typed)
 * It prints each visible view with its id and text, and saves target/start.png.
 * Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class Start {

    @Test
    fun start() {
        // This must come before anything touches the application, because with the lazy
        // application the id written here has to be in place when onCreate reads it.
        val context = Device.start()
        println("application: ${context.javaClass.name}")
        val intent = launchIntent(context)
        // The component is filled in only by an explicit start.component or by a resolved match,
        // so an intent that nothing answers stops here with its own text.
        val component = intent.component ?: error("no activity answers $intent")
        println("intent: $intent ${intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } } ?: ""}")
        // Resolving through the package manager does not prove the class is on the class path, so
        // a missing class is reported and the run returns without an error.
        val activityClass = try {
            Class.forName(component.className)
        } catch (e: ClassNotFoundException) {
            println("not started: ${component.className} is not in the build yet (src/pending)")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup()
        // setup() leaves posted messages on the main looper; running them here lets the views
        // reach their state before they are printed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val activity = controller.get()
        println("activity: ${activity.javaClass.name}")
        val root = activity.window.decorView
        print(root, 0)
        save(root)
    }

    private fun launchIntent(context: android.content.Context): Intent {
        val intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        val data = System.getProperty("start.data")
        val type = System.getProperty("start.type")
        // Both setters are needed together because setData clears the type and setType clears the
        // data on an Intent.
        when {
            data != null && type != null -> intent.setDataAndType(Uri.parse(data), type)
            data != null -> intent.data = Uri.parse(data)
            type != null -> intent.type = type
        }
        // For example, "a=true,n=12,s=x=y,bad" gives a Boolean a, an Int n of 12 and a String s of
        // "x=y", and drops bad, which has no equals sign. A number too big for an Int stays a
        // String.
        System.getProperty("start.extras")?.split(",")?.filter { it.contains("=") }?.forEach {
            val (key, value) = it.split("=", limit = 2)
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        val component = System.getProperty("start.component")
        if (component != null) {
            intent.component = ComponentName(context.packageName, component)
        } else {
            // The launcher category is added only to MAIN, so a custom action is matched by
            // action, package, data and type alone.
            if (intent.action == Intent.ACTION_MAIN) intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setPackage(context.packageName)
            // When several activities match, the first one the package manager lists is taken;
            // when none match, the component stays null.
            val found = context.packageManager.queryIntentActivities(intent, 0).firstOrNull()
            if (found != null) {
                intent.component = ComponentName(found.activityInfo.packageName, found.activityInfo.name)
            }
        }
        return intent
    }

    private fun print(view: View, depth: Int) {
        // This checks the view's own visibility, so a view that is INVISIBLE or GONE is skipped
        // together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) {
            // An id with no resource entry name, such as one made at run time, is printed in hex.
            try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "0x%x".format(view.id) }
        } else ""
        val text = (view as? TextView)?.text?.toString()?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    private fun save(root: View) {
        try {
            // A root that was never laid out reports 0, and createBitmap rejects a zero size, so a
            // fixed 1080 x 1920 is used in its place.
            val width = if (root.width > 0) root.width else 1080
            val height = if (root.height > 0) root.height else 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${file.absolutePath}")
        } catch (e: Throwable) {
            println("no PNG: ${e.message}")
        }
    }
}
