/*
 * Two resource ids, each holding its own constant name in lower case as its key.
 */
package com.draratro.nfx.app.sfrc.data;

public enum UserLocaleResourceID {

  OBSOLETE_FUNCTION_EXPLANATION_LINK("obsolete_function_explanation_link"),
  READ_VIEW_SHARE_BUTTON_SET("read_view_share_button_set");

  public final String key;

  UserLocaleResourceID(String key) {
    this.key = key;
  }
}
