package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.draratro.nfx.app.sfrc.UiComponentBridge
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * What Hilt's Gradle plugin generates into the Hilt_ base of every @AndroidEntryPoint fragment: the
 * fragment component (from the host activity's component), the context and inflater that carry
 * it, the view-model factory, and one injection on attach; each Hilt_ base supplies [inject].
 */
abstract class HiltEntryPointFragment : Fragment(), GeneratedComponentManager<Any> {
    private var componentContext: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        initializeComponentContext()
        return componentContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            inject(generatedComponent() as UiComponentBridge)
        }
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Sets the fragment's @Inject fields from its component. */
    protected abstract fun inject(component: UiComponentBridge)
}
