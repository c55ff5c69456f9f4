package app.torretro

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import G5.ContextStore

/**
 * Preference store holding the PRC registration state.
 */
class PrefsStore(context: NewsSuiteApplication) : ContextStore(context)
