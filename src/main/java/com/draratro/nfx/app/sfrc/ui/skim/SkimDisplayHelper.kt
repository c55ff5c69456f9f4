package com.draratro.nfx.app.sfrc.ui.skim

import android.content.Context

/** Display helper of the skim screen; it keeps the context it was made with. */
class SkimDisplayHelper(val context: Context)
