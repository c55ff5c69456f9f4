package app.torretro

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import prccore.ContextStore

/**
 * Preference store holding the PRC registration state.
 */
class PrefsStore(context: NewsSuiteApplication) : ContextStore(context)
