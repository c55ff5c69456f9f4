/*
 * Enum of two content actions, each carrying a fixed string log id.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

enum class TargetContentAction(val logId: String) {
  SHOW_WEB("1"),
  OPEN_APP("2");
}
