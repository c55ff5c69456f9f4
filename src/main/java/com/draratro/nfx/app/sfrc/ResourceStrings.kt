/*
 * Looks up string resources through the application instance, with or without format arguments,
 * and returns an empty string when no instance exists.
 */
package com.draratro.nfx.app.sfrc

object ResourceStrings {
    /**
     * コンテキストを利用して、ローカライズされたフォーマット済みのリソースを取得します
     */
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String {
        val context = NewsSuiteApplication.instance
        return context?.getString(id, *formatArgs) ?: ""
    }

    /**
     * コンテキストを利用して、ローカライズされたリソースを取得します
     */
    fun getString(id: Int): String {
        return NewsSuiteApplication.instance?.getString(id) ?: ""
    }
}
