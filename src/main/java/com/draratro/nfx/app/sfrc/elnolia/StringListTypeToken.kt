/*
 * Gives Gson the generic List<String> type, which erasure would otherwise lose.
 */
package com.draratro.nfx.app.sfrc.elnolia

import com.google.gson.reflect.TypeToken

private class StringListTypeToken : TypeToken<List<String>>()
