package component

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication

/**
 * The application's component (AppComponent2) for code that is not injected; it exists once the
 * application has been created.
 */
object ComponentHolder {
    @JvmStatic
    fun getComponent(): AppComponent2 = NewsSuiteApplication.instance!!.generatedComponent() as AppComponent2

    @JvmStatic
    fun get(): AppComponent2 = getComponent()

    @JvmStatic
    fun component(): AppComponent2 = getComponent()
}
