/*
 * Gives Gson the List<Int> type, which generic erasure would otherwise hide.
 */
package app.database2

import com.google.gson.reflect.TypeToken

class IntegerListToken : TypeToken<List<Int>>()
