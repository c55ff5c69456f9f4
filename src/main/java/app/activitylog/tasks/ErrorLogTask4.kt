/*
 * Sends a label and text to ActivityLogManager.addErrorLog as a two-entry list with the label
 * first. Type 0 caps the text at 1500 characters, while every other type sends it whole.
 */
package app.activitylog.tasks

import com.draratro.nfx.app.sfrc.activitylog.ErrorLog

class ErrorLogTask4(
    private val label: String,
    private val text: String,
    private val logger: ActivityLogManager,
    private val errorLog: ErrorLog,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                mutableListOf<String>().apply {
                    add(label)
                    add(
                        if (text.length > 1500) {
                            text.substring(0, 1500)
                        } else {
                            text
                        }
                    )
                }.let {
                    logger.addErrorLog(errorLog, it)
                }
            }

            else -> {
                mutableListOf<String>().apply {
                    add(label)
                    add(text)
                }.let {
                    logger.addErrorLog(errorLog, it)
                }
            }
        }
    }
}
