package locator

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import dagger.hilt.internal.GeneratedComponentManager

/** Finds the application's component for code that is not injected. */
object AppLocator {
    @JvmStatic
    fun getComponent(): Any = (NewsSuiteApplication.instance as GeneratedComponentManager<*>).generatedComponent()!!
}
